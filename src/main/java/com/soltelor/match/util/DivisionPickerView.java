/*
 * Shows a region tree as three NumberPicker wheels whose contents depend on each other. The levels
 * list keeps the list each wheel shows, and the value of wheels[i] is an index into levels.get(i).
 * A wheel change calls fill for every deeper wheel and then notifySelected, and setDivisions does
 * the same from the top, so each list always follows the choice above it.
 */
package com.soltelor.match.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a region in up to three linked wheels (province, city, district): turning a wheel
 * refills the wheels after it with the chosen region's children. Reports the deepest chosen
 * region on every change.
 */
public class DivisionPickerView extends LinearLayout {

    public interface OnSelectedDivisionChangedListener {
        void onSelectedDivisionChanged(Division division);
    }

    private final NumberPicker[] wheels = new NumberPicker[3];
    /**
     * Holds one list per wheel. Each starts empty so that selected() has something to read before
     * setDivisions is called.
     */
    private final List<List<? extends Division>> levels = new ArrayList<>();
    private OnSelectedDivisionChangedListener listener;

    public DivisionPickerView(Context context) {
        this(context, null);
    }

    public DivisionPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            // Copies i for the lambda, which needs an effectively final value.
            final int level = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                fill(level + 1);
                notifySelected();
            });
            // A width of 0 with weight 1 gives each wheel an equal share of the row.
            addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            levels.add(new ArrayList<Division>());
        }
    }

    /**
     * The list is stored, not copied. It must not be null, since showTexts iterates it.
     */
    public void setDivisions(List<? extends Division> divisions) {
        levels.set(0, divisions);
        PickerView.showTexts(wheels[0], divisions);
        fill(1);
        notifySelected();
    }

    public void setOnSelectedDateChangedListener(OnSelectedDivisionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the wheels from level on with the children of the region chosen above them.
     */
    private void fill(int level) {
        // Goes top to bottom because each wheel reads its parent from the wheel just refilled
        // above it. Example: choosing the third province fills wheel 1 with that province's cities
        // at position 0, then fills wheel 2 with the first city's districts. A call with level 3
        // does nothing.
        for (int i = level; i < wheels.length; i++) {
            Division parent = selected(i - 1);
            List<? extends Division> children = parent == null || parent.getChildren() == null
                    ? new ArrayList<Division>() : parent.getChildren();
            levels.set(i, children);
            PickerView.showTexts(wheels[i], children);
            wheels[i].setValue(0);
            // Hides empty levels, which still hold one blank row.
            wheels[i].setVisibility(children.isEmpty() ? GONE : VISIBLE);
        }
    }

    private Division selected(int level) {
        List<? extends Division> divisions = levels.get(level);
        int value = wheels[level].getValue();
        // A blank row has value 0 against an empty list, so the test 0 < 0 fails. It then yields
        // null rather than an index error.
        return value < divisions.size() ? divisions.get(value) : null;
    }

    private void notifySelected() {
        // Keeps the last non-null level, and hidden wheels give null. So a province without cities
        // reports the province itself, and with no regions at all nothing is reported.
        Division deepest = null;
        for (int i = 0; i < wheels.length; i++) {
            Division division = selected(i);
            if (division != null) {
                deepest = division;
            }
        }
        if (listener != null && deepest != null) {
            listener.onSelectedDivisionChanged(deepest);
        }
    }
}
