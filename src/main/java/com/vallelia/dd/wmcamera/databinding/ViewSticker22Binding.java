/*
 * Binds a sticker layout whose root is a ConstraintLayout, holding an AppCompatImageView bg and
 * the TextViews tvAddress, tvDate and tvTime as non-null fields. Callers get it through inflate,
 * which inflates the layout detached, attaches it by hand if asked, and passes the root to bind.
 * bind resolves the four children in a fixed order. The first missing one stops it and produces a
 * NullPointerException whose text is decodeString's output over encodedStrings plus that child's
 * resource name.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class ViewSticker22Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView bg;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTime;

    /**
     * Private, so only bind can create an instance, after each child lookup has returned non-null.
     */
    private ViewSticker22Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView bg,
                                @NonNull TextView tvAddress, @NonNull TextView tvDate,
                                @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.bg = bg;
        this.tvAddress = tvAddress;
        this.tvDate = tvDate;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSticker22Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSticker22Binding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which is what bind
        // must receive; with true it would return the parent.
        View root = inflater.inflate(R.layout.view_sticker22, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSticker22Binding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the failure path after a break can read the id that
        // failed.
        int id;
        missingId: {
            // bg is checked first, so a layout missing both bg and tvTime reports bg.
            id = R.id.bg;
            AppCompatImageView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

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

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new ViewSticker22Binding((ConstraintLayout) rootView, bg, tvAddress, tvDate,
                    tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The whole 31-entry table is decoded with this file's key, and then the missing resource
        // name is appended.
        throw new NullPointerException(decodeString(0, 31, 16097).concat(missingId));
    }

    private static short[] encodedStrings = {16044,16008,16018,16018,16008,16015,16006,16065,16019,16004,16016,16020,16008,16019,16004,16005,16065,16023,16008,16004,16022,16065,16022,16008,16021,16009,16065,16040,16037,16091,16065};

    // XOR-decodes the range [start, end) of encodedStrings with the given key
    private static String decodeString(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            data[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(data);
    }
}
