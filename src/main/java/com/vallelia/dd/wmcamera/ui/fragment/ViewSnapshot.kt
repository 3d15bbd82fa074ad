package com.vallelia.dd.wmcamera.ui.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import io.reactivex.rxjava3.core.Observable

/**
 * This view's layer as the screen shows it: the view drawn over the views below it in its parent
 * (the captured preview under the sticker layer), at its own size; what lies above it in the
 * parent or outside the parent (the screen's buttons, tips and toasts) is left out.
 */
fun View.viewSnapshot(): Observable<Bitmap> = Observable.fromCallable {
    val picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(picture)
    val layer = parent as ViewGroup
    for (i in 0..layer.indexOfChild(this)) {
        val child = layer.getChildAt(i)
        if (child.visibility == View.VISIBLE) {
            canvas.save()
            canvas.translate((child.left - left).toFloat(), (child.top - top).toFloat())
            child.draw(canvas)
            canvas.restore()
        }
    }
    picture
}
