/*
 * Graph built from ShopModule that injects the shop screens and also the setting and profile
 * activities. Those two screens can therefore receive only bindings from ShopModule and
 * ApplicationComponent's exports.
 */
package com.tortario.qanda.di.component

import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.di.module.ShopModule
import com.tortario.qanda.presenetation.SettingActivity
import com.tortario.qanda.presenetation.profile.ProfileActivity
import com.tortario.qanda.presenetation.shop.ShopActivity
import com.tortario.qanda.presenetation.shop.ShopQuestionProductActivity

import dagger.Component

@PerActivity
@Component(
    dependencies = [(ApplicationComponent::class)],
    modules = [
        (ShopModule::class)
    ]
)
interface ShopComponent {
    fun inject(settingActivity: SettingActivity)
    fun inject(activity: ProfileActivity)
    fun inject(activity: ShopActivity)
    fun inject(activity: ShopQuestionProductActivity)
}
