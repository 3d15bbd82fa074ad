/*
 * Binds a sticker layout with a ConstraintLayout root, giving direct access to an
 * AppCompatImageView bg and the TextViews tvAddress, tvDate and tvTime. inflate creates the tree
 * and always ends in bind, which finds each child by id in declaration order and returns a binding
 * only when all four exist. Otherwise it stops at the first missing child and throws a
 * NullPointerException built from decodeString's output and that child's resource name.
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

public final class ViewSticker23Binding implements ViewBinding {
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

    private ViewSticker23Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView bg,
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
    public static ViewSticker23Binding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is detached and has no parent
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSticker23Binding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false; the check below handles attaching, so the returned view
        // is always the inflated root.
        View root = inflater.inflate(R.layout.view_sticker23, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSticker23Binding bind(@NonNull View rootView) {
        // Holds the id of the current lookup; after a break it names the child that was not found.
        int id;
        missingId: {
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

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ViewSticker23Binding((ConstraintLayout) rootView, bg, tvAddress, tvDate,
                    tvTime);
        }
        // For example, if tv_date is absent, id holds R.id.tv_date here and getResourceName turns
        // it into its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(decodeString(0, 31, 10555).concat(missingId));
    }

    private static short[] encodedStrings = {10614,10578,10568,10568,10578,10581,10588,10523,10569,10590,10570,10574,10578,10569,10590,10591,10523,10573,10578,10590,10572,10523,10572,10578,10575,10579,10523,10610,10623,10497,10523};

    // XOR-decodes the range [start, end) of encodedStrings with the given key
    private static String decodeString(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The entries and the key are all below 32768, so the XOR result fits a char exactly;
            // decoding 0 to 31 yields one char per entry.
            data[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(data);
    }
}
