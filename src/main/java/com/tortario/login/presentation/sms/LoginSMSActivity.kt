/*
 * Hosts the SMS login screens in a navigation host, sets up the toolbar and routes the back press
 * to the current fragment. The binding is inflated lazily on first use in onCreate.
 */
package com.tortario.login.presentation.sms

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.tortario.login.R
import com.tortario.login.databinding.ActvLoginSmsBinding
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class LoginSMSActivity : Hilt_LoginSMSActivity() {
    /**
     * NONE drops synchronization; the binding is read only from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvLoginSmsBinding.inflate(layoutInflater)
    }

    override val isContactActivity: Boolean
        get() = true

    /**
     * The default back action runs only when the nav host fragment implements
     * OnBackPressedListener and returns false; with no fragment, or one without the interface, the
     * press does nothing.
     */
    override fun onBackPressed() {
        supportFragmentManager.findFragmentById(R.id.nav_host)?.let { fragment ->
            if (fragment is OnBackPressedListener && !fragment.onBackPressed()) {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra("login_compleated", false)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarBasic.toolbar as Toolbar)
    }

    /**
     * Returning true means the fragment consumed the back press.
     */
    interface OnBackPressedListener {
        fun onBackPressed(): Boolean
    }
}
