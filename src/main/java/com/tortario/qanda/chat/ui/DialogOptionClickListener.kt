/*
 * Runs the action behind a dialog button, picked by kind, with the owner cast to the screen that
 * kind expects. Kind 0 opens a membership purchase screen, kind 1 submits a report, and any other
 * kind deletes the current review note page.
 */
package com.tortario.qanda.chat.ui

import android.content.DialogInterface
import android.content.Intent
import com.tortario.qanda.community.ui.dialog.ReportDialog
import com.tortario.qanda.reviewnote.note.ui.ReviewNoteActivity
import com.tortario.qanda.shop.bm.ui.CoinMembershipActivity
import com.tortario.qanda.shop.ui.CoinShopActivity
import com.tortario.qanda.shop.ui.CoinShopPage

class DialogOptionClickListener(private val owner: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                owner as CompletedChatActivity

                // With membership enabled, the membership screen opens directly with fromQuestion
                // false and an empty chargeType. Otherwise the coin shop opens on its membership
                // page.
                if (owner.localStore.isMembershipEnabled()) {
                    val intent = Intent(owner, CoinMembershipActivity::class.java)
                    intent.putExtra("fromQuestion", false)
                    intent.putExtra("chargeType", "")
                    owner.startActivity(intent)
                } else {
                    owner.startActivity(CoinShopActivity.newIntent(owner, CoinShopPage.MEMBERSHIP, false))
                }
            }

            1 -> ReportDialog.submitReport(owner as ReportDialog)
            else -> {
                owner as ReviewNoteActivity

                owner.deleteNotePage()
            }
        }
    }
}
