/*
 * Activity-scoped graph shared by ten screens covering history, the calculator, search feedback,
 * asking questions and formula rendering. All of them draw on the same five modules plus
 * ApplicationComponent's exports.
 */
package com.tortario.qanda.di.component

import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.di.module.CurriculumModule
import com.tortario.qanda.di.module.HistoryModule
import com.tortario.qanda.di.module.QuestionModule
import com.tortario.qanda.di.module.SelectStatusModule
import com.tortario.qanda.di.module.UserModule
import com.tortario.qanda.presenetation.history.HistoryAddActivity
import com.tortario.qanda.presenetation.history.HistoryDetailActivity
import com.tortario.qanda.presenetation.history.HistorySelectActivity
import com.tortario.qanda.presenetation.history.HistoryTagDetailActivity
import com.tortario.qanda.presenetation.history.RemovableHistoryListActivity
import com.tortario.qanda.presenetation.qalculator.QalculatorActivity
import com.tortario.qanda.presenetation.qandaSearch.SourceFeedbackActivity
import com.tortario.qanda.presenetation.question.AskQuestionActivity
import com.tortario.qanda.presenetation.solver.ViewExpressionRenderActivity
import com.tortario.qanda.presenetation.solver.ViewInputFormulaRenderActivity

import dagger.Component

/**
 * The module set matches MainComponent's, except that NoticeEventModule, FeedModule and ChatModule
 * are absent. Bindings that live only in those modules are therefore unavailable to these screens.
 */
@PerActivity
@Component(
    dependencies = [(ApplicationComponent::class)],
    modules = [
        (QuestionModule::class),
        (UserModule::class),
        (SelectStatusModule::class),
        (CurriculumModule::class),
        (HistoryModule::class)
    ]
)
interface QuestionComponent {
    fun inject(activity: HistoryAddActivity)
    fun inject(activity: HistoryDetailActivity)
    fun inject(activity: HistorySelectActivity)
    fun inject(activity: HistoryTagDetailActivity)
    fun inject(activity: RemovableHistoryListActivity)
    fun inject(activity: QalculatorActivity)
    fun inject(activity: SourceFeedbackActivity)
    fun inject(activity: AskQuestionActivity)
    fun inject(activity: ViewExpressionRenderActivity)
    fun inject(activity: ViewInputFormulaRenderActivity)
}
