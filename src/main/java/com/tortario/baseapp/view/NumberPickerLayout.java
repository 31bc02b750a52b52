/*
 * Minus, count and plus stepper built from an inflated layout. totalCount holds the value,
 * starting from the init_count attribute. Each button moves it by one within minCount and
 * maxCount, updating the text and reporting the new value. A press past a bound leaves the value
 * unchanged and reports min() or max() instead, and the bounds are checked only on clicks.
 */
package com.tortario.baseapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tortario.baseapp.R;

public class NumberPickerLayout extends FrameLayout {

    TextView minus;
    TextView count;
    TextView plus;

    /**
     * Starts at 0 with a minimum of 1, so without init_count the first minus press calls min() and
     * the first plus press gives 1.
     */
    int totalCount = 0;
    int minCount = 1;
    int maxCount = Integer.MAX_VALUE;

    public NumberPickerLayout(@NonNull Context context) {
        super(context);
        // This constructor reads no attributes, so totalCount stays 0 and the count text stays as
        // the layout defines it.
        initView();
    }

    public interface OnNumberChangeListener {
        void count(int count);

        void min();

        void max();
    }

    OnNumberChangeListener listener;

    public NumberPickerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        getAttrs(attrs);
    }

    public NumberPickerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        getAttrs(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NumberPickerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
        getAttrs(attrs);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_numberpicker, this, false);

        minus = view.findViewById(R.id.minus);
        count = view.findViewById(R.id.count);
        plus = view.findViewById(R.id.plus);

        minus.setOnClickListener(v -> {
            // Example with minCount 1: from 2, minus shows 1 and calls count(1). Pressed again, it
            // calls min() and the value stays 1.
            if (totalCount > minCount) {
                count.setText(String.valueOf(--totalCount));
                if (listener != null) {
                    listener.count(totalCount);
                }
            } else {
                if (listener != null) {
                    listener.min();
                }
            }
        });

        plus.setOnClickListener(v -> {
            // While maxCount is Integer.MAX_VALUE, this check keeps the increment from
            // overflowing.
            if (totalCount < maxCount) {
                count.setText(String.valueOf(++totalCount));
                if (listener != null) {
                    listener.count(totalCount);
                }
            } else {
                if (listener != null) {
                    listener.max();
                }
            }
        });

        addView(view);
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Does not clamp the current value or refresh the text. The new bound applies from the next
     * press.
     */
    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    private void getAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NumberPickerLayout);
        // Defaults to 0 and is not checked against the bounds.
        totalCount = typedArray.getInt(R.styleable.NumberPickerLayout_init_count, 0);
        count.setText(String.valueOf(totalCount));

        typedArray.recycle();
    }

    public int getTotalCount() {
        return totalCount;
    }
}
