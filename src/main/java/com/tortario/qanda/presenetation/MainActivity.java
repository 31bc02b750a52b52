/*
 * Hosts the app's three main tabs, home, feed and history, in one frame switched by a bottom
 * navigation bar. onCreate binds views, injects dependencies, picks a start tab from deep-link
 * extras, shows startup dialogs and then selects that tab. Its selection listener does the
 * fragment swap and updates currentPage. onBackPressed, doNotificationAction and the dialog logic
 * all branch on currentPage. onResume fetches targeted popups and the review popup status again on
 * every resume.
 */
package com.tortario.qanda.presenetation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.gson.reflect.TypeToken;
import com.tortario.baseapp.popup.BasePopupNoticeDialog;
import com.tortario.baseapp.popup.BasicDialog;
import com.tortario.baseapp.popup.BasicImageDialog;
import com.tortario.baseapp.popup.TargetPopupNoticeBasicDialog;
import com.tortario.baseapp.tools.RedirectImageUrlHelperKt;
import com.tortario.baseapp.view.QandaBottomNavigationView;
import com.tortario.domain.entity.OcrSampleImage;
import com.tortario.domain.entity.user.MeEnvironment;
import com.tortario.qanda.R;
import com.tortario.qanda.core.deeplink.WebDeepLink;
import com.tortario.qanda.data.GsonUtilsKt;
import com.tortario.qanda.data.model.NotificationDataEntity;
import com.tortario.qanda.data.paginator.FeedPaginator;
import com.tortario.qanda.data.repositoryImpl.FeedRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.NoticeEventRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.chat.ContactActivity;
import com.tortario.qanda.presenetation.feed.FeedFragment;
import com.tortario.qanda.presenetation.feed.FeedViewHolderFactory;
import com.tortario.qanda.presenetation.history.HistoryActionHelper;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.presenetation.popup.FirstUserGiftDialog;
import com.tortario.qanda.presenetation.popup.FirstUserReviewDialog;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

/**
 * Routes these web deep-link paths to this activity, and onCreate reads the resulting extras.
 */
@WebDeepLink({"/home", "/home/", "/home/{param}", "/home/{param}/"})
public class MainActivity extends BaseAppCompatActivity {

    // Tab indexes used by currentPage, defaultPage, startFragment and getPageFragment; deep links
    // may also pass them as numbers.
    public static final int HOME_FRAGMENT_INDEX        = 0;
    public static final int FEED_FRAGMENT_INDEX        = 1;
    public static final int HISTORY_FRAGMENT_INDEX     = 2;

    @BindView(R.id.frame) FrameLayout frame;
    @BindView(R.id.bottomNavi) QandaBottomNavigationView bottomNavi;
    @BindView(R.id.snackbarView) RelativeLayout snackbarView;
    // Filled by InjectorKt in onCreate and null before that. Several are handed to fragments
    // through the getters below.
    @Inject HistoryRepositoryImpl historyRepository;
    @Inject UserRepositoryImpl userRepository;
    @Inject FeedRepositoryImpl feedRepository;
    @Inject QuestRepositoryImpl questRepository;
    @Inject NoticeEventRepositoryImpl noticeEventRepository;
    @Inject SelectStatusRepositoryImpl selectTeacherRepository;

    @Inject HistoryActionHelper historyPresenter;
    @Inject FeedPaginator feedPaginator;
    @Inject TeacherProfileDialogBinder teacherProfileDialogBinder;
    @Inject Map<Integer, FeedViewHolderFactory> feedViewHolderFactories;

    // Tab to open at the end of onCreate, set only by deep-link extras.
    int defaultPage = 0;
    // Updated only by the navigation listener, so it tracks the tab actually shown.
    int currentPage = 0;
    // Set from the deep-link "tooltip" extra and cleared after the tooltip is shown once on the
    // home tab.
    boolean homeTouchTooltip = false;

