package com.tortario.qanda.baseapp.ui.base

import android.content.Context
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import fonts.FontRegistry

/**
 * 리액트 네이티브 구성에 필요한 속성들을 관리하는 구현체
 */
class ReactPropertyDelegateImpl(
    localStore: LocalStore,
    private val headerProvider: QandaWebViewHeadersProvider,
    getMeUseCase: GetMeUseCase
) : ReactPropertyDelegate {

    /**
     * Becomes true only after all four fonts have registered without throwing.
     */
    private var fontsLoaded = false

    override fun loadFonts(context: Context) {
        // Once loading succeeds, every later call returns here, including the font download
        // receiver's calls.
        if (fontsLoaded) return
        
        try {
            with(FontRegistry.instance) {
                // Register the Pretendard font family
                loadFontResource(context, R.font.pretendard_regular, "Pretendard-Regular")
                loadFontResource(context, R.font.pretendard_medium, "Pretendard-Medium")
                loadFontResource(context, R.font.pretendard_semibold, "Pretendard-SemiBold")
                loadFontResource(context, R.font.pretendard_bold, "Pretendard-Bold")
            }
            // If any registration throws, the flag stays false and the next call retries all four
            // fonts.
            fontsLoaded = true
        } catch (e: Exception) {
            // Don't crash the app; a later call tries again
            fontsLoaded = false
        }
    }
}
