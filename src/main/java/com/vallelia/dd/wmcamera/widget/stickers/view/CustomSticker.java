/*
 * The simplest sticker. It inflates its layout and shows the shared location's POI name once at
 * construction, and setData does nothing. A tap opens EditWatermarkActivity only when
 * StickerView.isLocationGranted holds. It does not call the base permission flow, so a tap without
 * the permissions does nothing.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallelia.dd.wmcamera.SharedData;
import com.vallelia.dd.wmcamera.databinding.ViewSticker0Binding;
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO;
import com.vallelia.dd.wmcamera.ui.activity.EditWatermarkActivity;
import com.vallelia.dd.wmcamera.widget.stickers.StickerView;

public class CustomSticker extends StickerView {

    public CustomSticker(Context context) {
        super(context);
        inflateView(context);
    }


    public CustomSticker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);

    }

    public CustomSticker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    @Override
    public void setData(WeatherVO weatherVO) {

    }

    @Override
    public final void requestLocationPermission() {
        if (StickerView.isLocationGranted()) {
            Intent intent = new Intent(getContext(), EditWatermarkActivity.class);
            getContext().startActivity(intent);
        }
    }

    public final void inflateView(Context context) {
        // Attaches the layout to this view; the address is set only here, so later location
        // changes do not reach it.
        ViewSticker0Binding binding = ViewSticker0Binding.inflate(LayoutInflater.from(context), this, true);
        binding.tvAddress.setText(SharedData.location.getPoiname());

    }
}
