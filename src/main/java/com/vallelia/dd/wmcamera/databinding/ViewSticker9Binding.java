/*
 * Binds the view_sticker9 layout, whose root is a ConstraintLayout holding a divider view and two
 * text views for content and time. inflate builds the view tree detached, adds it to the parent
 * when asked, and then hands it to bind. bind looks up each child by id in a fixed order and
 * either returns a binding holding all three or throws naming the first id it could not find.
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

import com.zenvivel.toutiaolibrary.R;

public final class ViewSticker9Binding implements ViewBinding {
    private static short[] encodedStrings = {2037, 2001, 1995, 1995, 2001, 2006, 2015, 1944, 1994, 2013, 1993, 1997, 2001, 1994, 2013, 2012, 1944, 1998, 2001, 2013, 1999, 1944, 1999, 2001, 1996, 2000, 1944, 2033, 2044, 1922, 1944};

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View line;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTime;

    private ViewSticker9Binding(@NonNull ConstraintLayout rootView, @NonNull View line,
                                @NonNull TextView tvContent, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.line = line;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSticker9Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSticker9Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets a non-null parent supply layout params,
        // and bind receives the inflated root itself.
        View root = inflater.inflate(com.shffwljskoz.xinkongapp.R.layout.view_sticker9, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSticker9Binding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor, and id always holds
        // the id last tried; if tv_content is absent, the error names tv_content rather than line.
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = com.shffwljskoz.xinkongapp.R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = com.shffwljskoz.xinkongapp.R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of any other type throws
            // ClassCastException here even when all three children exist.
            return new ViewSticker9Binding((ConstraintLayout) rootView, line, tvContent, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(decodeString(0, 31, 1976).concat(missingId));
    }

    // XOR-decodes the slice [offset, length) of encodedStrings with the given mask
    private static String decodeString(int offset, int length, int mask) {
        // length is an exclusive end index, so decodeString(0, 31, mask) yields 31 chars, one for
        // each array entry from 0 to 30.
        char[] stringBuilder = new char[length - offset];
        for (int i = 0; i < length - offset; i++) {
            stringBuilder[i] = (char) (encodedStrings[offset + i] ^ mask);
        }
        return new String(stringBuilder);
    }
}
