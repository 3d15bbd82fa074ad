/*
 * Binds a sticker layout whose root is a ConstraintLayout, exposing one plain View and four
 * TextViews found inside it as non-null fields. Both inflate overloads end in bind, which looks
 * each child up by id in a fixed order and stops at the first one that is absent. In that case it
 * throws a NullPointerException whose message is decodeString's output over encodedStrings
 * followed by the missing id's resource name, so the range and key that bind passes must fit that
 * table.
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

public final class ViewSticker1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View line;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvWeather;

    private ViewSticker1Binding(@NonNull ConstraintLayout rootView, @NonNull View line,
                               @NonNull TextView tvAddress, @NonNull TextView tvDate, @NonNull TextView tvTime,
                               @NonNull TextView tvWeather) {
        this.rootView = rootView;
        this.line = line;
        this.tvAddress = tvAddress;
        this.tvDate = tvDate;
        this.tvTime = tvTime;
        this.tvWeather = tvWeather;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSticker1Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root gets no LayoutParams
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSticker1Binding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: parent only supplies LayoutParams, and attaching is
        // done below so that bind gets the layout's own root instead of the parent.
        View root = inflater.inflate(com.shffwljskoz.xinkongapp.R.layout.view_sticker1, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSticker1Binding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed.
        int id;
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = com.shffwljskoz.xinkongapp.R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = com.shffwljskoz.xinkongapp.R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = com.shffwljskoz.xinkongapp.R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = com.shffwljskoz.xinkongapp.R.id.tv_weather;
            TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
            if (tvWeather == null) {
                break missingId;
            }

            return new ViewSticker1Binding((ConstraintLayout) rootView, line, tvAddress, tvDate, tvTime,
                    tvWeather);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if tv_date is missing, id still holds that id, and the message is the
        // decoded text of all 31 table entries joined to its full resource name.
        throw new NullPointerException(decodeString(0, 31, 14103).concat(missingId));
    }

    private static short[] encodedStrings = {14170,14206,14180,14180,14206,14201,14192,14135,14181,14194,14182,14178,14206,14181,14194,14195,14135,14177,14206,14194,14176,14135,14176,14206,14179,14207,14135,14174,14163,14125,14135};

    // XOR-decodes the range [start, end) of encodedStrings with the given key
    private static String decodeString(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The key and every entry are below 32768, so the XOR result fits in a char without
            // loss; with start 0 and end 31 this fills 31 chars, one per entry.
            data[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(data);
    }
}
