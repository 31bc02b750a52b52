/*
 * Titled checkbox, built from an inflated layout, that shows a count in place of a check mark. Any
 * positive number marks the border and the circle selected and shows the digits, while zero clears
 * both. The number comes from the numberInit attribute, then from setObject or from the callback's
 * initNumber once a callback is set. A click on the border goes to the callback with the current
 * item's id, or null without an item, and the view does not change its own number on click.
 */
package com.tortario.baseapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortario.baseapp.R;

public class NumberCheckBoxLayout extends FrameLayout {

    NumberCheckBoxCallBack callBack;
    NumberCheckBoxItem obj;

    RelativeLayout checkboxBorder;
    RelativeLayout checkboxCircle;
    TextView checkboxNumber;
    TextView checkboxTitle;

    /**
     * This constructor reads no attributes, so the number stays as the layout defines it until it
     * is set.
     */
    public NumberCheckBoxLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public NumberCheckBoxLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        getAttrs(attrs);
        initNumber();
    }

    public NumberCheckBoxLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        getAttrs(attrs);
        initNumber();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NumberCheckBoxLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
        getAttrs(attrs);
        initNumber();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching and then added, so the inflated root becomes a child of this
        // layout and its views can be looked up before it is added.
        View view = inflater.inflate(R.layout.layout_numbercheckbox, this, false);

        checkboxTitle = view.findViewById(R.id.checkbox_title);
        checkboxBorder = view.findViewById(R.id.checkbox_border);
        checkboxCircle = view.findViewById(R.id.checkbox_circle);
        checkboxNumber = view.findViewById(R.id.checkbox_number);

        addView(view);
    }

    private void getAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NumberButton);
        // A missing attribute gives 0, which shows as empty and unselected.
        setNumber(typedArray.getInteger(R.styleable.NumberButton_numberInit, 0));

        typedArray.recycle();
    }

    private void initNumber() {
        // From the constructors callBack is still null, so this sets a number only when reached
        // through setCheckBoxCallBack.
        if (callBack != null) {
            if (obj != null)
                setNumber(callBack.initNumber(obj.getId()));
            else
                setNumber(callBack.initNumber(null));
        }
    }

    public void setTitleText(String text) {
        checkboxTitle.setText(text);
    }

    public void setTitleText(int resId) {
        checkboxTitle.setText(resId);
    }

    public void setNumber(int number) {
        checkboxBorder.setSelected(number > 0);
        checkboxCircle.setSelected(number > 0);
        // Zero shows no text. A negative number such as -2 shows "-2" but leaves the box
        // unselected, since selection needs number > 0.
        if (number == 0)
            checkboxNumber.setText("");
        else
            checkboxNumber.setText(String.valueOf(number));
    }

    /**
     * If this runs before setCheckBoxCallBack, the callback's initNumber receives this item's id.
     * If it runs after, obj.getNumber() replaces whatever the callback returned.
     */
    public void setObject(NumberCheckBoxItem obj) {
        this.obj = obj;
        setTitleText(obj.getTitle());
        setNumber(obj.getNumber());
    }

    public void setCheckBoxCallBack(NumberCheckBoxCallBack callBack) {
        this.callBack = callBack;

        if (callBack != null) {
            // obj is read at click time, so the id reflects the latest setObject.
            checkboxBorder.setOnClickListener(v -> {
                if (obj != null)
                    callBack.onClick(this, obj.getId());
                else
                    callBack.onClick(this, null);
            });
        }

        initNumber();
    }

    public interface NumberCheckBoxCallBack {
        void onClick(NumberCheckBoxLayout layout, @Nullable Integer id);

        /**
         * Returns the number to show. id is null when no item has been set.
         */
        int initNumber(@Nullable Integer id);
    }
}
