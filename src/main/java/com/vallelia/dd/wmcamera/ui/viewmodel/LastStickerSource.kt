/*
 * Emits the sticker held in StickerBeanStore.lastSticker as one item without calling onComplete;
 * loadSticker subscribes to it on an io thread.
 */
package com.vallelia.dd.wmcamera.ui.viewmodel

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import stickertype.StickerType
import store.StickerBeanStore

class LastStickerSource : ObservableOnSubscribe<StickerType> {
    override fun subscribe(emitter: ObservableEmitter<StickerType>) {
        val lastSticker = StickerBeanStore.lastSticker
        emitter.onNext(lastSticker)
    }
}
