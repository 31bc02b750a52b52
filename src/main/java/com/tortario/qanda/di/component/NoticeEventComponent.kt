/*
 * Single activity-scoped graph built from NoticeEventModule that serves four notice screens, each
 * through its own inject overload.
 */
package com.tortario.qanda.di.component

import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.di.module.NoticeEventModule
import com.tortario.qanda.presenetation.notice.NoticeEventActivity
import com.tortario.qanda.presenetation.notice.ViewEventNoticeActivity
import com.tortario.qanda.presenetation.notice.ViewHiddenNoticeActivity
import com.tortario.qanda.presenetation.notice.ViewNoticeActivity

import dagger.Component

@PerActivity
@Component(
    dependencies = [(ApplicationComponent::class)],
    modules = [
        (NoticeEventModule::class)
    ]
)
interface NoticeEventComponent {
    /**
     * Dagger picks among these overloads at compile time from the argument's declared type, so
     * callers must pass the concrete activity type.
     */
    fun inject(noticeEventActivity: NoticeEventActivity)
    fun inject(noticeEventActivity: ViewEventNoticeActivity)
    fun inject(noticeEventActivity: ViewHiddenNoticeActivity)
    fun inject(noticeEventActivity: ViewNoticeActivity)
}
