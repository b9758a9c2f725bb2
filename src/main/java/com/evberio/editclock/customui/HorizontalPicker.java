/*
 * Builds one tappable text view per value inside a single LinearLayout that scrolls sideways. A
 * tap marks the item, centres it and reports its index. setSelectedItem does the same marking
 * without reporting, and setValues keeps the selected index across rebuilds.
 */
package com.evberio.editclock.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.editclock.MainActivity;
import com.evberio.editclock.R;

/**
 * Shows a list of values in one scrolling row. A tap selects a value, marks it and tells the
 * listener its index.
 */
public class HorizontalPicker extends HorizontalScrollView {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final LinearLayout row;
    private String[] values = new String[0];
    /**
     * Index into values; setValues reuses it when the list is replaced.
     */
    private int selectedItem;
    private OnItemSelectedListener listener;

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setValues(String[] values) {
        this.values = values;
        row.removeAllViews();
        // 16 dp converted to pixels for this screen. Items get that much padding at each side and
        // half of it above and below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < values.length; i++) {
            // A final copy of i, so each click listener keeps its own index.
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(values[i]);
            item.setTypeface(MainActivity.valueTypeface);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelectedItem(index);
                    if (listener != null) {
                        listener.onItemSelected(index);
                    }
                }
            });
            row.addView(item);
        }
        // Re-applies the old index to the new views. If the new list is shorter, no item is
        // coloured and nothing scrolls, because getChildAt returns null.
        setSelectedItem(selectedItem);
    }

    /**
     * Marks the value at index without telling the listener.
     */
    public void setSelectedItem(int index) {
        selectedItem = index;
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView item = (TextView) row.getChildAt(i);
            item.setTextColor(getResources().getColor(i == index ? R.color.colorAccent : R.color.pickerText));
        }
        // The scroll offset puts the item's centre at the view's centre. An item at left 300 with
        // width 100, in a view 500 wide, scrolls to 300 - 200 = 100, so its centre at 350 lands at
        // 250; HorizontalScrollView clamps offsets that fall outside the content.
        final View selected = row.getChildAt(index);
        if (selected != null) {
            // Centres the marked value once the row is laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }

    public String getSelectedItem() {
        return values[selectedItem];
    }
}
