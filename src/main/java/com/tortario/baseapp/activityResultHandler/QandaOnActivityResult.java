/*
 * Provides a builder that launches an Intent through QandaRequestActivity and exposes the outcome
 * as an RxJava Observable. Each builder owns one PublishSubject and a listener that emits a single
 * QandaActivityResult and then completes. Any later result on the same builder is dropped.
 */
package com.tortario.baseapp.activityResultHandler;

import android.content.Context;
import android.content.Intent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class QandaOnActivityResult {
    public static Builder with(Context context){
        return new Builder(context);
    }

    public static final class Builder {

        private final Context context;
        private final PublishSubject<QandaActivityResult> subject = PublishSubject.create();
        private QandaOnActivityResultListener listener;

        private Builder(Context context){
            this.context = context;
            this.listener = (resultCode, data) -> {
                subject.onNext(new QandaActivityResult(resultCode, data));
                subject.onComplete();
            };
        }

        public Observable<QandaActivityResult> startActivityForResult(Intent intent) {
            QandaActivityRequest request = new QandaActivityRequest(intent, listener);
            QandaRequestActivity.startActivityForResult(context, request);
            // Subscribe right away, because a PublishSubject replays nothing and a result emitted
            // before subscription is lost.
            return subject;
        }
    }
}
