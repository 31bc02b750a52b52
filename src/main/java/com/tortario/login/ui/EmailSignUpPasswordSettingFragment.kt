/*
 * Runs the password step of e-mail sign-up: it binds the view model to the layout, fills the
 * binding from the navigation arguments and passes on any share entry from the launching
 * activity's intent. It then observes the view model's LiveData to toggle inputs, the error text
 * and the submit button. On the sign-up result it shows a progress dialog while loading, restarts
 * at the splash screen on success, or shows an auth error on failure.
 */
package com.tortario.login.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.tortario.login.R
import com.tortario.login.databinding.FragmentEmailSignUpPasswordSettingBinding
import com.tortario.login.ui.util.showAuthError
import com.tortario.login.ui.viewmodel.EmailSignUpPasswordSettingViewModel
import com.tortario.login.ui.viewmodel.EmailSignUpPasswordSettingViewModel.SignUpResult
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.ShareEntryParcel
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.qanda.baseapp.util.toShareEntry
import com.tortario.splash.presentation.SplashActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class EmailSignUpPasswordSettingFragment :
    Hilt_EmailSignUpPasswordSettingFragment<FragmentEmailSignUpPasswordSettingBinding>(FragmentEmailSignUpPasswordSettingBinding::inflate) {
    /**
     * Lazy, so the activity's intent is read only on first use in onViewCreated, after the
     * fragment is attached; it is null when the extra is absent.
     */
    private val shareEntry by lazy {
        requireActivity().intent.getParcelableExtra<ShareEntryParcel>("extra_share_entry")
    }

    private val viewModel: EmailSignUpPasswordSettingViewModel by viewModels()
    private val navArgs: EmailSignUpPasswordSettingFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // The binding's password variable holds the address that signs up (the click passes it
            // to signUp as the e-mail).
            password = navArgs.email
            // Without a lifecycle owner, LiveData expressions in the layout would not refresh.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@EmailSignUpPasswordSettingFragment.viewModel
        }
        // A missing share entry reaches the view model as null.
        viewModel.shareEntry = shareEntry?.toShareEntry()

        binding.confirmPasswordInput.focusAndShowKeyboard()

        viewModel.passwordEdit2Enabled.observe(viewLifecycleOwner) {
            binding.passwordInput.isEnabled = it
        }

        viewModel.passwordConfirmErrorOn.observe(viewLifecycleOwner) {
            // The message is set on every emission, while the flag alone decides whether it shows.
            binding.passwordLayout.setErrorTextEnabled(it)
            binding.passwordLayout.setErrorText(getString(R.string.login_error_password_confirm_wrong))
        }

        viewModel.buttonEnabled.observe(viewLifecycleOwner) {
            binding.submitButton.isEnabled = it
        }

        viewModel.signUpResult.observe(viewLifecycleOwner) {
            when (it) {
                is SignUpResult.Loading -> {
                    showProgressDialog(true)
                }
                is SignUpResult.Success -> {
                    dismissProgressDialog()
                    val intent = Intent(requireContext(), SplashActivity::class.java).apply {
                        // CLEAR_TASK with NEW_TASK drops the current task, so Back cannot return
                        // to the sign-up screens.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(intent)
                }
                is SignUpResult.Error -> {
                    dismissProgressDialog()
                    // Skipped when the fragment has no context.
                    context?.showAuthError(it.t)
                }
            }
        }
    }
}
