/*
 * Builds the sticker view for a chosen StickerType by calling its class's single-Context
 * constructor through reflection, turns on touch and stores the view in the fragment. Any of the
 * four caught reflection errors is printed and leaves stickerView null. In every case a layout
 * task is then posted to the sticker container.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import android.content.Context
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import stickertype.StickerType
import java.lang.reflect.InvocationTargetException

internal class StickerViewInstantiator(private val fragment: TakePhotoFragment): Function1<StickerType, Unit> {
    override fun invoke(stickerType: StickerType) {
        val context = fragment.requireContext()
        val view = try {
            val constructor = stickerType.clazz.getConstructor(Context::class.java)
            (constructor.newInstance(context) as StickerView).apply { touchEnable = true }
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        } catch (e: InstantiationException) {
            e.printStackTrace()
            null
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            null
        }
        fragment.stickerView = view
        // The task runs later from the UI thread's queue, not inside this call, and it gets 0 as
        // its second argument.
        fragment.binding.rlSticker.post(TakePhotoPostLayoutTask(fragment, 0))
    }
}
