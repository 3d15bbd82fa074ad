package com.vallelia.dd.wmcamera.ui.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import io.reactivex.rxjava3.core.Observable

/**
 * What the screen shows in this view's area: the window's content drawn into a bitmap and cut to
 * the view's bounds, so views below it (the captured preview) are in the picture too.
 */
fun View.viewSnapshot(): Observable<Bitmap> = Observable.fromCallable {
    val root = rootView
    val whole = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(whole))
    val location = IntArray(2)
    getLocationInWindow(location)
    // A view that runs past the window's edge is cut at the edge.
    Bitmap.createBitmap(whole, location[0], location[1], minOf(width, whole.width - location[0]),
        minOf(height, whole.height - location[1]))
}
