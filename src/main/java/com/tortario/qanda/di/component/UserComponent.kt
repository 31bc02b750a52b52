/*
 * Smallest activity-scoped graph: UserModule plus ApplicationComponent's exports, used to inject
 * the teacher recommendation screen.
 */
package com.tortario.qanda.di.component

import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.di.module.UserModule
import com.tortario.qanda.presenetation.teacher.RecommendTeacherActivity

import dagger.Component

@PerActivity
@Component(
    dependencies = [(ApplicationComponent::class)],
    modules = [(UserModule::class)]
)
interface UserComponent {
    fun inject(activity: RecommendTeacherActivity)
}
