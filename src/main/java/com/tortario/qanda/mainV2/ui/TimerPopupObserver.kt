package com.tortario.qanda.mainV2.ui

import android.content.Intent
import android.view.Gravity
import android.widget.Toast
import com.tortario.qanda.R
import com.tortario.domain.entity.popup.PopupState
import com.tortario.timer.presentation.TimerActivity

fun observeTimerPopup(
    activity: MainActivity,
    popupState: PopupState<Any>
) {
    // The join's result: a failure shows a centred retry toast; a success opens TimerActivity.
    popupState.handle(activity, onError = { _ ->
        val baseContext = activity.baseContext
        // The toast is skipped when baseContext is null or the message is empty.
        if (baseContext != null) {
            val message = baseContext.getString(R.string.error_retry)
            if (!message.isNullOrEmpty()) {
                val toast = Toast.makeText(baseContext, message, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }
    }) {
        activity.startActivity(Intent(activity, TimerActivity::class.java))
    }
}
