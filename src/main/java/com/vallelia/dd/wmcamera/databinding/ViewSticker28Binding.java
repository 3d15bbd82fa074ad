/*
 * Handle for view_sticker28, with five text views: address, content, date, people and time.
 * inflate passes the new root to bind, which resolves the views in that order and gives up at the
 * first one absent.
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
 * Binds the address, content, date, people, time text views of the view_sticker28 layout. Each one must exist, or bind
 * throws.
 */
public final class ViewSticker28Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvPeople;

    @NonNull
    public final TextView tvTime;

    /**
     * Reached only from bind, once all five lookups have succeeded.
     */
    private ViewSticker28Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAddress, @NonNull TextView tvContent, @NonNull TextView tvDate, @NonNull TextView tvPeople, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.tvAddress = tvAddress;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvPeople = tvPeople;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSticker28Binding inflate(@NonNull LayoutInflater inflater) {
        // Builds the view without a parent, so it gets no parent layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSticker28Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the layout root, not the parent, while a given
        // parent still shapes the root's layout params. attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.view_sticker28, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSticker28Binding bind(@NonNull View rootView) {
        int id;
        // The five lookups share one failure path: each sets id before searching, so a break
        // leaves id at the failing view. With address, content and date found but people missing,
        // tv_time is never looked up and the message names tv_people.
        missingId: {
            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_people;
            TextView tvPeople = ViewBindings.findChildViewById(rootView, id);
            if (tvPeople == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws.
            return new ViewSticker28Binding((ConstraintLayout) rootView, tvAddress, tvContent, tvDate, tvPeople, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException carrying the full resource name, for example
        // <package>:id/tv_people.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
