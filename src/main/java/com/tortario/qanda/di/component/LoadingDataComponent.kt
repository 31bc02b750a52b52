/*
 * Activity-scoped graph for the loading and existing-login screens. It is the only component here
 * that lists LoadingDataModule, so those bindings reach no other screen.
 */
package com.tortario.qanda.di.component

import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.di.module.LoadingDataModule
import com.tortario.qanda.presenetation.loading.LoadingActivity
import com.tortario.qanda.presenetation.loading.LoginExistActivity

import dagger.Component

@PerActivity
@Component(
    dependencies = [(ApplicationComponent::class)],
    modules = [
        (LoadingDataModule::class)
    ]
)
interface LoadingDataComponent {
    fun inject(loadingActivity: LoadingActivity)
    fun inject(activity: LoginExistActivity)
}
