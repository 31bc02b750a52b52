/*
 * Declares a Hilt entry point on the singleton component, so objects Hilt does not construct can
 * fetch app-wide dependencies through EntryPointAccessors with the application context.
 */
package com.tortario.qanda.react

import com.tortario.crop.inject.PredictorInitializer
import com.tortario.login.domain.usecase.UpdateGifticonSwitchInfoUseCase
import com.tortario.qanda.baseapp.util.payment.Billy
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.review.InAppReview
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.academy.usecase.FetchAcademyUserProfileUseCase
import com.tortario.qanda.domain.account.log.AuthAnalytics
import com.tortario.qanda.domain.account.repository.AuthRepository
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.app.usecase.GetAdvertisingIdUseCase
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.domain.shop.usecase.ConfirmInAppProductUseCase
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Each getter returns the binding the singleton graph holds for its return type; a getter whose
 * type has no binding fails the Hilt build, so adding one needs a matching provider. Whether
 * repeated calls share one instance depends on how each type is scoped, and the getters hold no
 * state of their own, so they may be called in any order once the application component exists.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ReactNativeEntryPoint {
    fun getViewLogger(): ViewLogger
    fun getBilly(): Billy
    fun getInAppReview(): InAppReview
    fun getWebViewHeadersProvider(): QandaWebViewHeadersProvider

    fun getAuthTokenManager(): AuthTokenManager
    fun getRefreshMeUseCase(): RefreshMeUseCase
    fun getAuthAnalytics(): AuthAnalytics
    fun getPremiumManager(): PremiumManager
    fun getFetchAcademyUserProfileUseCase(): FetchAcademyUserProfileUseCase
    fun getGetMeUseCase(): GetMeUseCase

    fun getAuthRepository(): AuthRepository
    fun getConfirmInAppProductUseCase(): ConfirmInAppProductUseCase
    fun getUpdateGifticonSwitchInfoUseCase(): UpdateGifticonSwitchInfoUseCase
    fun getLocaleRepository(): LocaleRepository

    fun getMelsadexAdManager(): ReactNativeMelsadexAdManager

    fun getPredictorInitializer(): PredictorInitializer
    fun getAdvertisingIdUseCase(): GetAdvertisingIdUseCase
}
