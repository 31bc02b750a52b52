/*
 * Shows one stored OCR log as a chat transcript in a list, plus an optional source panel. onCreate
 * reads the log id from the intent and builds the toolbar and RecyclerView. It then loads the log
 * through questionRepository. On success the messages go into a ChatViewModelProvider, which tells
 * the ChatMessageAdapter about each change through its callback. If the log's qbase question has
 * the BQ source type, source info is fetched and shown in a QbaseSourceViewBinder panel that hides
 * itself 2.5 seconds later unless a touch or an expand cancels the timer. The load outcome in
 * `state`, together with startTime, is posted as elapsed viewing time in onDestroy.
 */
package com.tortario.qanda.presenetation.question;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.gson.JsonObject;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModel;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;
import com.tortario.baseapp.pagination.RecyclerViewPositionHelper;
import com.tortario.baseapp.tools.RedirectImageUrlHelperKt;
import com.tortario.domain.entity.chat.PickerChoice;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.receiveMessage.MessageTemplate;
import com.tortario.domain.entity.chat.source.MessageSourceUser;
import com.tortario.domain.entity.history.OcrLog;
import com.tortario.domain.entity.history.QbaseQuestion;
import com.tortario.domain.entity.question.QandaQuestionType;
import com.tortario.domain.entity.question.QbaseSourceInfo;
import com.tortario.qanda.R;
import com.tortario.qanda.core.deeplink.DeepLinkDialog;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.chat.ChatRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.base.ZoomableImageActivity;
import com.tortario.qanda.presenetation.chat.ChatDialogUtils;
import com.tortario.qanda.presenetation.notification.NotificationActivity;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialog;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;
import com.tortario.qanda.presenetation.web.InAppBrowserActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;
import com.tortario.qanda.tools.utils.DeepLinkUtilsKt;

