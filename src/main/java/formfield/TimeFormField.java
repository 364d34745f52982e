/*
 * A form field whose value is a Date for a time of day. Tapping its text view opens a time picker
 * seeded from the stored Date, or from the current time when none is stored. The picked hour and
 * minute go back into the value store, and updateValue shows the stored value through
 * displayFormat.
 */
package formfield;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import form.FormField;

/**
 * A time chosen in a time picker. The value is a Date; it is shown in the given format.
 */
public class TimeFormField extends FormField {

    private final SimpleDateFormat displayFormat;
    private final boolean is24HourView;
    private TextView textView;

    public TimeFormField(Context context, String id, String label, boolean required, SimpleDateFormat displayFormat, boolean is24HourView) {
        super(context, id, label, required);
        this.displayFormat = displayFormat;
        this.is24HourView = is24HourView;
    }

    @Override
    protected View createView() {
        textView = new TextView(getContext());
        textView.setOnClickListener(v -> showPicker());
        return textView;
    }

    private void showPicker() {
        final Calendar calendar = Calendar.getInstance();
        Object stored = getValueStore().get(getId());
        if (stored instanceof Date) {
            calendar.setTime((Date) stored);
        }
        new TimePickerDialog(getContext(), (picker, hour, minute) -> {
            // Only hour and minute change, so the date, seconds and milliseconds stay those of the
            // stored Date or of the moment the picker opened.
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            getValueStore().set(getId(), calendar.getTime());
            updateValue();
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24HourView).show();
    }

    @Override
    public void updateValue() {
        // Before createView has run there is no view to update; a stored value that isn't a Date
        // shows as empty text.
        if (textView == null) {
            return;
        }
        Object stored = getValueStore().get(getId());
        textView.setText(stored instanceof Date ? displayFormat.format((Date) stored) : "");
    }
}
