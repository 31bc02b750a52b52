/*
 * Supplies application-wide objects for Dagger: the AppController given at construction, a Realm
 * instance, a LocalStore, and app and device values told apart by @Named qualifiers. Each binding
 * except the access-point MAC address is @Singleton, so it is computed once per component and then
 * shared.
 */
package com.tortario.qanda.di.module

import com.tortario.baseapp.tools.ContextUtils
import com.tortario.qanda.AppController
import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.data.getAccessPointMacAddress
import dagger.Module
import dagger.Provides
import io.realm.Realm
import javax.inject.Named
import javax.inject.Singleton

@Module
class ApplicationModule(private val context: AppController) {
    @Singleton
    @Provides
    fun provideApplicationContext(): AppController {
        return context
    }

    @Singleton
    @Provides
    fun provideRealmInstance(): Realm {
        return Realm.getDefaultInstance()
    }

    /**
     * Built from the AppController bound above with the fixed argument "student"; every injector
     * gets the same instance.
     */
    @Singleton
    @Provides
    fun provideLocalStore(context: AppController): LocalStore {
        return LocalStore(context, "student")
    }

    @Singleton
    @Named("appVersion")
    @Provides
    fun provideAppVersion(context: AppController): Int {
        return ContextUtils.getAppVersion(context)
    }

    @Singleton
    @Named("deviceId")
    @Provides
    fun provideDeviceId(context: AppController): String {
        return ContextUtils.getDeviceIdString(context)
    }

    @Singleton
    @Named("packageName")
    @Provides
    fun providePackageName(context: AppController): String {
        return context.packageName
    }

    @Singleton
    @Named("screenWidth")
    @Provides
    fun provideScreenWidth(context: AppController): Int {
        return ContextUtils.getScreenWidth(context)
    }

    /**
     * Left unscoped, so getAccessPointMacAddress runs again at each injection; the result is
     * nullable, so consumers must take String?.
     */
    @Named("apMacAddress")
    @Provides
    fun provideApMacAddress(context: AppController): String? {
        return getAccessPointMacAddress(context)
    }
}
