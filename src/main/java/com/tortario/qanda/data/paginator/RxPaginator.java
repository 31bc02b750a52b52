/*
 * Base for cursor-paged list loading: subclasses supply the first-page and next-page REST calls,
 * and this class wraps them in Observables that emit each non-empty page body as one list. Each
 * successful page stores the server's Cursor-Next header in nextCursor, which getObservable(page,
 * ...) and hasNextItems read to request or test for the following page. Failed, unsuccessful or
 * empty responses emit nothing and call Callback.onComplete instead. Pages must be requested in
 * order, since any page after the first uses the cursor the latest page left behind.
 */
package com.tortario.qanda.data.paginator;

import androidx.annotation.Nullable;
import android.util.Log;

import com.tortario.qanda.domain.history.model.QueryParam;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

public abstract class RxPaginator<T> {

    Disposable disposable;

    /**
     * Holds the last page number requested; it is only read back through getPage.
     */
    int page;
    /**
     * Holds the cursor for the next page. It is null before any page loads and after the server
     * reports none, and every Observable built here shares it.
     */
    String nextCursor;
    QueryParam params;


    public RxPaginator() {



    }

    /**
     * Page 1 starts from scratch. Any other number, such as 3, sends the stored cursor, so it
     * yields the intended page only if the previous page has already been delivered.
     */
    public Observable<List<T>> getObservable(int page, QueryParam params, Callback callback) {

        this.page = page;
        if (page == 1) {
            return getObservable(params, callback);
        } else {
            return getNextObservable(params, callback, nextCursor);
        }
    }

    public int getPage() {
        return page;
    }

    /**
     * The network call is subscribed on the computation scheduler, and the response checks, the
     * callback and the emissions run on the Android main thread.
     */
    public Observable<List<T>> getObservable(QueryParam params, Callback callback) {

        return getListCall(params)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> {
                    // A transport failure, where Result carries an error instead of a response, is
                    // logged, signals completion and is dropped.
                    if (response.isError()) {
                        Log.e("RxPaginator", response.error().getMessage());
                        callback.onComplete();
                        return false;
                    }
                    return true;
                })
                .map(response -> response.response())
                .filter(response -> {
                    // An HTTP error, a missing body or a list of size zero counts as the end of
                    // data: the callback fires, nothing is emitted and nextCursor keeps its
                    // previous value.
                    if (response == null || !response.isSuccessful() || response.body() == null || response.body().size() <= 0) {
                        callback.onComplete();
                        return false;
                    } else {
                        return true;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .flatMap(response -> {
                    // The cursor is saved before the body is emitted, so a subscriber reacting to
                    // the list already sees the updated hasNextItems. fromArray with the single
                    // list emits that list as one item, not its elements.
                    nextCursor = parseNextPageCursor(response);
                    return Observable.fromArray(response.body());
                })
                .observeOn(AndroidSchedulers.mainThread());
    }



    protected abstract Observable<Result<List<T>>> getListCall(QueryParam params);
    protected abstract Observable<Result<List<T>>> getNextListCall(QueryParam params, String nextCursor);


    /**
     * Runs the same chain as getObservable but starts from the given cursor, and transport errors
     * are not logged.
     */
    public Observable<List<T>> getNextObservable(QueryParam params, Callback callback, String nextCursor) {
        return getNextListCall(params, nextCursor)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> {
                    if (response.isError()) {
                        callback.onComplete();
                        return false;
                    }
                    return true;
                })
                .map(response -> response.response())
                .filter(response -> {
                    if (response == null || !response.isSuccessful() || response.body() == null || response.body().size() <= 0) {
                        callback.onComplete();
                        return false;
                    }
                    return true;
                })
                .subscribeOn(Schedulers.computation())
                .flatMap(response -> {
                    this.nextCursor = parseNextPageCursor(response);
                    return Observable.fromArray(response.body());
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the first page, then, for each first-page list, appends a next-page request built at
     * that moment with the cursor just stored, so the page after it follows in order.
     */
    public Observable<List<T>> getInfiniteObservable(QueryParam params, Callback callback) {
        return getObservable(params, callback).concatMap((Function<List<T>, Observable<List<T>>>) list -> Observable.just(list).concatWith(getNextObservable(params, callback, nextCursor)));
    }

    /**
     * Returns true only while a disposable is held and not yet disposed.
     */
    public boolean isDisposableLoading() {
        return disposable != null && !disposable.isDisposed();
    }

    /**
     * Disposes an active subscription and drops the reference, so isDisposableLoading returns
     * false afterwards.
     */
    public void clear() {
        if (isDisposableLoading()) {
            disposable.dispose();
        }
        disposable = null;
    }

    /**
     * Returns false before any page has loaded, and after the server answered None or sent no
     * Cursor-Next header.
     */
    public boolean hasNextItems() {
        return nextCursor != null;
    }

    /**
     * "None" in any letter case becomes null: "none" gives null, while "abc123" is returned
     * unchanged, and a missing header also gives null.
     */
    @Nullable
    protected String parseNextPageCursor(Response response) {
        // The server sends "None" when there is no next page
        String nextPageUri = response.headers().get("Cursor-Next");

        if(nextPageUri != null && nextPageUri.equalsIgnoreCase("None")) {
            nextPageUri = null;
        }

        return nextPageUri;
    }

    /**
     * Notified on the main thread whenever a page request ends without emitting a list.
     */
    public interface Callback {
        void onComplete();
    }
}
