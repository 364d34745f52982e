/*
 * A button whose text always follows its tip value: setTipValue stores the number and shows it
 * followed by " %". Until it is called, the value is 0 and the button has no text.
 */
package ui.tips;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

/**
 * One button of a tip row; shows its tip as a percentage, e.g. "10 %".
 */
public class TipButton extends AppCompatButton {

    private int tipValue;

    public TipButton(Context context) {
        super(context);
    }

    public int getTipValue() {
        return tipValue;
    }

    public void setTipValue(int tipValue) {
        this.tipValue = tipValue;
        setText(tipValue + " %");
    }
}
