/*
 * Turns each FAQ list from the API into a stream of individual Faq items. The request and the
 * flatMap run on Schedulers.computation, and items are delivered on the Android main thread. For
 * example, a three-item list yields three onNext calls, and an empty list emits nothing before
 * completing.
 */
package com.tortario.qanda.data.repositoryImpl

import com.tortario.domain.entity.Faq
import com.tortario.qanda.data.network.FaqRestApi
import com.tortario.qanda.data.repository.FaqRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FaqRepositoryImpl(
    val faqRestApi: FaqRestApi
) : FaqRepository {
    override fun getFaqs(): Observable<Faq> {
        return faqRestApi.getHelps()
            .subscribeOn(
                Schedulers.computation()
            )
            .flatMap { Observable.fromIterable(it) }
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * Mirrors getFaqs, but uses the teacher help endpoint.
     */
    override fun getTeacherFaqs(): Observable<Faq> {
        return faqRestApi.getTeacherHelps()
            .subscribeOn(
                Schedulers.computation()
            )
            .flatMap { Observable.fromIterable(it) }
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }
}
