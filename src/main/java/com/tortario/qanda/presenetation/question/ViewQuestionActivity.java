/*
 * Shows one question as a read-only chat thread, with a side drawer for the question's own author
 * and, when opened from a feed, a bottom bar of feed reactions. The question id comes from a plain
 * int extra or a deep-link string extra; onCreate builds the toolbar, drawer and chat list first,
 * then loadQuestionData fetches the question and setQuestion fills every view from it. Messages go
 * through the shared ChatViewModelProvider, whose callback notifies the ChatMessageAdapter. Scrap,
 * delete and feed actions call repositories, put their subscriptions in compositeDisposable and
 * set RESULT_OK on success so the caller can refresh.
 */
package com.tortario.qanda.presenetation.question;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.gson.JsonObject;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModel;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.QuestionSolveLogAdapter;
import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;
import com.tortario.baseapp.popup.BasicDialog;
import com.tortario.baseapp.tools.RedirectImageUrlHelperKt;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.baseapp.view.EndDrawerToggle;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.domain.entity.chat.PickerChoice;
import com.tortario.domain.entity.chat.QuestionSolveInfo;
import com.tortario.domain.entity.chat.QuestionSolveLog;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.source.MessageSourceUser;
import com.tortario.domain.entity.feed.FeedBase;
import com.tortario.domain.entity.feed.QuestionFeed;
import com.tortario.domain.entity.feed.QuestionFeedData;
import com.tortario.domain.entity.question.Question;
import com.tortario.domain.entity.question.QuestionStatus;
import com.tortario.qanda.R;
import com.tortario.qanda.core.deeplink.DeepLinkDialog;
import com.tortario.qanda.data.repositoryImpl.FeedRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.chat.ChatRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.base.ZoomableImageActivity;
import com.tortario.qanda.presenetation.chat.ChatDialogUtils;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;
import com.tortario.qanda.presenetation.teacher.ViewTeacherProfileActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;
import com.tortario.qanda.tools.utils.DeepLinkUtilsKt;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

/**
 * Views are bound by ButterKnife and repositories injected in onCreate, so none of these fields
 * may be used before ButterKnife.bind and inject have run there.
 */
