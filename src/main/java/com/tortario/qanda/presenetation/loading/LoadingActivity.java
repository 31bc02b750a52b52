/*
 * Startup screen that shows a loading fragment, hands the startup checks to
 * LoadingActivityPresenter, and then shows whatever the presenter asks for through the
 * LoadingActivityContract.View callbacks. The presenter can ask for the login fragment, a
 * network-retry or update dialog, the tutorial check or LoginExistActivity. The index field
 * records which fragment is in the container and decides what the back button does. Two hidden
 * image views form a tap sequence that opens an admin dialog. Sign-in results from
 * onActivityResult go to the injected LoginHandler before the base class sees them.
 */
package com.tortario.qanda.presenetation.loading;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.popup.AdminDialog;
import com.tortario.baseapp.popup.BasicDialog;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.LoadDataRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import javax.inject.Inject;

public class LoadingActivity extends BaseAppCompatActivity implements LoadingActivityContract.View {

    public static final int RC_SIGN_IN = 5000;

    LoadingActivityPresenter presenter;

    @Inject
    LoadDataRepositoryImpl loadDataRepository;

    @Inject
    LoginHandler loginHandler;

    @BindView(R.id.imgvHidden1)
    ImageView imgvHidden1;
    @BindView(R.id.imgvHidden2)
    ImageView imgvHidden2;
    @BindView(R.id.ic_qanda)
    LottieAnimationView icQanda;
    @BindView(R.id.txtv_baseUrl)
    TextView txtvBaseUrl;
    @BindView(R.id.txtvExist)
    TextView txtvExist;
    @BindView(R.id.imgvQanda)
    ImageView imgvQanda;

    int index = 0;
    /**
     * These are the values stored in index. LOADING_FRAGMENT also equals index's initial 0, so a
     * back press before any fragment switch goes to the login fragment.
     */
    final int LOADING_FRAGMENT = 0;
    final int LOGIN_FRAGMENT = 1;
    /**
     * Progress through the hidden tap sequence; onClick explains how it rises and resets.
     */
    int adminCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records this launcher activity's create time for the Firebase Performance app-start
        // trace; onStart and onResume record their own stages the same way.
        AppStartTrace.setLauncherActivityOnCreateTime(LoadingActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_loading);
        // Binding has to happen before the listener setup below, which dereferences the bound
        // image views.
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Injection has to happen before the presenter is built, because loadDataRepository is
        // passed into its constructor.
        InjectorKt.getLoadingDataComponent().inject(this);

        imgvHidden1.setOnClickListener(this);
        imgvHidden2.setOnClickListener(this);

        presenter = new LoadingActivityPresenter(this, this, loadDataRepository, meRepository);
        // The presenter's onCreate shows the loading fragment with the app's version name; the
        // checks themselves start in onResume.
        presenter.onCreate();

