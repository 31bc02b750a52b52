/*
 * Shows one teacher's profile, for the id passed in the launch intent. onCreate inflates and binds
 * the views, sets up the toolbar and injects dependencies. If the id is present, it then hands the
 * views to ProfileBinder and adds the Disposable of its bind call to compositeDisposable. Two
 * PublishSubjects carry events from the binder back to this screen: an ask-question request and a
 * review tap. Both are subscribed before the binder is bound. A like or reject only sets
 * RESULT_OK, so the activity that opened this screen can tell that something changed.
 */
package com.tortario.qanda.presenetation.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.view.ArcProgressBar;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.user.UserStatistics;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.QandaSearchOrAskQuestionHandlerKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.popup.InsufficientGarnetDialog;
import com.tortario.qanda.presenetation.review.TeacherReviewListActivity;
import com.tortario.qanda.presenetation.shop.SendGarnetActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.Completable;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

public class ViewTeacherProfileActivity extends BaseAppCompatActivity {

    public static Intent getStartIntent(Context context, int teacherId) {
        Intent intent = new Intent(context, ViewTeacherProfileActivity.class);
        // NEW_TASK allows a non-activity context to start this screen; CLEAR_TOP clears the
        // activities above an existing instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The key must match the one read in onCreate.
        intent.putExtra("teacherId", teacherId);
        return intent;
    }

    @Inject
    SelectStatusRepositoryImpl selectStatusRepository;

