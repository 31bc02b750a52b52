/*
 * Switches the launcher icon between two activity components on a dialog button press. It first
 * records the choice in the device store, then enables one component and disables the other
 * through the package manager.
 */
package com.tortario.qanda.mainV2.ui

import android.content.ComponentName
import android.content.DialogInterface
import android.content.pm.PackageManager
import com.tortario.qanda.mainV2.model.IconManager

class AppIconChangeClickListener(
    private val iconManager: IconManager,
    private val activity: MainActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only CSAT and DEFAULT write the theme value and the icon preference. Any other value
        // stores nothing but still reaches the toggling below.
        when (iconManager) {
            IconManager.CSAT -> {
                activity.deviceLocalStore.logoThemeRes = 2
                activity.deviceLocalStore.addPreferenceAppIcon("current_app_icon", IconManager.CSAT.iconClass)
            }
            IconManager.DEFAULT -> {
                activity.deviceLocalStore.logoThemeRes = 0
                activity.deviceLocalStore.addPreferenceAppIcon("current_app_icon", IconManager.DEFAULT.iconClass)
            }
            else -> {}
        }
        val packageManager = activity.packageManager
        val defaultComponentName = ComponentName(activity, IconManager.DEFAULT.iconClass)
        val csatComponentName = ComponentName(activity, IconManager.CSAT.iconClass)

        // Every value but DEFAULT counts as not default, so CSAT is enabled. The two settings
        // below therefore end with exactly one component enabled.
        val isDefaultEnabled =
            iconManager == IconManager.DEFAULT

        packageManager.setComponentEnabledSetting(
            defaultComponentName,
            if (isDefaultEnabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP,
        )
        packageManager.setComponentEnabledSetting(
            csatComponentName,
            if (isDefaultEnabled) PackageManager.COMPONENT_ENABLED_STATE_DISABLED else PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP,
        )
    }
}
