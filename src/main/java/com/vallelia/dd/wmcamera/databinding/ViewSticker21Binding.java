/*
 * Binds a sticker layout with a ConstraintLayout root and three TextViews, tvAddress, tvDate and
 * tvTime, each exposed as a non-null final field. inflate builds the view tree and defers to bind,
 * which resolves the three children by id. It fails fast with a NullPointerException naming the
 * first child that is absent, and the message prefix comes from decodeString over encodedStrings.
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

public final class ViewSticker21Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTime;

    private ViewSticker21Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAddress,
                                @NonNull TextView tvDate, @NonNull TextView tvTime) {
        this.rootView = rootView;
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
    public static ViewSticker21Binding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for callers with no parent; the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSticker21Binding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for LayoutParams here; attachToParent is honoured separately
        // with addView, so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.view_sticker21, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSticker21Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order is tvAddress, tvDate, tvTime; if several are missing, only the first in
            // this order is reported.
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

            // Reached only when all three lookups succeeded.
            return new ViewSticker21Binding((ConstraintLayout) rootView, tvAddress, tvDate, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName above supplies the full package:type/name of the missing id, which is
        // appended after the decoded prefix.
        throw new NullPointerException(decodeString(0, 31, 472).concat(missingId));
    }

    private static short[] encodedStrings = {405,433,427,427,433,438,447,504,426,445,425,429,433,426,445,444,504,430,433,445,431,504,431,433,428,432,504,401,412,482,504};

    // XOR-decodes the range [start, end) of encodedStrings with the given key
    private static String decodeString(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            data[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(data);
    }
}
