/*
 * Shows an account-and-password login form for an external account service and submits it through
 * the repository inherited from the base activity. After ButterKnife fills the view fields, the
 * activity registers itself as the click listener for the login button and the two
 * account-recovery links, so all their taps arrive at onClick. A login sends the entered
 * credentials together with the installed version code. Success sets RESULT_OK and closes the
 * screen; a false result or an error logs an analytics event and offers a retry with the same
 * credentials. The lifecycle overrides also record timestamps for the app-start performance trace.
 */
package com.tortario.qanda.presenetation.loading;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.CEditText;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

public class LoginMegaStudyActivity extends BaseAppCompatActivity {

    public final String TAG = "S0-2003-b";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.etxtAccount)
    CEditText etxtAccount;
    @BindView(R.id.etxtPassword)
    CEditText etxtPassword;
    @BindView(R.id.btnLogin)
    CButton btnLogin;
    @BindView(R.id.btnFindAccount)
    TextView btnFindAccount;
    @BindView(R.id.btnFindPassword)
    TextView btnFindPassword;
    /**
     * Looked up once in onCreate and used to hide the keyboard when login is tapped.
     */
    InputMethodManager ipm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The timestamp is taken before super.onCreate runs.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.loading.LoginMegaStudyActivity");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_login_megastudy);
        // Binding must come before the setOnClickListener calls below, which would otherwise run
        // on null fields.
        ButterKnife.bind(this);
        btnLogin.setOnClickListener(this);
        btnFindAccount.setOnClickListener(this);
        btnFindPassword.setOnClickListener(this);

        // Sets the default typeface first and then masks the input, so the field keeps the default
        // font while its characters stay hidden.
        etxtPassword.setTypeface(Typeface.DEFAULT);
        etxtPassword.setTransformationMethod(new PasswordTransformationMethod());

        this.ipm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);

        // Private IME options are passed to the keyboard as a string; keyboards that recognize
        // this one open in English input mode for both fields.
        etxtAccount.setPrivateImeOptions("defaultInputmode=english;");
        etxtPassword.setPrivateImeOptions("defaultInputmode=english;");

        initToolbar();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the bound toolbar here because setSupportActionBar was just
        // called with it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click before the cases below.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btnLogin:
                final String id = etxtAccount.getText().toString();
                final String pwd = etxtPassword.getText().toString();
                // The keyboard is hidden even when a field is empty and nothing is submitted.
                ipm.hideSoftInputFromWindow(btnLogin.getWindowToken(), 0);
                // Both fields must be non-empty; for example, an account with a blank password
                // makes the tap do nothing beyond hiding the keyboard.
                if (id != null && id.length() > 0 && pwd != null && pwd.length() > 0) {
                    process(id, pwd);
                }
                break;
            case R.id.btnFindAccount:
                startFindAccount();
                break;
            case R.id.btnFindPassword:
                startFindPassword();
                break;
        }
    }

    private void startFindAccount() {
        // Opens the recovery page in whatever app handles ACTION_VIEW for that address;
        // startActivity throws if no app can handle it. startFindPassword works the same way for
        // passwords.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://m.megastudy.net/mobile/smart/member/search_id_new.asp"));
        startActivity(intent);
    }

    private void startFindPassword() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://m.megastudy.net/mobile/smart/member/search_pw_new.asp"));
        startActivity(intent);
    }

    /**
     * Returns the installed version code, or 0 if the package lookup fails; the value is sent with
     * the login request.
     */
    private int getAppVersion() {
        int v = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            v = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return v;
    }

    private void process(final String id, final String pwd) {
        // The subscription is added to the base activity's compositeDisposable, so it is tracked
        // together with the activity's other subscriptions.
        compositeDisposable.add(meRepository.performMegaStudyLogin(id, pwd, getAppVersion())
                                            .subscribe(result -> {
                                                // A false result and an error both log the failure
                                                // event and show a retry snackbar; only the error
                                                // path also passes the throwable to the logger.
                                                if (result) {
                                                    FirebaseAnalytics.getInstance(LoginMegaStudyActivity.this).logEvent("MEGA_LOGIN_SUCESS", null);
                                                    // RESULT_OK tells the calling activity that login
                                                    // succeeded, and it is set before this screen
                                                    // closes.
                                                    setResult(RESULT_OK);
                                                    finish();
                                                } else {
                                                    FirebaseAnalytics.getInstance(LoginMegaStudyActivity.this).logEvent("MEGA_LOGIN_FAIL", null);
                                                    // Retry calls process again with the captured id and
                                                    // password, not the current field contents, so edits
                                                    // made after the first tap are ignored.
                                                    Snackbar.make(btnLogin, R.string.snack_login_error, Snackbar.LENGTH_SHORT)
                                                            .setAction(R.string.btn_retry, view -> process(id, pwd))
                                                            .show();
                                                }
                                            }, error -> {
                                                FirebaseAnalytics.getInstance(LoginMegaStudyActivity.this).logEvent("MEGA_LOGIN_FAIL", null);
                                                Snackbar.make(btnLogin, R.string.snack_login_error, Snackbar.LENGTH_SHORT)
                                                        .setAction(R.string.btn_retry, view -> process(id, pwd))
                                                        .show();
                                                QandaLoggerKt.log(error);
                                            }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 with RESULT_OK is passed on as this activity's own success; every
        // result still reaches the base class afterwards.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.loading.LoginMegaStudyActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.loading.LoginMegaStudyActivity");
        super.onStart();
    }
}
