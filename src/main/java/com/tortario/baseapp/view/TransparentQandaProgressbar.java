/*
 * Shows a dialog with a centred spinner and a text line under it, on a transparent window. init is
 * the only way to build one. setMessage fills the text line, which stays empty until it is called.
 */
package com.tortario.baseapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner over a transparent window, with an optional message under it, shown while a list loads.
 */
public class TransparentQandaProgressbar extends Dialog {

    private final TextView messageView;

    private TransparentQandaProgressbar(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        layout.addView(messageView);
        setContentView(layout);
        // Not cancelable, so back presses and outside taps do not dismiss it; only a dismiss call
        // from the caller closes it.
        setCancelable(false);
        // getWindow can return null, so the transparent background is set only when a window
        // exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static TransparentQandaProgressbar init(Context context) {
        return new TransparentQandaProgressbar(context);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
