/*
 * Shows the sign-up terms screen and submits sign-up through TermsViewModel, either from the agree
 * button or after NICE identity verification. The agree button only posts to finishLiveData, and
 * its observer chooses a branch by locale and the age checkbox. Progress arrives on
 * signUpResultLiveData; success sets the enable state to NEED_UPDATE, and the enable-state
 * observer then navigates on and moves the state to DONE.
 */
package com.tortario.terms

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import androidx.activity.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.login.R
import com.tortario.common.presentation.EnableState
import com.tortario.login.databinding.ActivityTermsBinding
import com.tortario.login.ui.LoginNavigator
import com.tortario.login.ui.util.showAuthError
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseMVVMActivity::class)
internal class TermsActivity : Hilt_TermsActivity<ActivityTermsBinding, TermsViewModel>() {

    override val isContactActivity = true

    override val layoutResId: Int = R.layout.activity_terms

    override val viewModel: TermsViewModel by viewModels()

    /**
     * Lazy, so missing extras fail with IllegalArgumentException the first time sign-up is
     * submitted rather than at creation.
     */
    private val authType by lazy {
        requireNotNull(intent.getStringExtra(EXTRA_AUTH_TYPE))
    }
    private val signUpToken by lazy {
        requireNotNull(intent.getStringExtra(EXTRA_SIGN_UP_TOKEN))
    }

    @Inject
    lateinit var loginNavigator: LoginNavigator

    /**
     * A missing browser is silently ignored by runCatching; EXTRA_APPLICATION_ID lets the browser
     * reuse one window for links from this app.
     */
    fun openInBrowser(url: String) {
        runCatching {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .putExtra(Browser.EXTRA_APPLICATION_ID, packageName)
            )
        }
    }

    /**
     * Registered in a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. A null result does nothing; a verified result signs up
     * with the current checkbox values, age forced true, and the verified name and phone number.
     */
    val resultLauncher = registerForActivityResult(NiceCheckPlusResultContract()) { result ->
        if (result != null) {
            viewModel.signUp(
                authType = authType,
                signUpToken = signUpToken,
                serviceTerms = viewModel.serviceTermsChecked.value,
                privacyTerms = viewModel.privacyTermsChecked.value,
                marketing = viewModel.marketingChecked.value,
                isOlderThanFourteen = true,
                name = result.name,
                phoneNumber = result.phoneNumber
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        supportActionBar?.hide()

        binding.viewModel = viewModel
        // The Japan-locale flag seeds both the binding's allChecked and the view model's isJapan.
        binding.allChecked = localStore.isJapanLocale
        viewModel.isJapan.value = localStore.isJapanLocale

        binding.run {
            lifecycleOwner = this@TermsActivity

            vBackButton.setOnClickListener {
                finish()
            }

            vNiceCertification.setOnClickListener {
                resultLauncher.launch(Unit)
            }

            agreeButton.setOnClickListener {
                this@TermsActivity.viewModel.finishLiveData.value = Unit
            }
        }

        with(viewModel) {
            finishLiveData.observe(this@TermsActivity) {
                // In the Japan locale marketing is forced true and the age checkbox is not
                // consulted.
                if (localStore.isJapanLocale) {
                    viewModel.signUp(
                        authType = authType,
                        signUpToken = signUpToken,
                        serviceTerms = serviceTermsChecked.value,
                        privacyTerms = privacyTermsChecked.value,
                        marketing = true,
                        isOlderThanFourteen = true,
                        name = null,
                        phoneNumber = null
                    )
                } else if (viewModel.olderThanFourteenChecked.value == true) {
                    // Elsewhere sign-up proceeds directly only when the age checkbox is checked.
                    viewModel.signUp(
                        authType = authType,
                        signUpToken = signUpToken,
                        serviceTerms = serviceTermsChecked.value,
                        privacyTerms = privacyTermsChecked.value,
                        marketing = marketingChecked.value,
                        isOlderThanFourteen = olderThanFourteenChecked.value,
                        name = null,
                        phoneNumber = null
                    )
                } else {
                    // Otherwise a yes/no dialog is shown, and "no" only dismisses it.
                    MaterialAlertDialogBuilder(this@TermsActivity)
                        .setTitle(R.string.term_ireland_title)
                        .setMessage(R.string.term_ireland_subtitle)
                        .setPositiveButton(R.string.yes, TermsDialogClickListener(this@TermsActivity))
                        .setNegativeButton(R.string.no, null)
                        .show()
                }
            }
            signUpResultLiveData.observe(this@TermsActivity) {
                when (it) {
                    is TermsViewModel.SignUpUiResult.Loading -> showProgressDialog(true)
                    is TermsViewModel.SignUpUiResult.Success -> {
                        // The progress dialog stays up here and is dismissed by the enable-state
                        // observer below.
                        setEnableState(EnableState.NEED_UPDATE)
                    }
                    is TermsViewModel.SignUpUiResult.Error -> {
                        dismissProgressDialog()
                        this@TermsActivity.showAuthError(it.t)
                    }
                }
            }
            getEnableStates().observe(this@TermsActivity) {
                dismissProgressDialog()
                // Every emission dismisses the progress dialog, but only NEED_UPDATE navigates,
                // and switching to DONE keeps that step to once per NEED_UPDATE.
                if (it == EnableState.NEED_UPDATE) {
                    loginNavigator.navigate(this@TermsActivity)
                    setEnableState(EnableState.DONE)
                }
            }
        }
    }

    companion object {
        const val EXTRA_AUTH_TYPE = "auth_type"
        const val EXTRA_SIGN_UP_TOKEN = "sign_up_token"
    }
}
