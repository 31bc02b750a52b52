/*
 * Exposes two Observable streams of Faq items, one of them for teachers.
 */
package com.tortario.qanda.data.repository

import com.tortario.domain.entity.Faq

import io.reactivex.Observable

interface FaqRepository {
    fun getFaqs(): Observable<Faq>
    fun getTeacherFaqs(): Observable<Faq>
}
