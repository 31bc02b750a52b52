/*
 * Hosts the account withdrawal screen: on creation it sets the title, shows the inflated layout
 * and attaches its toolbar.
 */
package com.tortario.withDraw

import android.os.Bundle
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.setupToolbar
import com.tortario.setting.R
import com.tortario.setting.databinding.ActvUserWithdrawBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class UserWithDrawActivity : Hilt_UserWithDrawActivity() {

    val actionBarEnabled: Boolean get() = true

    /**
     * The layout is inflated on first access in onCreate, and NONE skips locking, so it must be
     * read from one thread only.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvUserWithdrawBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.setting_user_withdraw)
        setContentView(binding.root)
        // This runs after setContentView so the toolbar from the inflated layout is already
        // attached.
        setupToolbar(binding.toolbar)
    }
}
