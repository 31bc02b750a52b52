/*
 * Declares the view and presenter contract for the SMS code login screen; the presenter drives the
 * screen only through these view calls.
 */
package com.tortario.login.presentation.sms

import com.tortario.qanda.baseapp.ui.base.BasePresenter

interface LoginSMSContract {
    interface View {
        fun showCodeInput()
        fun showTimer(message: String)
        fun showMessage(message: String)
        fun showPhoneNumber(phone: String)
        fun showCodeError(errorMsg: String)
        /**
         * Lets the presenter look up string resources by id through the view.
         */
        fun getString(id: Int): String
        fun showSubmitEnabled()
        fun showResendEnabled()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View>
}
