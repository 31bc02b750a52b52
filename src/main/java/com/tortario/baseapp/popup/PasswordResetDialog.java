/*
 * Drives a password-reset dialog through four panels: a searching panel, then either an email list
 * or a no-email panel, and finally a new-password form. init stores the callback, device id and
 * package name before setup runs, because setup reads them to start the email lookup. setup
 * inflates the layout, wires the buttons and text watchers, and subscribes to findEmails on a new
 * thread, switching panels on the main thread. The tapped list row writes selected_email, which
 * the reset button later sends to changePassword with the new password once both validity flags
 * are true.
 */
package com.tortario.baseapp.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tortario.baseapp.R;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordResetDialog extends BaseAlertDialog {
    public final String TAG = "S0-2003-c2";

    /**
     * Assigned only by init; when null, setup never leaves the searching panel and changePassword
     * sends nothing.
     */
    PassWordDialogCallBack callBack;
    String deviceId;
    String packageName;

    View findEmail, selectEmail, noEmail, resetPassword;
    RecyclerView recyclerView;
    TextView selectEmailCancel, selectEmailOk, noEmailCancel, noEmailOk, resetCancel, resetOk;
    /**
     * Address picked in the list, or null when no row is selected; written by the adapter's click
     * handler and read by the select and reset buttons.
     */
    String selected_email;

    /**
     * Written by the two text watchers; updateSubmitButton enables the reset button only while
     * both are true.
     */
    private boolean isValidPassword = false, isValidConfirmPassword =false;
    TextInputEditText etxtNewPassword, etxtConfirmPassword;
    TextInputLayout tilNewPassword, tilPasswordConfirm;
    Context mContext;
    /**
     * Private so callers go through init, which fills the fields that setup depends on.
     */
    private PasswordResetDialog(Context context, DialogAnalyticHelper dialogAnalyticHelper) {
        super(context,dialogAnalyticHelper);
        this.mContext = context;
    }

    /**
     * Fields are assigned before setup() because setup puts deviceId in the lookup request and
     * checks callBack before subscribing.
     */
    public static PasswordResetDialog init(Context context, PassWordDialogCallBack callBack, DialogAnalyticHelper dialogAnalyticHelper, String deviceId, String packageName) {
        PasswordResetDialog myCustomDialog = new PasswordResetDialog(context, dialogAnalyticHelper);
        myCustomDialog.callBack = callBack;
        myCustomDialog.deviceId = deviceId;
        myCustomDialog.packageName = packageName;
        myCustomDialog.setup();
        return myCustomDialog;
    }

    /**
     * findEmails receives a map holding device_id and emits the matching addresses; changePassword
     * receives device_id, email and password and completes on success. Both are subscribed on a
     * new thread and observed on the main thread.
     */
    public interface PassWordDialogCallBack {
        Observable<ArrayList<String>> findEmails(Map<String, String> map);
        Completable changePassword(Map<String, String> map);
    }

    private void setup() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reset_password, null, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recv);
        selectEmailCancel = (TextView) view.findViewById(R.id.select_email_cancel);
        selectEmailOk = (TextView) view.findViewById(R.id.select_email_ok);
        noEmailCancel = (TextView) view.findViewById(R.id.no_email_cancel);
        noEmailOk = (TextView) view.findViewById(R.id.no_email_ok);
        etxtNewPassword = (TextInputEditText) view.findViewById(R.id.etxtNewPassword);
        tilNewPassword = (TextInputLayout) view.findViewById(R.id.tilNewPassword);
        etxtConfirmPassword = (TextInputEditText) view.findViewById(R.id.etxtConfirmPassword);
        tilPasswordConfirm = (TextInputLayout) view.findViewById(R.id.tilPasswordConfirm);
        resetCancel = (TextView) view.findViewById(R.id.reset_cancel);
        resetOk = (TextView) view.findViewById(R.id.reset_ok);

        findEmail = (View) view.findViewById(R.id.find_email);
        selectEmail = (View) view.findViewById(R.id.select_email);
        noEmail = (View) view.findViewById(R.id.no_email);
        resetPassword = (View) view.findViewById(R.id.reset_password);

        // Starts disabled; only updateSubmitButton turns it on, after both password fields pass
        // validation.
        resetOk.setEnabled(false);

        // The dialog closes before the request is sent, so its outcome is shown only as a toast
        // from changePassword.
        resetOk.setOnClickListener((View v) -> {
            mDialogAnalyticHelper.onClick(v);
            dismiss();
            changePassword(selected_email, etxtNewPassword.getText().toString());
        });


        initializeResetValidators(view);

        selectEmailCancel.setOnClickListener((View v) -> {
            mDialogAnalyticHelper.onClick(v);
            dismiss();
        });
        // Moves on to the password form only when a row has been tapped; with nothing selected it
        // shows a toast and keeps the list visible.
        selectEmailOk.setOnClickListener((View v) -> {
            this.onClick(v);
            mDialogAnalyticHelper.onClick(v);
            if (selected_email != null) {
                selectEmail.setVisibility(View.GONE);
                resetPassword.setVisibility(View.VISIBLE);
            } else {
                mDialogAnalyticHelper.showToastMessage("이메일을 선택해주세요");
            }
        });
        noEmailCancel.setOnClickListener((View v) -> {
            mDialogAnalyticHelper.onClick(v);
            dismiss();
        });
        // Closes the dialog and opens a web page; Browser.EXTRA_APPLICATION_ID carries packageName
        // so the browser can reuse one window for this app.
        noEmailOk.setOnClickListener((View v) -> {
            dismiss();
            mDialogAnalyticHelper.onClick(v);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://plus.kakao.com/home/@example"));
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName);
            mContext.startActivity(intent);
        });
        resetCancel.setOnClickListener((View v) -> {
            mDialogAnalyticHelper.onClick(v);
            dismiss();
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        // Created with a null item list and filled row by row from the lookup result below.
        EmailSelectAdatper adatper = new EmailSelectAdatper(mContext, null);
        recyclerView.setAdapter(adatper);

        Map<String, String> map = new HashMap<String, String>();
        map.put("device_id", deviceId);

        // A non-empty result hides the searching panel and lists every address; an empty list or
        // an error shows the no-email panel instead.
        if (callBack != null)
        callBack.findEmails(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(strings -> {
                    if (strings.size() > 0) {
                        findEmail.setVisibility(View.GONE);
                        selectEmail.setVisibility(View.VISIBLE);
                        for (String s: strings
                             ) {
                            adatper.add(new SelectEmail(s));
                        }
                    } else {
                        findEmail.setVisibility(View.GONE);
                        noEmail.setVisibility(View.VISIBLE);
                    }

                }, throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                    findEmail.setVisibility(View.GONE);
                    noEmail.setVisibility(View.VISIBLE);

                });

        // Attaches the inflated layout as the dialog's content.
        setView(view);
    }

    /**
     * Row model for the email list; is_selected drives the check icon when a row is bound.
     */
    class SelectEmail {
        String email;
        Boolean is_selected;

        SelectEmail(String email2) {
            email = email2;
            is_selected = false;
        }
    }
    /**
     * Keeps at most one row selected and mirrors the choice into selected_email.
     */
    public class EmailSelectAdatper<N extends SelectEmail> extends BaseRecyclerViewAdapter<N, EmailSelectViewHolder> {
        public EmailSelectAdatper(Context context, List<N> items) {
            super(context, items);
        }

        @Override
        public EmailSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_email_check, parent, false);
            return new EmailSelectViewHolder(v);
        }

        @Override
        public void onBindViewHolder(EmailSelectViewHolder holder, int position) {

            SelectEmail data = mItems.get(position);
            holder.txtvEmail.setText(data.email);
            holder.imgvCheck.setSelected(data.is_selected);

            // Tapping an unselected row clears every flag, marks this row, stores its address and
            // rebinds all rows so other icons turn off; tapping the selected row clears it and
            // selected_email without a rebind, since the icon was already toggled. Example with
            // rows A and B: tap A selects A, tap B leaves only B checked, tap B again leaves none.
            holder.view.setOnClickListener((View v) -> {
                holder.imgvCheck.setSelected(!holder.imgvCheck.isSelected());
                if (!data.is_selected) {
                    setFree();
                    data.is_selected = true;
                    selected_email = data.email;
                    notifyDataSetChanged();
                } else {
                    data.is_selected = false;
                    selected_email = null;
                }
            });
        }

        /**
         * Clears every row's flag; the caller then marks the newly chosen row.
         */
        private void setFree() {
            for (N data : mItems) {
                data.is_selected = false;
            }
        }

    }

    public class EmailSelectViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView txtvEmail;
        ImageView imgvCheck;

        public EmailSelectViewHolder(View view) {
            super(view);
            this.view = view;
            txtvEmail = (TextView) view.findViewById(R.id.txtvEmail);
            imgvCheck = (ImageView) view.findViewById(R.id.imgvCheck);
        }
    }

    /**
     * Each watcher re-runs its validator after every edit, sets its flag and error text, then
     * refreshes the reset button.
     */
    private void initializeResetValidators(View view) {
        etxtNewPassword.addTextChangedListener(new PasswordResetDialog.ResetTextWatcher(view, new PasswordResetDialog.ResetValidator() {

            @Override
            public boolean isValid(String s) {
                String enteredPassword = etxtNewPassword.getText().toString();
                // Accepts 6 to 16 characters containing at least one ASCII letter and at least one
                // digit or listed symbol. For example "abc123" passes, while "abcdef" (no digit or
                // symbol) and "ab1" (too short) fail.
                Pattern passwordPattern = Pattern.compile("^(?=.*[a-zA-Z]+)(?=.*[!@#$%^*+=-]|.*[0-9]+).{6,16}$");
                Matcher passwordMatcher = passwordPattern.matcher(enteredPassword);
                // The confirm watcher runs only on edits to its own field, so the match flag is
                // recomputed here too; otherwise changing the new password after a match would
                // leave the button enabled. The confirm field's error text is not refreshed by
                // this line.
                isValidConfirmPassword = enteredPassword.equals(etxtConfirmPassword.getText().toString());
                return (!enteredPassword.isEmpty()) && passwordMatcher.find();
            }

            @Override
            public void ifValid() {
                tilNewPassword.setError(null);
                tilNewPassword.setErrorEnabled(false);
                isValidPassword = true;
            }

            @Override
            public void ifInvalid() {
                tilNewPassword.setErrorEnabled(true);
                tilNewPassword.setError("영문, 숫자를 포함하여 6글자 이상이어야 합니다.");
                isValidPassword = false;
            }

        }));

        etxtConfirmPassword.addTextChangedListener(new PasswordResetDialog.ResetTextWatcher(view, new PasswordResetDialog.ResetValidator() {

            @Override
            public boolean isValid(String s) {
                // A match requires exactly equal text; two empty fields match, but the
                // new-password flag still keeps the button disabled.
                return etxtNewPassword.getText().toString()
                        .equals(etxtConfirmPassword.getText().toString());
            }

            @Override
            public void ifValid() {
                tilPasswordConfirm.setError(null);
                tilPasswordConfirm.setErrorEnabled(false);
                isValidConfirmPassword = true;
            }

            @Override
            public void ifInvalid() {
                tilPasswordConfirm.setErrorEnabled(true);
                tilPasswordConfirm.setError("비밀번호가 일치하지 않습니다.");
                isValidConfirmPassword = false;
            }

        }));
    }

    /**
     * isValid decides the outcome, and exactly one of ifValid or ifInvalid runs after it; both
     * implementations here read the fields directly instead of using the argument.
     */
    protected interface ResetValidator {
        boolean isValid(String s);
        void ifValid();
        void ifInvalid();
    }

    /**
     * Only afterTextChanged acts: it runs the validator on the finished text, then refreshes the
     * reset button inside mview, the dialog's root view.
     */
    protected class ResetTextWatcher implements TextWatcher {
        ResetValidator mValidator;
        View mview;

        public ResetTextWatcher(View v, ResetValidator validator) {
            mValidator = validator;
            mview = v;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mValidator.isValid(s.toString())){
                mValidator.ifValid();
            } else {
                mValidator.ifInvalid();
            }
            afterValidation();
        }

        public void afterValidation() {
            updateSubmitButton(mview);
        }
    }

    /**
     * Runs after the dialog is already dismissed; success and failure are both reported only
     * through a toast.
     */
    private void changePassword(String email, String password) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("device_id", deviceId);
        map.put("email", email);
        map.put("password", password);

        if (callBack != null)
            callBack.changePassword(map).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        mDialogAnalyticHelper.showToastMessage(mContext.getString(R.string.success_change_password));
                    }, throwable -> {
                        ThrowableExtension.printStackTrace(throwable);
                        mDialogAnalyticHelper.showToastMessage(mContext.getString(R.string.error_retry));
                    });

    }
    /**
     * Looks up the same reset_ok view that setup stores in resetOk and enables it only when both
     * flags are true.
     */
    private void updateSubmitButton(View view) {
        TextView submitButton = (TextView) view.findViewById(R.id.reset_ok);
        boolean allValid = isValidPassword && isValidConfirmPassword;
        if (allValid) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }
}
