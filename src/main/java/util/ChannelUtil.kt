package util

import android.content.Context
import android.content.pm.PackageManager

/** The app's distribution channel, as the manifest's UMENG_CHANNEL meta-data gives it. */
object ChannelUtil {
    @JvmStatic
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL") ?: ""
}