public class ViewQuestionActivity extends BaseAppCompatActivity {
    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ic_drawer)
    ImageView icDrawer;
    @BindView(R.id.toolbar_scrap)
    ImageView toolbarScrap;
    @BindView(R.id.toolbar_delete)
    TextView toolbarDelete;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgvUpload)
    ImageView imgvUpload;
    @BindView(R.id.txtvUpload)
    TextView txtvUpload;
    @BindView(R.id.imgvMatch)
    ImageView imgvMatch;
    @BindView(R.id.txtvMatch)
    TextView txtvMatch;
    @BindView(R.id.imgvSolve)
    ImageView imgvSolve;
    @BindView(R.id.txtvSolve)
    TextView txtvSolve;
    @BindView(R.id.txtvSubtitle)
    TextView txtvSubtitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.question_status_detail)
    TextView questionStatusDetail;
    @BindView(R.id.teacher_container)
    LinearLayout teacherContainer;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.drawer_move)
    LinearLayout drawerMove;
    @BindView(R.id.drawer_report)
    LinearLayout drawerReport;
    @BindView(R.id.drawer_delete)
    LinearLayout drawerDelete;
    @BindView(R.id.drawer_share)
    LinearLayout drawerShare;
    @BindView(R.id.right_drawer)
    LinearLayout rightDrawer;
    @BindView(R.id.draw_layout)
    DrawerLayout drawLayout;
    @BindView(R.id.drawer_profile)
    RelativeLayout drawerProfile;
    @BindView(R.id.imgvPortrait)
    CircleImageView imgvPortrait;
    @BindView(R.id.txtvNickName)
    TextView txtvNickName;
    @BindView(R.id.accepted_teacher_detail)
    TextView acceptedTeacherDetail;
    @BindView(R.id.recvStatus)
    RecyclerView recvStatus;
    @BindView(R.id.txtv_viewing)
    TextView txtvViewing;
    @BindView(R.id.imgv_save)
    ImageView imgvSave;
    @BindView(R.id.txtv_save)
    TextView txtvSave;
    @BindView(R.id.btn_bookmark)
    ImageView btnBookmark;
    @BindView(R.id.imgv_like)
    ImageView imgvLike;
    @BindView(R.id.txtv_like)
    TextView txtvLike;
    @BindView(R.id.btn_can_solve_img)
    ImageView btnCanSolveImg;
    @BindView(R.id.btn_can_solve_text)
    TextView btnCanSolveText;
    @BindView(R.id.btn_can_solve)
    LinearLayout btnCanSolve;
    @BindView(R.id.imgv_dislike)
    ImageView imgvDislike;
    @BindView(R.id.txtv_dislike)
    TextView txtvDislike;
    @BindView(R.id.btn_hard_solve_img)
    ImageView btnHardSolveImg;
    @BindView(R.id.btn_hard_solve_text)
    TextView btnHardSolveText;
    @BindView(R.id.btn_hard_solve)
    LinearLayout btnHardSolve;
    @BindView(R.id.bottomFeed)
    LinearLayout bottomFeed;

    @Inject
    UserRepositoryImpl userRepository;

    @Inject
    QuestionRepositoryImpl questionRepository;
    @Inject
    HistoryRepositoryImpl historyRepository;
    @Inject
    ChatRepositoryImpl chatRepository;
    @Inject
    FeedRepositoryImpl feedRepository;
    @Inject
    Map<Integer, ChatViewHolderFactory> viewHolderFactories;

    @Inject
    TeacherProfileDialogBinder teacherProfileDialogBinder;
    @Inject
    ChatDialogUtils chatDialogUtils;
    /**
     * Created in initDrawer, which onCreate always reaches before any early finish, so
     * onPostCreate can call syncState on it.
     */
    EndDrawerToggle mDrawerToggle;
    ChatMessageAdapter mAdapter;
    /**
     * Null until the network load finishes; showDeepLinkDialog reads it, so sharing relies on
     * setQuestion having run.
     */
    Question question;
    ChatViewModelProvider mProvider;
    /**
     * Set only when the current user is the author and the question is not opened as a feed item;
     * otherwise it stays null and startSolveInfoActivity does nothing.
     */
    QuestionSolveInfo mSolveInfo;
    /**
     * Holds the last long-click popup so the next long click can dismiss it before showing a new
     * one.
     */
    PopupMenu popupMenu;
    /**
     * -1 means no usable id was passed; onCreate finishes the screen in that case.
     */
    int questionId;
    /**
     * Read from the "isFeed" extra; when true the author drawer stays hidden and the feed bar is
     * loaded.
     */
    boolean isFeed = false;

    public ViewQuestionActivity() {
    }

    /**
     * Builds a back stack of MainActivity under this screen, so Back from the question lands on
     * the main screen; no question_id extra is put here, so onCreate finishes on -1 unless the
     * caller adds one to the detail intent.
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
        Intent detailIntent = new Intent(context, ViewQuestionActivity.class);
        Intent mainIntent = new Intent(context, MainActivity.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(mainIntent);
        taskStackBuilder.addNextIntent(detailIntent);
        return taskStackBuilder;
    }

    /**
     * Same stack as intentForTaskStackBuilderMethods but the detail intent also carries isFeed
     * true.
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods2(Context context) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        Intent detailIntent = new Intent(context, ViewQuestionActivity.class);
        detailIntent.putExtra("isFeed", true);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(mainIntent);
        taskStackBuilder.addNextIntent(detailIntent);
        return taskStackBuilder;
    }

    public static Intent getStartIntent(Context context, int questionId) {
        Intent intent = new Intent(context, ViewQuestionActivity.class);
        intent.putExtra("question_id", questionId);
        return intent;
    }

    /**
     * Feed variant: with isFeed true, setQuestion skips the author drawer and loads the reaction
     * bar instead.
     */
    public static Intent getStartIntent(Context context, int questionId, boolean isFeed) {
        Intent intent = new Intent(context, ViewQuestionActivity.class);
        intent.putExtra("question_id", questionId);
        intent.putExtra("isFeed", isFeed);
        return intent;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Records the start time of this screen with Firebase Performance under this class's full
        // name; the same is done in onStart and onResume.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.question.ViewQuestionActivity");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.actv_view_question);
        // Keep the screen on while viewing the question.
        this.getWindow().addFlags(128);
        // Views must be bound before the init methods below touch them, and injection must come
        // before initRecyclerView, which reads meRepository and viewHolderFactories.
        ButterKnife.bind(this);
        InjectorKt.getChatComponent().inject(this);
        // Order matters: initToolbar hides icDrawer, initDrawer shows it again, and setQuestion
        // later calls initToolbar once more and decides visibility by authorship.
        this.initToolbar();
        this.lockDrawer();
        this.initDrawer();
        // The provider and adapter must exist before loadQuestionData, since setQuestion pushes
        // messages into mProvider.
        this.initRecyclerView();
        this.isFeed = this.getIntent().getBooleanExtra("isFeed", false);
        // Deep links carry the id as a string, so it is converted with the helper; whatever it
        // returns goes through the same -1 check below.
        if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
            questionId = DeepLinkUtilsKt.checkDeeplinkStringIsNumber(getIntent().getStringExtra("question_id"));
        } else {
            questionId = getIntent().getIntExtra("question_id", -1);
        }

        if (this.questionId == -1) {
            ContextUtilsKt.showToastMessageString(this, R.string.error_retry);
            this.finish();
            return;
        }

        // The question arrives asynchronously; all question-dependent UI is filled in setQuestion.
        this.loadQuestionData(this.questionId);
    }

    private void loadQuestionData(int questionId) {
        // On error only logs; the screen stays with an empty chat and no toast.
        this.compositeDisposable.add(this.questionRepository.getStudentQuestion(questionId).subscribe(this::setQuestion, (e) -> {
            ContextUtilsKt.setRestFirebaseLog(ViewQuestionActivity.this, "getStudentQuestion", e);
            QandaLoggerKt.log(e);
        }));
    }

    /**
     * Fills the screen from a freshly loaded question; re-running initToolbar resets icDrawer to
     * hidden before the authorship check decides whether to show it.
     */
    private void setQuestion(Question question) {
        this.question = question;
        this.initToolbar();
        this.toolbarTitle.setText(question.getSubjectText());
        // User ids handed to setForceRight; the current user is always included and the author is
        // added in the other branch, so in feed mode an own question lists the same id twice.
        ArrayList<Integer> forceRight = new ArrayList<>();
        forceRight.add(this.meRepository.getMe().getId());
        // The drawer with solve status and actions is shown only to the author and only outside
        // feed mode; everyone else sees the thread alone.
        if (!this.isFeed && question.getAuthor() != null && question.getAuthor().getId() == this.meRepository.getMe().getId()) {
            this.icDrawer.setVisibility(View.VISIBLE);
            this.icDrawer.setEnabled(true);
            this.drawerShare.setVisibility(View.VISIBLE);
            this.initDrawerData(question);
            this.mSolveInfo = question.getSolveData();
            // Solve logs are optional; both the solve data and its log list are checked before
            // building the status list.
            if (question.getSolveData() != null) {
                if (question.getSolveData().getSolveLogs() != null) {
                    this.initSolveLogs(question.getSolveData().getSolveLogs());
                }
            }
        } else {
            this.icDrawer.setVisibility(View.GONE);
            if (question.getAuthor() != null) {
                forceRight.add(question.getAuthor().getId());
            }
        }

        this.mProvider.setForceRight(forceRight);
        // Skipped for a null or empty message list, so the provider is left untouched.
        if (question.getMessages() != null && question.getMessages().size() > 0) {
            this.onMessage(question.getMessages());
        }

        // An accepted answer adds a rating animation item after the messages and fills the matched
        // teacher block in the drawer.
        if (question.getAcceptedAnswer() != null) {
            Integer rating = question.getAcceptedAnswer().getRating();
            String review = question.getAcceptedAnswer().getReviewMessage();
            this.mProvider.addChatViewModel(ChatViewModel.createRatingAnimationViewModel(review, rating));

            MessageSourceUser teacher = question.getAcceptedAnswer().getAuthor();
            this.setDrawerMatchedProfile(teacher);
        }

        // The feed record is looked up by the "qanda_question" type and this question's id; the
        // bar and bookmark are revealed only after it loads, and an error only logs.
        if (this.isFeed) {
            compositeDisposable.add(this.feedRepository
                    .getFeed("qanda_question", question.getId())
                    .subscribe(feed -> {
                        this.bottomFeed.setVisibility(View.VISIBLE);
                        this.btnBookmark.setVisibility(View.VISIBLE);
                        this.setFeed(feed);
                    }, e -> {
                        QandaLoggerKt.log(e);
                    }));
        }

    }

    /**
     * Shows the teacher block with portrait and nickname and opens the teacher profile from either
     * the profile row or the detail text; a null teacher hides the block.
     */
    private void setDrawerMatchedProfile(MessageSourceUser teacher) {
        if (teacher != null) {
            this.teacherContainer.setVisibility(View.VISIBLE);
            this.drawerProfile.setOnClickListener(v -> {
                ContextUtilsKt.sendClickEvent(ViewQuestionActivity.this, v);
                ViewQuestionActivity.this.startActivity(ViewTeacherProfileActivity.getStartIntent(ViewQuestionActivity.this, teacher.getId()));
            });
            this.acceptedTeacherDetail.setOnClickListener(v -> {
                ContextUtilsKt.sendClickEvent(ViewQuestionActivity.this, v);
                ViewQuestionActivity.this.startActivity(ViewTeacherProfileActivity.getStartIntent(ViewQuestionActivity.this, teacher.getId()));
            });
            this.mGlideRequests.load(teacher.getProfileImageUrl()).into(this.imgvPortrait);
            this.txtvNickName.setText(teacher.getNickname());
        } else {
            this.teacherContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the status list with the tail of the logs; for 6 logs initIndex is 2 so entries 2 to 5
     * are shown, and for 3 logs it becomes -1 and is clamped to 0 so all three show.
     */
    private void initSolveLogs(List<QuestionSolveLog> solveLogs) {
        // Only the last four solve logs are shown.
        int initIndex = solveLogs.size() - 4;
        if (initIndex < 0) {
            initIndex = 0;
        }

        this.recvStatus.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a log opens the full solve info through startSolveInfoActivity.
        QuestionSolveLogAdapter adapter = new QuestionSolveLogAdapter(this, null, this::startSolveInfoActivity);

        for (int i = initIndex; i < solveLogs.size(); ++i) {
            adapter.add(solveLogs.get(i));
        }

        this.recvStatus.setAdapter(adapter);
    }

    /**
     * Applies messages in list order: hidden ones are removed from the provider and the rest are
     * added, so a later hidden copy can drop an earlier shown message.
     */
    public void onMessage(List<MessageBase> chatData) {
        for (MessageBase chat : chatData) {
            if (chat.isHidden()) {
                this.mProvider.remove(chat);
            } else {
                this.mProvider.add(chat);
            }
        }

    }

    /**
     * Called from onCreate and again from setQuestion; each call also hides icDrawer, so any
     * visibility decision must come after it.
     */
    public void initToolbar() {
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
        this.icDrawer.setVisibility(View.GONE);
    }

    /**
     * Resets the three progress steps to their "on" state, then chooses toolbar and drawer actions
     * by status code: completed questions get scrap, delete and share, reverted ones get the
     * toolbar delete and drawer delete, and other codes keep the layout defaults.
     */
    public void initDrawerData(Question question) {
        this.imgvUpload.setSelected(true);
        this.txtvUpload.setText(R.string.upload_on);
        this.imgvMatch.setSelected(true);
        this.txtvMatch.setText(R.string.matching_on);
        this.imgvSolve.setSelected(true);
        this.txtvSolve.setText(R.string.writing_on);
        // getStateCode is compared with equals on this value, so a null code would throw here.
        String status = question.getStateCode();
        if (status.equals(QuestionStatus.COMPLETED.getCode())) {
            this.toolbarScrap.setSelected(question.isDidScrap());
            this.toolbarScrap.setVisibility(View.VISIBLE);
            this.drawerDelete.setVisibility(View.VISIBLE);
            this.drawerReport.setVisibility(View.GONE);
            this.drawerShare.setVisibility(View.VISIBLE);

            this.imgvUpload.setSelected(true);
            this.txtvUpload.setText(R.string.upload_on);

            this.imgvMatch.setSelected(true);
            this.txtvMatch.setText(R.string.matching_on);

            this.imgvSolve.setSelected(true);
            this.txtvSolve.setText(R.string.writing_on);

        } else if (status.equals(QuestionStatus.REVERTED.getCode())) {
            this.toolbarDelete.setVisibility(View.VISIBLE);
            this.drawerReport.setVisibility(View.GONE);
            this.drawerDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a relative path from the id, e.g. id 42 gives "/question/42/", and passes an image
     * URL only when the question has a non-empty image key, otherwise null.
     */
    private void showDeepLinkDialog() {
        String url = "/question/" + String.valueOf(question.getId()) + "/";
        String title = getResources().getString(R.string.question_link_title);
        String imgUrl = !TextUtils.isEmpty(question.getQuestionImageKey()) ? RedirectImageUrlHelperKt.createUrl(question.getQuestionImageKey()) : null;
        DeepLinkDialog.init(this, url, title, getResources().getString(R.string.question_link_description), imgUrl).show();
    }

    /**
     * The selected state of the scrap icon decides the call: selected means currently scrapped, so
     * it unscraps, otherwise it scraps.
     */
    @OnClick(R.id.toolbar_scrap)
    public void scrap() {
        if (this.toolbarScrap.isSelected()) {
            this.compositeDisposable.add(this.questionRepository.unscrapQuestion(this.questionId).subscribe(() -> {
                // The icon is flipped only after the server call succeeds, so a failed call leaves
                // the old state and the retry action repeats the same request.
                this.toolbarScrap.setSelected(!this.toolbarScrap.isSelected());
                Snackbar.make(this.rootLayout, R.string.snack_unscrap_question_success, BaseTransientBottomBar.LENGTH_SHORT).show();
                this.setResult(Activity.RESULT_OK);
            }, (e) -> {
                ContextUtilsKt.setRestFirebaseLog(ViewQuestionActivity.this, "unscrapQuestion", e);
                QandaLoggerKt.log(e);
                Snackbar.make(this.rootLayout, R.string.snack_unscrap_question_error, BaseTransientBottomBar.LENGTH_SHORT).setAction(R.string.btn_retry, (view) -> ViewQuestionActivity.this.scrap()).show();
            }));
        } else {
            this.compositeDisposable.add(this.questionRepository.scrapQuestion(this.questionId).subscribe(() -> {
                this.toolbarScrap.setSelected(!this.toolbarScrap.isSelected());
                Snackbar.make(this.rootLayout, R.string.snack_scrap_question_success, BaseTransientBottomBar.LENGTH_SHORT).show();
                this.setResult(Activity.RESULT_OK);
            }, (e) -> {
                ContextUtilsKt.setRestFirebaseLog(ViewQuestionActivity.this, "scrapQuestion", e);
                QandaLoggerKt.log(e);
                Snackbar.make(this.rootLayout, R.string.snack_scrap_question_error, BaseTransientBottomBar.LENGTH_SHORT).setAction(R.string.btn_retry, (view) -> ViewQuestionActivity.this.scrap()).show();
            }));
        }

    }

    /**
     * Asks for confirmation first; the retry action on failure runs delete again, which shows the
     * confirmation dialog anew.
     */
    @OnClick({R.id.toolbar_delete, 2131362063})
    public void delete() {
        BasicDialog dialog = new BasicDialog(this, new DialogAnalyticHelperImpl(this, this.getClass().getSimpleName() + "_delete"));
        dialog.setTitle(this.getString(R.string.delete_question_title));
        dialog.setPositiveButton(this.getString(R.string.btn_ok), v -> {
            this.compositeDisposable.add(this.historyRepository.deleteStudentQuestion(this.questionId).subscribe(() -> {
                ContextUtilsKt.showToastMessage(ViewQuestionActivity.this, R.string.snack_delete_question_success);
                this.setResult(Activity.RESULT_OK);
                // The screen closes on success with RESULT_OK so the caller can drop the deleted
                // question.
                this.finish();
            }, (e) -> {
                ContextUtilsKt.setRestFirebaseLog(ViewQuestionActivity.this, "deleteStudentQuestion", e);
                Snackbar.make(this.rootLayout, R.string.snack_delete_question_error, BaseTransientBottomBar.LENGTH_SHORT).setAction(R.string.btn_retry, (v1) -> ViewQuestionActivity.this.delete()).show();
            }));
            // The dialog closes right after the request is started, so the result is reported by
            // toast or snackbar on the activity instead.
            dialog.dismiss();
        });
        dialog.setNegativeButton(this.getString(R.string.btn_cancel), (v) -> dialog.dismiss());
        dialog.show();
    }

    @OnClick(R.id.drawer_share)
    public void share(View view) {
        ContextUtilsKt.sendClickEvent(this, view);

        this.showDeepLinkDialog();
    }

    /**
     * The drawer opens from the end side and is closed again if already open; initDrawer disables
     * icDrawer while it is open.
     */
    @OnClick(R.id.ic_drawer)
    public void toggleDrawer() {
        if (this.drawLayout.isDrawerOpen(this.rightDrawer)) {
            this.drawLayout.closeDrawer(this.rightDrawer);
        } else {
            this.drawLayout.openDrawer(this.rightDrawer);
        }

    }

    /**
     * The provider is created before the adapter, so its callbacks check mAdapter for null and
     * skip notifications that arrive before the adapter exists.
     */
    public void initRecyclerView() {
        this.mProvider = new ChatViewModelProvider(new ChatViewModelProvider.Callback() {
            public void onDataSetChanged() {
                if (ViewQuestionActivity.this.mAdapter != null) {
                    ViewQuestionActivity.this.mAdapter.notifyDataSetChanged();
                }

            }

            public void onItemInserted(int position) {
                if (ViewQuestionActivity.this.mAdapter != null) {
                    ViewQuestionActivity.this.mAdapter.notifyItemInserted(position);
                }

            }
        });
        // The adapter reads from the same provider, so provider changes surface through the notify
        // callbacks above; chatCallback is a field initializer and is already set at this point.
        this.mAdapter = new ChatMessageAdapter(this, this.mGlideRequests, this.mProvider, this.chatCallback, this.localStore, this.meRepository.getMe().getId(), this.viewHolderFactories);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.mAdapter);
    }

    /**
     * Also passed as the click callback of QuestionSolveLogAdapter; does nothing when no solve
     * info was stored.
     */
    @OnClick(R.id.recvStatus)
    public void startSolveInfoActivity() {
        if (this.mSolveInfo != null) {
            this.startActivity(ViewSolveInfoActivity.getStartIntent(this, this.mSolveInfo));
        }

    }

    /**
     * Back first closes an open drawer and only leaves the screen when the drawer is already
     * closed.
     */
    public void onBackPressed() {
        if (this.drawLayout.isDrawerOpen(this.rightDrawer)) {
            this.drawLayout.closeDrawer(this.rightDrawer);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Opening brings the drawer to the front and relays out, and disables icDrawer until it
     * closes; both open and close invalidate the options menu.
     */
    private void initDrawer() {
        this.icDrawer.setVisibility(View.VISIBLE);
        this.mDrawerToggle = new EndDrawerToggle(this, this.drawLayout, this.toolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                ViewQuestionActivity.this.invalidateOptionsMenu();
                ViewQuestionActivity.this.icDrawer.setEnabled(true);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ViewQuestionActivity.this.rightDrawer.bringToFront();
                ViewQuestionActivity.this.drawLayout.requestLayout();
                ViewQuestionActivity.this.invalidateOptionsMenu();
                ViewQuestionActivity.this.icDrawer.setEnabled(false);
            }
        };
        this.drawLayout.addDrawerListener(this.mDrawerToggle);
    }

    /**
     * Syncs the toggle after the activity state is restored so its indicator matches whether the
     * drawer is open.
     */
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.mDrawerToggle.syncState();
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Sets a fixed lock mode on the drawer layout, called in onCreate before the toggle is
     * attached.
     */
    public void lockDrawer() {
        this.drawLayout.setDrawerLockMode(1);
    }

    /**
     * Adapter callbacks; only user, image and long-text taps do anything here, and the rest are
     * empty because this screen is read-only.
     */
    ChatMessageAdapter.ChatCallback chatCallback = new ChatMessageAdapter.ChatCallback() {
        public Single<JsonObject> loadLottieJsonString(String path) {
            return ViewQuestionActivity.this.constantRepository.loadJsonString(path);
        }

        public void onUserClick(MessageSourceUser user) {
            // Builds the teacher profile dialog asynchronously and shows it when ready; a failure
            // only logs.
            ViewQuestionActivity.this.compositeDisposable.add(ViewQuestionActivity.this.teacherProfileDialogBinder.showTeacherProfileDialog(ViewQuestionActivity.this, user.getId(), ViewQuestionActivity.this.getClass().getSimpleName(), null, ViewQuestionActivity.this.mGlideRequests).subscribe((dialog) -> {
                dialog.show();
            }, (e) -> {
                QandaLoggerKt.log(e);
            }));
        }

        public void onClick(String code, JsonObject data, String messageId) {
        }

        public void onClickUri(Uri uri) {
        }

        // On API 21 and above the tapped view is shared with ZoomableImageActivity under the name
        // "ZOOM_IMAGE_VIEW" for a scene transition; older versions start it without animation. The
        // adapter maps the chat position to an index in its image list.
        public void onImageClick(View view, int position) {
            if (Build.VERSION.SDK_INT >= 21) {
                Pair<View, String> p1 = new Pair<>(view, "ZOOM_IMAGE_VIEW");
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(ViewQuestionActivity.this, p1);
                ViewQuestionActivity.this.startActivity(ZoomableImageActivity.getStartIntent(ViewQuestionActivity.this, ViewQuestionActivity.this.mAdapter.getPositionOfImageList(position), ViewQuestionActivity.this.mAdapter.getImageList()), options.toBundle());
            } else {
                ViewQuestionActivity.this.startActivity(ZoomableImageActivity.getStartIntent(ViewQuestionActivity.this, ViewQuestionActivity.this.mAdapter.getPositionOfImageList(position), ViewQuestionActivity.this.mAdapter.getImageList()));
            }

        }

        // Dismisses any previous popup first so only one long-click menu is visible at a time.
        public void onTextLongClick(View view, String message) {
            if (ViewQuestionActivity.this.popupMenu != null) {
                ViewQuestionActivity.this.popupMenu.dismiss();
            }

            ViewQuestionActivity.this.popupMenu = ViewQuestionActivity.this.chatDialogUtils.getChatTextLongClickPopup(ViewQuestionActivity.this, view, message, ViewQuestionActivity.this.recyclerView);
            ViewQuestionActivity.this.popupMenu.show();
        }

        public void onDeleteClick(ChatViewModel chatViewModel) {
        }

        public void onConfirm(String message2send, String messageId, JsonObject selectJson, String selectText) {
        }

        public void onSelectMulti(List<PickerChoice> selectedData) {
        }

        public void onPicker(List<PickerChoice> choices) {
        }
    };

    /**
     * Called with the loaded feed and again with each action result, so the click listeners are
     * reinstalled to capture the newest feed; a null feed leaves the bar as it was.
     */
    public void setFeed(FeedBase feed) {
        if (feed == null) {
            return;
        }

        this.btnBookmark.setOnClickListener(new OnSingleClickListener(v -> {
            // The bookmark's selected state tells whether the item is saved, and so whether the
            // click unsaves or saves it.
            if (this.btnBookmark.isSelected()) {
                unsetFeedAction(feed, "history_save");
            } else {
                setFeedAction(feed, "history_save");
            }
        }));

        this.btnCanSolve.setOnClickListener(new OnSingleClickListener((v) -> {
            if (btnCanSolveImg.isSelected()) {
                unsetFeedAction(feed, "easy");
            } else {
                setFeedAction(feed, "easy");
            }
        }));

        this.btnHardSolve.setOnClickListener(new OnSingleClickListener((v) -> {
            if (btnHardSolveImg.isSelected()) {
                unsetFeedAction(feed, "difficult");
            } else {
                setFeedAction(feed, "difficult");
            }
        }));

        // Counts and selections are shown only for question feeds; other feed types just get the
        // listeners.
        if (feed instanceof QuestionFeed) {
            QuestionFeedData data = ((QuestionFeed) feed).getQandaQuestionFeedData();
            txtvViewing.setText(String.format(getString(R.string.feed_viewing_format), data.getExposalCount()));
            // The save count row is hidden when nobody has saved the question.
            if (data.getHistorySaveCount() != 0) {
                imgvSave.setVisibility(View.VISIBLE);
                txtvSave.setVisibility(View.VISIBLE);
                txtvSave.setText(String.format(getString(R.string.feed_saving_format), data.getHistorySaveCount()));
            } else {
                imgvSave.setVisibility(View.GONE);
                txtvSave.setVisibility(View.GONE);
            }

            btnBookmark.setSelected(data.isHistorySave());
            setLikeDislikeCountView(data.isEasy(), data.isDifficult(), data.getEasyCount(), data.getDifficultCount());
        }

    }

    /**
     * Sends one reaction and redraws the bar from the returned feed; only "history_save" shows a
     * success snackbar and a retry action on failure, while "easy" and "difficult" failures show a
     * plain toast.
     */
    public void setFeedAction(FeedBase feed, String reaction) {
        Disposable disposable = feedRepository
                .setFeedAction(feed.getFeedType(), feed.getObjectId(), reaction)
                .subscribe(res -> {
                    setFeed(res);
                    if (reaction.equals("history_save")) {
                        Snackbar.make(this.drawLayout, R.string.snack_feed_save_success, Snackbar.LENGTH_SHORT).show();
                    }
                    setResult(Activity.RESULT_OK);
                }, e -> {
                    if (reaction.equals("history_save")) {
                        Snackbar.make(this.drawLayout, R.string.snack_feed_save_error, Snackbar.LENGTH_SHORT).setAction(R.string.btn_retry, v -> {
                            setFeedAction(feed, reaction);
                        }).show();
                    } else {
                        Toast.makeText(this, R.string.error_retry, Toast.LENGTH_SHORT).show();
                    }

                    QandaLoggerKt.log(e);
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Mirror of setFeedAction for removing a reaction; here "easy" and "difficult" also confirm
     * success with a toast.
     */
    public void unsetFeedAction(FeedBase feed, String reaction) {
        Disposable disposable = feedRepository
                .unsetFeedAction(feed.getFeedType(), feed.getObjectId(), reaction)
                .subscribe(res -> {
                    setFeed(res);
                    if (reaction.equals("history_save")) {
                        Snackbar.make(this.drawLayout, R.string.snack_feed_cancel_save_success, Snackbar.LENGTH_SHORT).show();
                    } else if (reaction.equals("easy") || reaction.equals("difficult")) {
                        Toast.makeText(this, R.string.cancel_feed_action, Toast.LENGTH_SHORT).show();
                    }

                    setResult(Activity.RESULT_OK);
                }, e -> {
                    if (reaction.equals("history_save")) {
                        Snackbar.make(this.drawLayout, R.string.snack_feed_cancel_save_error, Snackbar.LENGTH_SHORT).setAction(R.string.btn_retry, v -> {
                            unsetFeedAction(feed, reaction);
                        }).show();
                    } else {
                        Toast.makeText(this, R.string.error_retry, Toast.LENGTH_SHORT).show();
                    }

                    QandaLoggerKt.log(e);
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Each count row is hidden at zero; when the user's own reaction is included the text counts
     * the others, e.g. isEasy with likeCount 3 formats 2, and with likeCount 1 it names the user
     * or falls back to a text without a nickname; without the user's reaction likeCount 5 simply
     * formats 5.
     */
    private void setLikeDislikeCountView(boolean isEasy, boolean isDifficult, int likeCount, int dislikeCount) {
        setEasyView(isEasy);
        setDifficultView(isDifficult);

        String nickName = this.meRepository.getMe().getNickname();

        if (likeCount != 0) {
            this.imgvLike.setVisibility(View.VISIBLE);
            this.txtvLike.setVisibility(View.VISIBLE);

            if (isEasy) {
                if (likeCount == 1) {
                    if (!TextUtils.isEmpty(nickName)) {
                        this.txtvLike.setText(String.format(getString(R.string.feed_unselect_like_format), nickName));
                    } else {
                        this.txtvLike.setText(getString(R.string.feed_unselect_like_format_null));
                    }
                } else {
                    String text = String.format(getString(R.string.feed_select_like_format), likeCount - 1);
                    this.txtvLike.setText(text);
                }
            } else {
                String text = String.format(getString(R.string.people_count_format), likeCount);
                this.txtvLike.setText(text);
            }
        } else {
            this.imgvLike.setVisibility(View.GONE);
            this.txtvLike.setVisibility(View.GONE);
        }

        if (dislikeCount != 0) {
            this.imgvDislike.setVisibility(View.VISIBLE);
            this.txtvDislike.setVisibility(View.VISIBLE);

            if (isDifficult) {
                if (dislikeCount == 1) {
                    if (!TextUtils.isEmpty(nickName)) {
                        this.txtvDislike.setText(String.format(getString(R.string.feed_unselect_like_format), nickName));
                    } else {
                        this.txtvDislike.setText(getString(R.string.feed_unselect_like_format_null));
                    }
                } else {
                    String text = String.format(getString(R.string.feed_select_like_format), dislikeCount - 1);
                    this.txtvDislike.setText(text);
                }
            } else {
                String text = String.format(getString(R.string.people_count_format), dislikeCount);
                this.txtvDislike.setText(text);
            }
        } else {
            this.imgvDislike.setVisibility(View.GONE);
            this.txtvDislike.setVisibility(View.GONE);
        }

        // Nobody has reacted yet: randomly show either the like or the dislike prompt.
        if (likeCount == 0 && dislikeCount == 0 && !isEasy && !isDifficult) {
            Random random = new Random();
            // nextInt can return negative numbers, whose remainder is -1 or 0, so like is chosen
            // exactly when the value is even, about half the time.
            boolean selectLike = random.nextInt() % 2 == 0;
            if (selectLike) {
                this.txtvLike.setText(getString(R.string.feed_like_random));
                this.imgvLike.setVisibility(View.VISIBLE);
                this.txtvLike.setVisibility(View.VISIBLE);
            } else {
                this.txtvDislike.setText(getString(R.string.feed_dislike_random));
                this.imgvDislike.setVisibility(View.VISIBLE);
                this.txtvDislike.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Marks both image and text of the "easy" button, so the image state read by the click
     * listener and the text style stay in step.
     */
    private void setEasyView(boolean isEasy) {
        this.btnCanSolveImg.setSelected(isEasy);
        this.btnCanSolveText.setSelected(isEasy);
    }

    /**
     * Same pairing for the "difficult" button, whose image state decides set or unset on click.
     */
    private void setDifficultView(boolean isDifficult) {
        this.btnHardSolveImg.setSelected(isDifficult);
        this.btnHardSolveText.setSelected(isDifficult);
    }

    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.question.ViewQuestionActivity");
        super.onResume();
    }

    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.question.ViewQuestionActivity");
        super.onStart();
    }
}
