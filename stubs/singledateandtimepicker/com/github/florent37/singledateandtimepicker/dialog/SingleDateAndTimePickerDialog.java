// Stand-in for SingleDateAndTimePicker's dialog (the library is not served): the picker in an
// AlertDialog whose OK button hands the chosen time to the listener.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import java.util.Calendar;
import java.util.Date;

/**
 * Puts the stub picker into a plain AlertDialog and, only when OK is pressed, passes the picker's
 * date to the listener.
 */
public class SingleDateAndTimePickerDialog {
    public interface Listener {
        void onDateSelected(Date date);
    }

    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);
    }

    public static class Builder {
        private final Context context;
        private Date minDate;
        private Date maxDate;
        private Date defaultDate;
        private int minutesStep = 5;
        private Listener listener;
        private DisplayListener displayListener;
        private AlertDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * In this stub, curved, bottomSheet, displayAmPm, displayDays, mainColor and
         * backgroundColor ignore their arguments and only return the builder, unlike the library,
         * where they change how the picker looks.
         */
        public Builder curved() { return this; }

        public Builder bottomSheet() { return this; }

        public Builder displayAmPm(boolean displayAmPm) { return this; }

        public Builder displayDays(boolean displayDays) { return this; }

        public Builder mainColor(int color) { return this; }

        public Builder backgroundColor(int color) { return this; }

        public Builder minDateRange(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder maxDateRange(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder minutesStep(int minutesStep) {
            this.minutesStep = minutesStep;
            return this;
        }

        public Builder defaultDate(Date defaultDate) {
            this.defaultDate = defaultDate;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder displayListener(DisplayListener displayListener) {
            this.displayListener = displayListener;
            return this;
        }

        public void display() {
            SingleDateAndTimePicker picker = new SingleDateAndTimePicker(context);
            if (minDate != null) picker.setMinDate(minDate);
            if (maxDate != null) picker.setMaxDate(maxDate);
            picker.setStepMinutes(minutesStep);
            if (defaultDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(defaultDate);
                picker.selectDate(calendar);
            }
            if (displayListener != null) displayListener.onDisplayed(picker);
            dialog = new AlertDialog.Builder(context).setView(picker)
                .setPositiveButton(android.R.string.ok, (d, which) -> { if (listener != null) listener.onDateSelected(picker.getDate()); })
                .show();
        }

        public void close() {
            if (dialog != null) dialog.dismiss();
        }
    }
}