    // Created once with the activity and reused on every tab switch, so each fragment object
    // persists between switches.
    private MainHomeFragment homeFragment = new MainHomeFragment();
    private MainHistoryFragment historyFragment = new MainHistoryFragment();
    private FeedFragment feedFragment = new FeedFragment();

    // Holds the gift dialog when onResume shows one.
    DialogFragment dialogFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records the launcher-activity create time for Firebase Performance app-start tracing;
        // onStart and onResume record theirs the same way.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.MainActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_main);
        ButterKnife.bind(this);
        // Injection follows view binding and must precede showDialogs, which uses the injected
        // noticeEventRepository.
        InjectorKt.getMainComponent().inject(this);

        setMainProperty();
        // Installs the selection listener that startFragment relies on, so it must run before
        // startFragment below.
        setupBottomNavi();

        // Extras are read only when the deep-link flag is set, and otherwise defaultPage stays at
        // home.
        if(getIntent().getBooleanExtra("is_deep_link_flag", false)){
            Bundle bundle = getIntent().getExtras();
            if(bundle != null && bundle.getString("page") != null) {
                String page = bundle.getString("page");
                if(page.equals("home")){
                    defaultPage = HOME_FRAGMENT_INDEX;

                    if(bundle != null && bundle.getString("tooltip") != null) {
                        // parseBoolean gives true only for "true" in any letter case, so "yes" or
                        // "1" leave the tooltip off.
                        homeTouchTooltip = Boolean.parseBoolean(bundle.getString("tooltip"));
                    }
                } else if (page.equals("feed")) {
                    defaultPage = FEED_FRAGMENT_INDEX;
                } else if (page.equals("history")) {
                    defaultPage = HISTORY_FRAGMENT_INDEX;
                } else {
                    // Any other page value is parsed as an integer. A non-numeric value leaves
                    // the default page. A number other than 0–2 leaves the
                    // home item that setupBottomNavi selected.
                    try {
                        // For example page "2" opens history, and "abc" is logged and leaves home.
                        defaultPage = Integer.valueOf(page);
                    } catch (NumberFormatException e) {
                        QandaLoggerKt.log(e);
                    }
                }
            }
        }

        // 다이얼로그 보여주기
        showDialogs();
        initMeData(me);

