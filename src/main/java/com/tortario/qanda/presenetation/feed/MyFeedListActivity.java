/*
 * Shows the user's own feed history as a paged, swipe-refreshable list and turns row actions into
 * repository calls. onCreate binds the views, injects the repository, view-holder factories and
 * paginator, and then builds two pieces. The first is a FeedAdapter whose callback sends save,
 * unsave, mark and open actions to FeedRepositoryImpl. The second is a PaginatorBuilder that
 * appends MyFeedPaginator pages to that adapter. Repository results come back as FeedBase items
 * that replace, remove or reinsert adapter rows by the position captured when the action started.
 * Opening a row first logs a read, then launches either a question screen or the row's link, and
 * refreshes the row when that screen returns RESULT_OK.
 */
package com.tortario.qanda.presenetation.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.activityResultHandler.QandaOnActivityResult;
import com.tortario.baseapp.pagination.PaginatorBuilder;
import com.tortario.baseapp.pagination.PaginatorListener;
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.entity.feed.FeedBase;
import com.tortario.domain.entity.feed.FeedUser;
import com.tortario.domain.entity.user.UserStatistics;
import com.tortario.qanda.R;
import com.tortario.qanda.data.paginator.MyFeedPaginator;
import com.tortario.qanda.data.repositoryImpl.FeedRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.question.ViewQuestionActivity;
import com.tortario.qanda.presenetation.teacher.RecentTeacherListActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class MyFeedListActivity extends BaseAppCompatActivity {

    @BindView(com.tortario.baseapp.R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh) SwipeRefreshLayout swipeRefresh;

    /**
     * Passed unchanged to the FeedAdapter constructor in initPaginator, so it must already be
     * injected by then.
     */
    @Inject Map<Integer, FeedViewHolderFactory> viewHolderFactories; // DI
    /**
     * Every row action, read log and refetch goes through this repository.
     */
    @Inject FeedRepositoryImpl feedRepository;
    @Inject
    MyFeedPaginator myFeedPaginator; // DI

    /**
     * Created in initPaginator. The callbacks and the paginator listener change rows only through
     * it, by adapter position.
     */
    FeedAdapter mAdapter;
    /**
     * Built in initPaginator and started by subscribe in onCreate. Calling subscribe before
     * initPaginator would hit a null builder.
     */
    PaginatorBuilder builder;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance instead of
     * stacking a second copy. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, MyFeedListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records the startup trace mark before super.onCreate, so the base class's own setup
        // falls inside the measured span.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.feed.MyFeedListActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_my_feed);
        // Views must be bound and fields injected before the two init calls below, which read the
        // toolbar, the recycler view, the repository, the factories and the paginator.
        ButterKnife.bind(this);
        InjectorKt.getFeedComponent().inject(this);


        initToolbar();
        initPaginator();
        builder.subscribe();
    }

    public void initToolbar() {

        setSupportActionBar(toolbar);
        toolbarTitle.setText(R.string.history_feed_title);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar. The built-in title is hidden because toolbarTitle shows the text instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initPaginator() {

        recyclerView.setNestedScrollingEnabled(false);
        // The nickname and viewHolderFactories are read once, at construction. The callback's
        // methods all run against this adapter instance.
        mAdapter = new FeedAdapter(this, null, mGlideRequests, new FeedAdapter.Callback() {
            @Override
            public void setFeedAction(int position, String feedType, int feedId, String state) {
                // On success the returned item replaces the row at position. Only "history_save"
                // shows a success snackbar; other states update the row silently.
                Disposable disposable = feedRepository.setFeedAction(feedType, feedId, state)
                        .subscribe(feedItem -> {
                            mAdapter.update(position, feedItem);
                            if (state.equals("history_save"))
                                Snackbar.make(recyclerView, R.string.snack_feed_save_success, Snackbar.LENGTH_SHORT).show();
                        }, throwable -> {
                            // A failed save offers a retry. Every other state only shows a generic
                            // toast. Both paths log the error.
                            if (state.equals("history_save"))
                                Snackbar.make(recyclerView, R.string.snack_feed_save_error, Snackbar.LENGTH_SHORT)
                                        .setAction(R.string.btn_retry, view -> {
                                            // A retry re-runs the same call with the same position
                                            // and arguments. Each attempt adds its own disposable.
                                            setFeedAction(position, feedType, feedId, state);
                                        })
                                        .show();
                            else
                                Toast.makeText(MyFeedListActivity.this, R.string.error_retry, Toast.LENGTH_SHORT).show();

                            QandaLoggerKt.log(throwable);
                        });
                compositeDisposable.add(disposable);
            }

            @Override
            public void unsetFeedAction(int position, String feedType, int feedId, String state) {
                // On success the row is first updated with the returned item. For "history_save"
                // it is then removed from this list.
                Disposable disposable = feedRepository.unsetFeedAction(feedType, feedId, state)
                        .subscribe(feedItem -> {
                            mAdapter.update(position, feedItem);
                            if (state.equals("history_save")) {
                                Snackbar.make(recyclerView, R.string.snack_feed_cancel_save_success, Snackbar.LENGTH_SHORT)
                                        .setAction(R.string.btn_action_cancel, view -> {
                                            // Undo re-saves through resetFeedAction, which inserts
                                            // the returned item back at the same position rather
                                            // than updating it.
                                            resetFeedAction(position, feedType, feedId, state);
                                        }).show();
                                // Removal comes after the undo snackbar is set up, so the captured
                                // position still points where the row used to be.
                                mAdapter.remove(position);
                            } else if (state.equals("easy") || state.equals("difficult")) {
                                Toast.makeText(MyFeedListActivity.this, R.string.cancel_feed_action, Toast.LENGTH_SHORT).show();
                            }

                        }, throwable -> {
                            if (state.equals("history_save"))
                                Snackbar.make(recyclerView, R.string.snack_feed_cancel_save_error, Snackbar.LENGTH_SHORT)
                                        .setAction(R.string.btn_retry, view -> {
                                            unsetFeedAction(position, feedType, feedId, state);
                                        })
                                        .show();
                            else
                                Toast.makeText(MyFeedListActivity.this, R.string.error_retry, Toast.LENGTH_SHORT).show();

                            QandaLoggerKt.log(throwable);
                        });
                compositeDisposable.add(disposable);

            }

            @Override
            public Observable<FeedUser> setUserFeedAction(int position, int feedId, String feedType, int userId, String state, int followingId) {
                // The repository stream is returned unsubscribed, so the caller decides when it
                // runs and disposes it. position and feedId are not forwarded.
                return feedRepository.setUserFeedAction(feedType, userId, state, followingId);
            }

            @Override
            public Observable<FeedUser> unsetUserFeedAction(int position, int feedId, String feedType, int userId, String state, int followingId) {
                return feedRepository.unsetUserFeedAction(feedType, userId, state, followingId);
            }

            @Override
            @SuppressLint("RxLeakedSubscription")
            public void showDetail(int position, FeedBase unit) {
                // The read is logged before opening. Both the success and error handlers call
                // readFeed, so a failed log never stops the row from opening.
                Disposable disposable = feedRepository.setFeedLog(unit.getFeedType(), unit.getObjectId(), "read")
                        .subscribe(() -> {
                            readFeed(position, unit);
                        }, throwable -> {
                            readFeed(position, unit);
                            QandaLoggerKt.log(throwable);
                        });
                compositeDisposable.add(disposable);
            }

            // Does nothing in this list. The subject passed in is never emitted to.
            @Override
            public void showTeacherProfileDialog(int position, @Nullable PublishSubject<UserStatistics> publishSubject) {

            }

            @Override
            public void showActiveTeacherList() {
                // Opens the recent-teacher list as a plain start, with no result expected.
                startActivity(new Intent(MyFeedListActivity.this, RecentTeacherListActivity.class));
            }

            @Override
            public void showAdvertising(FeedBase mFeedBase) {
            }
        }, meRepository.getMe().getNickname(), viewHolderFactories);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        recyclerView.setAdapter(mAdapter);

        // The builder ties paging to the adapter, the recycler view and the swipe refresh.
        // getQandaProgressbar supplies the progress indicator used while refreshing.
        builder = new PaginatorBuilder<FeedBase>(this)
                .setBaseRecyclerViewAdapter(mAdapter)
                .setRecyclerView(recyclerView)
                .setRxPaginator(myFeedPaginator)
                .setPaginatorListener(new PaginatorListener<FeedBase>() {
                    @Override
                    public void showNoContentView() {
                    }

                    @Override
                    public void addItems(@Nullable Integer offset, List<FeedBase> items) {
                        mAdapter.add(items);
                    }

                    @Override
                    public void hideNoContentView() {

                    }
                }).setSwipeRefreshLayout(swipeRefresh)
                .setRefreshProgressBar(getQandaProgressbar())
                .build();
    }

    /**
     * Undo path for unsetFeedAction. Because that call removed the row, success inserts the
     * returned item back at position with add rather than update.
     */
    public void resetFeedAction(int position, String contentType, int feedId, String state) {
        Disposable disposable2 = feedRepository.setFeedAction(contentType, feedId, state)
                .subscribe(feedItem -> {
                    mAdapter.add(feedItem, position);
                    if (state.equals("history_save"))
                        Snackbar.make(recyclerView, R.string.snack_feed_resave_success, Snackbar.LENGTH_SHORT).show();

                }, throwable -> {
                    if (state.equals("history_save"))
                        Snackbar.make(recyclerView, R.string.snack_feed_save_error, Snackbar.LENGTH_SHORT)
                                .setAction(R.string.btn_retry, view -> {
                                    // Retrying keeps the same position, so the item is reinserted
                                    // where it was removed.
                                    resetFeedAction(position, contentType, feedId, state);
                                })
                                .show();
                    else
                        Toast.makeText(MyFeedListActivity.this, R.string.error_retry, Toast.LENGTH_SHORT).show();

                    QandaLoggerKt.log(throwable);
                });
        compositeDisposable.add(disposable2);
    }

    @SuppressLint("RxLeakedSubscription")
    private void readFeed(int position, FeedBase mFeedBase) {
        // Only these two feed types open the in-app question screen by object id. Every other type
        // is opened through its link.
        if(mFeedBase.getFeedType().equals("qanda_question") || mFeedBase.getFeedType().equals("test_question")) {
            QandaOnActivityResult.with(this)
                    .startActivityForResult(ViewQuestionActivity.getStartIntent(MyFeedListActivity.this, mFeedBase.getObjectId(), true))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // After RESULT_OK the item is fetched again and replaces the row, so
                            // changes made on the question screen show in the list.
                            feedRepository.getFeed(mFeedBase.getFeedType(), mFeedBase.getObjectId())
                                    .subscribe(feedBase -> {
                                        mAdapter.update(position, feedBase);
                                    }, throwable -> {
                                        QandaLoggerKt.log(throwable);
                                    });
                        }
                    }, throwable -> {
                        QandaLoggerKt.log(throwable);
                    });
        }
        else {

            Log.d("deeplink", mFeedBase.getLink());
            Uri uri = Uri.parse(mFeedBase.getLink());
            if (uri != null) {
                // ACTION_VIEW hands the link to whatever activity handles that URI. On RESULT_OK
                // the row is only redrawn from its current data, not refetched.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                QandaOnActivityResult.with(this)
                        .startActivityForResult(intent)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                mAdapter.notifyItemChanged(position);
                            }
                        }, throwable -> {
                            QandaLoggerKt.log(throwable);
                        });
            }
        }
    }

    @Override
    protected void onResume() {
        // Like onCreate and onStart, this records its trace mark before calling super.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.feed.MyFeedListActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.feed.MyFeedListActivity");
        super.onStart();
    }
}