    @Inject
    TeacherSelectStatusPresenter teacherSelectStatusPresenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgv_profile)
    CircleImageView imgvProfile;
    @BindView(R.id.txtv_nickname_rank)
    TextView txtvNicknameRank;
    @BindView(R.id.txtv_nickname)
    TextView txtvNickname;
    @BindView(R.id.txtv_school)
    TextView txtvSchool;
    @BindView(R.id.txtv_self_intro)
    TextView txtvSelfIntro;
    @BindView(R.id.btnLike)
    LinearLayout btnLike;
    @BindView(R.id.btnReject)
    ImageView btnReject;
    @BindView(R.id.txtv_total_ranking)
    TextView txtvTotalRanking;
    @BindView(R.id.txtv_subject_export_null)
    TextView txtvSubjectExportNull;
    @BindView(R.id.txtv_subject_export)
    TextView txtvSubjectExport;
    @BindView(R.id.imgv_subject_export)
    ImageView imgvSubjectExport;
    @BindView(R.id.txtv_answered_count)
    TextView txtvAnsweredCount;
    @BindView(R.id.container_review)
    LinearLayout containerReview;
    @BindView(R.id.container_feed)
    FrameLayout containerFeed;
    @BindView(R.id.txtv_ask_target)
    TextView txtvAskTarget;
    @BindView(R.id.btn_ask_target)
    LinearLayout btnAskTarget;
    @BindView(R.id.txtv_like)
    TextView txtvLike;
    @BindView(R.id.txtv_like_count)
    TextView txtvLikeCount;
    @BindView(R.id.arcProgress)
    ArcProgressBar arcProgress;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.txtv_review_more)
    TextView txtvReviewMore;
    @BindView(R.id.btnGarnet)
    ImageView btnGarnet;

    @Inject
    UserRepositoryImpl userRepository;
    @Inject
    ProfileBinder profileBinder;


    /**
     * Holds -1 when the intent has no id. The garnet and review screens reuse this value.
     */
    int teacherId;

    /**
     * The review container emits on this subject; the value is ignored and any emission opens the
     * review list.
     */
    PublishSubject<Integer> onReviewItenClicked = PublishSubject.create();
    /**
     * Carries the UserStatistics that the ask-target button sends when it is pressed.
     */
    PublishSubject<UserStatistics> startAskQuestion = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.teacher.ViewTeacherProfileActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_teacher_profile);
        // Views must be bound before initToolbar, which uses the toolbar field.
        ButterKnife.bind(this);
        initToolbar();

        // Injection has to come before setTeacherData, because loadUserProfile uses profileBinder
        // right away.
        InjectorKt.getSelectStatusComponent().inject(this);
        // With no id, setTeacherData returns early and the profile views are never filled.
        teacherId = getIntent().getIntExtra("teacherId", -1);
        setTeacherData(teacherId);
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with a
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
    }

    public void setTeacherData(int teacherId) {
        if(teacherId == -1) return;

        loadUserProfile(teacherId);
    }

    private void loadUserProfile(int userId) {
        // The subjects are subscribed before bind because a PublishSubject does not replay, so any
        // event emitted before subscribing would be lost.
        setSubjectSubscriber();
        profileBinder.setActivityContext(this);
        profileBinder.setGlideRequests(mGlideRequests);
        profileBinder.setImgvProfile(imgvProfile);
        profileBinder.setTxtvNickname(txtvNickname);
        profileBinder.setTxtvSchool(txtvSchool);
        profileBinder.setTxtvSelfIntro(txtvSelfIntro);
        // The Completable does nothing until ProfileBinder subscribes it after a successful like;
        // it then sets RESULT_OK for the calling activity.
        profileBinder.setLikeView(btnLike, txtvLike, null, Completable.create(emitter -> setResult(RESULT_OK)));
        profileBinder.setRejectView(btnReject, null, null, Completable.create(emitter -> setResult(RESULT_OK)));
        profileBinder.setSnackBarView(imgvProfile);
        profileBinder.setNickNameRankView(txtvNicknameRank);
        profileBinder.setStatisticsDataView(txtvLikeCount, txtvTotalRanking, false, txtvAnsweredCount, null, arcProgress);
        profileBinder.setExportSubjectView(txtvSubjectExport, imgvSubjectExport, txtvSubjectExportNull);
        profileBinder.setContainerReviewView(containerReview, onReviewItenClicked);
        profileBinder.setAskTargetView(btnAskTarget, startAskQuestion);

        // The binder's subscription goes into the same compositeDisposable as the two subject
        // subscriptions.
        compositeDisposable.add(profileBinder.bind(userId));

    }




    private void setSubjectSubscriber() {

        compositeDisposable.add(startAskQuestion.subscribe(subject->{
                    // Uses localStore and meRepository from the base activity to start a question
                    // aimed at this teacher.
                    QandaSearchOrAskQuestionHandlerKt.startAskTargetQuestion(this, localStore, meRepository, btnAskTarget, subject);
                }, throwable -> QandaLoggerKt.log(throwable)));

        compositeDisposable.add(onReviewItenClicked.subscribe(integer -> {
            moveToReviewListActivity();
        }, throwable -> QandaLoggerKt.log(throwable)));


    }

    @OnClick(R.id.btnGarnet)
    public void garnet(View v){
        ContextUtilsKt.sendClickEvent(this, v);

        onClick(btnGarnet);

        // Opens the send screen only when the signed-in user has at least one garnet, passing the
        // nickname from the profile the binder loaded. With zero garnets it shows the
        // insufficient-garnet dialog instead.
        if (meRepository.getMe().getTotalGarnet() > 0) {
            startActivity(SendGarnetActivity.getStartIntent(this, teacherId, profileBinder.getUser().getNickname()));
        } else {
            InsufficientGarnetDialog.newInstance().show(getSupportFragmentManager());
        }

    }

    /**
     * Reached both from a tap on the review-more text and from onReviewItenClicked, and it opens
     * the list for the same teacherId.
     */
    @OnClick(R.id.txtv_review_more)
    public void moveToReviewListActivity() {
        startActivity(TeacherReviewListActivity.getStartIntent(this, teacherId));
    }

    @Override
    protected void onResume() {
        // The trace timestamp is recorded before super.onResume, just as onCreate and onStart
        // record theirs before their super calls.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.teacher.ViewTeacherProfileActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.teacher.ViewTeacherProfileActivity");
        super.onStart();
    }
}
