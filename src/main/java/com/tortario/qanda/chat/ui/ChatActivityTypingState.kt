/*
 * Logs the typing flag, then sends it as a Status request whose first argument is always true.
 */
package com.tortario.qanda.chat.ui

import com.tortario.qanda.domain.chat.model.ChatRequest
import logging.Logger

internal fun ChatActivity.reportTyping(isTyping: Boolean) {
    Logger.log("typing : $isTyping")
    viewModel.transceiver.sendRequest(ChatRequest.Status(true, isTyping))
}
