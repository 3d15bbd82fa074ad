/*
 * Shows three text lines in a view-binding layout that every constructor inflates: an address, a
 * work content line, and a date with weekday. Values arrive through setData or updateWithBean, and
 * both go through updateViews. updateViews also stores the address and work content in fields. On
 * a tap, the overridden requestLocationPermission writes those fields into StickerBeanStore under
 * this class's name and, when permission is already granted, opens the watermark editor for this
 * class.
 */
package com.vallelia.dd.wmcamera.widget.stickers.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.vallelia.dd.wmcamera.bean.EditWmBean;
import com.vallelia.dd.wmcamera.databinding.ViewSticker27Binding;
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO;
import com.vallelia.dd.wmcamera.widget.stickers.StickerView;
import com.shffwljskoz.xinkongapp.R;

import store.StickerBeanStore;

import timeview.SdkInitializer;
import timeview.WeekFormatter;

public class CustomSticker27 extends StickerView {
    // Strings are stored XOR-masked and decoded on demand
    private static short[] encoded = {22380, 27275, 20054, 27103, -6532, 27161, 22526, 30102, 32682, -9463, 27316,
            28882, 27401, -20547, 5995, 5995, 5995, 5995, 18790, 5983, 5983, 28698, 6006, 6006, 29431, 7653, 27921,
            20726, 29739, 21410, -9215, 16613, 32002, 24426, 21846, -3595, 6543, 6543, 6543, 6543, 18306, 6587, 6587,
            32510, 6546, 6546, 31763, 5599, 16589, 23211, 16752, -31292};

    public CustomSticker27(Context context) {
        super(context);
        inflateView(context);

    }

    public CustomSticker27(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);

    }

    public CustomSticker27(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);

    }

    /**
     * Field initializers run after super() and before inflateView; the placeholder string resource
     * here marks that no address has arrived yet.
     */
    public String address = getResources().getString(R.string.getting_location);
    public String workContent ;



    public ViewSticker27Binding binding;

    /**
     * Attaches the binding to this view and shows placeholders: a decoded prefix plus the
     * placeholder resource, decoded content text, and the current time in a decoded pattern plus
     * the weekday.
     */
    public final void inflateView(Context context) {
        binding = ViewSticker27Binding.inflate(LayoutInflater.from(context), this, true);
        binding.tvAddress.setText(new StringBuilder(decode(0, 5, 6502)).append(getResources().getString(R.string.getting_location)).toString());
        binding.tvContent.setText(decode(5, 14, 9235));
        binding.tvDate.setText(new StringBuilder(TimeUtils.millis2String(System.currentTimeMillis(), decode(14, 25, 5906))).append(decode(25, 26, 7621)).append(WeekFormatter.INSTANCE.getWeekTime()).toString());

    }

    /**
     * The shown address gets the store's location level inserted after the prefix, while the field
     * keeps the bare address, so a later tap saves the value without it.
     */
    public final void updateViews(long time, String address,String workContent) {
        TextView tvAddress = binding.tvAddress;
        StringBuilder builder = new StringBuilder(decode(26, 31, 8987));
        tvAddress.setText(builder.append(StickerBeanStore.INSTANCE.getShowLocationLevel()).append(address));
        binding.tvContent.setText(new StringBuilder(decode(31, 36, 3823)).append(workContent).toString());
        this.workContent=workContent;
        this.address = address;
        // Passes the same time to both the formatter and getWeekTime(time), so the date and
        // weekday agree; inflateView uses the no-argument getWeekTime.
        binding.tvDate.setText(new StringBuilder(TimeUtils.millis2String(time, decode(36, 47, 6646))).append(decode(47, 48, 5631)).append(WeekFormatter.INSTANCE.getWeekTime(time)).toString());

    }

    @Override
    public final void requestLocationPermission() {
        super.requestLocationPermission();
        if (address.equals(getResources().getString(R.string.getting_location))) {
            return;
        }
        EditWmBean stickerBean = StickerBeanStore.INSTANCE.getStickerBean(getClass().getName());
        if (stickerBean == null) {
            stickerBean = new EditWmBean();
        }
        stickerBean.setAddress(address);
        stickerBean.setWorkContent(workContent);

        StickerBeanStore.INSTANCE.setStickerBean(stickerBean, getClass().getName());
        if (isLocationGranted()) {
            SdkInitializer.openWatermarkEditor(getContext(), getClass());
        }
    }

    @Override
    public void setData(WeatherVO weatherVO) {
        EditWmBean stickerBean = StickerBeanStore.INSTANCE.getStickerBean(getClass().getName());
        if (stickerBean == null) {
            updateViews(System.currentTimeMillis(), weatherVO.getLocationBO().getAoiname(),decode(48, 52, 3690));
            return;
        }
        String address = stickerBean.getAddress();
        if (TextUtils.isEmpty(address)) {
            address = weatherVO.getLocationBO().getAoiname();
        }
        updateViews(stickerBean.getTime()==0? System.currentTimeMillis():stickerBean.getTime(), address,stickerBean.getWorkContent());
    }

    @Override
    public final void updateWithBean(WeatherVO weatherVO, EditWmBean entity) {
        // Unlike setData, an empty address is shown as is, and weatherVO is not read.
        updateViews(entity.getTime()==0? System.currentTimeMillis():entity.getTime(), entity.getAddress(),entity.getWorkContent());
    }

    /**
     * Same XOR scheme as the base class, applied to this class's own table.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
