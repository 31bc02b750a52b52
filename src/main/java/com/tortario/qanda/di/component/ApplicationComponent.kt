/*
 * Root Dagger graph for the app. It assembles seven modules under the singleton scope, injects the
 * application object, and re-exports selected bindings through provision methods. The
 * activity-scoped components declare it as a dependency, and Dagger lets them see only what these
 * methods expose. A binding made in these modules but not listed here cannot be injected by any
 * activity component.
 */
package com.tortario.qanda.di.component

import com.tortario.qanda.AppController
import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.data.model.mapper.UserEntityMapper
import com.tortario.qanda.data.paginator.NotificationPaginator
import com.tortario.qanda.data.repositoryImpl.ConstantRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.ImageLoadRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.LogRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.NotificationRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.QuestRepositoryImpl
import com.tortario.qanda.di.module.ApplicationModule
import com.tortario.qanda.di.module.ConstantModule
import com.tortario.qanda.di.module.LogModule
import com.tortario.qanda.di.module.MeUserModule
import com.tortario.qanda.di.module.NetModule
import com.tortario.qanda.di.module.NotificationModule
import com.tortario.qanda.di.module.QuestModule

import dagger.Component

import io.realm.Realm

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

@Singleton // Constraints this component to one-per-application or unscoped bindings.
@Component(
    modules = [
        (ApplicationModule::class),
        (NetModule::class),
        (ConstantModule::class),
        (MeUserModule::class),
        (NotificationModule::class),
        (QuestModule::class),
        (LogModule::class)
    ]
)
interface ApplicationComponent {

    fun inject(application: AppController)

    @Named("retrofit")
    fun retrofit(): Retrofit

    @Named("packageName")
    fun packageName(): String

    /**
     * Declared nullable, so every injection site that takes this string must also be nullable.
     * Dagger rejects a nullable binding at a non-nullable site.
     */
    @Named("apMacAddress")
    fun apMacAddress(): String?

    @Named("deviceId")
    fun deviceId(): String

    @Named("appVersion")
    fun appVersion(): Int

    @Named("screenWidth")
    fun screenWidth(): Int

    fun userEntityMapper(): UserEntityMapper

    fun realm(): Realm

    fun constantRepository(): ConstantRepositoryImpl

    fun meRepository(): MeRepositoryImpl

    fun questRepository(): QuestRepositoryImpl

    fun logRepositoryImpl(): LogRepositoryImpl

    fun notificationRepositoryImpl(): NotificationRepositoryImpl

    fun imageLoadRepositoryImpl(): ImageLoadRepositoryImpl

    fun notificationPaginator(): NotificationPaginator

    fun localStore(): LocalStore
}