import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ViewOcrLogActivity extends BaseAppCompatActivity {

    /**
     * These three strings are the only values `state` takes, and onDestroy sends the current one
     * to the server as the outcome of the load.
     */
    private final String STATE_LOADING = "loading";
    private final String STATE_NEWWORK_ERROR = "rest_error";
    private final String STATE_NEWWORK_SUCCESS = "rest_success";
    /**
     * Only the two callbacks in loadOcrLogData change this, so closing the screen before the
     * response arrives reports "loading".
     */
    String state = STATE_LOADING;

    /**
     * When started through getStartIntent this key holds an int; when the deep-link flag is set it
     * holds a string instead.
     */
    private static final String EXTRA_OCR_ID = "ocr_id";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RecyclerViewPositionHelper recyclerViewPositionHelper;

    @Inject
    QuestionRepositoryImpl questionRepository;
    @Inject
    HistoryRepositoryImpl historyRepository;
    @Inject
    UserRepositoryImpl userRepository;
    @Inject
    TeacherProfileDialogBinder teacherProfileDialogBinder;
    @Inject
    ChatDialogUtils chatDialogUtils;
    @Inject
    ChatRepositoryImpl chatRepository;
    @BindView(R.id.toolbar_scrap)
    ImageView toolbarScrap;
    @BindView(R.id.toolbar_delete)
    TextView toolbarDelete;
    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_report)
    ImageView toolbarReport;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.right_drawer)
    LinearLayout rightDrawer;
    @BindView(R.id.ic_drawer)
    ImageView icDrawer;
    @BindView(R.id.draw_layout)
    DrawerLayout drawLayout;

    @BindView(R.id.layout_qbase_source_info)
    FrameLayout layoutQbaseSourceInfo;
    /**
     * Stays null until BQ source info arrives, and for good if the question is not BQ type, so
     * every use checks it for null first.
     */
    @Nullable
    QbaseSourceViewBinder qbaseSourceViewBinder;

    /**
     * Built on the first report dialog only; later dialogs reuse it, so reportQbaseQuestion has a
     * single subscriber.
     */
    PublishSubject<String> reportSubject;

    OcrLog mOcrLog;

    ChatMessageAdapter mAdapter;
    ChatViewModelProvider mProvider;
    PopupMenu popupMenu;

    /**
     * -1 is the "no valid id" value: onCreate finishes at once and onDestroy then skips the
     * elapsed-time post.
     */
    int ocrId;
    long startTime;
    @Inject
    Map<Integer, ChatViewHolderFactory> viewHolderFactories;

    @Nullable
    CountDownTimer timerForQbaseSourceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Firebase Performance start-trace hooks are called in onCreate, onStart and onResume,
        // each before the super call.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.question.ViewOcrLogActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_view_question);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // Injection must come before initUI, which uses viewHolderFactories and chatDialogUtils
        // through the adapter and its callback.
        InjectorKt.getChatComponent().inject(this);

        // Deep links carry the id as a string, so it goes through the deep-link number check;
        // plain starts read the int extra with -1 as the default.
        if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
            ocrId = DeepLinkUtilsKt.checkDeeplinkStringIsNumber(getIntent().getStringExtra(EXTRA_OCR_ID));
        } else {
            ocrId = getIntent().getIntExtra(EXTRA_OCR_ID, -1);
        }
        // Both paths share the -1 value; showing the toast, finishing and returning keeps any UI
        // setup or network request from running.
        if (ocrId == -1) {
            ContextUtilsKt.showToastMessageString(this, R.string.error_retry);
            finish();
            return;
        }

        // initUI must run before loadOcrLogData, because its success path calls onMessage, which
        // needs mProvider from initRecyclerView.
        initUI();
        startTime = System.currentTimeMillis();
        loadOcrLogData();
    }

    private void initUI() {
        initToolbar(toolbar);
        initRecyclerView();
        // The drawer icon and the right drawer are hidden and the drawer is locked closed, so this
        // screen never opens a side drawer.
        icDrawer.setVisibility(View.GONE);
        rightDrawer.setVisibility(View.GONE);
        lockDrawer();
    }

    private void loadOcrLogData() {
        // The success path stores the log, fills the list, wires the report button, reflects the
        // scrap state and may load source info; the error path only records the state and logs,
        // leaving the list empty.
        compositeDisposable.add(questionRepository.getStudentOcrLogEntity(ocrId)
                .subscribe(
                        ocrLog -> {
                            state = STATE_NEWWORK_SUCCESS;
                            mOcrLog = ocrLog;
                            // The guard covers both a null and an empty message list, so
                            // setForceRight is never called when there is nothing to show.
                            if (ocrLog.getMessages() != null && ocrLog.getMessages().size() > 0)
                                onMessage(ocrLog);
                            // The report button gets its listener only here, once a loaded log
                            // exists to report on.
                            toolbarReport.setOnClickListener(view -> showQbaseReportDialog(ocrLog));

                            // The scrap icon is hidden in initToolbar, but its selected state
                            // still follows the loaded log.
                            toolbarScrap.setSelected(ocrLog.isDidScrap());
                            loadQbaseSourceInfo(ocrLog.getQbaseQuestionId(), ocrLog.getQbaseQuestion());
                        }, throwable -> {
                            state = STATE_NEWWORK_ERROR;
                            ContextUtilsKt.setRestFirebaseLog(this, "getStudentOcrLogEntity", throwable);
                            QandaLoggerKt.log(throwable);
                        }
                ));
    }

    /**
     * Feeds a log's messages into the provider. Example: for messages [A, template T, hidden B] it
     * adds A, skips T and calls remove for B.
     */
    public void onMessage(OcrLog ocrLog) {
        ArrayList<Integer> ids = new ArrayList<>();
        // The current user's id comes first, followed by the log's other ids, and the whole list
        // is given to setForceRight.
        ids.add(meRepository.getMe().getId());
        ids.addAll(ocrLog.getAnotherSelves());
        mProvider.setForceRight(ids);

        for (MessageBase msg : ocrLog.getMessages()) {
            // Template messages are skipped entirely, so they are neither added nor removed.
            if (msg instanceof MessageTemplate) {
                // not process
            } else {
                // Hidden messages are passed to remove instead of add, so they are not shown.
                if (msg.isHidden()) {
                    mProvider.remove(msg);
                } else {
                    mProvider.add(msg);
                }
            }
        }
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbarScrap.setVisibility(View.GONE);
        toolbarDelete.setVisibility(View.GONE);
        toolbarTitle.setText(R.string.activity_view_ocrlog_title);
        toolbarReport.setVisibility(View.VISIBLE);
    }

    public void initRecyclerView() {
        // The provider reports changes through this callback, and each method forwards them to the
        // adapter; the null checks cover the time before mAdapter is assigned below.
        mProvider = new ChatViewModelProvider(new ChatViewModelProvider.Callback() {
            @Override
            public void onDataSetChanged() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemInserted(final int position) {
                if (mAdapter != null) {
                    mAdapter.notifyItemInserted(position);
                }
            }
        });
        mProvider.setShowMessageTime(false);

        // The adapter reads items from mProvider, sends user actions to chatCallback and gets the
        // current user's id.
        mAdapter = new ChatMessageAdapter(
                this, mGlideRequests,
                mProvider, chatCallback,
                localStore,
                meRepository.getMe().getId(),
                viewHolderFactories
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling (dy > 0) hides the source panel; scrolling back up
                // leaves it as it is.
                if (dy > 0) {
                    if (qbaseSourceViewBinder != null) {
                        qbaseSourceViewBinder.hideOnScrolling();
                    }
                }
            }
        });

        // Any event other than ACTION_UP, including a null event, cancels the auto-hide timer, so
        // after a touch the panel stays until a downward scroll or another hide. Returning false
        // lets the RecyclerView still handle the touch.
        recyclerView.setOnTouchListener((v, event) -> {
            if (event == null || event.getAction() != MotionEvent.ACTION_UP) {
                cancelCountDownTimerForQbaseSourceInfo();
            }
            return false;
        });
    }

    /**
     * Cancels any running timer first so that only one countdown exists. After 2500 ms onFinish
     * hides the panel through the same call that scrolling uses; the 500 ms ticks do nothing.
     */
    private void startCountDownTimerForQbaseSourceInfo() {
        if (timerForQbaseSourceInfo != null) {
            timerForQbaseSourceInfo.cancel();
        }

        final int TIME_FOR_AUTO_DISMISS = 2500;
        final int TICK_VALUE = 500;

        timerForQbaseSourceInfo = new CountDownTimer(TIME_FOR_AUTO_DISMISS, TICK_VALUE) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (qbaseSourceViewBinder != null) {
                    qbaseSourceViewBinder.hideOnScrolling();
                }
            }
        };
        timerForQbaseSourceInfo.start();
    }

    private void cancelCountDownTimerForQbaseSourceInfo() {
        if (timerForQbaseSourceInfo != null) timerForQbaseSourceInfo.cancel();
    }

    @OnClick(R.id.toolbar_share)
    public void share() {
        showDeepLinkDialog();
    }

    private void showDeepLinkDialog() {
        // For ocrId 42 the path is "/chat/42/"; the image URL is null if sharing happens before
        // the log has loaded.
        final String path = "/chat/" + String.valueOf(ocrId) + "/";
        final String title = getResources().getString(R.string.ocr_link_title);
        final String imgUrl = mOcrLog != null ? RedirectImageUrlHelperKt.createUrl(mOcrLog.getImageKey()) : null;
        DeepLinkDialog dial = DeepLinkDialog.init(this, path, title,
                getResources().getString(R.string.ocr_link_description), imgUrl);
        dial.show();
    }

    public void lockDrawer() {
        drawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void loadQbaseSourceInfo(int qbaseQuestionId, @Nullable QbaseQuestion qbaseQuestion) {
        // Without a qbase question nothing is shown, and source info is fetched only when the
        // source type equals the BQ value.
        if (qbaseQuestion == null) return;
        if (qbaseQuestion.getSourceType() == QandaQuestionType.BQ.getValue()) {
            compositeDisposable.add(questionRepository.getQbaseSourceInfo(qbaseQuestionId)
                    .subscribe(
                            (QbaseSourceInfo qbaseSourceInfo) -> {
                                // A new binder is made for each response and replaces the field;
                                // expanding the panel stops auto-hide, and links open in the
                                // in-app browser.
                                qbaseSourceViewBinder = new QbaseSourceViewBinder(
                                        this,
                                        qbaseSourceInfo,
                                        layoutQbaseSourceInfo,
                                        new QbaseSourceViewBinder.QbaseSourceViewListener() {
                                            @Override
                                            public void onLayoutExpanded() {
                                                cancelCountDownTimerForQbaseSourceInfo();
                                            }

                                            @Override
                                            public void moveToInAppBrowser(@NotNull String url) {
                                                startActivity(InAppBrowserActivity.Companion.getStartIntent(ViewOcrLogActivity.this, url));
                                            }
                                        });
                                // The timer starts only after the binder exists, so onFinish
                                // always has a panel to hide.
                                startCountDownTimerForQbaseSourceInfo();
                            },
                            QandaLoggerKt::log));
        }
    }

    // QBase report
    public void showQbaseReportDialog(OcrLog log) {
        if (log.getQbaseQuestion() == null) return;
        // The subject and its subscription are made on the first call and capture that call's log;
        // later calls reuse both.
        if (reportSubject == null) {
            reportSubject = PublishSubject.create();
            reportSubject.subscribe(qbaseQuestionReportReason ->
                    reportQbaseQuestion(log, qbaseQuestionReportReason)
            );
        }
        // 리포트 화면 뛰우기(사용자 질문)
        chatDialogUtils.showQbaseReportDialog(
                this,
                reportSubject,
                log.getQbaseQuestion().getSourceType()
        );
    }

    public void reportQbaseQuestion(OcrLog log, String reportReason) {
        // Sends the qbase question id, the log id and the chosen reason; on success the feedback
        // dialog is shown and kept in baseDialog, and errors are only logged.
        compositeDisposable.add(questionRepository.reportSearchedQbaseQuestion(
                log.getQbaseQuestion().getId(),
                log.getId(),
                reportReason
        ).subscribe(
                () -> baseDialog = chatDialogUtils.showOcrFeedBackDialog(ViewOcrLogActivity.this),
                QandaLoggerKt::log
        ));
    }


    /**
     * Handles adapter events; picker, confirm, delete, URI, click and multi-select are left empty,
     * so those events have no effect on this screen.
     */
    ChatMessageAdapter.ChatCallback chatCallback = new ChatMessageAdapter.ChatCallback() {

        @Override
        public void onPicker(List<PickerChoice> list) {

        }

        @NotNull
        @Override
        public Single<JsonObject> loadLottieJsonString(@NotNull String name) {
            return constantRepository.loadJsonString(name);
        }

        @Override
        public void onConfirm(String id, String content, @org.jetbrains.annotations.Nullable JsonObject requestObject, String name) {


        }

        @Override
        public void onTextLongClick(View view, String message) {
            // The previous popup is dismissed first, so at most one long-click menu is open.
            if (popupMenu != null) popupMenu.dismiss();
            popupMenu = chatDialogUtils.getChatTextLongClickPopup(ViewOcrLogActivity.this, view, message, recyclerView);
            popupMenu.show();

        }

        @Override
        public void onDeleteClick(ChatViewModel chatViewModel) {
        }


        @Override
        public void onUserClick(MessageSourceUser user) {
            // The profile request is tracked in compositeDisposable, and the dialog is shown only
            // when the Single emits.
            compositeDisposable.add(
                    teacherProfileDialogBinder.showTeacherProfileDialog(ViewOcrLogActivity.this, user.getId(), ViewOcrLogActivity.this.getClass().getSimpleName(), null, mGlideRequests)
                            .subscribe(TeacherProfileDialog::show, QandaLoggerKt::log)
            );

        }

        @Override
        public void onClickUri(Uri uri) {
        }

        @Override
        public void onClick(String id, @org.jetbrains.annotations.Nullable JsonObject requestObject, String name) {


        }

        @Override
        public void onSelectMulti(List<PickerChoice> list) {
        }

        @Override
        public void onImageClick(View view, int position) {
            // On API 21 and above the tapped view is shared as "ZOOM_IMAGE_VIEW" for the
            // transition. Both branches convert the adapter position to an index in the adapter's
            // image list.
            if (Build.VERSION.SDK_INT >= 21) {
                Pair<View, String> s1 = new Pair<>(view, "ZOOM_IMAGE_VIEW");
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(ViewOcrLogActivity.this, s1);
                startActivity(ZoomableImageActivity.getStartIntent(ViewOcrLogActivity.this, mAdapter.getPositionOfImageList(position), mAdapter.getImageList()), activityOptions.toBundle());
            } else {
                startActivity(ZoomableImageActivity.getStartIntent(ViewOcrLogActivity.this, mAdapter.getPositionOfImageList(position), mAdapter.getImageList()));
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from touching the panel after the activity is gone.
        cancelCountDownTimerForQbaseSourceInfo();
        // Posts elapsed milliseconds and the load state. Example: a screen closed 12000 ms after a
        // successful load sends (ocrId, 12000, "rest_success").
        if (ocrId != -1) {
            questionRepository.postOcrLogElasedTime(ocrId, System.currentTimeMillis() - startTime, state)
                    .subscribe(() -> {
                    }, it -> {
                        QandaLoggerKt.log(it);
                    });
        }
        super.onDestroy();
    }

    public static Intent getStartIntent(Context context, int ocrId) {
        Intent intent = new Intent(context, ViewOcrLogActivity.class);
        // Stores the id as an int, which matches the non-deep-link branch in onCreate.
        intent.putExtra(EXTRA_OCR_ID, ocrId);
        return intent;
    }

    /**
     * The intents are added bottom first, so the stack is main, then notifications, then this
     * screen on top, and back goes to notifications.
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
        Intent ocrLogIntent = new Intent(context, ViewOcrLogActivity.class);
        Intent notificationIntent = new Intent(context, NotificationActivity.class);
        Intent mainIntent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(mainIntent);
        stackBuilder.addNextIntent(notificationIntent);
        stackBuilder.addNextIntent(ocrLogIntent);
        return stackBuilder;
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.question.ViewOcrLogActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.question.ViewOcrLogActivity");
        super.onStart();
    }
}
