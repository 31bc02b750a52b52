/*
 * Shows the teacher portal. A highlighted staff-pick teacher fills fixed views at the top, and a
 * list below holds three sections: liked teachers, overall ranking and recently active. Everything
 * comes from a single getTeacherPortal call. onCreate binds views, injects the repository, sets up
 * the toolbar and adapter, and then loads, and this order matters because each step uses fields
 * set by the one before. Section headers are routed to their full-list screens by comparing
 * titles. Any activity result of RESULT_OK reloads the whole portal.
 */
package com.tortario.qanda.presenetation.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.domain.entity.user.StaffPickTeacher;
import com.tortario.domain.entity.user.TotalRanking;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class RecommendTeacherActivity extends BaseAppCompatActivity {

    /**
     * Set by the user component in onCreate and null before that call.
     */
    @Inject
    UserRepositoryImpl userRepository;

    @BindView(R.id.container_recommend_teacher)
    LinearLayout containerRecommendTeacher;
    @BindView(R.id.imgv_recommend_user)
    ImageView imgvRecommendUser;
    @BindView(R.id.txtv_recommend_major)
    TextView txtvRecommendMajor;
    @BindView(R.id.txtv_recommend_nickname)
    TextView txtvRecommendNickname;
    @BindView(R.id.txtv_recommend_subtitle)
    TextView txtvRecommendSubtitle;
    @BindView(R.id.txtv_recommend_title)
    TextView txtvRecommendTitle;
    @BindView(R.id.recv_teacher)
    RecyclerView recvTeacher;
    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created in initAdapter. loadTeacherPortalData and the section setters assume it already
     * exists.
     */
    TeacherListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records the time this activity's onCreate starts for the app start trace, keyed by the
        // fully qualified class name.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.teacher.RecommendTeacherActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_teacher_recommend);
        // Binding must come before initToolbar and initAdapter, which use the bound views.
        // Injection must come before loadTeacherPortalData, which uses userRepository.
        ButterKnife.bind(this);
        InjectorKt.getUserComponent().inject(this);

        initToolbar();
        initAdapter();
        loadTeacherPortalData();

        FirebaseAnalytics.getInstance(this).logEvent("RECOMMAND_TEACHER_ROOM", null);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.teacher.RecommendTeacherActivity");
        super.onResume();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns this toolbar's action bar once setSupportActionBar has
        // run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);

        toolbarTitle.setText(R.string.teacher);
        toolbarText.setText(R.string.reject_teacher);
        // The toolbar's text opens the list of rejected teachers.
        toolbarText.setOnClickListener(v -> moveToRejectTeacherActivity());
    }

    public void initAdapter() {
        // mGlideRequests and compositeDisposable come from the base activity.
        mAdapter = new TeacherListAdapter(this, mGlideRequests,
                null, new TeacherListAdapter.TeacherListCallBack() {
            @Override
            public void onUserClick(User user) {
                startActivity(ViewTeacherProfileActivity.getStartIntent(RecommendTeacherActivity.this, user.getId()));
            }

            @Override
            public void onHeaderClick(TeacherListViewModel teacherListViewModel) {

                // Headers are told apart only by their visible title. These strings must match the
                // header titles added in the three section setters, or the tap does nothing. Any
                // other title is ignored.
                if(teacherListViewModel.title.equals(getString(R.string.like_teacher))){
                    moveToLikeTeacherActivity();
                }else if(teacherListViewModel.title.equals(getString(R.string.ranking_all))){
                    moveToRankTeacherActivity();
                }else if(teacherListViewModel.title.equals(getString(R.string.recent_active))){
                    moveToRecentTeacherActivity();
                }

            }

            // Button taps on rows are not handled on this screen.
            @Override
            public void onButtonClick(TeacherListViewModel teacherListViewModel) {

            }
        }, null);
        recvTeacher.setLayoutManager(new LinearLayoutManager(this));
        recvTeacher.setAdapter(mAdapter);
        recvTeacher.setNestedScrollingEnabled(false);
    }

    public void loadTeacherPortalData() {
        // Clearing first lets a reload rebuild every section instead of adding a second copy after
        // the first.
        mAdapter.clear();

        compositeDisposable.add(userRepository.getTeacherPortal()
                .subscribe(data -> {
                    // The staff pick fills fixed views, while the other three calls append to the
                    // adapter. The call order therefore fixes the section order: liked, ranking,
                    // then recent.
                    setStaffPickTeacher(data.getStaffPickTeacher());
                    setFavoriteTeacher(data.getFavoriteTeachers());
                    setTotalRankingTeacher(data.getTotalRanking());
                    setLastActiveTeacher(data.getLastActiveTeachers());
                }, throwable -> {
                    ContextUtilsKt.setRestFirebaseLog(this, "getTeacherPortal", throwable);
                    QandaLoggerKt.log(throwable);
                    ContextUtilsKt.showToastMessageString(this, getString(R.string.error_retry));
                }));
    }

    public void setStaffPickTeacher(StaffPickTeacher staffPickTeacher) {
        // A null staff pick leaves the top views as they were, either as laid out or as filled by
        // a previous load.
        if (staffPickTeacher == null) return;
        txtvRecommendTitle.setText(staffPickTeacher.getTitle());
        txtvRecommendSubtitle.setText(staffPickTeacher.getShortDescription());
        // With a null teacher only the title and subtitle change. Nickname, photo and major keep
        // their old values, and the container gets no new click listener.
        if (staffPickTeacher.getTeacher() != null) {
            if (staffPickTeacher.getTeacher().getNickname() != null) {
                txtvRecommendNickname.setText(staffPickTeacher.getTeacher().getNickname());
            } else {
                txtvRecommendNickname.setText(getString(R.string.no_nickname_anothers));
            }

            if (staffPickTeacher.getTeacher().getProfileImageUrl() != null) {
                mGlideRequests.load(staffPickTeacher.getTeacher().getProfileImageUrl()).into(imgvRecommendUser);
            } else {
                mGlideRequests.load(R.drawable.img_nophoto).into(imgvRecommendUser);
            }

            // Without a teacher profile the major text keeps whatever it showed before.
            if (staffPickTeacher.getTeacher().getTeacherProfile() != null) {
                txtvRecommendMajor.setText(staffPickTeacher.getTeacher().getTeacherProfile().getSchoolText());
            }
            containerRecommendTeacher.setOnClickListener(v -> {
                startActivity(ViewTeacherProfileActivity.getStartIntent(this, staffPickTeacher.getTeacher().getId()));
            });
        }
    }

    public void setFavoriteTeacher(List<User> users) {
        // Header row with an "all" button. Its title is what onHeaderClick compares against.
        mAdapter.add(new TeacherListViewModel(getString(R.string.like_teacher), getString(R.string.btn_all)));

        if (users != null && users.size() > 0) {
            // just emits the whole list as one item, so one view model is built from all users,
            // for example a single row for three users. With no scheduler it runs synchronously,
            // so the row lands before the next section's header.
            compositeDisposable.add(Observable.just(users)
                    .subscribe(t -> {
                        mAdapter.add(new TeacherListViewModel(t));
                    }, throwable -> {
                        QandaLoggerKt.log(throwable);
                    }));
        }else{
            // An empty or null list still gets its header plus a placeholder message row.
            mAdapter.add(new TeacherListViewModel(getString(R.string.no_content_like_teacher)));
        }
    }

    public void setTotalRankingTeacher(List<TotalRanking> totalRankings) {
        mAdapter.add(new TeacherListViewModel(getString(R.string.ranking_all), getString(R.string.btn_all)));

        if (totalRankings != null && totalRankings.size() > 0) {
            // Turns the rankings into one list of their users, for example three rankings become a
            // single row built from three users. RxJava's map rejects null, so a ranking whose
            // getUser is null sends the flow to the error branch, which only logs and leaves the
            // section with just its header.
            compositeDisposable.add(Observable.fromIterable(totalRankings)
                    .map(TotalRanking::getUser)
                    .toList()
                    .subscribe(t -> {
                        mAdapter.add(new TeacherListViewModel(t));
                    }, throwable -> {
                        QandaLoggerKt.log(throwable);
                    }));
        }else{

            mAdapter.add(new TeacherListViewModel(getString(R.string.no_content_rank_teacher)));
        }
    }

    public void setLastActiveTeacher(List<User> users) {
        mAdapter.add(new TeacherListViewModel(getString(R.string.recent_active), getString(R.string.btn_all)));
        if (users != null && users.size() > 0) {
            // Unlike the other two sections, each recent user gets its own row, so three users
            // give a header and three rows.
            for (User user : users) {
                mAdapter.add(new TeacherListViewModel(user));
            }
        }else{
            mAdapter.add(new TeacherListViewModel(getString(R.string.no_content_last_teacher)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any RESULT_OK triggers a full reload.
        if (resultCode == Activity.RESULT_OK) {
            loadTeacherPortalData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void moveToRankTeacherActivity() {
        Intent intent = new Intent(this, RankTeacherListActivity.class);
        // CLEAR_TOP means that if the target list is already in the task, the activities above it
        // are closed and it is brought forward instead of being stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void moveToLikeTeacherActivity() {
        Intent intent = new Intent(this, LikeTeacherListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void moveToRecentTeacherActivity() {
        Intent intent = new Intent(this, RecentTeacherListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void moveToRejectTeacherActivity() {
        Intent intent = new Intent(this, RejectTeacherListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        // Records the time onStart begins for the app start trace, in the same way as onCreate and
        // onResume.
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.teacher.RecommendTeacherActivity");
        super.onStart();
    }
}
