/*
 * Shows the screen that follows a successful email password recovery and attaches a
 * LoginButtonClickListener, built from this activity, to the login button.
 */
package com.tortario.login.ui

import android.os.Bundle
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.login.databinding.ActivityEmailPasswordRecoverySucceedBinding

class EmailPasswordRecoverySucceedActivity : BaseActivityV3() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEmailPasswordRecoverySucceedBinding.inflate(layoutInflater)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lazy binding is first created here, after super.onCreate, so layoutInflater is ready
        // when it inflates.
        setContentView(binding.root)

        binding.loginButton.setOnClickListener(LoginButtonClickListener(this))
    }
}
