/*
 * Graph for the main screen. It lists eight modules, the most of any component here, and overlaps
 * with the chat, question and feed graphs.
 */
package com.tortario.qanda.di.component

import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.di.module.ChatModule
import com.tortario.qanda.di.module.CurriculumModule
import com.tortario.qanda.di.module.FeedModule
import com.tortario.qanda.di.module.HistoryModule
import com.tortario.qanda.di.module.NoticeEventModule
import com.tortario.qanda.di.module.QuestionModule
import com.tortario.qanda.di.module.SelectStatusModule
import com.tortario.qanda.di.module.UserModule
import com.tortario.qanda.presenetation.MainActivity

import dagger.Component

/**
 * Each component instance holds its own scoped bindings. The module types shared with other
 * components therefore yield separate objects here, not shared ones.
 */
@PerActivity
@Component(
    dependencies = [(ApplicationComponent::class)],
    modules = [
        (QuestionModule::class),
        (UserModule::class),
        (SelectStatusModule::class),
        (CurriculumModule::class),
        (HistoryModule::class),
        (NoticeEventModule::class),
        (FeedModule::class),
        (ChatModule::class)
    ]
)
interface MainComponent {
    fun inject(mainActivity: MainActivity)
}
