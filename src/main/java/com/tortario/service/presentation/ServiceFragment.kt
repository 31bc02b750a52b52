/*
 * Builds the service menu, where each button opens a policy page, this app's store listing, the
 * open source licence list or an outside site. The policy buttons pass a Type name to
 * ServiceWebActivity, which maps it to a remote config key and loads the address stored there. The
 * community policy link shows only when a stored boolean flag is true. The company divider and
 * container show only when localStore reports a Korean locale.
 */
package com.tortario.service.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.setting.R
import com.tortario.setting.databinding.FragServiceBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class ServiceFragment : Hilt_ServiceFragment<FragServiceBinding>(
    FragServiceBinding::inflate
) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var communityPreferences: CommunityPreference

    /**
     * Sends the enum name rather than the enum; ServiceWebActivity matches it against literal
     * strings, so renaming a Type constant silently stops its page from loading.
     */
    private fun openWebPage(_type: String) {
        startActivity(
            ServiceWebActivity.createIntent(
                requireActivity(),
                _type
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Sets the title for the licence list screen; it is set when the view is created,
            // before the licence button below can open that screen.
            OssLicensesMenuActivity.setActivityTitle(getString(R.string.setting_oss_licenses))
            btnServiceUseterms.setOnClickListener {
                openWebPage(Type.USE_TERM.name)
            }
            btnServiceInfo.setOnClickListener {
                openWebPage(Type.INFO_TERM.name)
            }
            btnServiceOperation.setOnClickListener {
                openWebPage(Type.OPEARATION_POLICY.name)
            }
            btnServiceCommunity.setOnClickListener {
                openWebPage(Type.COMMUNITY_POLICY.name)
            }
            btnServiceThird.setOnClickListener {
                val uri = Uri.parse("market://details?id=" + requireContext().packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri).apply {
                    // Opens the store in its own document task that is dropped from history once
                    // the user leaves it.
                    this.flags =
                        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                }
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    // No store app installed: open the store page in a browser instead
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().packageName)
                        )
                    )
                }
            }
            btnServiceLicense.setOnClickListener {
                startActivity(
                    Intent(
                        requireActivity(),
                        OssLicensesMenuActivity::class.java
                    )
                )
            }
            btnServiceFamily.setOnClickListener {
                requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://family.example")))
            }
            btnServiceCompany.setOnClickListener {
                requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example")))
            }
            // Hidden when the flag was never stored, because the default passed here is false.
            txtvCommunityOperation.isVisible = communityPreferences.prefs.getBoolean("is_community_available", false)
            // Opens the same page as btnServiceCommunity.
            txtvCommunityOperation.setOnClickListener {
                openWebPage(Type.COMMUNITY_POLICY.name)
            }

            // The divider and the container share one condition, so they always show or hide
            // together.
            companyDivider.isVisible = localStore.isKoreanLocale
            containerKr.isVisible = localStore.isKoreanLocale
        }
    }

}
