/*
 * Builds the chooser's rows from StickerType in declaration order, and marks the type
 * StickerBeanStore remembers as last used.
 */
package source

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import model.StickerItem
import stickertype.StickerType
import store.StickerBeanStore

/** Emits every watermark once, the last-used one marked as selected. */
class StickerListSource : ObservableOnSubscribe<List<StickerItem>> {
    override fun subscribe(emitter: ObservableEmitter<List<StickerItem>>) {
        val last = StickerBeanStore.lastSticker
        // lastSticker always yields one of the types, so exactly one row is selected.
        emitter.onNext(StickerType.values().map { StickerItem(it, it == last) })
        emitter.onComplete()
    }
}
