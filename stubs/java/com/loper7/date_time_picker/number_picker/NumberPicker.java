/*
 * Stand-in for the NumberPicker of com.loper7:date_time_picker, which no registry serves:
 * the platform's own number wheel, under the name the view_date_time_picker layout gives.
 */
package com.loper7.date_time_picker.number_picker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
