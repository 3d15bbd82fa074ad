/*
 * Passes each weather update, null included, to the current sticker view when one exists.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import com.vallelia.dd.wmcamera.orm.vo.WeatherVO

internal class WeatherStickerUpdater(private val fragment: TakePhotoFragment): Function1<WeatherVO?, Unit> {
    override fun invoke(weatherVO: WeatherVO?) {
        fragment.stickerView?.setData(weatherVO)
    }

}
