/*
 * Debounced handler that passes the current query text to the camera events, switches them to page
 * 1, and then opens the expression chat screen.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import com.tortario.qanda.presenetation.qalculator.chat.ExpressionChatActivity
import kotlin.jvm.internal.Ref

class ChatClickListener(
    private val lastClick: Ref.LongRef,
    private val intervalMillis: Long,
    private val fragment: MainCameraFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClick.element >= intervalMillis) {
            fragment.viewModel.cameraEvents.sendText(fragment.viewModel.queryText.value.toString(), 0)
            fragment.viewModel.cameraEvents.showPage(1)
            // The chat id comes from the realtime state and is null when that state has no value;
            // the boolean passed before it is always true here.
            fragment.startActivity(
                    ExpressionChatActivity.createIntent(
                            fragment.requireContext(),
                            true,
                            fragment.viewModel.realtimeState.value?.chatId
                    )
            )
            lastClick.element = now
        }
    }
}
