/*
 * Shows a teacher-discovery screen: one featured staff-pick teacher in fixed views above a
 * RecyclerView holding three sections, favorite teachers, overall ranking and recently active
 * teachers. onCreateView binds the views, builds the adapter and then loads the portal from the
 * hosting MainActivity's user repository. Each part of the loaded portal is either written into
 * the fixed views or appended to the adapter as a header row followed by content rows. Tapping a
 * teacher, the staff pick or a section header opens another screen, and when that screen returns
 * RESULT_OK the adapter is cleared and the whole portal is loaded again.
 */
package com.tortario.qanda.presenetation.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortario.baseapp.activityResultHandler.QandaOnActivityResult;
import com.tortario.domain.entity.user.StaffPickTeacher;
import com.tortario.domain.entity.user.TotalRanking;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.presenetation.teacher.LikeTeacherListActivity;
import com.tortario.qanda.presenetation.teacher.RankTeacherListActivity;
import com.tortario.qanda.presenetation.teacher.RecentTeacherListActivity;
import com.tortario.qanda.presenetation.teacher.RejectTeacherListActivity;
import com.tortario.qanda.presenetation.teacher.TeacherListAdapter;
import com.tortario.qanda.presenetation.teacher.TeacherListViewModel;
import com.tortario.qanda.presenetation.teacher.ViewTeacherProfileActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FeedTeacherFragment extends BaseFragment {

    /**
     * Bound in onCreateView and released in onDestroyView; ButterKnife throws on a second unbind,
     * so each bind must be paired with exactly one release.
     */
    Unbinder unbinder;
    /**
     * Holds all section rows; it is created in initAdapter and must exist before
     * loadTeacherPortalData runs, since that method clears it first.
     */
    TeacherListAdapter mAdapter;

    @BindView(R.id.txtv_recommend_title)
    TextView txtvRecommendTitle;
    @BindView(R.id.txtv_recommend_subtitle)
    TextView txtvRecommendSubtitle;
    @BindView(R.id.imgv_recommend_user)
    ImageView imgvRecommendUser;
    @BindView(R.id.txtv_recommend_major)
    TextView txtvRecommendMajor;
    @BindView(R.id.txtv_recommend_nickname)
    TextView txtvRecommendNickname;
    @BindView(R.id.container_recommend_teacher)
    LinearLayout containerRecommendTeacher;
    @BindView(R.id.recv_teacher)
    RecyclerView recvTeacher;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_teacher_recommend,container,false);
        unbinder = ButterKnife.bind(this,view);

        // initAdapter has to run before loadTeacherPortalData, which clears and fills mAdapter and
        // would fail on a null adapter.
        initAdapter();
        loadTeacherPortalData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field back to null, so no code may touch those views between this
        // call and the next onCreateView.
        unbinder.unbind();
    }

    public void initAdapter(){
        // mGlideRequests is not declared in this class and comes from BaseFragment; the adapter
        // reports user taps, section header taps and button taps through this callback.
        mAdapter = new TeacherListAdapter(getActivity(),mGlideRequests,null, new TeacherListAdapter.TeacherListCallBack() {
            @Override
            public void onUserClick(@NonNull User user) {
                Intent intent = ViewTeacherProfileActivity.getStartIntent(getActivity(),user.getId());
                // The profile screen is started for a result; only RESULT_OK triggers a full
                // reload, any other result is ignored and an error is only logged.
                QandaOnActivityResult.with(getActivity()).startActivityForResult(intent)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if(result.getResultCode() == Activity.RESULT_OK) {
                                loadTeacherPortalData();
                            }
                        },e -> {QandaLoggerKt.log(e);});
            }

            @Override
            public void onHeaderClick(@NonNull TeacherListViewModel viewModel) {
                // Sections are told apart by their header title text, which the three set methods
                // below build from these same string resources; a header whose title matches none
                // of them does nothing.
                if(viewModel.getTitle().equals(getString(R.string.like_teacher))){
                    moveToLikeTeacherActivity();
                }else if(viewModel.getTitle().equals(getString(R.string.ranking_all))){
                  moveToRankTeacherActivity();
                }else if(viewModel.getTitle().equals(getString(R.string.recent_active))){
                    moveToRecentTeacherActivity();
                }
            }

            @Override
            public void onButtonClick(@NonNull TeacherListViewModel viewModel) {

            }
        }, null);

        recvTeacher.setLayoutManager(new LinearLayoutManager(getActivity()));
        recvTeacher.setAdapter(mAdapter);
        // Nested scrolling is turned off so the list moves with its scrolling parent instead of
        // scrolling on its own.
        recvTeacher.setNestedScrollingEnabled(false);
    }

    public void loadTeacherPortalData(){
        // Clearing first keeps a reload from appending a second copy of every section. The cast
        // below requires the fragment to be hosted by MainActivity, otherwise it throws
        // ClassCastException.
        mAdapter.clear();

        ((MainActivity)getActivity()).getUserRepository().getTeacherPortal()
                .subscribe(portal -> {
                    // The staff pick goes into the fixed views, and the three calls after it
                    // append to the adapter in this order, so the list shows favorites, then
                    // ranking, then recent activity.
                    setStaffPickTeacher(portal.getStaffPickTeacher());
                    setFavoriteTeacher(portal.getFavoriteTeachers());
                    setTotalRankingTeacher(portal.getTotalRanking());
                    setLastActiveTeacher(portal.getLastActiveTeachers());
                    }, e -> {
                    // A failed load is logged and a retry toast is shown; the adapter stays empty
                    // because it was cleared before the request. The subscription is kept in
                    // compositeDisposable, which also comes from the base class.
                    QandaLoggerKt.log(e);
                    ContextUtilsKt.showToastMessageString(getActivity(), getString(R.string.error_retry));
                    }, () ->{}, disposable -> compositeDisposable.add(disposable));
    }

    /**
     * A null staff pick leaves the featured views as they were. When a teacher is present, a
     * missing nickname shows a fallback string, a missing image URL shows the no-photo drawable
     * and a missing teacher profile leaves the major text unchanged.
     */
    public void setStaffPickTeacher(@Nullable StaffPickTeacher staffPickTeacher){
        if(staffPickTeacher == null) return;
        txtvRecommendTitle.setText(staffPickTeacher.getTitle());
        txtvRecommendSubtitle.setText(staffPickTeacher.getShortDescription());
        if(staffPickTeacher.getTeacher() != null){
            if(staffPickTeacher.getTeacher().getNickname() != null){
                txtvRecommendNickname.setText(staffPickTeacher.getTeacher().getNickname());
            }else{
                txtvRecommendNickname.setText(getString(R.string.no_nickname_anothers));
            }
            if(staffPickTeacher.getTeacher().getProfileImageUrl() != null) {
                mGlideRequests.load(staffPickTeacher.getTeacher().getProfileImageUrl()).into(imgvRecommendUser);
            }else{
                mGlideRequests.load(R.drawable.img_nophoto).into(imgvRecommendUser);
            }
            if(staffPickTeacher.getTeacher().getTeacherProfile() != null)
                txtvRecommendMajor.setText(staffPickTeacher.getTeacher().getTeacherProfile().getSchoolText());

            // The listener is attached only inside this branch, so a staff pick without a teacher
            // leaves the container without it.
            containerRecommendTeacher.setOnClickListener(v -> {
                Intent intent = ViewTeacherProfileActivity.getStartIntent(getActivity(),staffPickTeacher.getTeacher().getId());
                QandaOnActivityResult.with(getActivity()).startActivityForResult(intent)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if(result.getResultCode() == Activity.RESULT_OK) {
                                loadTeacherPortalData();
                            }
                        },e -> {QandaLoggerKt.log(e);});
            });
        }
    }

    /**
     * Always appends the header first, then one row holding the whole list, or one empty-message
     * row for a null or empty list; three favorites give two rows, a header and one list row.
     */
    public void setFavoriteTeacher(@Nullable List<User> favoriteTeacher){
        mAdapter.add(new TeacherListViewModel(getString(R.string.like_teacher), getString(R.string.btn_all)));
        if(favoriteTeacher != null && favoriteTeacher.size() > 0){
            // With no scheduler set, Observable.just emits the list once on the calling thread, so
            // this row is added before the ranking header that follows.
            Observable.just(favoriteTeacher).subscribe(favoriteTeachers -> {
                mAdapter.add(new TeacherListViewModel(favoriteTeachers));
            }, e -> {
                QandaLoggerKt.log(e);
            }, () -> {}, disposable -> compositeDisposable.add(disposable));
        }else{
            mAdapter.add(new TeacherListViewModel(getString(R.string.no_content_like_teacher)));
        }
    }

    /**
     * Each ranking entry is reduced to its user and the users are gathered into one row; five
     * rankings give a header and one row with five users, while a null or empty list gives a
     * header and an empty-message row.
     */
    public void setTotalRankingTeacher(@Nullable List<TotalRanking> totalRankingsList){
        mAdapter.add(new TeacherListViewModel(getString(R.string.ranking_all), getString(R.string.btn_all)));
        if(totalRankingsList != null && totalRankingsList.size() > 0){
            // With no scheduler, toList emits synchronously, which keeps this row ahead of the
            // recent-activity header; the disposable is kept in compositeDisposable.
            compositeDisposable.add(Observable.fromIterable(totalRankingsList).map(totalRankings -> totalRankings.getUser())
            .toList().subscribe(teacherItem -> {
                mAdapter.add(new TeacherListViewModel(teacherItem));
            }, e -> {
                QandaLoggerKt.log(e);
            }));
        }else{
            mAdapter.add(new TeacherListViewModel(getString(R.string.no_content_rank_teacher)));
        }
    }

    /**
     * Unlike the two sections above, each recently active user gets its own row: two users give a
     * header and two rows, and a null or empty list gives a header and an empty-message row.
     */
    public void setLastActiveTeacher(@Nullable List<User> lastActiveTeachers){
        mAdapter.add(new TeacherListViewModel(getString(R.string.recent_active), getString(R.string.btn_all)));
        if(lastActiveTeachers != null && lastActiveTeachers.size() > 0){
            for(User lastActiveTeacher : lastActiveTeachers){
                mAdapter.add(new TeacherListViewModel(lastActiveTeacher));
            }
        }else{
            mAdapter.add(new TeacherListViewModel(getString(R.string.no_content_last_teacher)));
        }
    }

    /**
     * Opens the full ranking list; with CLEAR_TOP, if that screen is already in the task, the
     * activities above it are finished and it is brought forward.
     */
    public void moveToRankTeacherActivity(){
        Intent intent = new Intent(getActivity(),RankTeacherListActivity.class);
        // Uses the same flags and the same reload on RESULT_OK as the like and recent move methods.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        QandaOnActivityResult.with(getActivity()).startActivityForResult(intent)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if(result.getResultCode() == Activity.RESULT_OK){
                        loadTeacherPortalData();
                    }
                },e -> {QandaLoggerKt.log(e);});
    }

    /**
     * Reached from the favorites section header.
     */
    public void moveToLikeTeacherActivity(){
        Intent intent = new Intent(getActivity(),LikeTeacherListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        QandaOnActivityResult.with(getActivity()).startActivityForResult(intent)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if(result.getResultCode() == Activity.RESULT_OK){
                        loadTeacherPortalData();
                    }
                },e -> {QandaLoggerKt.log(e);});
    }

    /**
     * Reached from the recent-activity section header.
     */
    public void moveToRecentTeacherActivity(){
        Intent intent = new Intent(getActivity(),RecentTeacherListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        QandaOnActivityResult.with(getActivity()).startActivityForResult(intent)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if(result.getResultCode() == Activity.RESULT_OK){
                        loadTeacherPortalData();
                    }
                },e -> {QandaLoggerKt.log(e);});
    }

    /**
     * Unlike the other move methods, the flags also include NEW_TASK; it reloads the portal on
     * RESULT_OK in the same way.
     */
    public void moveToRejectTeacherActivity(){
        Intent intent = new Intent(getActivity(),RejectTeacherListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        QandaOnActivityResult.with(getActivity()).startActivityForResult(intent)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if(result.getResultCode() == Activity.RESULT_OK){
                        loadTeacherPortalData();
                    }
                },e -> {QandaLoggerKt.log(e);});
    }
}
