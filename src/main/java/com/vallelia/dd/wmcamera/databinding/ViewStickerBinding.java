/*
 * Binds the view_sticker layout, a ConstraintLayout root with four text views for title, date,
 * address and weather. The one-argument inflate delegates with no parent and no attach. The
 * three-argument form inflates detached, adds the root to the parent when asked, and then calls
 * bind. bind resolves the four children in the order address, date, title, weather, and the
 * binding's fields stay fixed after construction because all are final.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class ViewStickerBinding implements ViewBinding {
    private static short[] encodedStrings = {13056, 13092, 13118, 13118, 13092, 13091, 13098, 13165, 13119, 13096, 13116, 13112, 13092, 13119, 13096, 13097, 13165, 13115, 13092, 13096, 13114, 13165, 13114, 13092, 13113, 13093, 13165, 13060, 13065, 13175, 13165};

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWeather;

    private ViewStickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAddress,
                               @NonNull TextView tvDate, @NonNull TextView tvTitle,
                               @NonNull TextView tvWeather) {
        this.rootView = rootView;
        this.tvAddress = tvAddress;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
        this.tvWeather = tvWeather;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and attached afterwards with addView, so bind receives the
        // inflated layout root whether or not attachToParent is set.
        View root = inflater.inflate(R.layout.view_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewStickerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so breaking out leaves id pointing at the missing
        // child; with tv_address and tv_date found but tv_title absent, the thrown message ends in
        // the resource name of tv_title.
        missingId: {
            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_weather;
            TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
            if (tvWeather == null) {
                break missingId;
            }

            return new ViewStickerBinding((ConstraintLayout) rootView, tvAddress, tvDate, tvTitle,
                    tvWeather);
        }
        // getResourceName turns the numeric id into its package:type/name form, which is appended
        // to the decoded 31-char prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(decodeString(0, 31, 13133).concat(missingId));
    }

    // XOR-decodes the slice [offset, length) of encodedStrings with the given mask
    private static String decodeString(int offset, int length, int mask) {
        // Each entry is XORed with mask and narrowed to char; the slice has length - offset
        // entries, so (0, 31) gives 31 characters.
        char[] stringBuilder = new char[length - offset];
        for (int i = 0; i < length - offset; i++) {
            stringBuilder[i] = (char) (encodedStrings[offset + i] ^ mask);
        }
        return new String(stringBuilder);
    }
}
