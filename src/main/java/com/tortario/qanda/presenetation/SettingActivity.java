/*
 * Runs the settings screen: notification switches with a vibration mode, an OCR search-history
 * switch, Google account linking, coupon redemption, logout, the app version and links to the
 * support, FAQ, notice and withdrawal screens. onCreate binds the views, sets up the toolbar and
 * loads switch states from notificationRepository, then injects shopRepository; onResume refreshes
 * the account area from the base class's me. Switch changes live only in the views and
 * vibrateSelected until onPause writes them all back through saveSwitch. Google linking goes
 * merge, onActivityResult, handleSignInResult with a background token fetch, and then
 * googleAccountMerge with that token.
 */
package com.tortario.qanda.presenetation;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.popup.BasicInputDialog;
import com.tortario.baseapp.popup.SelectOptionDialog;
import com.tortario.baseapp.tools.ContextUtils;
import com.tortario.baseapp.view.CheckBoxItem;
import com.tortario.baseapp.view.CheckBoxLayout;
import com.tortario.domain.entity.user.MeConfiguration;
import com.tortario.qanda.R;
import com.tortario.qanda.data.model.realmModel.account.CachedMe;
import com.tortario.qanda.data.repositoryImpl.ShopRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.chat.ContactActivity;
import com.tortario.qanda.presenetation.faq.FaqActivity;
import com.tortario.qanda.presenetation.notice.NoticeEventActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

