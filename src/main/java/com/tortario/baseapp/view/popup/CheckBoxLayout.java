/*
 * A checkbox-style row view that shows a title, an optional subtitle, a bordered box and a circle
 * marker, and shows its checked state through the selected flag of the border and circle views.
 * The constructor applies XML attributes for text, initial selection and circle visibility. select
 * and deselect set the state locally and report it to an optional CheckBoxCallback using the bound
 * DialogOption's type, or null if no option is bound. refreshSelection does the reverse and reads
 * the state from the callback. It reads the item, so bind the option before setting the callback
 * if the refresh should use the item's type.
 */
package com.tortario.baseapp.view.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import shared.app.base.Styleable;
import shared.app.base.view.popup.CheckBoxClickListener;
import shared.app.base.view.popup.DialogOption;

import com.tortario.qanda.R;

public class CheckBoxLayout extends FrameLayout {

    public TextView titleView;
    public TextView subtitleView;

    public RelativeLayout borderView;
    public RelativeLayout circleView;

    public CheckBoxCallback callback;
    public DialogOption item;

    public CheckBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false, so the row is attached explicitly by the addView call
        // below.
        View view = inflater.inflate(R.layout.layout_checkbox, this, false);
        titleView = (TextView) view.findViewById(R.id.checkbox_title);
        subtitleView = (TextView) view.findViewById(R.id.checkbox_subtitle);
        borderView = (RelativeLayout) view.findViewById(R.id.checkbox_border);
        circleView = (RelativeLayout) view.findViewById(R.id.checkbox_circle);

        addView(view);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.checkBoxLayout);

        // attribute indices: 0 selected, 1 show circle, 2 subtitle, 3 title
        String title = typedArray.getString(3);
        // A missing title attribute keeps whatever text the inflated layout already has.
        if (title != null) {
            setTitleText(title);
        }

        // A null or empty subtitle hides the subtitle view entirely.
        setSubTitleText(typedArray.getString(2));

        // No callback can exist during construction, so this always clears both views before the
        // selected attribute is applied.
        refreshSelection();

        boolean isSelect = typedArray.getBoolean(0, false);
        // Both views were just cleared, so only a true attribute calls select(), and with no
        // callback yet nothing is notified.
        if (isSelect != borderView.isSelected()) {
            if (isSelect) {
                select();
            } else {
                deselect();
            }
        }

        // The circle is shown by default. Hiding it uses INVISIBLE, so it still takes up its
        // space.
        boolean isShow = typedArray.getBoolean(1, true);
        if (!isShow) {
            circleView.setVisibility(View.INVISIBLE);
        } else {
            circleView.setVisibility(View.VISIBLE);
        }

        typedArray.recycle();
    }

    public String getTitleText() {
        if (titleView != null) {
            return titleView.getText().toString();
        }
        return null;
    }

    /**
     * A null callback leaves any click listener set earlier on the border in place. The refresh
     * then clears both views.
     */
    public void setCheckBoxCallBack(CheckBoxCallback callback) {

        this.callback = callback;

        if (callback != null) {
            borderView.setOnClickListener(new CheckBoxClickListener(this, callback));
        }

        refreshSelection();
    }

    /**
     * item must be non-null. The selection is not refreshed here.
     */
    public void setObject(DialogOption item) {
        this.item = item;

        setTitleText(item.title);
        setSubTitleText(item.subtitle);
    }

    public void setShowCheck (boolean show) {
        if (!show) {
            circleView.setVisibility(View.INVISIBLE);
        } else {
            circleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so an empty subtitle takes no space in the row.
     */
    public void setSubTitleText (String text) {
        if (subtitleView != null) {
            if (!TextUtils.isEmpty(text)) {
                subtitleView.setText(text);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }


    public void setTitleSize (int size) {
        titleView.setTextSize(size);
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The int overload takes a string resource id, not a number to display.
     */
    public void setTitleText(int title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setUseBackground(boolean use) {

        if (use) {
            borderView.setBackgroundResource(R.drawable.b_checkbox);
        } else {
            // Resource id 0 removes the border's background.
            borderView.setBackgroundResource(0);
        }

    }

    /**
     * Unlike refreshSelection, this sets the state first and then notifies the callback. The
     * reported type is null when no option is bound.
     */
    public void select() {
        borderView.setSelected(true);
        circleView.setSelected(true);

        if (callback != null) {
            if (item != null) {
                callback.onChecked(item.type);
            } else {
                callback.onChecked(null);
            }
        }
    }

    /**
     * With a callback the views follow the callback's checked state. Without one,
     * both views are cleared.
     */
    public void refreshSelection() {
        if (callback != null) {
            if (item != null) {
                if (callback.isChecked(item.type)) {
                    borderView.setSelected(true);
                    circleView.setSelected(true);
                } else {
                    // Clearing here does not notify the callback, unlike deselect().
                    clearSelection();
                }
            } else {
                if (callback.isChecked(null)) {
                    borderView.setSelected(true);
                    circleView.setSelected(true);
                } else {
                    clearSelection();
                }
            }
        } else {
            borderView.setSelected(false);
            circleView.setSelected(false);
        }
    }

    public void clearSelection () {
        borderView.setSelected(false);
        circleView.setSelected(false);
    }

    public void deselect() {
        borderView.setSelected(false);
        circleView.setSelected(false);

        if (callback != null) {
            if (item != null) {
                callback.onUnchecked(item.type);
            } else {
                callback.onUnchecked(null);
            }
        }
    }

    /**
     * type is the bound option's type, or null when none is bound. Within this class, isChecked is
     * queried by refreshSelection and onChecked and onUnchecked are fired by select and deselect.
     */
    public interface CheckBoxCallback {
        void onUnchecked(Integer type);
        void onChecked (Integer type);
        void onClick (CheckBoxLayout layout);
        boolean isChecked (Integer type);
    }
}
