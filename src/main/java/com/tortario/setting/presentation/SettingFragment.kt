/*
 * Builds the settings screen from a preference XML resource and connects its items to a view
 * model, activities and notification services. onCreatePreferences inflates the hierarchy and sets
 * visibility and summaries; onViewCreated registers observers for the user, switch states, logout
 * result and errors, requests the initial values, and then attaches this fragment as click and
 * change listener. Switch toggles are passed to viewModel.saveCheckedResult, while switch checked
 * states are set from observed view-model values. A successful logout stops the shortcut
 * notification, signs out of Google and Facebook, then restarts the process.
 */
package com.tortario.setting.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.facebook.login.LoginManager
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.processphoenix.ProcessPhoenix
import com.tortario.dday.presentation.DdayActivity
import com.tortario.event.presentation.EventListActivity
import com.tortario.locale.presentation.LocaleActivity
import com.tortario.login.presentation.utils.signOutFromGoogle
import com.tortario.notice.presentation.NoticeListActivity
import com.tortario.qanda.academy.nfc.ui.DebugNfcWriteActivity
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.service.domain.usecase.IsQuickSearchNotificationAvailableUseCase
import com.tortario.service.presentation.ServiceActivity
import com.tortario.setting.R
import com.tortario.setting.debug.DebugSettingActivity
import com.tortario.setting.notification.NotificationSettingsActivity
import com.tortario.timer.service.QandaShortcutNotificationService
import com.tortario.timer.service.TimerNotificationService
import com.tortario.withDraw.UserWithDrawActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(PreferenceFragmentCompat::class)
class SettingFragment : Hilt_SettingFragment(), Preference.OnPreferenceClickListener,
    Preference.OnPreferenceChangeListener {

    @Inject
    lateinit var localStore: LocalStore

    @Inject
    lateinit var firebaseTracker: Tracker

    @Inject
    lateinit var isQuickSearchNotificationAvailableUseCase: IsQuickSearchNotificationAvailableUseCase

    internal val viewModel: SettingViewModel by viewModels()

    /**
     * Only the presence of the extra matters, not its value; evaluated on first read in
     * onCreatePreferences, where requireActivity throws if the fragment is not attached.
     */
    private val isMoveToQuickSearchPosition by lazy {
        requireActivity().intent?.hasExtra("EXTRA_SCROLL_TO_QUICK_SEARCH_POSITION") ?: false
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must come first: every findPreference call below looks keys up in this hierarchy, and a
        // key absent from the XML yields null, which the safe calls then skip.
        addPreferencesFromResource(R.xml.setting_preference)

        findPreference<SwitchPreferenceCompat>("setting_key_search_auto_play")?.isVisible =
            localStore.isKoreanLocale

        // The debug category is hidden here in every case, whatever the locale or use case.
        findPreference<PreferenceCategory>("setting_category_key_debug")?.isVisible = false

        findPreference<PreferenceCategory>("setting_category_key_experiment")?.isVisible =
            localStore.isKoreanLocale

        // The use case takes Unit and its Boolean result decides whether the quick-search switch
        // is shown at all.
        findPreference<Preference>("setting_key_vn_notification")?.isVisible =
            isQuickSearchNotificationAvailableUseCase(Unit)

        if (isMoveToQuickSearchPosition) { // 빠른 검색 설정 위치로 스크롤
            // Runs at once if the list view already exists, else once it is created.
            scrollToPreference("setting_key_vn_notification")
        }

        // The version row shows versionName from this app's own package info.
        findPreference<PreferenceImmutableItem>("setting_key_account_version")?.run {
            summary = requireContext().let {
                it.packageManager.getPackageInfo(it.packageName, 0).versionName
            }
        }
    }

    /**
     * Unlike the safe calls elsewhere, requireNotNull throws IllegalArgumentException when the key
     * is missing, so every key passed here must exist in the XML.
     */
    private fun setSwitchPreferenceValue(key: String, isChecked: Boolean) {
        requireNotNull(findPreference<SwitchPreferenceCompat>(key)).isChecked = isChecked
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.isVerticalScrollBarEnabled = false
        // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels at
        // STOPPED; using viewLifecycleOwner keeps collection from outliving the view.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The account row prefers the email; when email is null it falls back to
                // qandaUniqueId.
                viewModel.userFlow
                    .collect { user ->
                        if (user.email != null) {
                            findPreference<PreferenceImmutableItem>("setting_key_account_name")?.run {
                                summary = user.email
                            }
                        } else {
                            findPreference<PreferenceImmutableItem>("setting_key_account_name")?.run {
                                summary = user.qandaUniqueId
                            }
                        }
                    }
            }
        }

        // Each emission does three things in order: sets the switch, records the tracker property,
        // and starts or stops the shortcut notification. For example, true gives a checked switch,
        // property "1", and a running service.
        viewModel.vnQuickSearch.observe(viewLifecycleOwner) {
            setSwitchPreferenceValue("setting_key_vn_notification", it)
            firebaseTracker.setUserProperty(
                "is_qanda_quick_search",
                if (it) "1" else "0"
            )
            QandaShortcutNotificationService.setServiceRunning(requireContext(), it)
        }

        viewModel.ocrSaveCheck.observe(viewLifecycleOwner) {
            setSwitchPreferenceValue("setting_key_search_ocr_save", it)
        }

        viewModel.autoPlayCheck.observe(viewLifecycleOwner) {
            setSwitchPreferenceValue("setting_key_search_auto_play", it)
        }

        // Despite the name, the emitted value is treated as a success flag: true runs the sign-out
        // chain, false offers a retry.
        viewModel.logoutLoading.observe(viewLifecycleOwner) { isLogoutSuccess ->
            if (isLogoutSuccess) {
                QandaShortcutNotificationService.setServiceRunning(requireContext(), false)
                // The remaining steps run inside the Google sign-out callback, so Facebook logout,
                // the toast and the restart happen only after it completes.
                requireActivity().signOutFromGoogle {
                    LoginManager.getInstance().logOut()
                    showToast(R.string.setting_user_logout_success)
                    // Restarting the process discards all in-memory state, so the app comes back
                    // up signed out.
                    ProcessPhoenix.triggerRebirth(context)
                }
            } else {
                Snackbar.make(
                    requireView(),
                    R.string.setting_user_logout_error,
                    Snackbar.LENGTH_SHORT
                )
                    .apply {
                        // The retry action hands this fragment to LogoutClickListener.
                        setAction(
                            R.string.retry,
                            LogoutClickListener(this@SettingFragment)
                        )
                    }
                    .show()
            }
        }

        viewModel.error.observe(viewLifecycleOwner) {
            timber.log.Timber.e(it)
            showToast(R.string.error)
        }

        // These requests come after every observer above is registered, so their results reach the
        // switches and the account row.
        viewModel.refreshMe()
        viewModel.getVnQuickSearchCheck()
        viewModel.getRecentOcrSaveCheck()
        viewModel.setVideoAutoPlayCheck()

        // Listeners are attached here, after onCreatePreferences has built the hierarchy; keys not
        // present in the XML are skipped by the safe call.
        SettingPreferenceKeys.supportKeys.forEach { key ->
            findPreference<Preference>(key)?.onPreferenceClickListener = this
        }

        SettingPreferenceKeys.searchKeys.forEach { key ->
            findPreference<SwitchPreferenceCompat>(key)?.onPreferenceChangeListener = this
        }
    }

    /**
     * Returning true marks the click handled; unmatched or keyless preferences return false,
     * leaving the preference's default click handling in place.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val key = preference.key ?: return false
        when (key) {
            "setting_key_support_service_center" -> {
                startActivity(Intent(requireContext(), ServiceActivity::class.java))
            }
            "setting_key_support_event" -> {
                startActivity(
                    Intent(requireContext(), EventListActivity::class.java)
                        .putExtra("from", "support")
                )
            }
            "setting_key_support_notice" -> {
                startActivity(
                    Intent(requireContext(), NoticeListActivity::class.java)
                        .putExtra("from", "support")
                )
            }
            "setting_key_support_language" -> {
                startActivity(Intent(requireContext(), LocaleActivity::class.java))
            }
            "setting_key_account_withdraw" -> {
                startActivity(Intent(requireContext(), UserWithDrawActivity::class.java))
            }
            "setting_key_account_logout" -> {
                // The timer notification is stopped before the logout request, so it stays stopped
                // even when logout then fails.
                TimerNotificationService.stopServiceIfRunning(requireContext())
                viewModel.logout()
            }
            "setting_key_notification_move" -> {
                startActivity(Intent(requireContext(), NotificationSettingsActivity::class.java))
            }
            "setting_key_experiment_d_day" -> {
                // FLAG_ACTIVITY_SINGLE_TOP reuses the activity if it is already on top instead of
                // stacking a second copy.
                startActivity(
                    Intent(requireContext(), DdayActivity::class.java)
                        .apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP }
                )
            }
            "setting_key_experiment_study_economize" -> {
                startActivity(
                    Intent(requireContext(), StudyEconomizeActivity::class.java)
                        .apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP }
                )
            }
            "setting_key_move_debug" -> {
                startActivity(Intent(context, DebugSettingActivity::class.java))
            }
            "setting_key_nfc_write_debug" -> {
                startActivity(Intent(context, DebugNfcWriteActivity::class.java))
            }
            else -> {
                return false
            }
        }
        return true
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // The cast runs before the key check and throws ClassCastException for a non-Boolean
        // value; the listener is only set on SwitchPreferenceCompat items from searchKeys.
        val isChecked = newValue as Boolean

        val key = preference.key ?: return false
        when (key) {
            "setting_key_search_ocr_save" -> {
                viewModel.saveCheckedResult("setting_key_search_ocr_save", isChecked)
                // Only the OCR-save switch confirms the change, choosing the enabled or disabled
                // message from the new value.
                Snackbar.make(
                    requireView(),
                    getString(if (isChecked) R.string.setting_ocr_save_enabled_toast else R.string.setting_ocr_save_disabled_toast),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
            "setting_key_search_auto_play" -> {
                viewModel.saveCheckedResult("setting_key_search_auto_play", isChecked)
            }
            "setting_key_vn_notification" -> {
                viewModel.saveCheckedResult("setting_key_vn_notification", isChecked)
            }
            else -> {
                // Returning false rejects the change, so the switch keeps its old state; true lets
                // the preference accept and store the new value.
                return false
            }
        }
        return true
    }

    companion object {
        internal const val DEFAULT_POSITION = 0
    }
}