public class SettingActivity extends BaseAppCompatActivity {
    @BindView(R.id.txtvCoupon)
    TextView txtvCoupon;
    @BindView(R.id.txtvEmail)
    TextView txtvEmail;
    @BindView(R.id.btnMerge)
    Button btnMerge;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.snackbarView)
    LinearLayout snackbarView;
    @BindView(R.id.sound_switch)
    SwitchCompat soundSwitch;
    @BindView(R.id.new_alarm)
    SwitchCompat newAlarm;
    @BindView(R.id.push_answer)
    SwitchCompat pushAnswer;
    @BindView(R.id.push_support)
    SwitchCompat pushSupport;
    @BindView(R.id.push_shop)
    SwitchCompat pushShop;
    @BindView(R.id.push_notice)
    SwitchCompat pushNotice;
    @BindView(R.id.txtv_withdraw)
    TextView txtvWithdraw;
    @BindView(R.id.switch_ocr_save)
    SwitchCompat switchOcrSave;
    @Inject
    ShopRepositoryImpl shopRepository;
    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.titleVibrate)
    TextView titleVibrate;
    @BindView(R.id.txtv_vibrate)
    TextView txtvVibrate;
    @BindView(R.id.txtvDeepLink)
    TextView txtvDeepLink;
    @BindView(R.id.txtv_app_version)
    TextView txtvAppVersion;

    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.txtvFaq)
    TextView txtvFaq;
    @BindView(R.id.txtvNotice)
    TextView txtvNotice;
    @BindView(R.id.txtvSupport)
    TextView txtvSupport;

    /**
     * Built on the first merge call and reused by every later call.
     */
    GoogleApiClient mGoogleApiClient;
    /**
     * Current vibration mode: 0 is always, 1 is manner mode, 2 is off, the same values the dialog
     * items and setVibrateSetting use; saveSwitch persists it.
     */
    int vibrateSelected = 0;


    @Override
    protected void onCreate(Bundle savedBundle) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.SettingActivity");
        super.onCreate(savedBundle);
        setContentView(R.layout.actv_setting);
        // Binding has to come before initToolbar and initSwitch, which both touch bound views.
        ButterKnife.bind(this);
        initToolbar();
        initSwitch();
        // Injection comes after initSwitch, which uses only notificationRepository and
        // meRepository; shopRepository is first needed when the coupon dialog submits a code.
        InjectorKt.getShopComponent().inject(this);
        txtvAppVersion.setText(String.format(getString(R.string.app_version_format), ContextUtils.getAppVersionName(this)));
    }

    private void showDeepLinkDialog(View v) {
        // Whatever URL the user types is opened as an ACTION_VIEW intent, so the system chooses
        // which activity handles it.
        new BasicInputDialog(this, url -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }, new DialogAnalyticHelperImpl(null))
                .setTitle("Put your DeepLink Url")
                .show();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.SettingActivity");
        super.onResume();
        // Runs on every return to the screen, so the account area is refreshed after the Google
        // sign-in activity closes.
        initMeData(me);
    }

    /**
     * 사용자 정보로 계정 화면 초기화
     * @param me CachedMe
     */
    @Override
    public void initMeData(CachedMe me) {
        super.initMeData(me);

        // A null or invalid me is only logged, and the email and merge button stay as they were.
        if (me != null && me.isValid()) {
            //email 존재와 구글정보 입력 여부 체크
            if (me.getGoogleEmail() == null) { //구글정보 입력 안했을 때, googleEmail 조회 = null
                // The merge button is shown only while the account has no Google email.
                btnMerge.setVisibility(View.VISIBLE);
            } else { //구글정보 입력 했을 때, googleEmail 조회 != null
                // The email is read again from meRepository.getMe() instead of from the passed me.
                txtvEmail.setText(meRepository.getMe().getGoogleEmail());    //변경된 이메일 정보 가져오기
            }
        } else {
            Log.d("CachedMe", "INIT FAILED");
        }
    }

    private void initSwitch() {
        // When the master switch is stored as off, the stored sub-settings are ignored: every
        // switch is shown off and vibration is set to 2.
        if (notificationRepository.isNotificationOn()) {
            newAlarm.setChecked(true);
            soundSwitch.setChecked(notificationRepository.isNotificationSoundOn());
            pushAnswer.setChecked(notificationRepository.isNotificationAnswerOn());
            pushSupport.setChecked(notificationRepository.isNotificationContactOn());
            pushShop.setChecked(notificationRepository.isNotificationShopOn());
            pushNotice.setChecked(notificationRepository.isNotificationEventOn());
            // A stored state of 0 or 1 also checks newAlarm inside setVibrateSetting.
            setVibrateSetting(notificationRepository.getNotificationVibrationState());
        } else {
            newAlarm.setChecked(false);
            setVibrateSetting(2);
            soundSwitch.setChecked(false);
            pushAnswer.setChecked(false);
            pushSupport.setChecked(false);
            pushShop.setChecked(false);
            pushNotice.setChecked(false);
        }

        // Listeners are attached only after the initial states are set, so loading does not
        // trigger the cascades. Turning the master off clears every sub switch and sets vibration
        // off; clearing them does not loop back, because the sub-switch listeners react only to
        // being turned on.
        newAlarm.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!b) {
                soundSwitch.setChecked(false);
                setVibrateSetting(2);
                pushAnswer.setChecked(false);
                pushSupport.setChecked(false);
                pushShop.setChecked(false);
                pushNotice.setChecked(false);
            }
        });

        // Turning any sub switch on turns the master on; the other four sub switches below follow
        // the same rule.
        soundSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                newAlarm.setChecked(true);
            }
        });

        pushAnswer.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                newAlarm.setChecked(true);
            }
        });

        pushSupport.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                newAlarm.setChecked(true);
            }
        });

        pushShop.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                newAlarm.setChecked(true);
            }
        });

        pushNotice.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                newAlarm.setChecked(true);
            }
        });


        // The OCR listener is attached only after the configuration arrives, so the setChecked
        // with the loaded value does not send an update. Each later toggle sends a new
        // MeConfiguration carrying the new state and reports the outcome in a snackbar.
        meRepository.getMeConfiguration().subscribe(
                meConfiguration -> {
                    switchOcrSave.setChecked(meConfiguration.getSaveSearchHistory());
                    switchOcrSave.setOnCheckedChangeListener((compoundButton, b) -> {
                        meRepository.updateMeConfiguration(new MeConfiguration(b))
                                .subscribe(() -> {
                                    if (b) {
                                        Snackbar.make(switchOcrSave, getString(R.string.snack_ocr_auto_save_success), Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        Snackbar.make(switchOcrSave, getString(R.string.snack_ocr_auto_unsave_success), Snackbar.LENGTH_SHORT).show();
                                    }
                                }, e -> {
                                    QandaLoggerKt.log(e);
                                    Snackbar.make(switchOcrSave, getString(R.string.snack_ocr_auto_save_error), Snackbar.LENGTH_SHORT).show();
                                });
                    });

                },
                e -> {
                    QandaLoggerKt.log(e);
                    // If the configuration cannot be loaded, toggling sends nothing and only shows
                    // the error snackbar.
                    switchOcrSave.setOnCheckedChangeListener((compoundButton, b) -> {
                        Snackbar.make(switchOcrSave, getString(R.string.snack_ocr_auto_save_error), Snackbar.LENGTH_SHORT).show();
                    });
                });

    }

    @OnClick({R.id.titleVibrate, R.id.txtv_vibrate})
    public void showVibrateDialog(View view) {
        onClick(titleVibrate);
        ArrayList<CheckBoxItem> items = new ArrayList<>();
        // The item data values 0, 1 and 2 are the vibration states that setVibrateSetting
        // understands.
        items.add(new CheckBoxItem(0, getString(R.string.setting_alarm_vibrate_always)));
        items.add(new CheckBoxItem(1, getString(R.string.setting_alarm_vibrate_manner)));
        items.add(new CheckBoxItem(2, getString(R.string.setting_alarm_vibrate_off)));
        SelectOptionDialog dialog = new SelectOptionDialog(SettingActivity.this, items, new DialogAnalyticHelperImpl(this.getClass().getSimpleName() + "vibrate"));

        dialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
            @Override
            public boolean initCheck(@Nullable Integer data) {
                // The item whose data equals vibrateSelected starts out checked.
                return data.equals(vibrateSelected);
            }

            @Override
            public void onClick(CheckBoxLayout layout) {
                layout.check();
            }

            @Override
            public void check(@Nullable Integer data) {
                // Choosing an option applies it at once and closes the dialog; unCheck does
                // nothing.
                setVibrateSetting(data);
                dialog.dismiss();
            }

            @Override
            public void unCheck(@Nullable Integer data) {

            }
        });
        dialog.setTitle(getString(R.string.setting_alarm_vibrate));
        dialog.setPositiveButton(getString(R.string.btn_close));
        dialog.show();

    }

    /**
     * States 0 and 1 force the master switch on, because vibrating implies notifications are on.
     * State 2 leaves the master alone, so the master-off listener's own call does not turn it back
     * on. Any other value is stored but changes no text. Example: 1 shows the manner-mode text and
     * checks newAlarm.
     */
    public void setVibrateSetting(int vibrateState) {
        vibrateSelected = vibrateState;
        if (vibrateState == 0) {
            txtvVibrate.setText(R.string.setting_alarm_vibrate_always);
            newAlarm.setChecked(true);
        } else if (vibrateState == 1) {
            txtvVibrate.setText(R.string.setting_alarm_vibrate_manner);
            newAlarm.setChecked(true);
        } else if (vibrateState == 2) {
            txtvVibrate.setText(R.string.setting_alarm_vibrate_off);
        }
    }

    /**
     * Google 계정 연동
     */

    @OnClick(R.id.btnMerge)
    public void merge() { //binding @onClick
        onClick(btnMerge);
        // The null check keeps the client, and its enableAutoManage registration with this
        // activity, to a single instance.
        if (mGoogleApiClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.server_client_id))
                    .requestEmail()
                    .build();

            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(SettingActivity.this, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                        }
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(@Nullable Bundle bundle) {
                        }

                        @Override
                        public void onConnectionSuspended(int i) {

                        }
                    })
                    .build();
        }

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // 5000 is the request code that onActivityResult checks for.
        startActivityForResult(signInIntent, 5000);
    }


    /**
     * 알림 온/오프
     */
    private void saveSwitch() {
        // Writes exactly what the views show now, so toggles made since the last pause are saved
        // together.
        notificationRepository.setNotificationOn(newAlarm.isChecked());
        notificationRepository.setNotificationSoundOn(soundSwitch.isChecked());
        notificationRepository.setNotificationAnswerOn(pushAnswer.isChecked());
        notificationRepository.setNotificationContactOn(pushSupport.isChecked());
        notificationRepository.setNotificationShopOn(pushShop.isChecked());
        notificationRepository.setNotificationEventOn(pushNotice.isChecked());
        notificationRepository.setNotificationVibrationOn(vibrateSelected);
    }

    /**
     * 설정 액티비티 toolbar 설정
     */
    public void initToolbar() {
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
        toolbarTitle.setText(R.string.activity_setting_title);

    }

    @OnClick(R.id.logout)
    public void logout() {
        onClick(logout);
        // The token is cleared before the server request, so it is gone locally even when the
        // logout request fails.
        localStore.setLoginToken(null);
        compositeDisposable.add(meRepository.logout().subscribe(
                success -> {
                    if (success) {
                        ContextUtilsKt.showToastMessage(this, R.string.snack_logout_success);
                        if (me != null && me.isValid()) {
                            // Listeners are removed only while me is still valid.
                            me.removeAllChangeListeners();
                        }
                        Intent intent = new Intent();
                        // Other components registered for this action can react to the logout
                        // before the screen finishes.
                        intent.setAction("com.tortario.qanda.ACTION_LOGOUT");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        // Retry calls logout again, which clears the token again and repeats the
                        // request.
                        Snackbar.make(snackbarView, R.string.snack_logout_error, Snackbar.LENGTH_SHORT)
                                .setAction(R.string.btn_retry, view -> logout())
                                .show();

                    }
                }, error -> {
                    QandaLoggerKt.log(error);
                    Snackbar.make(snackbarView, R.string.snack_logout_error, Snackbar.LENGTH_SHORT)
                            .setAction(R.string.btn_retry, view -> logout())
                            .show();
                }
        ));
    }

    @OnClick(R.id.txtvSupport)
    public void moveToSupportActivity() {
        onClick(txtvSupport);
        startActivity(ContactActivity.getStartIntent(this));
    }

    @OnClick(R.id.txtvFaq)
    public void moveToFaqActivity() {
        onClick(txtvFaq);
        startActivity(new Intent(this, FaqActivity.class));
    }

    @OnClick(R.id.txtvNotice)
    public void moveToNoticeEventActivity() {
        onClick(txtvNotice);
        startActivity(new Intent(this, NoticeEventActivity.class));
    }

    /**
     * 앱이 백그라운드 모드로 전환 되었을 때 설정값 저장
     */
    @Override
    protected void onPause() {
        //notification 설정 저장하기
        saveSwitch();
        // saveSwitch runs before super.onPause, so settings are saved each time the screen leaves
        // the foreground, including on finish and when opening another screen.
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * 구글 계정 연동 결과 핸들러
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are ignored here.
        if (requestCode == 5000) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        final GoogleSignInAccount acct;

        // A null result gets the same error snackbar as a failed sign-in, and its retry starts
        // merge again.
        if (result == null) {
            Snackbar.make(snackbarView, R.string.snack_merge_google_error, Snackbar.LENGTH_SHORT)
                    .setAction(R.string.btn_retry, view -> merge())
                    .show();
            return;
        }

        if (result.isSuccess()) {
            acct = result.getSignInAccount();

            // GoogleAuthUtil.getToken blocks, so it runs on a background thread. An IOException or
            // GoogleAuthException is only printed and shows nothing on screen.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String accessToken = GoogleAuthUtil.getToken(getApplicationContext(),
                                acct.getAccount(),
                                "oauth2:email profile",
                                new Bundle());
                        // googleAccountMerge is called on that background thread with the OAuth
                        // access token for the email and profile scopes.
                        googleAccountMerge(accessToken);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (GoogleAuthException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            Snackbar.make(snackbarView, R.string.snack_merge_google_error, Snackbar.LENGTH_SHORT)
                    .setAction(R.string.btn_retry, view -> merge())
                    .show();
        }
    }

    public void googleAccountMerge(String accessToken) {
        compositeDisposable.add(meRepository.googleConnect(accessToken).subscribe(
                () -> {
                    FirebaseAnalytics.getInstance(this).logEvent("GOOGLE_MERGE_SUCCESS", null);
                    Snackbar.make(snackbarView, R.string.snack_merge_google_success, Snackbar.LENGTH_SHORT).show();
                    // After linking succeeds, the repository is told to invalidate the cached
                    // user.
                    meRepository.invalidateMe();
                },
                error -> {
                    FirebaseAnalytics.getInstance(this).logEvent("GOOGLE_MERGE_FAIL", null);
                    // Retry goes back through merge, so the whole sign-in flow starts over.
                    Snackbar.make(snackbarView, R.string.snack_merge_google_error, Snackbar.LENGTH_SHORT)
                            .setAction(R.string.btn_retry, view -> merge())
                            .show();
                }
        ));
    }

    @OnClick(R.id.txtv_withdraw)
    public void moveToUserWithDrawActivity() {
        onClick(txtvWithdraw);
        startActivity(new Intent(this, UserWithDrawActivity.class));
    }

    @OnClick(R.id.txtvCoupon)
    public void showCouponInputDialog() {
        onClick(txtvCoupon);
        final BasicInputDialog InputDialog = new BasicInputDialog(this, new DialogAnalyticHelperImpl("showEditTextDialog"));
        // The callback gets the typed coupon code.
        InputDialog.setCallback(result -> {
            shopRepository.useCoupon(result)
                    .subscribe(couponResult -> {
                                // The snackbar shows the message that comes back in the coupon
                                // result.
                                Snackbar.make(txtvCoupon, couponResult.getMessage(), Snackbar.LENGTH_SHORT).show();
                                meRepository.invalidateMe();
                            },
                            e -> {
                                QandaLoggerKt.log(e);
                                Snackbar.make(txtvCoupon, R.string.error_retry, Snackbar.LENGTH_SHORT)
                                        .setAction(R.string.btn_retry, view -> txtvCoupon.performClick()).show();
                            }
                    );
            // The dialog closes as soon as the request starts, without waiting for the result.
            InputDialog.dismiss();
        });
        InputDialog.setTitle(getString(R.string.dialog_shop_coupon_title));
        InputDialog.setMessage(getString(R.string.dialog_shop_coupon_message));
        InputDialog.setInputErrorMessage(getString(R.string.dialog_shop_coupon_positive));
        InputDialog.show();
    }


    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.SettingActivity");
        super.onStart();
    }
}
