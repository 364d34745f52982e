/*
 * Shows a horizontal row of equal-width tip buttons, one for each value passed to setTipsData.
 * Clicking a button selects it and reports its value to the listener. Each button stores its tip
 * value as its tag, and the shared click listener reads it back. Selection works by value:
 * setDefaultValue marks every button whose value equals the stored value. In the layout editor the
 * row shows the sample values 5, 10 and 15.
 */
package eu.syrelio.customviews.payment.tipsbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import ui.tips.TipButton;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class TipsButtonView extends LinearLayout {
    private List<Integer> tipsData;
    private Vector<TipButton> tipButtons;
    private TipsButtonValueChangedListener valueChangedListener;
    /**
     * Starting at -1 leaves every button unselected unless some tip value is -1.
     */
    private int defaultValue = -1;
    private OnClickListener tipClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // addTipButton set the tag to the tip value as an Integer, so this cast unboxes it.
            int value = (int) v.getTag();
            setDefaultValue(value);
            if (valueChangedListener != null)
                valueChangedListener.onTipSelected(value);
        }
    };

    public TipsButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void addTipButton(int tipValue, int rightMargin) {
        final TipButton button = new TipButton(getContext());
        button.setTipValue(tipValue);
        button.setOnClickListener(tipClickListener);
        button.setTag(tipValue);
        // A width of 0 with weight 1 splits the row's width equally among all buttons.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        buttonParams.weight = 1;
        buttonParams.setMarginEnd(rightMargin);
        button.setLayoutParams(buttonParams);
        addView(button);
    }

    private void updateSelection() {
        // Assumes child i is the button for tipsData.get(i); setTipsData ensures this by removing
        // all views and then adding one button per value, in order.
        for (int i = 0; i < tipsData.size(); i++)
            getChildAt(i).setSelected(tipsData.get(i) == defaultValue);
    }

    private void initView() {
        tipButtons = new Vector<>();
        setOrientation(HORIZONTAL);
        if (isInEditMode())
            setTipsData(Arrays.asList(5, 10, 15));
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
        updateSelection();
    }

    public void setTipsData(List<Integer> data) {
        removeAllViews();
        tipsData = data;
        // Converts 16 dp to pixels for the current screen density, for example 32 px at density
        // 2.0.
        int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        // Every button but the last keeps a gap to its neighbour
        for (int i = 0; i < data.size(); i++) {
            int value = data.get(i);

            if (i < (data.size() - 1)) {
                addTipButton(value, rightMargin);
            } else {
                addTipButton(value, 0);
            }
        }
    }

    public void setTipsButtonValueChangedListener(TipsButtonValueChangedListener listener) {
        valueChangedListener = listener;
    }

    public interface TipsButtonValueChangedListener {
        void onTipSelected(int selectedValue);
    }
}
