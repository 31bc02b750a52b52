/*
 * Runs the debug preference screen, with helpers that copy identifiers to the clipboard, open a
 * typed deep link, launch test screens and toggle debug switches. onCreatePreferences loads the
 * XML and registers this fragment as click listener for basicKeys and change listener for
 * switchKeys. Every click or change then goes through one when on preference.key. A branch returns
 * true only when it handled the key. The injected LocalStore is the place switch state and the
 * stored FCM token are read and written.
 */
package com.tortario.setting.debug

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.getSystemService
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.tortario.qanda.advertisement.common.ui.AdmobMediationTestActivity
import com.tortario.qanda.baseapp.bubble.BubbleService
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.dialog.BasicInputDialog
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.app.usecase.GetAdvertisingIdUseCase
import com.tortario.setting.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(PreferenceFragmentCompat::class)
class DebugSettingsFragment : Hilt_DebugSettingsFragment(),
    Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    @Inject
    lateinit var localStore: LocalStore

    @Inject
    lateinit var getAdvertisingIdUseCase: GetAdvertisingIdUseCase

    /**
     * Listeners are set only after the XML is loaded, because findPreference returns null before
     * that; a key missing from the XML is skipped silently by the let.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) = addPreferencesFromResource(R.xml.debug_setting_pref).also {
        for (key in DebugSettingKeys.basicKeys) {
            findPreference<Preference>(key)?.let {
                it.onPreferenceClickListener = this
            }
        }
        for (key in DebugSettingKeys.switchKeys) {
            findPreference<SwitchPreferenceCompat>(key)?.let {
                it.onPreferenceChangeListener = this
            }
        }
    }

    @SuppressLint("HardwareIds")
    override fun onPreferenceClick(preference: Preference): Boolean {
        // A preference with no key returns false at once, so the default click behaviour still
        // runs.
        when (preference.key ?: return false) {
            "qanda_debug_deep_link" -> {
                // The dialog's callback gets the entered text. That text is parsed as a URI and
                // opened with ACTION_VIEW.
                BasicInputDialog(
                    requireContext()
                ) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(it)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // ActivityNotFoundException means no installed app accepts the URI, so the
                        // user sees a toast instead of a crash.
                        showToastText("No app can open this link. $it")
                    }
                }.show()
                return true
            }
            
            "qanda_debug_get_adid" -> {
                // The ID is fetched in a coroutine tied to the view lifecycle, so the work stops
                // if the view is destroyed first.
                viewLifecycleOwner.lifecycleScope.launchCoroutine {
                    val adId = getAdvertisingIdUseCase()
                    // A null ClipboardManager skips the copy, but the toast below is still shown.
                    requireContext().getSystemService<ClipboardManager>()?.setPrimaryClip(ClipData.newPlainText("ADID", adId))
                    showToastText("ADID Copied. $adId")
                }
                return true
            }
            "qanda_debug_fcm_token_copy" -> {
                // The token comes from LocalStore with a null default. If it was never stored, a
                // null text is copied and the toast shows null.
                requireContext().getSystemService<ClipboardManager>()
                    ?.setPrimaryClip(
                        ClipData.newPlainText(
                            "FCM Token",
                            localStore.getString("fcm_token", null)
                        )
                    )
                showToastText("FCM Token Copied. ${localStore.getString("fcm_token", null)}")
                return true
            }
            "qanda_debug_device_id" -> {
                // This reads Settings.Secure.ANDROID_ID, which explains the HardwareIds lint
                // suppression on this method.
                val id = Settings.Secure.getString(
                    requireContext().contentResolver,
                    Settings.Secure.ANDROID_ID
                )

                requireContext().getSystemService<ClipboardManager>()
                    ?.setPrimaryClip(ClipData.newPlainText("deviceId", id))
                showToastText("Device Id Copied. $id")
                return true
            }
            "qanda_debug_admob_mediation" -> {
                val intent = Intent(requireContext(), AdmobMediationTestActivity::class.java)
                startActivity(intent)
                return true
            }
            "qanda_debug_admob_inspector" -> {
                // This starts whatever intent the app navigator's createSearchIntent returns for
                // this context.
                val intent = AppNavigatorProvider.appNavigator.createSearchIntent(requireContext())
                startActivity(intent)
                return true
            }
        }
        // Keys in basicKeys with no branch here end up returning false.
        return false
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference.key ?: return false) {
            "qanda_debug_flipper_mock" -> {
                // The cast assumes SwitchPreferenceCompat delivers a Boolean; any other value type
                // throws ClassCastException.
                val entry = newValue as Boolean
                localStore.putBoolean("is_flipper_mock", entry)
                // The new value is stored under is_flipper_mock, and a fixed toast message is
                // shown.
                showToast(requireContext(), "\uc571\uc744 \uc7ac\uc2dc\uc791\ud574\uc8fc\uc138\uc694 :)")
                return true
            }
            "qanda_debug_data_logger" -> {
                val entry = newValue as Boolean
                // Turning the logger off stops the bubble service if it is running
                if (!entry) {
                    // Lists running services and looks for BubbleService by class name. A null
                    // ActivityManager makes the chain null, and the == true check turns that into
                    // false.
                    val running = requireContext().getSystemService<ActivityManager>()?.getRunningServices(Int.MAX_VALUE)
                        ?.any {
                            it.service.className == BubbleService::class.java.name
                        } == true
                    if (running) {
                        // The service is stopped by delivering the CODE_STOP_FOREGROUND_SERVICE
                        // action through startService, not by calling stopService.
                        requireContext().startService(
                            Intent(requireContext().applicationContext, BubbleService::class.java).apply {
                                action = "CODE_STOP_FOREGROUND_SERVICE"
                            }
                        )
                    }
                }
                // Turning the switch on takes no action here. Returning true still lets the
                // preference keep the new checked state.
                return true
            }
        }

        // Returning false rejects the change, so an unhandled key leaves its switch unchanged.
        return false
    }
}
