/*
 * Shows the membership profile fragment below a toolbar with a fixed title.
 */
package com.tortario.qanda.presenetation.shop.coin.bm

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.main.ui.databinding.MembershipStatusBinding
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.profile.ProfileMemberShipV2Fragment
import kotlin.LazyThreadSafetyMode

class MembershipStatusActivity : BaseActivityV3() {
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        MembershipStatusBinding.bind(layoutInflater.inflate(R.layout.actv_membership_status, null))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar.root)

        // This runs on every onCreate, including recreation, so a fragment the manager restored in
        // the container is replaced with a new instance.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_fragment, ProfileMemberShipV2Fragment())
            .commit()
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        // Runs after the base setup, so this text overrides any title the base class sets in the
        // toolbar's title view.
        binding.toolbar.toolbarTitle.text = "코인 및 멤버십 내역"
    }

}
