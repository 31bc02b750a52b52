/*
 * Handles three kinds of click, chosen by `action`, each casting `host`, `target` and `data` to
 * its own types: sending the chat input as a postback, choosing a report reason, and toggling a
 * notification card's checkbox. In the report branch, the fragment's `viewModel.checkedItem` and
 * `reasonItemBindings` are the shared state that keeps a single reason checked. In the
 * notification branch, the adapter's `checkedStates` map decides whether the select-all button
 * shows the all or not-all state.
 */
package com.tortario.qanda.chat.ui

import android.view.View
import androidx.core.view.isVisible
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.databinding.ReportReasonItemBinding
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.qanda.chat.model.ChatReportReason
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.domain.notification.model.NotificationData
import com.tortario.qanda.notification.ui.NotificationAdapter
import com.tortario.qanda.baseapp.ui.CheckableImageButton
import jsonbuilder.JsonExtrasBuilder
import jsonbuilder.JsonExtrasUtils
import kotlinx.serialization.json.JsonObject

class ChatClickActionListener(
    val action: Int,
    val host: Any,
    val target: Any,
    val data: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // 1. 채팅 메세지 전송
            CHAT_SEND -> {
                val activity = host as ChatActivity
                val code = target as String
                val token = data as String

                // 메세지 공백 확인
                if (activity.binding.inputLayout.inputEdit.text.toString().isEmpty())
                    activity.showToast(R.string.please_enter_message)
                else {
                    // The postback extra is a JSON object with a single "text" key that holds the
                    // typed message.
                    val builder = JsonExtrasBuilder()
                    JsonExtrasUtils.put(builder, "text", activity.binding.inputLayout.inputEdit.text.toString())
                    val extra = JsonObject(builder.content)
                    activity.viewModel.transceiver.sendPostback(code, token, extra)
                    activity.binding.inputLayout.inputEdit.setText("")
                    // After a send, the button does nothing until a listener is set on it again,
                    // so a second tap cannot resend.
                    activity.binding.inputLayout.sendButton.setOnClickListener(null)
                    activity.hideKeyboard()
                    activity.setKeyboardLayoutVisible(false)

                }
            }

            // 2. 신고 사유 선택
            REPORT_REASON_ACTION -> {
                val binding = host as ReportReasonItemBinding
                val fragment = target as ChatReportFragment
                val reason = data as ChatReportReason
                val checkBox: CheckableImageButton = binding.checkBox

                // Tapping a reason that is already checked does nothing, so a selection cannot be
                // cleared this way.
                if (checkBox.isChecked.not()) {
                    checkBox.isChecked = true

                    val previousChecked = fragment.viewModel.checkedItem
                    if (previousChecked != null) {
                        val previousItemBinding = fragment.reasonItemBindings[previousChecked]
                        previousItemBinding?.checkBox?.isChecked = false

                        // Leaving ETC for another reason hides the keyboard that ETC's text field
                        // had opened.
                        if (reason != previousChecked && previousChecked == ChatReportReason.ETC) {
                            fragment.hideKeyboard()
                        }
                    }

                    fragment.reasonItemBindings[reason]?.checkBox?.isChecked = true
                    fragment.viewModel.checkedItem = reason

                    // The ETC edit field and its counter are visible only while ETC is the checked
                    // reason, and the field takes focus when ETC is picked.
                    fragment.reasonItemBindings.let { map ->
                        val isEtcReason = reason == ChatReportReason.ETC
                        val etcBinding = map[ChatReportReason.ETC]
                        etcBinding?.apply {
                            etcReasonEdit.isVisible = isEtcReason
                            etcReasonCountText.isVisible = isEtcReason
                            if (isEtcReason) etcReasonEdit.focusAndShowKeyboard()
                        }
                    }

                    fragment.updateSubmitEnabled()
                }
            }

            // 3. 알림 리스트 카드 클릭 시 체크박스 토글
            else -> {
                // Runs for any action other than 0 or 1.
                val viewHolder = host as NotificationAdapter.NotificationDataViewHolder
                val adapter = target as NotificationAdapter
                val item = data as NotificationData

                viewHolder.binding.checkBox.apply { isChecked = !isChecked }
                // The state is stored under the item id, so each notification keeps its own
                // checked flag.
                adapter.checkedStates[item.id] = viewHolder.binding.checkBox.isChecked
                adapter.notificationCallback.deleteBtnActivity()

                // The map has just received an entry, so it is never empty here. With three ids
                // and one unchecked, changeUnAllBtn runs.
                val isAllCheck = adapter.checkedStates.values.all { it }
                if (isAllCheck) adapter.notificationCallback.changeAllBtn()
                else adapter.notificationCallback.changeUnAllBtn()
            }
        }
    }

    companion object {
        const val CHAT_SEND = 0
        const val REPORT_REASON_ACTION = 1
    }
}
