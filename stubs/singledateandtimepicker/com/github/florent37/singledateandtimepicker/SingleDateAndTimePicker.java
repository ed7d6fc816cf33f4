// Stand-in for SingleDateAndTimePicker's wheel view (the library is not served): a NumberPicker
// whose values are the times between minDate and maxDate in steps of stepMinutes.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Offers the times from minDate to maxDate, in steps of stepMinutes, on one NumberPicker labelled
 * HH:mm, so no day is shown or chosen, unlike the library, which uses separate day, hour and
 * minute wheels. Each move of the wheel calls every listener with the new label and date.
 */
public class SingleDateAndTimePicker extends FrameLayout {
    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    private final NumberPicker wheel;
    private final List<Date> dates = new ArrayList<>();
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private final SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private Date minDate = new Date();
    private Date maxDate = new Date(minDate.getTime() + 24 * 3600000L);
    private int stepMinutes = 5;

    public SingleDateAndTimePicker(Context context) {
        super(context);
        wheel = new NumberPicker(context);
        wheel.setOnValueChangedListener((picker, old, value) -> {
            for (OnDateChangedListener listener : listeners) listener.onDateChanged(format.format(getDate()), getDate());
        });
        addView(wheel);
        fill(minDate);
    }

    public Date getDate() {
        return dates.isEmpty() ? minDate : dates.get(wheel.getValue());
    }

    public void selectDate(Calendar calendar) {
        if (calendar == null || dates.isEmpty()) return;
        int index = 0;
        while (index < dates.size() - 1 && dates.get(index + 1).getTime() <= calendar.getTimeInMillis()) index++;
        wheel.setValue(index);
    }

    public Date getMinDate() {
        return minDate;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public void setMinDate(Date minDate) {
        Date selected = getDate();
        this.minDate = minDate;
        fill(selected);
    }

    public void setMaxDate(Date maxDate) {
        Date selected = getDate();
        this.maxDate = maxDate;
        fill(selected);
    }

    public void setStepMinutes(int stepMinutes) {
        this.stepMinutes = stepMinutes;
        fill(getDate());
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    /** The times from minDate (rounded up to the step) to maxDate, keeping [selected] chosen. */
    private void fill(Date selected) {
        dates.clear();
        long step = stepMinutes * 60000L;
        for (long time = (minDate.getTime() + step - 1) / step * step; time <= maxDate.getTime(); time += step) dates.add(new Date(time));
        if (dates.isEmpty()) dates.add(minDate);
        String[] labels = new String[dates.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = format.format(dates.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selected);
        selectDate(calendar);
    }
}