        // Only selects the bar item; the listener then replaces the frame's fragment.
        startFragment(defaultPage);
    }

    public RelativeLayout getSnackbarView() {
        return snackbarView;
    }

    private void setMainProperty(){
        // Logs a parameterless MAIN_START event and marks the user with the MAIN property on each
        // create.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("MAIN_START", null);
        firebaseAnalytics.setUserProperty("MAIN", "true");
    }

    public void disableBottomNavi() {
        ContextUtilsKt.disableLL(bottomNavi);
    }

    public void enableBottomNavi() {
        ContextUtilsKt.enableLL(bottomNavi);
    }

    private void showDialogs() {

        // 구글 연동 알림
        if (!localStore.GoogleConnectInformed() && meRepository.getMe() != null && meRepository.getMe().getGoogleEmail() == null) {
            showGoogleConnectDialog();
        }

        // 학생 팝업 공지 얻기
        compositeDisposable.add(
                noticeEventRepository.getStudentPopupNotices().subscribe(popupNotice -> {
                    if(!localStore.isHidden(popupNotice))
                        BasePopupNoticeDialog.init(this, popupNotice,
                                new DialogAnalyticHelperImpl("mainPopup" + popupNotice.getId()),
                                localStore).show();
                }, e -> {
                    ContextUtilsKt.setRestFirebaseLog(this, "showDialogs", e);
                    QandaLoggerKt.log(e.getMessage());
                })
        );
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so targeted popups and the review status are fetched each time the
        // user returns here.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.MainActivity");

        super.onResume();

        // 타겟 팝업 얻기
        compositeDisposable.add(
                // 전체 팝업, 리뷰 팝업 분리해서 dialog 띄움
                noticeEventRepository.getTargetPopupNotices().subscribe(targetPopupNotice -> {

                    // The gift key gets its own dialog kept in dialogFragment. The review-event
                    // key shows nothing here, because the review popup comes from
                    // reviewPopUpStatus below. Any other key shows its content in a basic dialog.
                    if(targetPopupNotice.getKey().equals("first_user_search_gift")) {
                        FirstUserGiftDialog dialog = FirstUserGiftDialog.newInstance();
                        dialogFragment = dialog;
                        dialog.show(getSupportFragmentManager(), localStore);

                    } else if (!targetPopupNotice.getKey().equals("android_first_user_review_event")) {
                        new TargetPopupNoticeBasicDialog(this, targetPopupNotice.getContent(), new DialogAnalyticHelperImpl("MainTargetPopup" + targetPopupNotice.getId())).show();
                    }

                    // 확인한 것을 업데이트
                    compositeDisposable.add(noticeEventRepository.readTargetPopupNotices(targetPopupNotice.getId())
                            .subscribe(() -> {

                            }, e -> {
                                ContextUtilsKt.setRestFirebaseLog(this, "readTargetPopupNotices", e);
                                QandaLoggerKt.log(e);
                            }));

                }, e -> {
                    ContextUtilsKt.setRestFirebaseLog(this, "getTargetPopupNotices", e);
                    QandaLoggerKt.log(e);
                }));


        // 리뷰 팝업 받기
        compositeDisposable.add(meRepository.reviewPopUpStatus().subscribe(reviewPopupNoticeStatus -> {
            // Checked in this order, so a status containing both markers opens the first popup.
            if (reviewPopupNoticeStatus.contains("first_shown")) {
                showFirstUserDialog(false);
            } else if (reviewPopupNoticeStatus.contains("second_shown")) {
                showFirstUserDialog(true);
            }
        }, e -> {
            QandaLoggerKt.log(e);
        }));
    }

    /**
     * 신규 유저 리뷰 대화상자는 서버에서 두 번 떠야하는지 분기해준다.
     * first_shown이면 첫 번째, second_shown이면 두 번째 팝업으로 띄운다.
     */

    private void showFirstUserDialog(Boolean isSecondPopup) {
        // The dialog is built only after the image link loads, so a failed load shows no dialog
        // and is just logged.
        compositeDisposable.add(constantRepository.loadString("first_user_review_image_key").subscribe(link -> {

            FirstUserReviewDialog dialog = new FirstUserReviewDialog(this,
                    new DialogAnalyticHelperImpl("firstUserReviewEvent"),
                    mGlideRequests, new FirstUserReviewDialog.FirstUserReviewDialogListener() {
                @Override
                public void moveToContactActivity() {
                    startActivity(ContactActivity.getStartIntent(MainActivity.this));
                }

                @Override
                public void hideReviewDialog() {
                    // Closing sends status "closed" to the server, and a failed update is only
                    // logged.
                    meRepository.updateMeEnvironment(new MeEnvironment("review_pop_up_status","closed")).subscribe(()->{
                    }, e-> {
                        QandaLoggerKt.log(e);
                    });
                }

                @Override
                public void setFirstUserReviewDiscardTime() {
                    localStore.setFirstUserReviewDiscardTime();
                }
            }, isSecondPopup, link);

            dialog.show();
            // Stored in baseDialog, the field shared with the base activity.
            baseDialog = dialog;

        }, e -> {
            QandaLoggerKt.log(e);
        }));

    }

    @Override
    protected void doNotificationAction(NotificationDataEntity notification) {
        // Only these action codes refresh history, and only while the history tab is shown.
        // onResume is called on the fragment before the refresh.
        if (notification.getAction() == 200 || notification.getAction() == 3001 || notification.getAction() == 201 || notification.getAction() == 204 || notification.getAction() == 206) {
            if (currentPage == HISTORY_FRAGMENT_INDEX) {
                historyFragment.onResume();
                historyFragment.refreshActiveHistory();
            }
        }

        // For any notification, the home alert is updated when home is the current tab.
        if (currentPage == HOME_FRAGMENT_INDEX) {
            homeFragment.updateNotificationAlert();
        }
    }

    private void showGoogleConnectDialog() {
        // Set before showing, so the user counts as informed whichever button they press.
        localStore.setGoogleConnectInformed(true);

        BasicDialog dialog = new BasicDialog(this, new DialogAnalyticHelperImpl("mainGoogleConnect"));
        dialog.setTitle(getString(R.string.connect_plz));
        dialog.setMessage(getString(R.string.have_to_connect));

        dialog.setPositiveButton(getString(R.string.move_to_setting), v -> {
            dialog.dismiss();
            Intent i = new Intent(this, SettingActivity.class);
            // NEW_TASK with CLEAR_TOP brings up settings, clearing any activities above an
            // existing settings screen.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        });
        dialog.setNegativeButton(getString(R.string.ignore), v -> dialog.dismiss());
        // Not cancelable, so the dialog can only be closed with one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void setupBottomNavi() {
        // Runs before the listener is installed, so it marks home without swapping in a fragment.
        // The first fragment comes from startFragment in onCreate.
        bottomNavi.setSelectedItemId(R.id.bottomHome);
        bottomNavi.setTextVisibility(false);

        bottomNavi.setOnNavigationItemSelectedListener(item -> {
            // While finishing, nothing changes but the item is still reported as handled.
            if(!isFinishing()) {
                Fragment fragment = null;
                // An unknown item id leaves fragment null, so no transaction is made and
                // currentPage keeps its value.
                switch (item.getItemId()) {
                    case R.id.bottomHome:
                        currentPage = HOME_FRAGMENT_INDEX;
                        fragment = getPageFragment(HOME_FRAGMENT_INDEX);
                        break;
                    case R.id.bottomHistory:
                        currentPage = HISTORY_FRAGMENT_INDEX;
                        fragment = getPageFragment(HISTORY_FRAGMENT_INDEX);
                        break;
                    case R.id.bottomFeed:
                        currentPage = FEED_FRAGMENT_INDEX;
                        fragment = getPageFragment(FEED_FRAGMENT_INDEX);
                        break;
                }

                if (fragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    // Allows committing after state is saved instead of throwing, at the cost that
                    // the switch may be lost if the activity is restored.
                    transaction.commitAllowingStateLoss();
                }

                // Runs on every feed selection, including selecting feed again while it is shown.
                if(fragment == feedFragment && feedFragment != null) {
                    feedFragment.scrollToTop();
                }

                // Shown only on the first home selection after a tooltip deep link, because the
                // flag is cleared at once.
                if(homeTouchTooltip && fragment == homeFragment) {
                    homeFragment.showTouchTooltip();
                    homeTouchTooltip = false;
                }
            }
            return true;
        });
    }

    // Indexes other than 0, 1 and 2 select nothing, which leaves the current tab.
    public void startFragment(int index) {
        if (index == HOME_FRAGMENT_INDEX) { // Home
            bottomNavi.setSelectedItemId(R.id.bottomHome);
        } else if (index == HISTORY_FRAGMENT_INDEX) { // History
            bottomNavi.setSelectedItemId(R.id.bottomHistory);
        } else if (index == FEED_FRAGMENT_INDEX) { // Feed
            bottomNavi.setSelectedItemId(R.id.bottomFeed);
        }
    }


    // Any page that is not home or history maps to the feed, for example 5 gives feedFragment.
    private Fragment getPageFragment(int page){
        if(page == HOME_FRAGMENT_INDEX)
            return homeFragment;
        else if(page == HISTORY_FRAGMENT_INDEX)
            return historyFragment;
        else
            return feedFragment;
    }


    public HistoryRepositoryImpl getHistoryRepository() {
        return historyRepository;
    }
    public HistoryActionHelper getHistoryPresenter() {return historyPresenter;}

    public UserRepositoryImpl getUserRepository() {
        return userRepository;
    }

    public FeedRepositoryImpl getFeedRepository() { return feedRepository; }

    public FeedPaginator getFeedPaginator() { return feedPaginator; }

    public TeacherProfileDialogBinder getTeacherProfileDialogBinder() {
        return teacherProfileDialogBinder;
    }

    public Map<Integer, FeedViewHolderFactory> getFeedViewHolderFactories() {
        return feedViewHolderFactories;
    }

    @Override public void onBackPressed() {
        // A first user on home gets an exit prompt with a sample image to search; the chain of
        // null checks keeps any missing profile level out of this branch.
        if(currentPage == HOME_FRAGMENT_INDEX && meRepository.getMe() != null && meRepository.getMe().getStudentProfile() != null && meRepository.getMe().getStudentProfile().getNextQuestionCreditInfo() != null && meRepository.getMe().getStudentProfile().getNextQuestionCreditInfo().isFirstUser()) {

            constantRepository.loadString("OcrSampleImage1806_mainback").subscribe(result -> {
                // The constant is parsed as a JSON array of OcrSampleImage using the shared Gson.
                ArrayList<OcrSampleImage> ocrSampleImages = GsonUtilsKt.getGson().fromJson(result, new TypeToken<ArrayList<OcrSampleImage>>() {
                }.getType());
                Random random = new Random();
                // The index is the absolute random int modulo the list size, for example 17 with 5
                // images picks index 2.
                OcrSampleImage sampleImage = ocrSampleImages.get(Math.abs(random.nextInt()) % ocrSampleImages.size());

                String userName = meRepository.getMe().getMyNickName();

                BasicImageDialog basicDialog = new BasicImageDialog(this, new DialogAnalyticHelperImpl("mainOcrRequestWhenFinish"));
                // The dialog shows the preview image, while the search button uses the actual
                // image key.
                basicDialog.setImageUrl(mGlideRequests, RedirectImageUrlHelperKt.createUrl(sampleImage.getPreviewImageKey()));
                basicDialog.setTitle(String.format(getString(R.string.request_ocr_when_finish_title_format), userName));
                basicDialog.setMessage(getString(R.string.request_ocr_when_finish_message));
                basicDialog.setPositiveButton(getString(R.string.btn_search), v -> {
                    basicDialog.dismiss();
                    ContextUtilsKt.sendClickEvent(this, "OcrSampleImage", sampleImage.getActualImageKey());
                    QandaSearchOrAskQuestionHandlerKt.moveToSearchChatActivity(this, sampleImage.getActualImageKey());
                });
                basicDialog.setNegativeButton(getString(R.string.btn_next_do), v -> {
                    basicDialog.dismiss();
                    // The second button closes the activity, as the plain exit dialog does.
                    finish();
                });
                basicDialog.show();
            }, e -> {
                // If the constant fails to load, the activity stays open and a retry toast is
                // shown.
                ContextUtilsKt.showToastMessage(this, R.string.error_retry);
                QandaLoggerKt.log(e);
            });

        } else if (currentPage == HOME_FRAGMENT_INDEX) {
            // Other users on home confirm before the activity finishes.
            BasicDialog basicDialog = new BasicDialog(this, new DialogAnalyticHelperImpl("mainOnBackPressed"));
            basicDialog.setMessage(getString(R.string.alert_finish));
            basicDialog.setPositiveButton(getString(R.string.btn_exit), v -> {
                basicDialog.dismiss();
                finish();
            });
            basicDialog.setNegativeButton(getString(R.string.btn_cancel), v -> {
                basicDialog.dismiss();
            });
            basicDialog.show();
        } else
            startFragment(HOME_FRAGMENT_INDEX);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.MainActivity");
        super.onStart();
    }
}
