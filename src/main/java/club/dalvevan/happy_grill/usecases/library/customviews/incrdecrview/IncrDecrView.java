/*
 * Builds a horizontal row of three TextViews in code: minus, the number, plus. Both buttons get
 * the click handler from button(), differing only in step, and go through setCurrentNumber, the
 * same entry callers use. Bounds are checked only on taps.
 */
package club.dalvevan.happy_grill.usecases.library.customviews.incrdecrview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "−", the number and "+": a tap steps the number within [minNumber, maxNumber] and tells the
 * listener; setting the number does not.
 */
public class IncrDecrView extends LinearLayout implements IIncrDecrView {
    private final TextView numberView;
    /**
     * Starts at 1; the constructor shows it through setCurrentNumber.
     */
    private int currentNumber = 1;
    private int minNumber = 0;
    private int maxNumber = Integer.MAX_VALUE;
    private OnNumberChangedListener listener;

    public IncrDecrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Children are added in order, so numberView sits between the two buttons.
        addView(button("−", -1));
        numberView = new TextView(context);
        numberView.setPadding(24, 0, 24, 0);
        addView(numberView);
        addView(button("+", 1));
        setCurrentNumber(currentNumber);
    }

    private TextView button(String text, int step) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(20);
        button.setPadding(24, 8, 24, 8);
        button.setOnClickListener(v -> {
            int next = currentNumber + step;
            // A step that would leave the range is dropped without telling the listener: with
            // minNumber 0 and the number at 0, minus does nothing. At Integer.MAX_VALUE, plus
            // wraps next to Integer.MIN_VALUE, which the default minNumber rejects.
            if (next < minNumber || next > maxNumber) return;
            setCurrentNumber(next);
            if (listener != null) listener.onChanged(next);
        });
        return button;
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    @Override
    public void setCurrentNumber(int number) {
        // Not checked against the bounds; later taps step from whatever value is set.
        currentNumber = number;
        numberView.setText(String.valueOf(number));
    }

    public int getMinNumber() {
        return minNumber;
    }

    /**
     * Does not move the current number into the new range.
     */
    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    @Override
    public void setOnNumberChangedListener(OnNumberChangedListener listener) {
        this.listener = listener;
    }
}