        icQanda.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The static logo is hidden as soon as the Lottie animation starts, so the two are
                // not shown together.
                imgvQanda.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(LoadingActivity.class.getName());
        super.onStart();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(LoadingActivity.class.getName());
        super.onResume();
        // The network, update and login checks run again on every resume, not only the first.
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter dispose the subscriptions it collected in its CompositeDisposable.
        presenter.onDestroy();
    }

    @Override
    public void showLoadingFragment(String versionName) {
        index = LOADING_FRAGMENT;
        txtvExist.setVisibility(View.INVISIBLE);
        LoadingFragment loadingFragment = LoadingFragment.newInstance(versionName);
        // A plain commit is used here; this runs from the presenter's onCreate, before the
        // activity has saved its state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, loadingFragment)
                .commit();
    }

    @Override
    public void showLoginFragment() {
        index = LOGIN_FRAGMENT;
        // The link to LoginExistActivity is visible only while the login fragment is shown.
        txtvExist.setVisibility(View.VISIBLE);
        LoginFragment loginFragment = new LoginFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // commitAllowingStateLoss lets the switch go through when a delayed call from the
        // presenter arrives after the activity has saved its state, where commit would throw
        // IllegalStateException.
        ft.replace(R.id.container, loginFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void showLoginExistActivity() {
        Intent intent = new Intent(this, LoginExistActivity.class);
        // With CLEAR_TOP, an existing LoginExistActivity in the task is brought forward and the
        // activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void showRetryNetworkDialog() {
        BasicDialog dialog = new BasicDialog(this, new DialogAnalyticHelperImpl(getClass().getSimpleName() + "_showRetryNetworkDialog"));
        dialog.setTitle(getString(R.string.error_network));
        dialog.setMessage(getString(R.string.error_network_description));
        dialog.setNegativeButton(getString(R.string.btn_close), view -> {
            ContextUtilsKt.sendClickEvent(this, "prepareNetwork", getString(R.string.btn_close));
            showToastMessage(R.string.toast_message_network_unavailable);
            // Close skips the checks and goes straight to login after a toast, while Retry runs
            // the whole connectivity check again.
            showLoginFragment();
            dialog.dismiss();
        });
        dialog.setPositiveButton(getString(R.string.btn_retry), view -> {
            ContextUtilsKt.sendClickEvent(this, "prepareNetwork", getString(R.string.btn_retry));
            presenter.startLoading();
            dialog.dismiss();
        });
        // The dialog is not cancelable, so the user must choose one of the two buttons to leave
        // it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showVersionDialog(boolean isForceUpdate) {
        if (isForceUpdate) {
            // The presenter calls this from a doOnNext inside checkForUpdate's switchMap, ahead of
            // its observeOn(mainThread), so the dialog is built on the UI thread here.
            runOnUiThread(() -> {
                BasicDialog dialog = new BasicDialog(this, new DialogAnalyticHelperImpl(getClass().getSimpleName() + "_showVersionDialog_true"));

                dialog.setTitle(getString(R.string.error_update_app));
                dialog.setMessage(getString(R.string.error_update_app_description));
                dialog.setPositiveButton(getString(R.string.btn_ok), view -> {
                    ContextUtilsKt.sendClickEvent(this, "showUpdateDialog", getString(R.string.btn_ok));
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_app_store)));
                    startActivity(intent);
                    dialog.dismiss();
                    // A forced update offers no way onward: both buttons finish the activity.
                    finish();
                });
                dialog.setNegativeButton(getString(R.string.btn_exit), view -> {
                    ContextUtilsKt.sendClickEvent(this, "showUpdateDialog", getString(R.string.btn_exit));
                    dialog.dismiss();
                    finish();
                });
                dialog.setCancelable(false);
                dialog.show();
            });
        } else {
            runOnUiThread(() -> {
                // For an optional update, OK still opens the store and finishes, but Later resumes
                // the startup flow.
                BasicDialog dialog = new BasicDialog(this, new DialogAnalyticHelperImpl(getClass().getSimpleName() + "_showVersionDialog_false"));

                dialog.setTitle(getString(R.string.error_update_app));
                dialog.setMessage(getString(R.string.error_update_app_description));
                dialog.setPositiveButton(getString(R.string.btn_ok), view -> {
                    ContextUtilsKt.sendClickEvent(this, "showUpdateDialog", getString(R.string.btn_ok));
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_app_store)));
                    startActivity(intent);
                    dialog.dismiss();
                    finish();
                });
                dialog.setNegativeButton(getString(R.string.btn_later), view -> {
                    ContextUtilsKt.sendClickEvent(this, "showUpdateDialog", getString(R.string.btn_later));
                    dialog.dismiss();
                    // retryCheckForUpdate checks that the version fetch succeeded, then the login
                    // token, before loadingObserver reads the cached profile.
                    presenter.retryCheckForUpdate();
                });
                dialog.setCancelable(false);
                dialog.show();
            });
        }
    }

    @Override
    public void showToastMessage(int resId) {
        runOnUiThread(() -> {
            ContextUtilsKt.showToastMessage(this, resId);
        });
    }

    @Override
    public void checkNeedTutorial() {
        loginHandler.checkNeedTutorial(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // LoginHandler sees the result first and returns true when it consumed it; only otherwise
        // does the base class handle it.
        if (loginHandler.handleSignInResult(this, data, requestCode, resultCode))
            return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps must alternate hidden1, hidden2, starting with hidden1. A correct hidden1 tap
        // leaves an odd count and a correct hidden2 tap an even one. A tap out of order lands on
        // the wrong parity and resets the count to 0. Each correct pair adds 2, so the count after
        // hidden2 runs 2, 4 and so on up to 12. Only 12 exceeds getAdminDialogCount's 10, so six
        // alternating pairs open the dialog and reset the count.
        switch (v.getId()){
            case R.id.imgvHidden1:
                adminCount++;
                if (adminCount % 2 == 0) {
                    adminCount = 0;
                }
                break;

            case R.id.imgvHidden2:
                adminCount++;
                if (adminCount % 2 == 1) {
                    adminCount = 0;
                }
                if (adminCount > getAdminDialogCount()) {
                    showAdminDialog();
                    adminCount = 0;
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // On the login fragment, back asks before leaving; from the loading fragment it switches
        // to the login fragment instead.
        if (index == LOGIN_FRAGMENT) {
            BasicDialog dialog = new BasicDialog(this, new DialogAnalyticHelperImpl(getClass().getSimpleName() + "_onBackPressed"));
            dialog.setMessage(getString(R.string.alert_finish));
            dialog.setPositiveButton(getString(R.string.btn_exit), v -> {
                dialog.dismiss();
                // Finishes this activity and those below it with the same affinity, then ends the
                // process with status 0.
                ActivityCompat.finishAffinity(this);
                System.runFinalizersOnExit(true);
                System.exit(0);
            });
            dialog.setNegativeButton(getString(R.string.btn_cancel), v -> {
                dialog.dismiss();
            });
            dialog.show();
        } else {
            showLoginFragment();
        }
    }

    public void showAdminDialog() {
        // localStore is not declared in this class; it comes from the base activity.
        AdminDialog.init(this, localStore).show();
    }

    private int getAdminDialogCount() {
        // The tap count must exceed this threshold; since hidden2 only ever leaves even counts, 12
        // is the first that does.
        return 10;
    }

    /**
     * The view binding calls this on a txtvExist click; it logs the click, then opens
     * LoginExistActivity.
     */
    @OnClick(R.id.txtvExist)
    public void moveToLoginExistFragment(View view) {
        ContextUtilsKt.sendClickEvent(this, view);
        showLoginExistActivity();
    }
}
