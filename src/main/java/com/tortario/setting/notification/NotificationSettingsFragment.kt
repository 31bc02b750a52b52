/*
 * Builds the notification settings screen from an XML preference hierarchy and keeps it in step
 * with the system permission, notification channels and the view model. onCreatePreferences
 * inflates the hierarchy and keeps either the channel entries or the legacy option lists,
 * depending on API level. It also wires the switches and hides keys by locale and the community
 * flag. Switch taps never change a switch directly: they send a request to the view model, whose
 * LiveData results are later written back in onViewCreated. onResume repeats the permission and
 * channel checks each time the screen returns to the foreground.
 */
package com.tortario.setting.notification

import android.app.NotificationManager
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.viewModels
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.children
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.model.fromLanguageCode
import com.tortario.qanda.domain.notification.repository.NotificationSettings
import com.tortario.setting.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt

@AndroidEntryPoint(PreferenceFragmentCompat::class)
class NotificationSettingsFragment : Hilt_NotificationSettingsFragment() {

    /**
     * Scoped to this fragment, so the same instance survives configuration changes and is shared
     * by the listeners and the observers below.
     */
    private val viewModel: NotificationSettingsViewModel by viewModels()

    /**
     * Read only for its is_community_available flag, which defaults to false when the key is
     * absent.
     */
    @Inject
    lateinit var communityPreference: CommunityPreference

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run first, because every findPreference call below needs the inflated hierarchy and
        // the requireNotNull lookups would throw without it.
        addPreferencesFromResource(R.xml.settings_notification)

        // Run here too, not only in onResume, so the categories start disabled when app
        // notifications are blocked.
        updateNotificationPermissionState()

