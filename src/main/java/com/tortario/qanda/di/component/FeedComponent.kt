/*
 * Builds the graph for the personal feed list screen by combining four feature modules with
 * ApplicationComponent's exports. Bindings in these modules can depend only on what either side
 * provides.
 */
package com.tortario.qanda.di.component

import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.di.module.FeedModule
import com.tortario.qanda.di.module.HistoryModule
import com.tortario.qanda.di.module.QuestionModule
import com.tortario.qanda.di.module.UserModule
import com.tortario.qanda.presenetation.feed.MyFeedListActivity

import dagger.Component

@PerActivity
@Component(
    dependencies = [(ApplicationComponent::class)],
    modules = [(FeedModule::class), (QuestionModule::class), (UserModule::class), (HistoryModule::class)]
)
interface FeedComponent {

    fun inject(activity: MyFeedListActivity)
}
