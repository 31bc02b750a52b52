/*
 * Hosts a three-tab picker (liked, ranked and recently active teachers) from which the user
 * chooses the teacher a question is aimed at. onCreate reads the teacher id and cuid from the
 * Intent and builds one fragment per tab with them. It then hands those fixed instances to a
 * FragmentStatePagerAdapter wired to the TabLayout. Public getters expose the injected
 * repositories and paginator. onTargetTeacherClick ends the activity with RESULT_OK and the chosen
 * teacher id, plus the garnet cost for another teacher, but only when the user's garnet total
 * covers that cost.
 */
package com.tortario.qanda.presenetation.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.R;
import com.tortario.qanda.data.paginator.LastActiveTeacherPaginator;
import com.tortario.qanda.data.repositoryImpl.RankingTeacherRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.teacher.ProfileBinder;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.Completable;

import javax.inject.Inject;

public class TargetTeacherActivity extends BaseAppCompatActivity {

    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;

    @Inject
    UserRepositoryImpl userRepository;
    @Inject
    SelectStatusRepositoryImpl selectStatusRepository;
    @Inject
    RankingTeacherRepositoryImpl rankingTeacherRepository;
    @Inject
    ProfileBinder profileBinder;
    @Inject
    TeacherProfileDialogBinder teacherProfileDialogBinder;
    @Inject
    LastActiveTeacherPaginator lastActiveTeacherPaginator;

    /**
     * teacherId is -1 when the launching Intent has no "teacherId" extra; cuid is null when it has
     * no "cuid" extra.
     */
    int teacherId;
    String cuid;

    TargetTeacherAdapter mAdapter;
    /**
     * These indices are the tab positions used by both getItem and getPageTitle, and
     * COUNT_FRAGMENT must equal the number of indices.
     */
    final int INDEX_LIKE_TEACHER = 0;
    final int INDEX_RANK_TEACHER = 1;
    final int INDEX_RECENT_TEACHER = 2;
    final int COUNT_FRAGMENT = 3;

    TargetLikeTeacherFragment likeTeacherFragment;
    TargetRankTeacherFragment rankTeacherFragment;
    TargetRecentTeacherFragment recentTeacherFragment;

    /**
     * The extra keys "teacherId" and "cuid" must match the keys read back in onCreate.
     */
    public static Intent getStartIntent(Context context, int teacherId, String cuid) {
        Intent intent = new Intent(context, TargetTeacherActivity.class);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra("cuid", cuid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.question.TargetTeacherActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_target_teacher_list);
        ButterKnife.bind(this);
        initToolbar();
        teacherId = getIntent().getIntExtra("teacherId", -1);
        cuid = getIntent().getStringExtra("cuid");
        // The three fragments are built before initViewPager so the adapter's getItem can hand
        // back these exact instances.
        likeTeacherFragment = TargetLikeTeacherFragment.newInstance(teacherId, cuid);
        rankTeacherFragment = TargetRankTeacherFragment.newInstance(teacherId, cuid);
        recentTeacherFragment = TargetRecentTeacherFragment.newInstance(teacherId, cuid);

        initViewPager();
        // Injection runs last, so nothing earlier in onCreate may touch the injected repositories,
        // binders or paginator.
        InjectorKt.getSelectStatusComponent().inject(this);
    }