        // Android O and above use the channel preferences instead of the option lists
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findPreference<Preference>("qanda_notifications")
                ?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                true
            }
            findPreference<Preference>("qanda_marketing_notifications")
                ?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                true
            }

            // Each branch removes the pair of keys the other branch keeps, so exactly one entry
            // per category survives; later lookups of these four keys use safe calls for that
            // reason.
            findPreference<PreferenceCategory>("qanda_notifications_category")?.removePreferenceRecursively(
                "qanda_notifications_option"
            )
            findPreference<PreferenceCategory>("qanda_marketing_notifications_category")?.removePreferenceRecursively(
                "qanda_marketing_notifications_option"
            )
        } else {
            findPreference<Preference>("qanda_notifications_option")
                ?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                true
            }
            findPreference<Preference>("qanda_marketing_notifications_option")
                ?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                true
            }

            findPreference<PreferenceCategory>("qanda_notifications_category")?.removePreferenceRecursively(
                "qanda_notifications"
            )
            findPreference<PreferenceCategory>("qanda_marketing_notifications_category")
                ?.removePreferenceRecursively(
                    "qanda_marketing_notifications"
                )
        }

        // Returning false keeps the preference library from toggling or persisting the switch
        // itself. The requested state is the opposite of the current one: a checked switch asks
        // for false. While the view model is loading, the tap is dropped and the switch stays as
        // it is.
        requireNotNull(findPreference<Preference>("community_notification"))
            .onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, _ ->
            val isOn = !(preference as SwitchPreferenceCompat).isChecked
            if (!viewModel.loading) {
                viewModel.setCommunityNotificationOn(isOn)
            }
            false
        }

        requireNotNull(findPreference<Preference>("shop_notification"))
            .onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, _ ->
            val isOn = !(preference as SwitchPreferenceCompat).isChecked
            if (!viewModel.loading) {
                viewModel.setShopNotificationOn(isOn)
            }
            false
        }

        requireNotNull(findPreference<Preference>("timer_notification"))
            .onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, _ ->
            val isOn = !(preference as SwitchPreferenceCompat).isChecked
            if (!viewModel.loading) {
                viewModel.setTimerNotificationOn(isOn)
            }
            false
        }

        // Turning marketing off needs a confirmation dialog, while turning it on is requested at
        // once. The loading check inside the dialog runs at button time, not when the dialog
        // opens.
        requireNotNull(findPreference<Preference>("marketing_notification"))
            .onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, _ ->
            if ((preference as SwitchPreferenceCompat).isChecked) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.marketing_unsubscribe_dialog_title)
                    .setMessage(R.string.marketing_unsubscribe_dialog_message)
                    .setPositiveButton(R.string.yes, null)
                    .setNegativeButton(R.string.no) { _, _ ->
                        if (!viewModel.loading) {
                            viewModel.setMarketingNotificationOn(false)
                        }
                    }
                    .show()
            } else {
                if (!viewModel.loading) {
                    viewModel.setMarketingNotificationOn(true)
                }
            }
            // the switch is updated by the view model's result
            false
        }

        requireNotNull(findPreference<Preference>("night_marketing_notification"))
            .onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, _ ->
            val isOn = !(preference as SwitchPreferenceCompat).isChecked
            if (!viewModel.loading) {
                viewModel.setNightMarketingNotificationOn(isOn)
            }
            false
        }

        // Uses the first configured locale; a null locale or language falls to the else branch.
        // For example, a Korean device shows five switches, while any other locale shows only
        // shop, community and marketing.
        val allowed = when (ConfigurationCompat.getLocales(resources.configuration)[0]?.language?.fromLanguageCode()) {
            AppLocale.KOREAN -> {
                listOf(
                    "shop_notification",
                    "timer_notification",
                    "community_notification",
                    "marketing_notification",
                    "night_marketing_notification"
                )
            }
            else -> {
                listOf(
                    "shop_notification",
                    "community_notification",
                    "marketing_notification"
                )
            }
        }

        // The community switch ignores the locale list and is shown only when the flag is true.
        // Every other key is visible only if it is in the allowed list. Keys with no preference in
        // the hierarchy are skipped by the safe call.
        PreferenceKeys.allKeys.forEach { key ->
            if (key == "community_notification") {
                findPreference<Preference>(key)?.isVisible =
                    communityPreference.sharedPreferences.getBoolean("is_community_available", false)
                return@forEach
            }

            findPreference<Preference>(key)?.isVisible = key in allowed
        }
    }

    private fun updateNotificationPermissionState() {
        // Returns without changes when the fragment is detached.
        val context = context ?: return
        val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)

        // These lookups throw if the XML lacks the keys, so the resource and these strings must
        // stay in step.
        val systemSettingPref =
            requireNotNull(findPreference<Preference>("system_notification_setting"))
        val qandaNotificationsCategory =
            requireNotNull(findPreference<Preference>("qanda_notifications_category"))

        val marketingNotificationsCategory =
            requireNotNull(findPreference<Preference>("qanda_marketing_notifications_category"))

        val areNotificationsEnabled = manager.areNotificationsEnabled()
        // The shortcut to the system settings appears only while app notifications are blocked,
        // and both categories are greyed out at the same time.
        systemSettingPref.isVisible = !areNotificationsEnabled

        qandaNotificationsCategory.isEnabled = areNotificationsEnabled
        marketingNotificationsCategory.isEnabled = areNotificationsEnabled
    }

    override fun onResume() {
        super.onResume()
        // The user may come back from the system settings with a changed permission or channel
        // importance, so the state is read again on every resume.
        updateNotificationPermissionState()

        // Notification channels exist only from Android O, matching the branch in
        // onCreatePreferences that keeps the channel entries there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val context = context ?: return
            val notificationManager =
                context.getSystemService(NotificationManager::class.java) ?: return
            // When notifications are blocked, the categories were already disabled above, so the
            // channel sync is skipped.
            if (notificationManager.areNotificationsEnabled()) {
                // sync notification channel state of "qanda_notification"
                val notificationChannel =
                    notificationManager.getNotificationChannel("qanda_channel")
                val qandaCategory =
                    requireNotNull(findPreference<PreferenceCategory>("qanda_notifications_category"))
                // Only IMPORTANCE_NONE counts as a blocked channel; any other importance enables
                // the entry. The filter looks only at direct children of the category.
                val isChannelEnabled =
                    notificationChannel.importance != NotificationManager.IMPORTANCE_NONE
                qandaCategory.children
                    .filter {
                        it.key == "qanda_notifications"
                    }
                    .forEach { preference ->
                        preference.isEnabled = isChannelEnabled
                    }
                // Called after the enabled state is set, so the entry reflects the channel just
                // read.
                requireNotNull(findPreference<NotificationChannelImportancePreference>("qanda_notifications"))
                    .refresh()

                // sync notification channel state of "qanda_marketing_notification"
                val marketingNotificationChannel =
                    notificationManager.getNotificationChannel("qanda_marketing_channel")
                val marketingCategory =
                    requireNotNull(findPreference<PreferenceCategory>("qanda_marketing_notifications_category"))
                val isMarketingChannelEnabled =
                    marketingNotificationChannel.importance != NotificationManager.IMPORTANCE_NONE
                marketingCategory.children
                    .filter {
                        it.key == "qanda_marketing_notifications"
                    }
                    .forEach { preference ->
                        preference.isEnabled = isMarketingChannelEnabled
                    }
                requireNotNull(findPreference<NotificationChannelImportancePreference>("qanda_marketing_notifications"))
                    .refresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps start, top and end padding and sets the bottom padding to 24dp in pixels; for
        // example, 24 × 2.75 density = 66px.
        listView.setPaddingRelative(
            listView.paddingStart,
            listView.paddingTop,
            listView.paddingEnd,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics
            ).roundToInt()
        )

        // Observers bound to viewLifecycleOwner are removed when the view is destroyed. On O and
        // above the list preference was removed, so this apply block is skipped.
        viewModel.notificationSettings.observe(viewLifecycleOwner) { value ->
            findPreference<ListPreference>("qanda_notifications_option")?.apply {
                this.value = value.value.toString()

                // The list stays enabled for every option except NONE.
                val isEnable = value != NotificationSettings.Option.NONE
                requireNotNull(findPreference<PreferenceCategory>("qanda_notifications_category")).children
                    .filter {
                        it.key == "qanda_notifications_option"
                    }
                    .forEach { preference ->
                        preference.isEnabled = isEnable
                    }
            }
        }
        viewModel.marketingNotification.observe(viewLifecycleOwner) { value ->
            findPreference<ListPreference>("qanda_marketing_notifications_option")?.apply {
                this.value = value.value.toString()

                val isEnable = value != NotificationSettings.Option.NONE
                requireNotNull(findPreference<PreferenceCategory>("qanda_marketing_notifications_category")).children
                    .filter {
                        it.key == "qanda_marketing_notifications_option"
                    }
                    .forEach { preference ->
                        preference.isEnabled = isEnable
                    }
            }
        }

        viewModel.qandaNotification.observe(viewLifecycleOwner) { value ->
            setPreferenceChecked(this, "shop_notification", value)
        }
        viewModel.communityNotification.observe(viewLifecycleOwner) { value ->
            setPreferenceChecked(this, "timer_notification", value)
        }
        // The flag is read once at view creation, so this observer is registered only if the flag
        // was true then; a later change takes effect when the view is recreated.
        if (communityPreference.sharedPreferences.getBoolean("is_community_available", false)) {
            viewModel.timerNotification.observe(viewLifecycleOwner) { value ->
                setPreferenceChecked(this, "community_notification", value)
            }
        }
        viewModel.shopNotification.observe(viewLifecycleOwner) { value ->
            setPreferenceChecked(this, "marketing_notification", value)
        }

        viewModel.nightMarketingNotification.observe(viewLifecycleOwner) { value ->
            setPreferenceChecked(this, "night_marketing_notification", value)
        }

        // The confirmation dialog is shown only for the Korean locale; other locales ignore the
        // result. The message embeds the current time, formatted with date, year and 24-hour time.
        viewModel.marketingResult.observe(viewLifecycleOwner) { subscribed ->
            val locale = ConfigurationCompat.getLocales(resources.configuration)[0]
            when (locale?.language?.fromLanguageCode()) {
                AppLocale.KOREAN -> {
                    val time = DateUtils.formatDateTime(
                        requireContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_24HOUR
                    )
                    val message = if (subscribed)
                        getString(R.string.qanda_marketing_subscribe_message, time)
                    else
                        getString(R.string.qanda_marketing_unsubscribe_message, time)
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.marketing_subscribe_title)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, null)
                        .show()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Setting isChecked from code does not call the change listeners above, so results written
     * here do not send new requests. The lookup throws if the key is missing, and the cast throws
     * if the preference is not a switch.
     */
    private fun setPreferenceChecked(host: NotificationSettingsFragment, key: String, newValue: Boolean) {
        (requireNotNull(host.findPreference<Preference>(key)) as SwitchPreferenceCompat).isChecked = newValue
    }
}
