/*
 * Wraps a click listener so that a click is passed on only when it comes more than MIN_DELAY_MS
 * after the click before it. Each onClick pushes a timestamp into a subject seeded with 0. The
 * stream pairs each timestamp with the previous one, compares the gap, and calls the wrapped
 * listener on the main thread with the last clicked view. The gap is measured from the previous
 * click, whether or not that click was passed on, so steady tapping faster than the delay forwards
 * only the first tap.
 */
package com.tortario.baseapp.view;

import android.view.View;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class OnSingleClickListener implements View.OnClickListener{
    private final String TAG = OnSingleClickListener.class.getSimpleName();
    // per instance, so a custom delay does not leak into other listeners
    private long MIN_DELAY_MS = 1500;
    View.OnClickListener onClickListener;

    View v;

    /**
     * Seeded with 0, so the first real click pairs with it and passes. Serialized, so calls from
     * several threads are delivered one at a time.
     */
    Subject<Long> clickSubject = BehaviorSubject
            .createDefault(0L)
            .toSerialized();

    Disposable clickSubjectDisposable;

    public OnSingleClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        // buffer(2,1) emits overlapping pairs of previous and current timestamps. Example with
        // 1500 ms: clicks at 10000, 10800 and 12500 give (0,10000), passed; (10000,10800), dropped
        // at 800 ms; (10800,12500), passed at 1700 ms.
        clickSubjectDisposable = clickSubject
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .buffer(2,1)
                .map(list -> list.get(1) - list.get(0) > MIN_DELAY_MS)
                .subscribe(enabled -> {
                    // v is read when the event is handled on the main thread, so it holds the view
                    // from the latest onClick.
                    if(enabled && listener != null) listener.onClick(v);
                },error -> error.printStackTrace());
    }

    public OnSingleClickListener(View.OnClickListener listener, long time) {
        // Set before subscribing. The map reads the field on every event, so the delay belongs to
        // this instance.
        MIN_DELAY_MS = time;
        onClickListener = listener;
        clickSubjectDisposable = clickSubject
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .buffer(2,1)
                .map(list -> list.get(1) - list.get(0) > MIN_DELAY_MS)
                .subscribe(enabled -> {
                    if(enabled && listener != null) listener.onClick(v);
                },error -> error.printStackTrace());
    }

    @Override
    final public void onClick(View v) {
        // Stored before the timestamp is emitted, so the subscriber sees this view.
        this.v = v;
        clickSubject.onNext(System.currentTimeMillis());
    }
}
