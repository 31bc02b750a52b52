/*
 * Screen for ending a membership. On create it sets the inflated binding as content and hands the
 * OK button to a cancel listener that receives this activity. It then sets the toolbar title and
 * loads membership info in a coroutine to fill in the expiry date and plan name. shopRepository is
 * public so helpers such as UnsubscribeAction can reach it through the activity.
 */
package com.tortario.qanda.presenetation.profile

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import common.app.domain.model.membership.MembershipInfo
import common.app.domain.repository.ShopRepository
import common.app.format.DateFormatter
import common.app.main.databinding.MemberShipTerminateBinding
import common.app.main.presentation.profile.CancelMembershipClickListener
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.R
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch

class MemberShipTerminateActivity : BaseActivityV3() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var shopRepository: ShopRepository

    /**
     * The layout is inflated with no parent and bound on first access. LazyThreadSafetyMode.NONE
     * skips locking, so the binding must only be touched from the main thread.
     */
    private val binding: MemberShipTerminateBinding by lazy(LazyThreadSafetyMode.NONE) {
        MemberShipTerminateBinding.bind(layoutInflater.inflate(R.layout.activity_member_ship_terminate, null, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvOk.setOnClickListener(CancelMembershipClickListener(this))
        setupToolbar(binding.toolbar.toolbar)
        // lifecycleScope cancels this coroutine when the activity is destroyed, so a late fetch
        // cannot update views after that.
        lifecycleScope.launch {
            // failures are swallowed
            runCatching {
                val membershipInfo = meRepository.getMembershipInfo()
                showMembershipInfo(membershipInfo)
            }
        }
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbar.titleView.setText(getText(R.string.cancel_membership))
    }

    private fun showMembershipInfo(membershipInfo: MembershipInfo) {
        // The resource string is a format pattern whose placeholder receives the expiry date
        // formatted by DateFormatter for this context.
        binding.tvExpiredAt.text = String.format(getString(R.string.coin_history_expired_at), DateFormatter.format(this, membershipInfo.expiredAt))
        binding.tvMembershipTitle.text = "현재 내 이용권 : ${membershipInfo.coupon?.name}"

    }
}
