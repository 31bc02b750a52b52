/*
 * Activity-scoped graph for seven teacher-related screens: targeting, reviews, and the liked,
 * ranked, recent, rejected and profile views. It is the only component listing RankingModule, so
 * ranking bindings reach only these screens.
 */
package com.tortario.qanda.di.component

import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.di.module.RankingModule
import com.tortario.qanda.di.module.SelectStatusModule
import com.tortario.qanda.di.module.UserModule
import com.tortario.qanda.presenetation.question.TargetTeacherActivity
import com.tortario.qanda.presenetation.review.TeacherReviewListActivity
import com.tortario.qanda.presenetation.teacher.LikeTeacherListActivity
import com.tortario.qanda.presenetation.teacher.RankTeacherListActivity
import com.tortario.qanda.presenetation.teacher.RecentTeacherListActivity
import com.tortario.qanda.presenetation.teacher.RejectTeacherListActivity
import com.tortario.qanda.presenetation.teacher.ViewTeacherProfileActivity

import dagger.Component

/**
 * UserModule and SelectStatusModule also appear in the main, chat and question graphs. Any scoped
 * binding from them is still a separate object in each component instance.
 */
@PerActivity
@Component(
    dependencies = [(ApplicationComponent::class)],
    modules = [
        (UserModule::class),
        (SelectStatusModule::class),
        (RankingModule::class)
    ]
)
interface SelectStatusComponent {
    fun inject(targetTeacherActivity: TargetTeacherActivity)
    fun inject(activity: TeacherReviewListActivity)
    fun inject(likeTeacherListActivity: LikeTeacherListActivity)
    fun inject(activity: RankTeacherListActivity)
    fun inject(recentTeacherListActivity: RecentTeacherListActivity)
    fun inject(rejectTeacherListActivity: RejectTeacherListActivity)
    fun inject(viewTeacherProfileActivity: ViewTeacherProfileActivity)
}
