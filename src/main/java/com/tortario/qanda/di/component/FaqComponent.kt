/*
 * Activity-scoped graph for the FAQ screen, drawing on FaqModule and on what ApplicationComponent
 * exposes through its provision methods.
 */
package com.tortario.qanda.di.component

import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.di.module.FaqModule
import com.tortario.qanda.presenetation.faq.FaqActivity

import dagger.Component

@PerActivity
@Component(
    dependencies = [(ApplicationComponent::class)],
    modules = [
        (FaqModule::class)
    ]
)
interface FaqComponent {
    fun inject(faqActivity: FaqActivity)
}
