package com.tortario.login.ui

import android.view.View
import kotlin.jvm.internal.Ref

class LoginFragmentSingleClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: LoginFragment,
) : View.OnClickListener {
    private val intervalMillis = 500L
    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // lastClickTime is shared by reference, so a tap within 500 ms of the last accepted one is
        // ignored and only one bottom sheet opens.
        if (
            currentClickTime - lastClickTime.element >= intervalMillis
        ) {
            LoginOtherBottomSheetFragment()
                .apply {
                    onLoginListener = fragment.run { LoginFragmentHandleOtherLogin(fragment) }
                }
                .show(fragment.childFragmentManager)
            // Updated only for accepted clicks, so ignored taps do not extend the window.
            lastClickTime.element = currentClickTime
        }
    }
}
