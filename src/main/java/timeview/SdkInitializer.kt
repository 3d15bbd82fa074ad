/*
 * Starts the watermark editor activity and passes the sticker's class as a serializable extra, so
 * the editor knows which sticker's fields to edit.
 */
package timeview

import android.content.Context
import android.content.Intent
import com.vallelia.dd.wmcamera.ui.activity.EditWatermarkActivity

/** Opens the watermark editor for a sticker class. */
object SdkInitializer {
    @JvmStatic
    fun openWatermarkEditor(context: Context, stickerClass: Class<*>) {
        val intent = Intent(context, EditWatermarkActivity::class.java)
            .putExtra(EditWatermarkActivity.stickerClassKey(), stickerClass)
        // A context that is not an activity needs a new task to start an activity.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
