/*
 * Caches the four text views of view_sticker6 (address, coordinate, time, title) after inflating
 * or wrapping the layout. inflate creates the tree and delegates to bind, which checks the
 * children one by one and builds the binding only when all four are present. The fields are final
 * and set once in the private constructor, so a binding never changes which views it points to.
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

/**
 * Binds the address, coordinate, time, title text views of the view_sticker6 layout. Each one must exist, or bind
 * throws.
 */
public final class ViewSticker6Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvCoordinate;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private ViewSticker6Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAddress, @NonNull TextView tvCoordinate, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvAddress = tvAddress;
        this.tvCoordinate = tvCoordinate;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSticker6Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSticker6Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so parent only provides layout params. Attaching
        // is done afterwards by addView, which requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.view_sticker6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSticker6Binding bind(@NonNull View rootView) {
        // id is updated before every lookup and read after the block only on failure. There it
        // gives the name of the view that was not found, such as tv_coordinate when only
        // tv_address exists.
        int id;
        missingId: {
            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_coordinate;
            TextView tvCoordinate = ViewBindings.findChildViewById(rootView, id);
            if (tvCoordinate == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ViewSticker6Binding((ConstraintLayout) rootView, tvAddress, tvCoordinate, tvTime, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Turns the id into its resource name for the message. Only the first missing view is
        // reported, even when later ones are missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
