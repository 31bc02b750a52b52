/*
 * Wires a RecyclerView to page-by-page loading. Setters collect the adapter, recycler view,
 * RxPaginator and listener, and build() checks them and attaches a layout manager, a scroll
 * listener and optional swipe refresh. Page numbers flow through a PublishSubject, and subscribe()
 * turns each number into a service request whose results reach the listener on the main thread.
 * The loading flag is shared by the scroll listener and the request chain. subscribe() or
 * onRefresh() must be called after build() to load the first page.
 */
package com.tortario.baseapp.pagination;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.baseapp.view.TransparentQandaProgressbar;
import com.tortario.qanda.domain.history.model.QueryParam;
import com.tortario.qanda.data.paginator.RxPaginator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class PaginatorBuilder<T> {
    Context context;
    RecyclerViewPositionHelper recyclerViewPositionHelper;
    Boolean loadMoreEnable;

    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    BaseRecyclerViewAdapter mAdapter;
    RxPaginator<T> service;
    PaginatorListener paginatorListener;

    // optional
    TransparentQandaProgressbar refreshProgressBar;
    ProgressBar loadingProgressBar;
    QueryParam queryParam;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Snapshots from the latest scroll event, read only inside onScrolled.
     */
    private int lastVisibleItem, totalItemCount;

    /**
     * Holds the page-stream subscription so clear() can dispose it, which onRefresh relies on
     * before making a new subject.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Replaced with a fresh subject on refresh, because a PublishSubject ignores further page
     * numbers once onComplete has been called.
     */
    private PublishSubject<Integer> paginator = PublishSubject.create();
    private int pageNumber = 1;
    /**
     * How many rows before the end trigger the next page. It is changed through
     * setVisibleThresHold.
     */
    private int VISIBLE_THRESHOLD = 3;
    /**
     * While true, scrolling asks for no further page. It is set before a page request and cleared
     * when that page's items arrive or the request fails.
     */
    private boolean loading = false;

    public PaginatorBuilder(Context context) {
        this.context = context;
    }

    @Deprecated
    public PaginatorBuilder(Context context, PaginatorListener paginatorListener) {
        this.context = context;
        this.paginatorListener = paginatorListener;
    }

    /**
     * Creates the builder with its listener set; the adapter, recycler view and paginator are set
     * next, then build() is called.
     */
    @Deprecated
    public static PaginatorBuilder create(Context context, PaginatorListener paginatorListener) {
        return new PaginatorBuilder(context, paginatorListener);
    }

    public PaginatorBuilder setBaseRecyclerViewAdapter(BaseRecyclerViewAdapter mAdapter) {
        this.mAdapter = mAdapter;
        return this;
    }

    public PaginatorBuilder setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public PaginatorBuilder setQueryParam(QueryParam queryParam) {
        this.queryParam = queryParam;
        return this;
    }

    public PaginatorBuilder setRxPaginator(RxPaginator rxPaginator) {
        this.service = rxPaginator;
        return this;
    }

    public PaginatorBuilder setPaginatorListener(PaginatorListener paginatorListener) {
        this.paginatorListener = paginatorListener;
        return this;
    }

    public PaginatorBuilder setRefreshProgressBar(TransparentQandaProgressbar progressBar) {
        this.refreshProgressBar = progressBar;
        return this;
    }

    public PaginatorBuilder setLoadingProgressBar(ProgressBar progressBar) {
        this.loadingProgressBar = progressBar;
        return this;
    }

    public PaginatorBuilder setLoadMoreEnable(boolean loadMore) {
        this.loadMoreEnable = loadMore;
        return this;
    }

    public PaginatorBuilder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public PaginatorBuilder setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        return this;
    }

    public PaginatorBuilder setVisibleThresHold(int visibleThresHold) {
        this.VISIBLE_THRESHOLD = visibleThresHold;
        return this;
    }

    /**
     * Fails fast on the first missing required part, in the order listener, adapter, recycler
     * view, paginator. A missing layout manager defaults to a vertical LinearLayoutManager, and a
     * missing QueryParam to a default-constructed one.
     */
    public PaginatorBuilder build() {
        if(paginatorListener == null) {
            throw new RuntimeException("'paginatorListener' is null");
        } else if(mAdapter == null) {
            throw new RuntimeException("'BaseRecyclerViewAdapter' is null");
        } else if(recyclerView == null) {
            throw new RuntimeException("'recyclerView' is null");
        } else if(service == null) {
            throw new RuntimeException("'RxPaginator' is null");
        }

        if(layoutManager == null) {
            layoutManager = new LinearLayoutManager(context);
        }
        if(queryParam == null) {
            queryParam = new QueryParam();
        }

        initRecyclerView();

        return this;
    }

    private boolean initRecyclerView() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(recyclerView);

        setUpLoadMoreListener();
        if(swipeRefreshLayout != null) {
            // The swipe spinner is stopped right away. The refresh then shows the transparent
            // progress bar through subscribe() instead.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                swipeRefreshLayout.setRefreshing(false);
                onRefresh();
            });
        }
        return true;
    }

    private void setUpLoadMoreListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = recyclerViewPositionHelper.getItemCount();
                lastVisibleItem = recyclerViewPositionHelper.findLastVisibleItemPosition();

                // With the default threshold of 3, 20 items and last visible position 17, the
                // check is 20 <= 20, so the next page is asked for; at position 16 it is not.
                if (!loading && totalItemCount <= lastVisibleItem + VISIBLE_THRESHOLD) {
                    pageNumber++;

                    if(service.hasNextItems()) {
                        paginator.onNext(pageNumber);
                        loading = true;
                    } else {
                        // Completing the subject ends the stream and runs the completion handler
                        // below. No later scroll can load more until onRefresh makes a new
                        // subject.
                        paginator.onComplete();
                    }
                }
            }
        });
    }

    public void onRefresh() {
        // Disposes the old chain first, so a late response from it cannot add items after the list
        // is cleared.
        clear();
        mAdapter.clear();
        paginator = PublishSubject.create();
        pageNumber = 1;
        subscribe();
    }

    public void subscribe() {
        mAdapter.clear();

        Disposable subscription = paginator
            .concatMap(pageNumber -> {
                loading = true;
                // The small loading bar shows only from page 3 on. Page 1 uses the transparent
                // refresh bar shown at the end of subscribe().
                if (loadingProgressBar != null && pageNumber > 2) {
                    loadingProgressBar.setVisibility(View.VISIBLE);
                }
                // The third argument is a callback handed to the service. When the service calls
                // it, progress is hidden and the empty view follows the adapter's current item
                // count.
                return service.getObservable(pageNumber, queryParam, () -> {
                    hideAllProgressbar();
                    if(swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if(mAdapter.getItemCount() == 0) {
                        paginatorListener.showNoContentView();
                    } else {
                        paginatorListener.hideNoContentView();
                    }
                }).onErrorResumeNext(throwable -> {
                    // A failed page must not end the page stream, or later scrolling loads nothing.
                    throwable.printStackTrace();
                    loading = false;
                    if(swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    hideAllProgressbar();
                    if(mAdapter.getItemCount() == 0) {
                        paginatorListener.showNoContentView();
                    } else {
                        paginatorListener.hideNoContentView();
                    }
                    return Observable.<java.util.List<T>>empty();
                });
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(items -> {
                    // A result for page 1 replaces whatever the adapter held, as after a refresh.
                    // Later pages leave existing items in place before addItems.
                    if (service.getPage() == 1) {
                        mAdapter.clear();
                    }

                    paginatorListener.addItems(service.getPage(), items);
                    loading = false;

                    if(swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    hideAllProgressbar();
                    // An empty page does not show the no-content view here. That is left to the
                    // service callback, the error path and completion.
                    if (items.size() > 0) {
                        paginatorListener.hideNoContentView();
                    }
                }, throwable -> {
                    // Only errors that reach the subscriber land here, since per-page failures are
                    // turned into an empty result above.
                    throwable.printStackTrace();
                    if(swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    hideAllProgressbar();
                },
                () -> {
                    hideAllProgressbar();
                    if(swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if(mAdapter.getItemCount() == 0) {
                        paginatorListener.showNoContentView();
                    } else {
                        paginatorListener.hideNoContentView();
                    }
                });
        compositeDisposable.add(subscription);
        // Pushes the current page number, 1 after a refresh, to start the first request right
        // after subscribing.
        paginator.onNext(pageNumber);
        showQandaProgressbar();
    }

    protected void showQandaProgressbar() {
        if (refreshProgressBar != null
            && !refreshProgressBar.isShowing()) {
            // show() can throw BadTokenException when the window behind the bar is no longer
            // valid. The error is logged and no bar appears.
            try {
                refreshProgressBar.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    protected void hideAllProgressbar() {
        if (refreshProgressBar != null && refreshProgressBar.isShowing()) {
            refreshProgressBar.dismiss();
        }
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Disposes every subscription added so far but keeps the container usable, so subscribe() can
     * add a new one afterwards.
     */
    public void clear() {
        compositeDisposable.clear();
    }
}
