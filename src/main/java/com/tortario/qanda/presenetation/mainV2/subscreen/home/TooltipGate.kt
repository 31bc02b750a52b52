/*
 * Gates tooltip and text search display by kind: each kind casts its input to Boolean and combines
 * it with stored tooltip state, the text search mode result or an A/B toggle.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.arch.core.util.Function

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tortario.baseapp.tools.ab.AbTestUtil

import core.app.common.config.abtest.AbTest

import timber.log.Timber

class TooltipGate(val kind: Int, val model: HomeFragmentViewModel) : Function<Any, Any> {
    override fun apply(it: Any): Any =
        when (kind) {
            // Kind 0 returns whatever questionModeState gives for the flag.
            0 ->
                (it as Boolean).let(model::questionModeState)
            1 -> {
                val isShown = it as Boolean
                // True only for a true input, at least one stored question and the toolbar
                // question mode tooltip not yet shown.
                isShown &&
                    model.localStore.questionCount() >= 1 &&
                    !model.localStore.isTooltipShown("tooltip_top_toolbar_question_mode")
            }
            2 -> {
                val isMate = it as Boolean
                // A d() result of null or false passes, and the && order runs the A/B lookup and
                // its log only after the earlier checks pass.
                isMate &&
                    model.textSearchMode().d() != true &&
                    run {
                        // A locally registered toggle wins over the remote config value.
                        val key = "text_search_switch"
                        val isOn = (AbTestUtil.abTests[key] as? AbTest.Toggle)?.localValue?.invoke()
                            ?: FirebaseRemoteConfig.getInstance().getBoolean(key)
                        Timber.d("AbTest | $key : $isOn")
                        isOn
                    }
            }
            3 -> {
                val isClosedGroupAndNotBlinded = (it as Boolean)
                // Unlike kind 2, a null d() result fails here.
                !isClosedGroupAndNotBlinded &&
                    model.textSearchMode().d() == false
            }
            else -> throw NullPointerException()
        }
}
