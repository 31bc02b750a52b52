package com.tortario.qanda.textsearch.ui

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.tortario.qanda.textsearch.result.ui.TextSearchResultFragment
import com.tortario.qanda.textsearch.result.ui.TextSearchResultState
import logging.Logger

class KeyboardVisibilityListener(
    private val activity: TextSearchActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val rect = Rect()
        activity.binding.rootLayout.getWindowVisibleDisplayFrame(rect)

        val screenHeight = activity.binding.rootLayout.rootView.height

        // rect.bottom is the position above soft keypad or device button.
        // If keypad is shown, the rect.bottom is smaller than that before.
        val keypadHeight = screenHeight - rect.bottom

        Logger.d("keypadHeight = $keypadHeight , screenHeight = $screenHeight")

        val gradeSettingOpened = keypadHeight > screenHeight * 0.15
        Logger.d("keyboardVisible = $gradeSettingOpened")

        if (activity.gradeSettingOpened != gradeSettingOpened) {
            activity.gradeSettingOpened = gradeSettingOpened

            val manager = activity.supportFragmentManager
            val fragment: TextSearchResultFragment? =
                manager.findFragmentByTag(TextSearchResultFragment::class.java.canonicalName) as TextSearchResultFragment?

            fragment?.run {
                viewModel.run {
                    when (state) {
                        TextSearchResultState.POPULAR -> {
                            if (gradeSettingOpened) {
                                changeState(new = TextSearchResultState.RECENT, recent = localStore.getRecentSearchText())
                            }
                        }
                        else -> { }
                    }
                }
            }
        }
    }
}
