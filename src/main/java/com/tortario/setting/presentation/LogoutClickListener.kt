/*
 * Forwards a click on any attached view to the settings fragment's view model logout.
 */
package com.tortario.setting.presentation

import android.view.View

class LogoutClickListener(private val settingFragment: SettingFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        settingFragment.viewModel.logout()
    }
}
