/*
 * Activity-scoped graph that injects both the read and the send garnet screens. A scoped binding
 * in GarnetModule lives only as long as the component instance that created it.
 */
package com.tortario.qanda.di.component

import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.di.module.GarnetModule
import com.tortario.qanda.presenetation.shop.ReadGarnetActivity
import com.tortario.qanda.presenetation.shop.SendGarnetActivity

import dagger.Component

@PerActivity
@Component(
    dependencies = [(ApplicationComponent::class)],
    modules = [
        (GarnetModule::class)
    ]
)
interface GarnetComponent {
    fun inject(garnetActivity: ReadGarnetActivity)
    fun inject(garnetActivity: SendGarnetActivity)
}
