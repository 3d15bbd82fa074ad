/*
 * Handles taps on the settings screen, with mode choosing the action. Mode 0 goes back, and mode 1
 * opens an external app for feedback, prefilled with the app label, version code, device model and
 * OS release. Mode 2 opens WebActivity on a fixed agreement address. Any other value opens
 * WebActivity on an address read from the manifest meta-data. All literal strings apart from the
 * separators are rebuilt by decode from an index range and key into ENCODED.
 */
package com.vallelia.dd.wmcamera.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import com.shffwljskoz.xinkongapp.R

class SettingClickListener(private val activity: SettingActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // These use the same ranges and keys as urlKey() and titleKey(), so they match the extras
        // those helpers name.
        val WEB_URL = decode(0, 7, -29421)
        val WEB_TITLE = decode(7, 16, -31817)
        when (mode) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                val title = activity.getString(R.string.feedback)
                // The action, data and extra key are encoded ranges, and the extra's text is
                // assembled from runtime values.
                val intent = Intent(decode(79, 107, -30160))
                intent.data = Uri.parse(decode(107, 114, -31921) + decode(114, 133, -24626))
                // The text is title, a colon, the app label, then the version code in parentheses,
                // a decoded separator, the model and the release in parentheses. For example,
                // version 12 on release 13 ends in "(12)" + separator + model + "(13)".
                intent.putExtra(
                    decode(135, 163, -31247),
                    ("$title:" + activity.packageManager.getApplicationLabel(
                        activity.applicationInfo
                    )) + "(" + try {
                        // A missing own package puts 0 in the text instead of failing the tap.
                        activity.packageManager.getPackageInfo(
                            activity.packageName,
                            0
                        ).versionCode
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        0
                    } + decode(133, 135, -29501)
                            + Build.MODEL
                            + "(" + Build.VERSION.RELEASE + ")"
                )
                // FLAG_ACTIVITY_NEW_TASK starts the handling app in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // resolveActivity returns null when no installed app handles the intent. In that
                // case a toast is shown instead of letting startActivity throw
                // ActivityNotFoundException.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                } else {
                    Toast.makeText(activity, decode(163, 183, -18246), Toast.LENGTH_SHORT).show()
                }
            }

            2 -> {
                val title = activity.getString(R.string.agreement)
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra(WEB_TITLE, title)
                // The agreement address is a fixed encoded string, unlike the privacy address
                // below, which comes from the manifest.
                intent.putExtra(WEB_URL, decode(22, 51, -29183))
                activity.startActivity(intent)
            }

            else -> {
                // GET_META_DATA is required for metaData to be filled in. The value under
                // privacyMetaKey() can still be null and is then passed on as a null extra.
                val url = try {
                    val packageInfo = activity.packageManager
                        .getApplicationInfo(
                            activity.packageName,
                            PackageManager.GET_META_DATA
                        )
                    val metaKey = privacyMetaKey()
                    val bundle = packageInfo.metaData
                    bundle.getString(metaKey)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    // A missing own package ends the tap with a NullPointerException carrying a
                    // decoded message, and no page is opened.
                    throw NullPointerException(decode(252, 308, -25539))
                }
                val title = activity.getString(R.string.privacy)
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra(WEB_TITLE, title)
                intent.putExtra(WEB_URL, url)
                activity.startActivity(intent)
            }
        }
    }

    companion object {
        /** The WebActivity extras: the page's address and its title. */
        fun urlKey() = decode(0, 7, -29421)
        fun titleKey() = decode(7, 16, -31817)

        /** The manifest meta-data that holds the privacy policy's address (a setting). */
        fun privacyMetaKey() = decode(233, 252, -25720)

        /**
         * Holds the masked character codes for every string this class decodes. Callers address
         * strings by start and end index, so any edit must keep each range's offsets.
         */
        private val ENCODED = shortArrayOf(
            -29337, -29326, -29324, -29364, -29338, -29343, -29313, -31805, -31786, -31792, -31768,
            -31805, -31778, -31805, -31781, -31790, -26365, -26337, -26338, -26364, -26285, -26297, -29079, -29067,
            -29067, -29071, -29125, -29138, -29138, -29070, -29079, -29081, -29088, -29073, -29082, -29081, -29088,
            -29137, -29063, -29064, -29061, -29138, -29068, -29070, -29084, -29069, -29137, -29079, -29067, -29076,
            -29075, -17207, -17205, -17190, -17155, -17190, -17188, -17209, -17216, -17207, -17274, -17156, -17280,
            -17187, -17190, -17188, -17209, -17216, -17207, -17280, -17208, -17205, -17205, -17206, -17204, -17201,
            -17203, -17211, -17273, -30127, -30114, -30124, -30142, -30113, -30119, -30124, -30178, -30119, -30114,
            -30140, -30123, -30114, -30140, -30178, -30127, -30125, -30140, -30119, -30113, -30114, -30178, -30109,
            -30091, -30082, -30092, -30108, -30081, -31966, -31954, -31962, -31965, -31941, -31968, -31883, -24664,
            -24661, -24661, -24662, -24660, -24657, -24659, -24667, -24584, -24584, -24584, -24690, -24577, -24580,
            -24584, -24608, -24659, -24671, -24669, -29462, -29458, -31344, -31329, -31339, -31357, -31330, -31336,
            -31339, -31265, -31336, -31329, -31355, -31340, -31329, -31355, -31265, -31340, -31351, -31355, -31357,
            -31344, -31265, -31326, -31324, -31309, -31301, -31308, -31310, -31323, -9487, -8320, -2409, -8304, -7373,
            12415, 10260, -15605, -18181, -18198, -18198, 18363, 13133, -5646, -5494, -6472, -4224, -2409, -2383, 14279,
            -17782, -17765, -17767, -17775, -17765, -17763, -17761, -17737, -17765, -17772, -17765, -17763, -17761,
            -17784, -17708, -17763, -17761, -17778, -17733, -17782, -17782, -17770, -17773, -17767, -25892, -17765,
            -17763, -17761, -17737, -17765, -17772, -17765, -17763, -17761, -17784, -17708, -17731, -17729, -17746,
            -17755, -17737, -17729, -17746, -17733, -17755, -17730, -17733, -17746, -17733, -17709, -25640, -25638,
            -25663, -25634, -25655, -25653, -25647, -25641, -25653, -25664, -25655, -25658, -25658, -25651, -25660,
            -25641, -25635, -25638, -25660, -25491, -25521, -25516, -25525, -25508, -25506, -25532, -25491, -25518,
            -25519, -25516, -25506, -25532, -25476, -25506, -25527, -25516, -25525, -25516, -25527, -25532, -25593,
            -3940, -1228, -445, -12787, -25488, -25508, -25517, -25516, -25509, -25512, -25522, -25527, -11760, -5447,
            -25491, -25489, -25484, -25493, -25476, -25474, -25500, -25502, -25474, -25483, -25476, -25485, -25485,
            -25480, -25487, -25502, -25496, -25489, -25487, -13311
        )

        // Each character of ENCODED[start, end) is XOR-masked with the given key.
        private fun decode(start: Int, end: Int, key: Int): String {
            // The result length is end - start, and end must not exceed the size of ENCODED.
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                // For example, a stored -5 XORed with key -8 gives 3, because both are widened
                // with their sign and the high bits cancel.
                chars[i] = (ENCODED[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
