/*
 * Registers four weights of one font family with React Native's font manager. Because the class is
 * a singleton, every screen that calls it shares one loaded flag.
 */
package com.tortario.qanda.baseapp.ui.base

import android.content.Context
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import javax.inject.Inject
import javax.inject.Singleton
import com.facebook.react.common.assets.ReactFontManager

/**
 * 리액트 네이티브 구성에 필요한 속성들을 관리하는 구현체
 */
@Singleton
class ReactPropertyDelegateImpl @Inject constructor(
    localStore: LocalStore,
    private val headerProvider: QandaWebViewHeadersProvider,
    getMeUseCase: GetMeUseCase
) : ReactPropertyDelegate {

    /**
     * Set only after all four registrations succeed; while it is true, loadFonts returns
     * immediately.
     */
    private var fontsLoaded = false

    override fun loadFonts(context: Context) {
        if (fontsLoaded) return
        
        try {
            with(ReactFontManager.getInstance()) {
                // Register the Pretendard font family
                addCustomFont(context, "Pretendard-Regular", R.font.pretendard_regular)
                addCustomFont(context, "Pretendard-Medium", R.font.pretendard_medium)
                addCustomFont(context, "Pretendard-SemiBold", R.font.pretendard_semibold)
                addCustomFont(context, "Pretendard-Bold", R.font.pretendard_bold)
            }
            // Reached only if no addCustomFont call threw, so after a failure the flag stays false
            // and the next call repeats all four registrations.
            fontsLoaded = true
        } catch (e: Exception) {
            // Don't crash the app; a later call tries again
            fontsLoaded = false
        }
    }
}
