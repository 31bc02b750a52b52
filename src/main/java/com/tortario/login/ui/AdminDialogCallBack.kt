/*
 * Handles a choice in the config selection dialog by switching to the matching config or asking
 * for a locale. The chosen row's title is matched against the configs by name and by the
 * fragment's current locale. An exact match updates the base config, user property and remote
 * config in a coroutine and then closes the dialog. Otherwise a second dialog lists the locales of
 * every config with that name, and AdminLocaleCallBack handles the next choice.
 */
package com.tortario.login.ui

import androidx.lifecycle.lifecycleScope
import com.tortario.login.R
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.baseapp.util.UserProperty
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.config.model.Config
import logging.Logger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class AdminDialogCallBack(
    val fragment: LoginFragment,
    val dialog: SelectOptionDialog,
    val items: List<CheckBoxItem>,
    val configs: List<Config>
) : CheckBoxLayout.CheckBoxCallBack {
    /**
     * No row starts out checked.
     */
    override fun shouldCheck(integer: Int?) = false

    override fun onChecked(integer: Int?) {
        // A null position is ignored.
        val index = integer ?: return
        // The position indexes items directly, so it must be within items' range.
        val title = items[index].title
        val config = configs.firstOrNull {
            it.name == title &&
                    it.locale == fragment.localStore.locale
        }
        if (config != null) {
            // The coroutine runs on the fragment's lifecycle scope, so it ends if the fragment's
            // lifecycle is destroyed; any exception in the steps is only logged.
            fragment.lifecycleScope.launchCoroutine {
                try {
                    fragment.viewModel.setNewBaseConfig(config.name)
                    fragment.firebaseTracker.setUserProperty(
                        UserProperty.JARVIS_CONFIG.key,
                        config.name
                    )
                    // Remote config is reset before fetchRemocon runs, so the fetch follows the
                    // config change.
                    FirebaseRemoteConfig.getInstance().reset()
                    fragment.viewModel.fetchRemocon()
                    // The placeholder gets name and locale, for example "dev(ko)"; a null locale
                    // shows as "null".
                    val message = fragment.getString(R.string.toast_message_set_serverurl)
                        .format("${config.name}(${config.locale})")
                    fragment.showMessage(message)
                } catch (e: Exception) {
                    Logger.logThrowable(e)
                }
            }
            // Dismissal does not wait for the coroutine to finish.
            dialog.dismiss()
        } else {
            // Example: configs "A"/en and "A"/ja with current locale ko give no exact match, so
            // the dialog lists en and ja.
            val matchedConfigs = configs.filter { it.name == title }
            // Each item's index equals its position in matchedConfigs, which lets the locale
            // callback map a choice back to its config; a null locale shows as an empty label.
            val checkBoxList = matchedConfigs.mapIndexed { idx, item ->
                CheckBoxItem(idx, item.locale ?: "", null)
            }
            SelectOptionDialog(fragment.requireContext(), checkBoxList).apply {
                setTitleText(fragment.localStore.getConfigTitle())
                showCheck = false
                setCancelable(false)
                setNegativeButton(fragment.getString(R.string.close))
                checkBoxCallBack = AdminLocaleCallBack(fragment, this, checkBoxList, matchedConfigs)
                show()
                // The new dialog is stored on the fragment.
                fragment.dialog = this
            }
        }
    }

    override fun onUnchecked() {}
}
