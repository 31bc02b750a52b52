/*
 * Shows the coin and membership history screen: it sets up the toolbar with a fixed title and adds
 * a ProfileMembershipFragment to the container once.
 */
package com.tortario.qanda.shop.bm.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.commit
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.databinding.ActvMembershipStatusBinding
import com.tortario.qanda.profile.ui.ProfileMembershipFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class MembershipStatusActivity : Hilt_MembershipStatusActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvMembershipStatusBinding.inflate(layoutInflater)
    }

    override val isContactActivity: Boolean = true

    /**
     * The title is assigned after the base setup runs, so it is applied last.
     */
    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbar.textTitle.text = "코인 및 멤버십 내역"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val toolbar = binding.toolbar.root
        setupToolbar(toolbar)

        with(supportFragmentManager) {
            // The empty check keeps a restored fragment from being added a second time after
            // recreation.
            if (this.fragments.isEmpty()) {
                commit {
                    add(R.id.container, ProfileMembershipFragment())
                }
            }
        }
    }
}
