/*
 * Simple title, message and two-button dialog whose setters return this for chaining. The
 * constructor inflates the layout at once, so the setters can run right after construction. Each
 * setter shows its view for non-null text and hides it with GONE for null. A button given a
 * listener gets it wrapped in OnSingleClickListener and is not dismissed here, while a button with
 * no listener just dismisses.
 */
package com.tortario.baseapp.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tortario.baseapp.R;
import com.tortario.baseapp.view.OnSingleClickListener;

public class BasicDialog extends BaseDialog {
    Context mContext;

    TextView txtvTitle;
    TextView txtvContent;
    TextView btnPositive;
    TextView btnNegative;


    /**
     * initView runs here, before any setter, because every setter uses the view fields it assigns.
     */
    public BasicDialog(Context context, DialogAnalyticHelper baseAnalyticHelper) {
        super(context, baseAnalyticHelper);
        this.mContext = context;
        initView(mContext);
    }

    public BasicDialog setTitle(String text) {
        if (text != null) {
            txtvTitle.setVisibility(View.VISIBLE);
            txtvTitle.setText(text);
        } else {
            txtvTitle.setVisibility(View.GONE);
        }
        return this;
    }

    public BasicDialog setMessage(String text) {
        if (text != null) {
            txtvContent.setVisibility(View.VISIBLE);
            txtvContent.setText(text);
        } else {
            txtvContent.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Example: setPositiveButton("OK", null) shows OK and makes it close the dialog, while
     * setPositiveButton(null, l) hides the button and ignores l.
     */
    public BasicDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        if (text != null) {
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(text);
            if (listener != null) {
                btnPositive.setOnClickListener(new OnSingleClickListener(listener));
            } else {
                btnPositive.setOnClickListener(v -> dismiss());
            }
        } else {
            btnPositive.setVisibility(View.GONE);
        }
        return this;
    }

    public BasicDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        if (text != null) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(text);
            if (listener != null) {
                btnNegative.setOnClickListener(new OnSingleClickListener(listener));
            } else {
                btnNegative.setOnClickListener(v -> dismiss());
            }
        } else {
            btnNegative.setVisibility(View.GONE);
        }
        return this;
    }

    private void initView(Context context) {
        View vDialog = LayoutInflater.from(context).inflate(R.layout.dialog_basic, null);
        txtvTitle = (TextView) vDialog.findViewById(R.id.txtv_title);
        txtvContent = (TextView) vDialog.findViewById(R.id.txtv_content);
        btnPositive = (TextView) vDialog.findViewById(R.id.btn_positive);
        btnNegative = (TextView) vDialog.findViewById(R.id.btn_negative);

        // This must come before setContentView, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(vDialog);
    }
}
