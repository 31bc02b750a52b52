/*
 * Dialog that asks for one line of text and hands it to an InputCallback. initView wires the
 * positive button once: non-empty input goes to the callback, if there is one, and closes the
 * dialog. Empty input shows a toast through the helper and keeps the dialog open. The keyboard
 * Done action runs the same path through performClick. The setters chain and can change the texts,
 * hint, error message, callback and negative button, but not the positive button's action.
 */
package com.tortario.baseapp.popup;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tortario.baseapp.R;
import com.tortario.baseapp.view.CEditText;
import com.tortario.baseapp.view.OnSingleClickListener;

public class BasicInputDialog extends BaseDialog {
    /**
     * This is optional; when it is null, a valid submit just closes the dialog.
     */
    InputCallback callback;

    TextView txtvTitle;
    TextView txtvContent;
    CEditText edit;
    TextView btnPositive;
    TextView btnNegative;
    /**
     * When this is null, the default string R.string.input_no_content is shown for empty input.
     */
    String inputErrorMessage;

    public BasicInputDialog(Context context, DialogAnalyticHelper baseAnalyticHelper) {
        super(context, baseAnalyticHelper);
        this.mContext = context;
        initView(mContext, baseAnalyticHelper);
    }

    public BasicInputDialog(Context context, InputCallback callback, DialogAnalyticHelper baseAnalyticHelper) {
        super(context, baseAnalyticHelper);
        this.mContext = context;
        this.callback = callback;
        initView(mContext, baseAnalyticHelper);
    }

    public BasicInputDialog setTitle(String text) {
        if (text != null) {
            txtvTitle.setVisibility(View.VISIBLE);
            txtvTitle.setText(text);
        } else {
            txtvTitle.setVisibility(View.GONE);
        }
        return this;
    }

    public BasicInputDialog setMessage(String text) {
        if (text != null) {
            txtvContent.setVisibility(View.VISIBLE);
            txtvContent.setText(text);
        } else {
            txtvContent.setVisibility(View.GONE);
        }
        return this;
    }

    public BasicInputDialog setHint(String text) {
        if (text != null) {
            edit.setHint(text);
        }
        return this;
    }

    public BasicInputDialog setCallback(InputCallback callback) {
        this.callback = callback;
        return this;
    }

    public BasicInputDialog setInputErrorMessage(String text) {
        this.inputErrorMessage = text;
        return this;
    }

    /**
     * Only the label changes; the click action set in initView stays.
     */
    public BasicInputDialog setPositiveButtonText(CharSequence text) {
        if (text != null) {
            btnPositive.setText(text);
        }
        return this;
    }

    public BasicInputDialog setNegativeButton(CharSequence text, @Nullable View.OnClickListener listener) {
        if (text != null) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(text);

            if (listener != null) {
                btnNegative.setOnClickListener(new OnSingleClickListener(listener));
            } else {
                btnNegative.setOnClickListener(new OnSingleClickListener(view -> dismiss()));
            }
        } else {
            // This uses INVISIBLE, unlike the GONE used elsewhere, so the button keeps its space
            // in the layout.
            btnNegative.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    /**
     * helper is called directly for the empty-input toast, so it must be non-null even though
     * BaseDialog allows a null one.
     */
    private void initView(Context context, DialogAnalyticHelper helper) {
        View vDialog = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        edit = (CEditText) vDialog.findViewById(R.id.edit);
        txtvTitle = (TextView) vDialog.findViewById(R.id.txtv_title);
        txtvContent = (TextView) vDialog.findViewById(R.id.txtv_content);
        btnPositive = (TextView) vDialog.findViewById(R.id.btn_positive);
        btnNegative = (TextView) vDialog.findViewById(R.id.btn_negative);

        edit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btnPositive.performClick();
            }
            // Returning true for every action consumes all editor actions, and only Done triggers
            // the submit.
            return true;
        });

        btnPositive.setOnClickListener(view -> {
            // TextUtils.isEmpty checks only for length zero: "" shows the toast, while " " (one
            // space) is passed to the callback.
            if (!TextUtils.isEmpty(edit.getText().toString())) {
                if (callback != null) {
                    callback.submit(edit.getText().toString());
                }
                dismiss();
            } else {
                helper.showToastMessage(inputErrorMessage != null ? inputErrorMessage : mContext.getString(R.string.input_no_content));
            }
        });

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(vDialog);
    }

    public interface InputCallback {
        void submit(String description);
    }
}