    private void initViewPager() {
        mAdapter = new TargetTeacherAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewpager);
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
        toolbarTitle.setText(R.string.select_target_teacher);
        // The my_garnet_count format string receives the current user's total garnet, the same
        // total that onTargetTeacherClick compares costs against.
        toolbarText.setText(String.format(getString(R.string.my_garnet_count), meRepository.getMe().getTotalGarnet()));
    }

    public SelectStatusRepositoryImpl getSelectStatusRepository() {
        return selectStatusRepository;
    }

    public UserRepositoryImpl getUserRepository() {
        return userRepository;
    }

    public LastActiveTeacherPaginator getLastActiveTeacherPaginator() {
        return lastActiveTeacherPaginator;
    }

    public RankingTeacherRepositoryImpl getRankingTeacherRepository() {
        return rankingTeacherRepository;
    }

    /**
     * Passes the user's id, this class's simple name, a Completable and mGlideRequests to the
     * dialog binder, then shows the emitted dialog; any error goes to QandaLoggerKt.log.
     */
    public void showTeacherProfileDialog(User user) {
        teacherProfileDialogBinder.showTeacherProfileDialog(this, user.getId(),
                TargetTeacherActivity.this.getClass().getSimpleName(),
                Completable.create(
                        e -> {
                            // Subscribing to this Completable reloads the liked-teacher tab; the
                            // null check guards against the fragment not having been created.
                            if (likeTeacherFragment != null)
                                likeTeacherFragment.loadLikeTeacherList();
                        }), mGlideRequests)
                .subscribe(
                        dialog -> {
                            dialog.show();
                        }, QandaLoggerKt::log);
    }

    /**
     * Matches on the "SE" prefix only, so "SE12" counts as extracurricular and "MA12" does not; a
     * null cuid throws, which is why the caller checks for null first.
     */
    public static boolean isExtracurricular(String cuid) {
        return cuid.startsWith("SE");
    }

    public void onTargetTeacherClick(User user) {
        // Picking the teacher the screen was opened with returns 0 as "selectedTeacher" and
        // attaches no garnet count.
        if (user.getId() == teacherId) {
            Intent intent = new Intent();
            intent.putExtra("selectedTeacher", 0);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // A user with no teacher profile has no price, so the click is ignored without
            // feedback.
            if (user.getTeacherProfile() == null) return;
            int targetTeacherGarnetCount;
            // An extracurricular cuid uses the teacher's extracurricular price; a null or other
            // cuid falls back to the curricular price.
            if (cuid != null
                    && isExtracurricular(cuid)) {
                targetTeacherGarnetCount = user.getTeacherProfile().getExtracurricularGarnet();
            } else {
                targetTeacherGarnetCount = user.getTeacherProfile().getCurricularGarnet();
            }

            // The comparison is inclusive: with a cost of 30 and a total of 30 the teacher is
            // returned, while a total of 29 shows the not-enough-garnet toast and keeps the screen
            // open.
            if (targetTeacherGarnetCount <= meRepository.getMe().getTotalGarnet()) {
                Intent intent = new Intent();
                intent.putExtra("selectedTeacher", user.getId());
                intent.putExtra("targetTeacherGarnetCount", targetTeacherGarnetCount);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ContextUtilsKt.showToastMessageString(this, R.string.not_enough_garnet);
            }
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.question.TargetTeacherActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.question.TargetTeacherActivity");
        super.onStart();
    }

    /**
     * Inner class, so it reads the activity's fragment fields and index constants directly.
     */
    public class TargetTeacherAdapter extends FragmentStatePagerAdapter {


        public TargetTeacherAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Always returns the prebuilt fragments instead of creating new ones; any position other
         * than 0, 1 or 2 gives null.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case INDEX_LIKE_TEACHER:
                    return likeTeacherFragment;
                case INDEX_RANK_TEACHER:
                    return rankTeacherFragment;
                case INDEX_RECENT_TEACHER:
                    return recentTeacherFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return COUNT_FRAGMENT;
        }

        /**
         * The modulo keeps the title lookup inside the three tabs, so position 4 maps to 1 and
         * reads as the rank title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position % COUNT_FRAGMENT) {
                case INDEX_LIKE_TEACHER:
                    return getString(R.string.like);
                case INDEX_RANK_TEACHER:
                    return getString(R.string.rank);
                case INDEX_RECENT_TEACHER:
                    return getString(R.string.recent_active);
                default:
                    return "";
            }
        }
    }
}
