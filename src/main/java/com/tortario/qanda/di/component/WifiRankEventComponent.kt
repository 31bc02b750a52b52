/*
 * Activity-scoped graph that pairs WifiRankEventModule with ApplicationComponent's exports to
 * inject the franchise rank event screen, its only target.
 */
package com.tortario.qanda.di.component

import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.di.module.WifiRankEventModule
import com.tortario.qanda.presenetation.membership.FranchiseRankEventActivity

import dagger.Component

@PerActivity
@Component(
    dependencies = [(ApplicationComponent::class)],
    modules = [
        (WifiRankEventModule::class)
    ]
)
interface WifiRankEventComponent {
    fun inject(franchiseRankEventActivity: FranchiseRankEventActivity)
}
