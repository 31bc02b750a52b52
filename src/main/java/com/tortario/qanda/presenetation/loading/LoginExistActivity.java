/*
 * Offers sign-in through email, Facebook, Google and a fourth provider button, handing most of the
 * work to an injected LoginHandler. onCreate binds views, injects dependencies and then wires the
 * hidden Facebook LoginButton and two click listeners through loginHandler. Google sign-in builds
 * a GoogleApiClient once and starts the sign-in screen with request code 5000. Every activity
 * result goes to loginHandler first, and only results it declines reach the Facebook
 * CallbackManager and the superclass.
 */
package com.tortario.qanda.presenetation.loading;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.LoadDataRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import java.util.Arrays;

import javax.inject.Inject;

public class LoginExistActivity extends BaseAppCompatActivity {
    private CallbackManager mCallbackManager;
    GoogleApiClient mGoogleApiClient;

    /**
     * retry_count is compared with this in googleSignInProcess; sign-in is attempted while the
     * count is at most 3.
     */
    final int MAX_RETRY_LOGIN = 3;
    int retry_count = 0;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnHiddenFacebookLoginNew)
    LoginButton btnHiddenFacebookLogin;
    @BindView(R.id.btn_email)
    CButton btnEmail;
    @BindView(R.id.btn_facebook)
    CButton btnFacebook;
    @BindView(R.id.btn_megaStudy)
    CButton btnMegaStudy;
    @BindView(R.id.ic_qanda)
    ImageView icQanda;
    @BindView(R.id.btn_google)
    CButton btnGoogle;


    @Inject
    LoadDataRepositoryImpl loadDataRepository;
    @Inject
    LoginHandler loginHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime(LoginExistActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_login_exist);
        ButterKnife.bind(this);
        // Injection must precede the lines below, since they call loginHandler; binding comes
        // first so the hidden Facebook button and other views exist.
        InjectorKt.getLoadingDataComponent().inject(this);
        initToolbar(toolbar);

        mCallbackManager = CallbackManager.Factory.create();
        // The hidden Facebook button asks for the "email" read permission; its outcome goes to the
        // callback from loginHandler through mCallbackManager, which receives results in
        // onActivityResult.
        btnHiddenFacebookLogin.setReadPermissions(Arrays.asList("email"));
        btnHiddenFacebookLogin.registerCallback(mCallbackManager, loginHandler.getFaceBookLoginCallback(this, icQanda));

        loginHandler.setMegaStudyLoginClickListener(btnMegaStudy, this);

        loginHandler.seEmailLoginClickListener(btnEmail, this);

    }


    @OnClick(R.id.btn_google)
    public void googleSignIn(View view) {
        ContextUtilsKt.sendClickEvent(this, view);
        googleSignInProcess();

    }


    @OnClick(R.id.btn_facebook)
    public void loginFacebook(View view) {

        // The visible Facebook button only logs the click and presses the hidden LoginButton, so
        // the Facebook flow runs through the callback registered in onCreate.
        OnSingleClickListener listener = new OnSingleClickListener(clickView -> {
            ContextUtilsKt.sendClickEvent(LoginExistActivity.this, clickView);
            btnHiddenFacebookLogin.performClick();

        });
        listener.onClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When loginHandler reports the result as handled, neither the Facebook callback manager
        // nor super.onActivityResult sees it.
        if (!loginHandler.handleSignInResult(this, data, requestCode, resultCode)) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void googleSignInProcess() {
        if (retry_count <= MAX_RETRY_LOGIN) {
            // The client is built once and reused on later taps; enableAutoManage ties its
            // connection to this activity's lifecycle, and the listener logs the error and shows a
            // toast when a connection fails without resolution.
            if (mGoogleApiClient == null) {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.server_client_id))
                        .requestEmail()
                        .build();

                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .enableAutoManage(this, connectionResult -> {
                            QandaLoggerKt.log(connectionResult.getErrorMessage());
                            Crashlytics.log(connectionResult.getErrorMessage());
                            ContextUtilsKt.showToastMessageString(LoginExistActivity.this, "접속불가, 나중에 다시시도하세요1");
                        })
                        .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected(@Nullable Bundle bundle) {
                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                            }
                        })
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();
            }


            // Starts the Google sign-in screen; its result returns to onActivityResult with
            // request code 5000.
            LoginExistActivity.this.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), 5000);
        } else {
            // Reached only when retry_count exceeds MAX_RETRY_LOGIN; logs the error and shows a
            // fixed toast without starting sign-in.
            Crashlytics.log("googleSignInProcessError");
            QandaLoggerKt.log("googleSignInProcessError");
            ContextUtilsKt.showToastMessageString(LoginExistActivity.this, "접속불가, 나중에 다시시도하세요2");

        }
    }


    @Override
    protected void onResume() {
        // Records the resume time for Firebase Performance's app start trace before
        // super.onResume.
        AppStartTrace.setLauncherActivityOnResumeTime(LoginExistActivity.class.getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(LoginExistActivity.class.getName());
        super.onStart();
    }
}
