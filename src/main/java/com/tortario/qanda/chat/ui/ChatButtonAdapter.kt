/*
 * Shows the buttons of one carousel column and turns taps into ChatCarouselCallback calls, with a
 * one-time onboarding step around OCR-log selection. Tapping the answer$select_ocr_log button
 * while selectOcrEnabled is false first calls setTooltipShown and shows a dialog, and closing the
 * dialog replays the tap. Binding position 0 with code question$select_ocr_log under the same flag
 * shows an anchored tooltip. Postback actions always carry non-null params, defaulting to an empty
 * JSON object.
 */
package com.tortario.qanda.chat.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.tooltip.Tooltip
import com.tortario.qanda.domain.chat.model.ChatAction
import kotlinx.serialization.json.JsonObject

class ChatButtonAdapter(
    private val items: ArrayList<ChatAction>?,
    private val callback: ChatCarouselAdapter.ChatCarouselCallback,
    private val replyToken: String,
    private val selectOcrEnabled: Boolean,
    private val setTooltipShown: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chat_template_button, parent, false)
        return ButtonViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val buttonHolder = holder as ButtonViewHolder
        // With a null list getItemCount reports 0, and this return covers the null lookup without
        // a crash.
        val action = items?.get(position) ?: return

        buttonHolder.button.text = action.label
        var lastClickTime = 0L
        // Set when the dialog is closed so the replayed click skips the dialog. Like lastClickTime
        // it lives only for this bind, so a rebind while selectOcrEnabled is still false would
        // show the dialog again.
        var onboardingClosed = false
        buttonHolder.button.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore clicks that arrive within 500 ms of the last handled one
            if (currentTimeMillis - lastClickTime >= 500L) {
                // selectOcrEnabled is fixed at construction, so calling setTooltipShown does not
                // change this check inside the same adapter. Only onboardingClosed stops the
                // dialog from repeating.
                if (action.messageCode == "answer\$select_ocr_log" && !selectOcrEnabled && !onboardingClosed) {
                    setTooltipShown()
                    buttonHolder.itemView.context.let { context ->
                        BasicDialog(context)
                            .apply {
                                setTitleText(context.getString(R.string.welcome_onboarding_popup_title))
                                setContentText(context.getString(R.string.welcome_onboarding_popup_desc))
                                // Closing dismisses and replays the tap through performClick,
                                // which goes through the same 500 ms check and then sends
                                // the action instead of showing the dialog again.
                                setPositiveButton(context.getString(R.string.close)) {
                                    dismiss()
                                    onboardingClosed = true
                                    buttonHolder.button.performClick()
                                }
                                setNegativeButton(null, null)
                                show()
                            }
                    }
                } else {
                    // Action types other than postback and URI match no branch and are ignored.
                    when (action.type) {
                        ChatAction.Type.POSTBACK.value -> {
                            val params =
                                action.params ?: JsonObject(
                                    emptyMap()
                                )
                            if (action.confirmMessage.isNotEmpty()) {
                                callback.onPostbackWithText(
                                    text = action.confirmMessage,
                                    message = action.messageCode,
                                    params = params,
                                    replyToken = replyToken
                                )
                            } else {
                                callback.onPostback(
                                    message = action.messageCode,
                                    replyToken = replyToken,
                                    params = params
                                )
                            }
                        }

                        ChatAction.Type.URI.value -> callback.onUriClicked(Uri.parse(action.uri))
                    }
                }
                lastClickTime = currentTimeMillis
            }
        }
        // Runs on every matching bind of position 0, not on a tap, and setTooltipShown is called
        // before the tooltip is built.
        if (position == 0 && action.messageCode == "question\$select_ocr_log" && !selectOcrEnabled) {
            setTooltipShown()
            buttonHolder.itemView.context.let { context ->
                val builder = Tooltip.Builder(1125)
                builder.anchor(buttonHolder.button, Tooltip.Gravity.BOTTOM)
                builder.showDelay(1000L)
                val text = buttonHolder.itemView.context.getString(R.string.solveclass_onboarding_tooltip)
                builder.text(text)
                val policy = Tooltip.ClosePolicy()
                // Cleared before insidePolicy, so only the settings applied below remain in the
                // policy.
                policy.clear()
                policy.insidePolicy(true, true)
                builder.closePolicy(policy)
                builder.build()
                Tooltip.make(context, builder).show()
            }
        }
    }

    override fun getItemCount() = items?.size ?: 0

    class ButtonViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val button: TextView = v.findViewById<TextView>(R.id.button)!!
    }

    /**
     * onPostback has nullable parameters so callers can pass params unchanged; this adapter itself
     * always passes a non-null object.
     */
    interface ButtonCallback {
        fun onUriClicked(uri: Uri?)

        fun onPostbackWithText(
            text: String,
            message: String,
            params: JsonObject,
            replyToken: String
        )

        fun onPostback(
            message: String?,
            replyToken: String?,
            params: JsonObject?
        )
    }
}
