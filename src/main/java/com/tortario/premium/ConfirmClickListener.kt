/*
 * Handles two clicks, picked by the integer type, casting its untyped fields for each branch. Type
 * 0 is a plan button in the purchase plan sheet: it marks the tapped button selected, stores its
 * plan in the shared reference that the pay listener reads, logs the chosen months and clears the
 * other buttons. Any other type forwards a chat postback with two strings and a JSON payload, then
 * dismisses the dialog.
 */
package com.tortario.premium

import android.view.View
import android.widget.LinearLayout
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.chat.ui.ChatViewCallback
import com.tortario.qanda.domain.membership.model.PremiumProductCodesWithMonth
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonObject

class ConfirmClickListener(
    val target: Any,
    val state: Serializable,
    val payload: Any,
    val owner: Any,
    val extra: Any,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val target = target as LinearLayout
                val state = state as Ref.ObjectRef<PremiumProductCodesWithMonth>
                val payload = payload as PremiumProductCodesWithMonth
                val owner = owner as PremiumPurchasePlanDialogFragment
                val extra = extra as List<Pair<PremiumProductCodesWithMonth, LinearLayout>>

                target.isSelected = true
                // The plan is stored before logging, so selectedMonths and the period event carry
                // the newly chosen plan.
                state.element = payload

                owner.premiumFirebaseLogger.params.selectedMonths = state.element.months
                PremiumFirebaseLogger.logEventWithParams(owner.premiumFirebaseLogger, "period_bottom_period_click")

                extra.forEach {
                    // Buttons are matched by view id, so buttons that share the tapped one's id
                    // stay selected.
                    if (it.second.id != target.id) {
                        it.second.isSelected = false
                    }
                }
            }
            else -> {
                (target as ChatViewCallback).onPostback(state as String, owner as String, payload as JsonObject)
                (extra as BasicDialog).dismiss()
            }
        }
    }
}
