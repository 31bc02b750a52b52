/*
 * Renders a chat message's bottom action list, one button per ChatAction, and turns taps into
 * ChatCallback calls. Each bind attaches a listener that ignores repeated taps. Postback actions
 * go to onPostbackWithText when a confirm message exists and to onPostback otherwise. URI actions
 * go to onUriClicked, and other types do nothing. The replyToken given at construction goes with
 * every postback.
 */
package com.tortario.qanda.chat.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.CButton
import com.tortario.qanda.domain.chat.model.ChatAction
import kotlinx.serialization.json.JsonObject

class ChatBottomButtonAdapter(
    private val callback: ChatMessageAdapter.ChatCallback,
    private val replyToken: String,
    private val actions: List<ChatAction>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chat_bottom, parent, false)

        return ButtonViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val buttonHolder = holder as ButtonViewHolder
        val action = actions[position]

        buttonHolder.button.text = action.label
        // This is local to the bind and captured by the listener, so each bound button keeps its
        // own throttle timestamp. A rebind starts again from zero, which lets the first tap
        // through.
        var lastClickTime = 0L
        buttonHolder.button.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore clicks that arrive within 500 ms of the last handled one
            if (currentTimeMillis - lastClickTime >= 500L) {
                if (action.type == ChatAction.Type.POSTBACK.value) {
                    if (action.confirmMessage.isNotEmpty()) {
                        callback.onPostbackWithText(
                            text = action.confirmMessage,
                            message = action.messageCode,
                            params = action.params ?: JsonObject(emptyMap()),
                            replyToken = replyToken
                        )
                    } else {
                        // Unlike the confirm branch, params are passed as they are here and may be
                        // null.
                        callback.onPostback(
                            message = action.messageCode,
                            replyToken = replyToken,
                            params = action.params
                        )
                    }
                } else if (action.type == ChatAction.Type.URI.value) {
                    callback.onUriClicked(Uri.parse(action.uri))
                }
                // Updated only for handled taps, so ignored taps do not extend the 500 ms window.
                lastClickTime = currentTimeMillis
            }
        }
    }

    override fun getItemCount() = actions.size

    class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val button: CButton = view.findViewById<CButton>(R.id.item_button)!!
    }
}
