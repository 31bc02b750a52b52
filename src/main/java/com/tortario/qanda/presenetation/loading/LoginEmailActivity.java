/*
 * Lets a user sign in with email and password. Each field gets a MyTextWatcher whose Validator
 * updates the shared flags isValidEmail and isValidPassword after every edit, and
 * updateSubmitButton enables the login button only when both are true. A click on the button, or
 * the keyboard's done action on the password field, runs performLogin, which reports the first
 * invalid field or sends the request through meRepository. Success with a loaded user sets
 * RESULT_OK and finishes; every other outcome logs a failure event and shows a toast. A separate
 * link opens a password reset dialog backed by logRepository.
 */
package com.tortario.qanda.presenetation.loading;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.popup.PasswordResetDialog;
import com.tortario.baseapp.tools.ContextUtils;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.CEditText;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginEmailActivity extends BaseAppCompatActivity {
    public final String TAG = "NOT_DEFINED";


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_email)
    CEditText editEmail;
    @BindView(R.id.edit_password)
    CEditText editPassword;
    @BindView(R.id.btn_login)
    CButton btnLogin;
    @BindView(R.id.btn_find_password)
    TextView btnFindPassword;
    boolean enableSubmit;
    /**
     * Written only by the email field's watcher and read by updateSubmitButton and performLogin;
     * it is false until the first edit.
     */
    boolean isValidEmail;
    private boolean isValidPassword = false;
    private boolean isValidConfirmPassword = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Records this activity's create time in Firebase Performance's app start trace before
        // super.onCreate runs; onStart and onResume do the same for their own stages.
        AppStartTrace.setLauncherActivityOnCreateTime(LoginEmailActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_login_email);

        // Views must be bound before initToolbar and the listener setup below, which use the bound
        // fields.
        ButterKnife.bind(this);
        initToolbar();


        editEmail.setPrivateImeOptions("defaultInputmode=english;");
        editEmail.addTextChangedListener(new MyTextWatcher(new Validator() {
            @Override
            public boolean isValid(String text) {
                // Reads the field itself instead of text; inside afterTextChanged both hold the
                // same content.
                String email = editEmail.getText().toString();

                return ContextUtils.isValidEmail(email);
            }

            @Override
            public void ifValid() {
                isValidEmail = true;

            }

            @Override
            public void ifInvalid() {
                isValidEmail = false;

            }

        }));

        editPassword.setTypeface(Typeface.DEFAULT);
        editPassword.setPrivateImeOptions("defaultInputmode=english;");
        editPassword.setTransformationMethod(new PasswordTransformationMethod());

        editPassword.addTextChangedListener(new MyTextWatcher(new Validator() {
            @Override
            public boolean isValid(String text) {
                String password = editPassword.getText().toString();
                // Requires at least one ASCII letter, at least one of the listed symbols or a
                // digit, and 6 to 16 characters in total: "abc123" passes, "abcdef" fails for
                // lacking a digit or symbol, and "ab1" fails on length.
                Pattern pattern = Pattern.compile("^(?=.*[a-zA-Z]+)(?=.*[!@#$%^*+=-]|.*[0-9]+).{6,16}$");
                Matcher matcher = pattern.matcher(password);

                if (!password.isEmpty() && matcher.find()) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void ifValid() {
                isValidPassword = true;

            }

            @Override
            public void ifInvalid() {
                isValidPassword = false;


            }

        }));

        // The done action presses the login button so the same checks run; returning true consumes
        // every editor action, including ones other than done.
        editPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btnLogin.performClick();
            }
            return true;
        });


    }

    /**
     * Called after every edit of either field, so the button reflects both flags at once.
     */
    protected void updateSubmitButton() {
        if (isValidEmail && isValidPassword) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    /**
     * Runs the validator on each change and reports the outcome through ifValid or ifInvalid
     * before refreshing the button; only afterTextChanged does any work.
     */
    protected class MyTextWatcher implements TextWatcher {
        Validator mValidator;

        public MyTextWatcher(Validator validator) {
            mValidator = validator;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mValidator.isValid(s.toString())) {
                mValidator.ifValid();
            } else {
                mValidator.ifInvalid();
            }
            afterValidation();
        }

        public void afterValidation() {
            updateSubmitButton();
        }
    }

    protected interface Validator {
        boolean isValid(String text);

        void ifValid();

        void ifInvalid();
    }

    public void initToolbar() {
        // 상단바 설정
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Checks email before password, so with both invalid only the email message is shown.
     */
    @OnClick(R.id.btn_login)
    public void performLogin() {
        if (!isValidEmail) {
            ContextUtilsKt.showToastMessage(this, R.string.error_check_email_form);
        } else if (!isValidPassword) {
            ContextUtilsKt.showToastMessage(this, R.string.error_check_password_form);
        } else {
            sendLoginRequest(editEmail.getText().toString(), editPassword.getText().toString());
        }

    }

    /**
     * The subscription goes into compositeDisposable; a false result and an error both end in
     * onLoginFail, and an error is first logged to Firebase and the app logger.
     */
    private void sendLoginRequest(String userID, String password) {
        compositeDisposable.add(meRepository.performLogin(userID, password)
                .subscribe((isSuccess) -> {
                    if (isSuccess) {
                        onLoginSuccess();
                    } else {
                       onLoginFail();
                    }
                }, e -> {
                        ContextUtilsKt.setRestFirebaseLog(this, "sendLoginRequest", e);
                        QandaLoggerKt.log(e);
                        onLoginFail();

                }));
    }

    /**
     * A successful response alone is not enough: if meRepository holds no user, the attempt counts
     * as failed. On success, RESULT_OK tells the calling activity the login went through.
     */
    private void onLoginSuccess() {
        if (meRepository.getMe() != null) {
            FirebaseAnalytics.getInstance(this).logEvent("EMAIL_LOGIN_SUCESS", null);
            setResult(RESULT_OK);
            finish();
        } else {
            onLoginFail();
        }
    }

    private void onLoginFail() {
        FirebaseAnalytics.getInstance(this).logEvent("EMAIL_LOGIN_FAIL", null);
        ContextUtilsKt.showToastMessage(this, R.string.error_login_fail_description);
    }

    @OnClick(R.id.btn_find_password)
    public void findPassword(View view) {
        // The listener is built and then invoked at once with the clicked view; the dialog it
        // shows forwards email lookup and password change to logRepository and receives the device
        // id and package name.
        OnSingleClickListener listener = new OnSingleClickListener(clkView -> PasswordResetDialog.init(this, new PasswordResetDialog.PassWordDialogCallBack() {
                @Override
                public Observable<ArrayList<String>> findEmails(Map<String, String> query) {
                    return logRepository.findEmails(query);
                }

                @Override
                public Completable changePassword(Map<String, String> body) {
                    return logRepository.changePassword(body);
                }
            }, new DialogAnalyticHelperImpl(getClass().getSimpleName()),
            ContextUtils.getDeviceIdString(LoginEmailActivity.this), getPackageName()).show());
        listener.onClick(view);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child activity finishing with RESULT_OK for request code 1000 is passed on as this
        // activity's own success.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(LoginEmailActivity.class.getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(LoginEmailActivity.class.getName());
        super.onStart();
    }
}
