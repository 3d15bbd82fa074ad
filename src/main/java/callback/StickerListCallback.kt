/*
 * Receives the sticker list from an RxJava stream; a failed load is only logged, leaving the view
 * model's current list as it was.
 */
package callback

import android.util.Log
import com.vallelia.dd.wmcamera.ui.viewmodel.AppViewModel
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import model.StickerItem

/** Puts the loaded watermark list into the view model. */
class StickerListCallback(private val viewModel: AppViewModel) : Observer<List<StickerItem>> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(list: List<StickerItem>) {
        // Stores a new mutable copy, so edits to it leave the emitted list alone.
        viewModel.stickers.value = list.toMutableList()
    }

    override fun onError(e: Throwable) {
        Log.e("StickerListCallback", "sticker list failed", e)
    }

    override fun onComplete() {
    }
}
