/*
 * Shows a paginated feed in a RecyclerView and puts nearly every feed interaction behind the user
 * having a school grade. onCreateView binds the views and builds the adapter and a
 * PaginatorBuilder over the hosting MainActivity's feed paginator. onViewCreated starts paging,
 * and onResume recomputes hasGrade from the cached profile. Each method of feedCallback first
 * checks hasGrade. When it is false, the method opens a school dialog and then a grade dialog, and
 * after the profile update succeeds it replays the original call through a Completable. The most
 * recent dialog is kept in baseDialog, so the teacher profile flow and onDestroyView can dismiss
 * it.
 */
package com.tortario.qanda.presenetation.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tortario.baseapp.activityResultHandler.QandaOnActivityResult;
import com.tortario.baseapp.pagination.PaginatorBuilder;
import com.tortario.baseapp.pagination.PaginatorListener;
import com.tortario.baseapp.popup.BaseDialog;
import com.tortario.baseapp.popup.SelectOptionDialog;
import com.tortario.baseapp.view.CheckBoxItem;
import com.tortario.baseapp.view.CheckBoxLayout;
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.entity.feed.AdvertisingFeed;
import com.tortario.domain.entity.feed.FeedBase;
import com.tortario.domain.entity.feed.FeedUser;
import com.tortario.domain.entity.user.SendableProfile;
import com.tortario.domain.entity.user.UserStatistics;
import com.tortario.qanda.R;
import com.tortario.qanda.data.GradeSchool;
import com.tortario.qanda.data.GradeUtilsKt;
import com.tortario.qanda.data.model.realmModel.account.CachedMe;
import com.tortario.qanda.data.repositoryImpl.FeedRepositoryImpl;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.QandaSearchOrAskQuestionHandlerKt;
import com.tortario.qanda.presenetation.WebViewActivity;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.presenetation.question.ViewQuestionActivity;
import com.tortario.qanda.presenetation.teacher.RecentTeacherListActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.analytics.RecyclerViewDisabler;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which also nulls the
     * bound view fields.
     */
    Unbinder unbinder;
    /**
     * Taken from the hosting MainActivity in initPaginator, so it is null until onCreateView has
     * run.
     */
    FeedRepositoryImpl feedRepository;
    FeedAdapter mAdapter;
    /**
     * Raw-typed builder returned by build(); onViewCreated subscribes it to start loading pages.
     */
    PaginatorBuilder builder;
    /**
     * Holds the last dialog shown from this fragment: the school, grade or teacher profile dialog.
     * Each new dialog overwrites it.
     */
    BaseDialog baseDialog;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.loading_progressbar)
    ProgressBar loadingProgrssbar;
    @BindView(R.id.fab_question)
    FloatingActionButton fabQuestion;

    /**
     * Constructed with true and attached to the RecyclerView as an item touch listener in
     * initPaginator.
     */
    RecyclerViewDisabler recyclerViewDisabler;
    /**
     * Starts false and is set by initMeData on every resume and by a successful updateGrade. Every
     * feedCallback method checks it, and addItems reads it to decide whether to prompt for a
     * school.
     */
    boolean hasGrade = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initFab and initPaginator because both read the bound fields.
        // Paging itself only starts later, in onViewCreated.
        View view = inflater.inflate(R.layout.frag_feed, container, false);

        unbinder = ButterKnife.bind(this, view);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("FEED_OPEN", null);

        initFab();
        initPaginator();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on initPaginator having built the builder during onCreateView; if that had not
        // run, builder would still be null here.
        builder.subscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cached profile on every resume, so a grade set outside this fragment
        // updates hasGrade before the user taps again.
        initMeData(meRepository.getMe());
    }

    private void initFab() {
        // The tap goes to the base class onClick first, then starts the search-or-ask flow with
        // the shared local store and profile repository.
        fabQuestion.setOnClickListener(v -> {
            onClick(fabQuestion);
            QandaSearchOrAskQuestionHandlerKt.startSearchOrAskQuestion(getActivity(), localStore, meRepository);
        });
    }

    @Override
    public void initMeData(CachedMe me) {
        super.initMeData(me);
        // Counts as graded only when the profile exists and its grade is non-null and non-zero. A
        // stored grade of 0 is treated the same as no grade, so the gates stay closed.
        if(me.getStudentProfile() != null && me.getStudentProfile().getGrade() != null && me.getStudentProfile().getGrade() != 0)
            hasGrade = true;
        else
            hasGrade = false;
    }

    private void initPaginator() {
        // Casting to MainActivity means this fragment only works when hosted by MainActivity; any
        // other host fails here with a ClassCastException.
        feedRepository = ((MainActivity)getActivity()).getFeedRepository();

        // The adapter receives the cached user's nickname and the view holder factories supplied
        // by MainActivity; its second argument is passed as null.
        mAdapter = new FeedAdapter(getActivity(), null, mGlideRequests, feedCallback,
                meRepository.getMe().getNickname(), ((MainActivity)getActivity()).getFeedViewHolderFactories());
        mAdapter.setLocalStore(localStore);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        recyclerView.setAdapter(mAdapter);

        // Preloading starts when five or fewer items remain below the visible ones. progressbar is
        // inherited from the base class, while loadingProgrssbar is the layout's own loading
        // indicator.
        builder = new PaginatorBuilder<>(getActivity())
                .setBaseRecyclerViewAdapter(mAdapter)
                .setRecyclerView(recyclerView)
                .setRxPaginator(((MainActivity) getActivity()).getFeedPaginator())
                .setPaginatorListener(new PaginatorListener<FeedBase>() {
                    @Override
                    public void addItems(@Nullable Integer page, List<FeedBase> items) {
                        // A null page is treated like page 1, so FEED_LOAD is logged once per
                        // first load, including after a swipe refresh that starts again from page
                        // 1.
                        if(page == null || page == 1){
                            FirebaseAnalytics.getInstance(getActivity()).logEvent("FEED_LOAD", null);
                        }
                        // Null or empty pages are skipped instead of being passed to the adapter.
                        if (items != null && items.size() > 0)
                            mAdapter.add(items);

                        // The school prompt starts from page 3 and has no follow-up action. For
                        // example, pages 1 and 2 load silently, while pages 3, 4 and later each
                        // open the dialog again as long as hasGrade stays false.
                        if(page != null && page > 2 && !hasGrade)
                            showSchoolDialog(null);
                    }

                    @Override
                    public void showNoContentView() {
                    }

                    @Override
                    public void hideNoContentView() {

                    }
                })
                .setSwipeRefreshLayout(swipeRefresh)
                .setRefreshProgressBar(progressbar)
                .setVisibleThresHold(5)
                .setLoadingProgressBar(loadingProgrssbar)
                .build();

        recyclerViewDisabler = new RecyclerViewDisabler(true);
        recyclerView.addOnItemTouchListener(recyclerViewDisabler);
    }

    /**
     * Adapter callbacks. Every method returns early through showSchoolDialog when no grade is set,
     * passing a Completable that re-invokes the same method with the same arguments.
     */
    FeedAdapter.Callback feedCallback = new FeedAdapter.Callback() {

        @Override
        public void showTeacherProfileDialog(int userId, @Nullable PublishSubject<UserStatistics> statistics) {
            if(!hasGrade) {
                // The replay runs only when updateGrade subscribes to it after a successful save.
                // By then hasGrade is already true, so the repeated call passes the gate.
                showSchoolDialog(Completable.create(e -> {
                    feedCallback.showTeacherProfileDialog(userId, statistics);
                }));
                return;
            }

            // Any open dialog is closed first, so the school or grade dialog does not stay under
            // the teacher profile dialog.
            if (baseDialog != null && baseDialog.isShowing()) baseDialog.dismiss();
            ((MainActivity) getActivity()).getTeacherProfileDialogBinder().showTeacherProfileDialog(getActivity(), userId, FeedFragment.this.getClass().getSimpleName(), Completable.create(e -> {
                if (statistics != null)
                    ((MainActivity) getActivity()).getUserRepository().getUserStatistics(userId)
                            .subscribe(statistics::onNext,
                                    throwable -> QandaLoggerKt.log(throwable));
            }), mGlideRequests).subscribe(dialog -> {
                // Kept so that a later dialog or onDestroyView can dismiss it.
                baseDialog = dialog;
                dialog.show();
            }, throwable -> {
                // Binder failures are sent to the remote log under a fixed tag, as well as to the
                // local logger.
                ContextUtilsKt.setRestFirebaseLog(getActivity(), "showTeahcerProfileDialog_feed", throwable);
                QandaLoggerKt.log(throwable);
            });
        }

        @Override
        public void setFeedAction(int position, String feedType, int objectId, String action) {
            if(!hasGrade) {
                showSchoolDialog(Completable.create(e -> {
                    feedCallback.setFeedAction(position, feedType, objectId, action);
                }));
                return;
            }

            // On success, the item at position is replaced with the feed the server returns. Only
            // history_save shows a snackbar; its failure snackbar offers a retry, while any other
            // action just shows a retry toast.
            feedRepository.setFeedAction(feedType, objectId, action).subscribe(feedBase -> {
                        mAdapter.update(position, feedBase);
                        if (action.equals("history_save")) {
                            Snackbar.make(((MainActivity)getActivity()).getSnackbarView(), R.string.snack_feed_save_success, Snackbar.LENGTH_SHORT)
                                    .show();
                        }
                    },
                    throwable -> {
                        if (action.equals("history_save")) {
                            Snackbar.make(((MainActivity)getActivity()).getSnackbarView(), R.string.snack_feed_save_error, Snackbar.LENGTH_SHORT)
                                    .setAction(R.string.btn_retry, v -> {
                                        // Retry goes back through this same method, so the grade
                                        // gate and the position are checked again with the
                                        // original arguments.
                                        setFeedAction(position, feedType, objectId, action);
                                    })
                                    .show();
                        } else {
                            ContextUtilsKt.showToastMessage(getActivity(), R.string.error_retry);
    				    }

                        QandaLoggerKt.log(throwable);
                    });
        }

        @Override
        public void unsetFeedAction(int position, String feedType, int objectId, String action) {
            if(!hasGrade) {
                showSchoolDialog(Completable.create(e -> {
                    feedCallback.unsetFeedAction(position, feedType, objectId, action);
                }));
                return;
            }

            // On success, history_save shows a snackbar, easy or difficult shows a cancel toast,
            // and any other action only updates the item. A failure on history_save offers a
            // retry; other actions get a toast.
            feedRepository.unsetFeedAction(feedType, objectId, action).subscribe(feedBase -> {
                        mAdapter.update(position, feedBase);
                        if (action.equals("history_save"))
                            Snackbar.make(((MainActivity)getActivity()).getSnackbarView(), R.string.snack_feed_cancel_save_success, Snackbar.LENGTH_SHORT)
                                    .show();
                        else if(action.equals("easy") || action.equals("difficult"))
                            Toast.makeText(getActivity(), R.string.cancel_feed_action, Toast.LENGTH_SHORT).show();
                    },
                    throwable -> {
                        if (action.equals("history_save"))
                            Snackbar.make(((MainActivity)getActivity()).getSnackbarView(), R.string.snack_feed_cancel_save_error, Snackbar.LENGTH_SHORT)
                                    .setAction(R.string.btn_retry, v -> {
                                        unsetFeedAction(position, feedType, objectId, action);
                                    })
                                    .show();
                        else
                            Toast.makeText(getActivity(), R.string.error_retry, Toast.LENGTH_SHORT).show();

                        QandaLoggerKt.log(throwable);
                    });
        }

        @Override
        public Observable<FeedUser> setUserFeedAction(int position, int feedId, String feedType, int objectId, String action, int userId) {
            if(!hasGrade) {
                showSchoolDialog(Completable.create(e -> {
                    feedCallback.setUserFeedAction(position, feedId, feedType, objectId, action, userId);
                }));
                // Without a grade, the caller receives null rather than an Observable and must
                // handle that case.
                return null;
            }
            // Returns the repository Observable without subscribing to it, so the caller decides
            // when the request runs.
            return feedRepository.setUserFeedAction(feedType, objectId, action, userId);
        }

        @Override
        public Observable<FeedUser> unsetUserFeedAction(int position, int feedId, String feedType, int objectId, String action, int userId) {
            if(!hasGrade) {
                showSchoolDialog(Completable.create(e -> {
                    feedCallback.unsetUserFeedAction(position, feedId, feedType, objectId, action, userId);
                }));
                return null;
            }
            return feedRepository.unsetUserFeedAction(feedType, objectId, action, userId);
        }

        @SuppressLint("RxLeakedSubscription")
        @Override
        public void showDetail(int position, FeedBase feed) {
            if(!hasGrade) {
                showSchoolDialog(Completable.create(e -> {
                    feedCallback.showDetail(position, feed);
                }));
                return;
            }
            // A read log is sent first, and readFeed runs in both the success and the error
            // branch, so a logging failure never blocks opening the item.
            feedRepository.setFeedLog(feed.getFeedType(), feed.getObjectId(), "read")
                    .subscribe(() -> {
                        readFeed(position, feed);
                    }, throwable -> {
                        readFeed(position, feed);
                        QandaLoggerKt.log(throwable);
                    });
        }

        @Override
        public void showAdvertising(FeedBase feed) {
            if(!hasGrade) {
                showSchoolDialog(Completable.create(e -> {
                    feedCallback.showAdvertising(feed);
                }));
                return;
            }
            // The cast means this method must only be called with advertising feeds. Links with
            // the qanda prefix open through an ACTION_VIEW intent; anything else opens in
            // WebViewActivity.
            String deepLink = ((AdvertisingFeed)feed).getAdvertising().getLink();
            if (isDeepLinkUrl(deepLink)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(deepLink));
                startActivity(intent);
            } else {
                Intent webViewIntent = WebViewActivity.getStartIntent(getActivity(), deepLink);
                startActivity(webViewIntent);
            }
        }

        @Override
        public void showActiveTeacherList() {
            if(!hasGrade) {
                showSchoolDialog(Completable.create(e -> {
                    feedCallback.showActiveTeacherList();
                }));
                return;
            }
            // This is the only callback that opens another screen without going through readFeed
            // or the advertising link handling.
            Intent intent = new Intent(getActivity(), RecentTeacherListActivity.class);
            startActivity(intent);
        }
    };


    @SuppressLint("RxLeakedSubscription")
    private void readFeed(int position, FeedBase feed) {
        // Question feeds open ViewQuestionActivity for a result. When it returns RESULT_OK, the
        // feed is fetched again and replaces the item at the same position.
        if (feed.getFeedType().equals("qanda_question") || feed.getFeedType().equals("test_question")) {
            // readFeed runs after an asynchronous log call, so the fragment may already be
            // detached; a null activity just skips the navigation.
            if (getActivity() != null) {
                QandaOnActivityResult.with(getActivity())
                        .startActivityForResult(ViewQuestionActivity.getStartIntent(getActivity(), feed.getObjectId(), true))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                activityResult -> {
                                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                                        feedRepository.getFeed(feed.getFeedType(), feed.getObjectId())
                                                .subscribe(
                                                        newFeed -> mAdapter.update(position, newFeed),
                                                        throwable -> QandaLoggerKt.log(throwable));
                                    }
                                },
                                throwable -> QandaLoggerKt.log(throwable));
            }
        } else {
                // Any other feed type opens its link as a URI through an ACTION_VIEW intent.
                Log.d("deeplink", feed.getLink());
                Uri deepLinkUri = Uri.parse(feed.getLink());
                if (deepLinkUri != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(deepLinkUri);

                    if (getActivity() != null) {
                        QandaOnActivityResult.with(getActivity())
                                .startActivityForResult(intent)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> {
                                    // For link feeds, RESULT_OK redraws the item with the same
                                    // feed object; no fresh copy is fetched from the repository.
                                    if(result.getResultCode() == Activity.RESULT_OK)
                                        mAdapter.update(position, feed);
                                }, throwable -> QandaLoggerKt.log(throwable));
                    }
                }
        }
    }

    private boolean isDeepLinkUrl(String deepLink) { return deepLink.startsWith("qanda"); }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Any open dialog is dismissed before the views are released, so it does not outlive the
        // fragment's view.
        if (baseDialog != null && baseDialog.isShowing()) baseDialog.dismiss();
        unbinder.unbind();
    }

    public void scrollToTop() {
        // recyclerView is nulled on unbind, so a call after onDestroyView does nothing.
        if(recyclerView != null) recyclerView.scrollToPosition(0);
    }

    //dialog
    private void showSchoolDialog(@Nullable Completable onComplete) {
        // Each school gets the index of its entry in the school list as its item id, and the map
        // turns that id back into the GradeSchool when it is selected. Choosing a school opens the
        // grade dialog for that school's range and carries onComplete along.
        FirebaseAnalytics.getInstance(getActivity()).logEvent("FEED_GRADE_DIALOG", null);

        List<CheckBoxItem> checkBoxItems = new ArrayList<>();
        HashMap<Integer, GradeSchool> map = new HashMap<>();
        for (int i = 0; i < GradeUtilsKt.getSchoolList().size(); i++) {
            checkBoxItems.add(new CheckBoxItem(i, GradeUtilsKt.getSchoolList().get(i).getNameKR()));
            map.put(i, GradeUtilsKt.getSchoolList().get(i));
        }

        SelectOptionDialog schoolDialog = new SelectOptionDialog(getActivity(), checkBoxItems, new DialogAnalyticHelperImpl(getClass().getSimpleName() + "_showSchoolDialog"));
        schoolDialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
            @Override
            public void onClick(CheckBoxLayout checkBoxLayout) {
                // A tap only checks the row; the dialog then reports the row's id through check().
                checkBoxLayout.check();
            }

            @Override
            public void check(@Nullable Integer item) {
                // The id received here is the loop index assigned above, so it maps straight back
                // to the school at that position in the list.
                GradeSchool gradeSchool = map.get(item);
                showGradeDialog(gradeSchool.getMinGrade(), gradeSchool.getMaxGrade(), onComplete);
                schoolDialog.dismiss();
            }

            @Override
            public boolean initCheck(@Nullable Integer item) {
                // Returning false leaves every row unchecked when the dialog opens.
                return false;
            }

            @Override
            public void unCheck(@Nullable Integer item) {

            }
        });
        schoolDialog.setTitle(getString(R.string.feed_grade_dialog_title));
        schoolDialog.setMessage(getString(R.string.feed_grade_dialog_message));
        // Closing the dialog drops onComplete, so the blocked action is not replayed.
        schoolDialog.setPositiveButton(getString(R.string.btn_close), view -> schoolDialog.dismiss());
        // Stored so that a teacher profile dialog or onDestroyView can dismiss it.
        baseDialog = schoolDialog;
        schoolDialog.show();
    }

    private void showGradeDialog(int min, int max, @Nullable Completable onComplete) {
        List<CheckBoxItem> checkBoxItems = new ArrayList<>();
        // The range is inclusive and each row's id is the grade itself. For example, min 1 and max
        // 6 give six rows with ids 1 through 6, and the chosen id goes directly to updateGrade.
        for(int grade = min; grade <= max ; grade++) {
            checkBoxItems.add(new CheckBoxItem(grade, GradeUtilsKt.getMyGradeLongName(grade)));
        }

        SelectOptionDialog gradeDialog = new SelectOptionDialog(getActivity(), checkBoxItems, new DialogAnalyticHelperImpl(getActivity(), getClass().getSimpleName() + "_showGradeDialog`"));
        gradeDialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
            @Override
            public void onClick(CheckBoxLayout checkBoxLayout) {
                checkBoxLayout.check();
            }

            @Override
            public void check(@Nullable Integer item) {
                // The selected grade is saved and the dialog is closed. The pending action waits
                // for the save to finish inside updateGrade.
                updateGrade(item, onComplete);
                gradeDialog.dismiss();
            }

            @Override
            public boolean initCheck(@Nullable Integer item) {
                return false;
            }

            @Override
            public void unCheck(@Nullable Integer item) {

            }
        });
        gradeDialog.setTitle(getString(R.string.feed_grade_dialog_title));
        gradeDialog.setMessage(getString(R.string.feed_grade_dialog_message));
        gradeDialog.setPositiveButton(getString(R.string.btn_close), view -> gradeDialog.dismiss());
        // Overwrites the school dialog reference; the school dialog itself was already dismissed
        // in check().
        baseDialog = gradeDialog;
        gradeDialog.show();
    }

    private void updateGrade(int grade, @Nullable Completable onComplete) {
        // Only the grade is set on the profile sent to the server.
        SendableProfile sendableProfile = new SendableProfile();
        sendableProfile.setGrade(grade);

        showQandaProgressbar();
        // hasGrade is set before onComplete is subscribed, so the replayed callback passes its
        // gate instead of opening the school dialog again.
        meRepository.updateMe(sendableProfile).subscribe(() -> {
            hasGrade = true;
            hideQandaProgressbar();
            if(onComplete != null)
                onComplete.subscribe();
            FirebaseAnalytics.getInstance(getActivity()).logEvent("FEED_GRADE_OK", null);
        }, throwable -> {
            hideQandaProgressbar();
            QandaLoggerKt.log(throwable);
            Snackbar.make(((MainActivity)getActivity()).getSnackbarView(), R.string.snack_update_profile_error, Snackbar.LENGTH_SHORT)
                    .setAction(R.string.btn_retry, v -> {
                        // Retry repeats the save with the same grade and the same pending action.
                        updateGrade(grade, onComplete);
                    })
                    .show();
        });
    }
}
