/*
 * Shows a text view that opens a DatePickerDialog when tapped. The dialog starts at the stored
 * Date, or at today when none is stored, and the chosen day is written back as a Date. The display
 * format applies only to what is shown; the store keeps the Date itself.
 */
package formfield;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import form.FormField;

/**
 * A date chosen in a date picker. The value is a Date; it is shown in the given format.
 */
public class DateFormField extends FormField {

    private final SimpleDateFormat displayFormat;
    private TextView textView;

    public DateFormField(Context context, String id, String label, boolean required, SimpleDateFormat displayFormat) {
        super(context, id, label, required);
        this.displayFormat = displayFormat;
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
        new DatePickerDialog(getContext(), (picker, year, month, day) -> {
            // Only year, month and day change, so the time of day from the stored Date, or from
            // now on the first pick, carries into the stored value.
            calendar.set(year, month, day);
            getValueStore().set(getId(), calendar.getTime());
            updateValue();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void updateValue() {
        if (textView == null) {
            return;
        }
        Object stored = getValueStore().get(getId());
        // Blank when the stored value is missing or is not a Date.
        textView.setText(stored instanceof Date ? displayFormat.format((Date) stored) : "");
    }
}
