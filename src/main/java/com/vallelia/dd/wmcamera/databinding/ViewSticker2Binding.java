/*
 * Handle for the view_sticker2 overlay with address, date and time texts: inflate creates the
 * root, and bind fills the three fields after finding each view.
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
 * Binds the address, date, time text views of the view_sticker2 layout. Each one must exist, or bind
 * throws.
 */
public final class ViewSticker2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTime;

    /**
     * Private, so a binding exists only after all of bind's lookups succeed.
     */
    private ViewSticker2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAddress, @NonNull TextView tvDate, @NonNull TextView tvTime) {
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
    public static ViewSticker2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSticker2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the return value is the layout root. Attaching, if asked, is
        // done by hand next and then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_sticker2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSticker2Binding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup. When tv_date is missing, the break jumps past the return
        // with id set to tv_date, and tv_time is never searched.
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

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Casting the root fails if view_sticker2's root is not a ConstraintLayout.
            return new ViewSticker2Binding((ConstraintLayout) rootView, tvAddress, tvDate, tvTime);
        }
        // The resource name carries package, type and entry, as in <package>:id/tv_date.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
