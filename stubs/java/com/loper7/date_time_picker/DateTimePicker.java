/*
 * Stand-in for the DateTimePicker of com.loper7:date_time_picker, which no registry serves:
 * the year to second wheels of its view_date_time_picker layout, starting at the current time,
 * and the chosen moment as milliseconds.
 */
package com.loper7.date_time_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.loper7.date_time_picker.number_picker.NumberPicker;
import com.vallelia.dd.wmcamera.databinding.ViewDateTimePickerBinding;

import java.util.Calendar;

public class DateTimePicker extends FrameLayout {

    private final ViewDateTimePickerBinding binding;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewDateTimePickerBinding.inflate(LayoutInflater.from(context), this, true);
        Calendar now = Calendar.getInstance();
        setUp(binding.npDatetimeYear, 1970, 2100, now.get(Calendar.YEAR));
        setUp(binding.npDatetimeMonth, 1, 12, now.get(Calendar.MONTH) + 1);
        setUp(binding.npDatetimeDay, 1, 31, now.get(Calendar.DAY_OF_MONTH));
        setUp(binding.npDatetimeHour, 0, 23, now.get(Calendar.HOUR_OF_DAY));
        setUp(binding.npDatetimeMinute, 0, 59, now.get(Calendar.MINUTE));
        setUp(binding.npDatetimeSecond, 0, 59, now.get(Calendar.SECOND));
    }

    private static void setUp(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
    }

    /** The chosen moment; a day past the month's end rolls into the next month. */
    public long getMillisecond() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(binding.npDatetimeYear.getValue(), binding.npDatetimeMonth.getValue() - 1,
                binding.npDatetimeDay.getValue(), binding.npDatetimeHour.getValue(),
                binding.npDatetimeMinute.getValue(), binding.npDatetimeSecond.getValue());
        return calendar.getTimeInMillis();
    }
}
