/*
 * Sticker that shows a formatted time and an address. It starts with a placeholder address and the
 * current time. setData then uses the EditWmBean saved in StickerBeanStore under this class name,
 * falling back to the weather location's aoi name and the current time. updateWithBean applies a
 * given bean directly. A tap runs the base permission flow, then, once a real address is shown,
 * saves it and opens the watermark editor for this class if permissions are granted.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.vallelia.dd.wmcamera.bean.EditWmBean;
import com.vallelia.dd.wmcamera.databinding.ViewSticker20Binding;
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO;
import com.vallelia.dd.wmcamera.widget.stickers.StickerView;
import com.shffwljskoz.xinkongapp.R;

import store.StickerBeanStore;

import timeview.SdkInitializer;

public class CustomSticker20 extends StickerView {
    // Strings are stored XOR-masked and decoded on demand
    private static short[] encoded = {1233, 1233, 1233, 1233, 1158, 1253, 1253, 1158, 1228, 1228, 9298, 9298, 9298,
            9298, 9221, 9318, 9318, 9221, 9295, 9295};

    public CustomSticker20(Context context) {
        super(context);
        inflateView(context);
    }

    public CustomSticker20(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public CustomSticker20(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * Field initializers run after super() but before the constructor body, so this holds the
     * placeholder until updateViews replaces it; tap handling compares against that placeholder.
     */
    public String address=getResources().getString(R.string.getting_location);
    public ViewSticker20Binding binding;


    public final void inflateView(Context context) {
        binding = ViewSticker20Binding.inflate(LayoutInflater.from(context), this, true);
        binding.tvAddress.setText(getResources().getString(R.string.getting_location));
        TextView tvTime = binding.tvTime;
        // Shows the current time at construction, with a format pattern taken from table range 0
        // to 10.
        tvTime.setText(TimeUtils.millis2String(System.currentTimeMillis(), decode(0, 10, 1192)));
    }

    public final void updateViews(long time, String address) {
        // The time format uses table range 10 to 20. The shown address is prefixed with the
        // store's location-level setting, but the field keeps the bare address.
        binding.tvTime.setText(TimeUtils.millis2String(time, decode(10, 20, 9259)));
        TextView tvAddress = binding.tvAddress;
        StringBuilder builder = new StringBuilder();
        tvAddress.setText(builder.append(StickerBeanStore.INSTANCE.getShowLocationLevel()).append(address));
        this.address = address;
    }

    @Override
    public final void requestLocationPermission() {
        super.requestLocationPermission();
        // Until setData or updateWithBean has supplied an address, a tap only runs the base flow
        // and saves nothing.
        if (address.equals(getResources().getString(R.string.getting_location))) {
            return;
        }
        // Reuses the saved bean for this class so its other fields, such as time, stay; only the
        // address is replaced.
        EditWmBean stickerBean = StickerBeanStore.INSTANCE.getStickerBean(getClass().getName());
        if (stickerBean == null) {
            stickerBean = new EditWmBean();
        }
        stickerBean.setAddress(address);
        StickerBeanStore.INSTANCE.setStickerBean(stickerBean, getClass().getName());
        // The bean is saved whether or not permission is granted; the editor opens only when it
        // is.
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(getContext(),getClass());
        }
    }

    @Override
    public void setData(WeatherVO weatherVO) {
        // With no saved bean, or one with time 0 and an empty address, this shows the current time
        // and the aoi name. Otherwise it shows the bean's own time and address.
        EditWmBean stickerBean = StickerBeanStore.INSTANCE.getStickerBean(this.getClass().getName());
        if (stickerBean == null) {
            updateViews(System.currentTimeMillis(), weatherVO.getLocationBO().getAoiname());
            return;
        }
        String address = stickerBean.getAddress();
        if (TextUtils.isEmpty(address)) {
            address = weatherVO.getLocationBO().getAoiname();
        }
        updateViews(stickerBean.getTime() == 0 ? System.currentTimeMillis() : stickerBean.getTime(), address);
    }

    @Override
    public final void updateWithBean(WeatherVO weatherVO, EditWmBean entity) {
        // Uses the bean as given: a time of 0 means now, the address has no fallback, and
        // weatherVO is not read.
        updateViews(entity.getTime() == 0 ? System.currentTimeMillis() : entity.getTime(), entity.getAddress());
    }

    /**
     * Builds a string from entries start to end-1 of this class's table, each XORed with key.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
