/*
 * Binds the view_title_bar layout: a ConstraintLayout root holding back and right image views and
 * a title text view. inflate creates the tree detached, attaches it on request and passes it to
 * bind. bind checks iv_back, iv_right and title in that order and throws with the resource name of
 * whichever one is absent. The layout field is not looked up; it is the root itself, so layout and
 * getRoot() return the same object.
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

public final class ViewTitleBarBinding implements ViewBinding {
    private static short[] encodedStrings = {1080, 1052, 1030, 1030, 1052, 1051, 1042, 1109, 1031, 1040, 1028, 1024, 1052, 1031, 1040, 1041, 1109, 1027, 1052, 1040, 1026, 1109, 1026, 1052, 1025, 1053, 1109, 1084, 1073, 1103, 1109};

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivRight;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView title;

    private ViewTitleBarBinding(@NonNull ConstraintLayout rootView,
                                @NonNull AppCompatImageView ivBack,
                                @NonNull AppCompatImageView ivRight, @NonNull ConstraintLayout layout,
                                @NonNull TextView title) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivRight = ivRight;
        this.layout = layout;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTitleBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_right;
            AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            // No lookup is needed for layout: it is the root cast once more, and a root that is
            // not a ConstraintLayout fails here with ClassCastException before title is searched.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            // The title id is read from the androidx.loader R class, and findChildViewById then
            // searches the children of rootView for that id.
            id = androidx.loader.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ViewTitleBarBinding((ConstraintLayout) rootView, ivBack, ivRight, layout,
                    title);
        }
        // This line is reached only through a break, at which point id holds the lookup that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(decodeString(0, 31, 1141).concat(missingId));
    }

    // XOR-decodes the slice [offset, length) of encodedStrings with the given mask
    private static String decodeString(int offset, int length, int mask) {
        // The output has length - offset chars; each short is XORed with mask and cast to char,
        // which keeps its low 16 bits.
        char[] stringBuilder = new char[length - offset];
        for (int i = 0; i < length - offset; i++) {
            stringBuilder[i] = (char) (encodedStrings[offset + i] ^ mask);
        }
        return new String(stringBuilder);
    }
}
