/*
 * Binds a sticker layout with a ConstraintLayout root, exposing an AppCompatImageView and two
 * TextViews inside it as non-null fields. The inflate overloads inflate the layout, optionally
 * attach it, and then hand the root to bind, which looks up the image, address and time children
 * in that order. The first lookup that returns null ends the search, and bind throws a
 * NullPointerException naming that child's resource.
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

import com.luck.picture.lib.R;

public final class ViewSticker20Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvTime;

    private ViewSticker20Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
                                @NonNull TextView tvAddress, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.image = image;
        this.tvAddress = tvAddress;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSticker20Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root is returned detached and without container
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSticker20Binding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root even when a parent is supplied;
        // addView below performs the attach.
        View root = inflater.inflate(com.shffwljskoz.xinkongapp.R.layout.view_sticker20, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSticker20Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each assignment to id comes before its lookup, so a break leaves id pointing at the
            // child that was not found.
            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = com.shffwljskoz.xinkongapp.R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = com.shffwljskoz.xinkongapp.R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout at the top of the layout, or it throws
            // ClassCastException.
            return new ViewSticker20Binding((ConstraintLayout) rootView, image, tvAddress, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The decoded prefix covers the whole 31-entry table with this file's key and is followed
        // by the missing resource name.
        throw new NullPointerException(decodeString(0, 31, 11597).concat(missingId));
    }

    private static short[] encodedStrings = {11520,11556,11582,11582,11556,11555,11562,11629,11583,11560,11580,11576,11556,11583,11560,11561,11629,11579,11556,11560,11578,11629,11578,11556,11577,11557,11629,11524,11529,11639,11629};

    // XOR-decodes the range [start, end) of encodedStrings with the given key
    private static String decodeString(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each table entry XOR the key stays below 32768, so narrowing to char drops no bits.
            data[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(data);
    }
}
