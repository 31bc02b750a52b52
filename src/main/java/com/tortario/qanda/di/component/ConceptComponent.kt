/*
 * Gives the in-app browser screen its own activity-scoped graph, built from ConceptModule plus
 * ApplicationComponent's exported bindings.
 */
package com.tortario.qanda.di.component

import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.di.module.ConceptModule
import com.tortario.qanda.presenetation.web.InAppBrowserActivity

import dagger.Component

@PerActivity
@Component(
    dependencies = [(ApplicationComponent::class)],
    modules = [
        (ConceptModule::class)
    ]
)
interface ConceptComponent {
    fun inject(activity: InAppBrowserActivity)
}
