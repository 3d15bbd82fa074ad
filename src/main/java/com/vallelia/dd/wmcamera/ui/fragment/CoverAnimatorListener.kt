/*
 * Shows the cover image while an animation runs and hides it when the animation ends. It then
 * snapshots the sticker layout, passing the bitmap to SaveBitmapConsumer or any error to
 * ErrorLogConsumer.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class CoverAnimatorListener(val fragment: TakePhotoFragment): AnimatorListenerAdapter() {
    companion object{
        const val DEFAULT_FLAG = 0x000000
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        fragment.binding.ivCover.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.binding.ivCover.visibility = View.GONE
        // The snapshot starts only after the cover is set to GONE. Both subscription and result
        // delivery stay on the main thread, where view work has to run.
        fragment.binding.rlSticker.viewSnapshot()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SaveBitmapConsumer(fragment),
                ErrorLogConsumer(fragment)
            )
    }
}
