/*
 * On click, passes the locale read from the dialog's context to the view model's checkLocale, then
 * dismisses the dialog.
 */
package com.tortario.splash.presentation

import android.view.View
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.data.locale.LocaleWrapper

class LocaleChangeClickListener(
    private val dialog: BasicDialog,
    private val activity: SplashActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewModel.checkLocale(LocaleWrapper.getLocale(dialog.context))
        dialog.dismiss()
    }
}
