/*
 * Handles a tap in the admin option dialog. The tapped item's title is matched against each
 * config's locale, and the matching config is applied in the fragment's lifecycle scope. The
 * dialog is then closed.
 */
package com.tortario.login.ui

import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.config.model.Config

class AdminLocaleCallBack(
    private val fragment: LoginFragment,
    private val dialog: SelectOptionDialog,
    private val items: List<CheckBoxItem>,
    private val configs: List<Config>
) :
    CheckBoxLayout.CheckBoxCallBack {

    /**
     * Returning false for every index means no item starts out checked.
     */
    override fun shouldCheck(index: Int?): Boolean {
        return false
    }

    override fun onChecked(index: Int?) {
        if (index == null) return
        val title = items[index].title
        // A null locale compares as an empty string. If several configs share the locale, the last
        // one wins. If none matches, last throws NoSuchElementException.
        val config =  configs.last { (it.locale ?: "") == title }
        fragment.lifecycleScope.launchCoroutine { checkAdminLocale(fragment, config) }
        dialog.dismiss()
    }

    override fun onUnchecked() {}
}
