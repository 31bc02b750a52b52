/*
 * Activity-scoped graph shared by six screens. It combines six feature modules with the bindings
 * exported by ApplicationComponent, and that component must be supplied when this one is built.
 */
package com.tortario.qanda.di.component

import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.di.module.ChatModule
import com.tortario.qanda.di.module.FeedModule
import com.tortario.qanda.di.module.HistoryModule
import com.tortario.qanda.di.module.QuestionModule
import com.tortario.qanda.di.module.SelectStatusModule
import com.tortario.qanda.di.module.UserModule
import com.tortario.qanda.presenetation.chat.ChatActivity
import com.tortario.qanda.presenetation.chat.ContactActivity
import com.tortario.qanda.presenetation.qandaSearch.QandaChatActivity
import com.tortario.qanda.presenetation.question.ViewOcrLogActivity
import com.tortario.qanda.presenetation.question.ViewQuestionActivity
import com.tortario.qanda.presenetation.tutorial.FirstUserQuestActivity

import dagger.Component

/**
 * The scope must stay different from the Singleton scope of the dependency, because Dagger forbids
 * a scoped component from depending on a component with the same scope.
 */
@PerActivity
@Component(
    dependencies = [(ApplicationComponent::class)],
    modules = [
        (ChatModule::class),
        (SelectStatusModule::class),
        (UserModule::class),
        (QuestionModule::class),
        (HistoryModule::class),
        (FeedModule::class)
    ]
)
interface ChatComponent {

    fun inject(chatActivity: ChatActivity)
    fun inject(chatActivity: QandaChatActivity)
    fun inject(viewQuestionActivity: ViewQuestionActivity)
    fun inject(viewOcrLogActivity: ViewOcrLogActivity)
    fun inject(activity: FirstUserQuestActivity)
    fun inject(contactActivity: ContactActivity)
}
