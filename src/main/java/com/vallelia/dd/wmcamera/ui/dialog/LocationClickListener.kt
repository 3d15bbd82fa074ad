/*
 * Handles the location dialog's buttons by action. 0 hides the keyboard and closes the dialog. 1
 * logs an analytics event, confirms the address picked in the POI list, falling back to the shared
 * current location's area name, and then closes. Any other value opens LocationShowActivity for
 * the picked address without closing the dialog.
 */
package com.vallelia.dd.wmcamera.ui.dialog

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.dd.wmcamera.SharedData
import com.vallelia.dd.wmcamera.databinding.DialogLocationBinding
import com.vallelia.dd.wmcamera.ui.activity.LocationShowActivity

class LocationClickListener constructor(val dialog: LocationDialog,val action: Int) : View.OnClickListener {
    private val encodedStrings = shortArrayOf(-27994, -27974, -27973, -27999, -27914, -27934, -32423, -32434, -32422, -32418, -32446,
        -32423, -32434, -32408, -32444, -32443, -32417, -32434, -32429, -32417, -32509, -32510, -26755, -26782,
        -26766, -26753, -26762, -26605, -26596, -26534, -26542, -26578, -26593, -26622, -26610, -26577, -26610,
        -26605, -26602, -26615, -26540, -26605, -26615, -26561, -26601, -26614, -26610, -26621, -26542, -26601,
        -26582, -18340, -26610, -26573, -26610, -26593, -26601, -26542, -26541, -26512, -26534, -26534, -26534,
        -26534, -26534, -26534, -26534, -26534, -26534, -26534, -26534, -26534, -26534, -26534, -26534, -26534,
        -26617, -28467, -28479, -28477, -28544, -28473, -28470, -28479, -28544, -28470, -28470, -28544, -28455,
        -28477, -28467, -28465, -28477, -28469, -28452, -28465, -28544, -28453, -28473, -28544, -28465, -28467,
        -28454, -28473, -28456, -28473, -28454, -28457, -28544, -28446, -28479, -28467, -28465, -28454, -28473,
        -28479, -28480, -28419, -28474, -28479, -28455, -28433, -28467, -28454, -28473, -28456, -28473, -28454,
        -28457, -28544, -28443, -28437, -28425)

    // Strings are kept XOR-masked and decoded on use.
    private fun decodeString(start: Int, end: Int, key: Int): String {
        val decoded = CharArray(end - start)
        for (i in decoded.indices) {
            decoded[i] = (encodedStrings[start + i].toInt() xor key).toChar()
        }
        return String(decoded)
    }

    override fun onClick(v: View?) {
        when(action) {
            0->{
                // The keyboard is hidden through the etSearch field, not through the clicked view
                // v, which may be null here.
                KeyboardUtils.hideSoftInput((dialog.binding as DialogLocationBinding).etSearch)
                dialog.dismissAllowingStateLoss()
            }
            1->{
                UMPostUtils.onEvent(dialog.requireContext(),decodeString(22, 27, -26875))
                // TextUtils.isEmpty treats both null and "" as empty, so when no POI row is
                // selected the listener gets SharedData.location.aoiname; the listener is called
                // before dismissing, and a null listener skips the call.
                dialog.confirmListener?.onLocationConfirmed(if (TextUtils.isEmpty(dialog.poiAdapter.selectedAddress)) SharedData.location.aoiname else dialog.poiAdapter.selectedAddress)
                dialog.dismissAllowingStateLoss()
            }
            else->{
                val intent = Intent(dialog.requireActivity(), LocationShowActivity::class.java)
                // The extra key spans 56 masked entries (77 up to 133); selectedAddress is passed
                // as is, even when it is empty.
                intent.putExtra(decodeString(77, 133, -28498), dialog.poiAdapter.selectedAddress)
                dialog.startActivity(intent)
            }
        }
    }
}
