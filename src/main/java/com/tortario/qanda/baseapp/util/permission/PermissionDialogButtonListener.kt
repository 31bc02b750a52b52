/*
 * Handles a dialog button by type: 0 runs an optional callback, 1 ends a chat report's host
 * activity, 2 changes the nickname, and anything else finishes the score result screen.
 */
package com.tortario.qanda.baseapp.util.permission

import android.app.Activity
import android.content.DialogInterface
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.chat.ui.ChatReportFragment
import com.tortario.qanda.profile.ui.ProfileNicknameActivity
import com.tortario.qanda.schoolexam.result.ui.SchoolExamScoreResultActivity

class PermissionDialogButtonListener(
    private val data: Any?,
    private val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (type) {
            // Null data is allowed here, and then the click does nothing.
            0 -> (data as (() -> Unit)?)?.invoke()
            1 -> {
                (data as ChatReportFragment).run {
                    // The result is set before finishing so the caller receives RESULT_OK; the
                    // delayed finish runs only if the host is a BaseActivity.
                    activity?.setResult(Activity.RESULT_OK)
                    (activity as? BaseActivity)?.finishDelayed()
                }
            }
            2 -> (data as ProfileNicknameActivity).changeNickname()
            else -> (data as SchoolExamScoreResultActivity).finish()
        }
    }
}
