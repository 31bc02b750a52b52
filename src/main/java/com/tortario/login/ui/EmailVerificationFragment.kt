/*
 * Runs the email code-verification screen. On first creation it asks the view model to send a code
 * to the email from the navigation arguments. It then mirrors the view model's LiveData into the
 * UI: button state, the countdown, send results (progress dialog, snackbar, error text) and verify
 * results. Typing feeds codeEditCompleted back to the view model, and the verify button submits
 * the typed code. A valid code leads to password setting for sign-up, or to password reset
 * otherwise.
 */
package com.tortario.login.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.text.parseAsHtml
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.tortario.login.R
import com.tortario.login.databinding.FragmentEmailVerificationBinding
import com.tortario.login.ui.viewmodel.EmailVerificationViewModel
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.getColorFromAttr
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.time.Duration
import retrofit2.HttpException

@AndroidEntryPoint(BaseFragment::class)
class EmailVerificationFragment : Hilt_EmailVerificationFragment<FragmentEmailVerificationBinding>(
    FragmentEmailVerificationBinding::inflate
) {
    private val viewModel: EmailVerificationViewModel by viewModels()
    /**
     * Supplies email, used for sending and verifying, and isSignUp, which picks the destination
     * after a valid code.
     */
    val navArgs: EmailVerificationFragmentArgs by navArgs()

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // Sends only on first creation, so a configuration change with saved state does not send a
        // second email; the false argument is the non-retry flag that Success later reports as
        // isRetry.
        if (savedInstanceState == null) viewModel.sendEmail(navArgs.email, false)
        binding.emailInputLayout.setActionButtonListener {
            findNavController().popBackStack()
        }
        binding.verifyButton.setOnClickListener {
            viewModel.verifyCode(navArgs.email, binding.verificationCodeEdit.text.toString())
        }
        binding.verificationCodeEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Marks the code complete only for exactly six digit characters, so "12345" or
                // "12a456" give false and "123456" gives true.
                viewModel.codeEditCompleted.value =
                    (s != null && s.length == 6 && TextUtils.isDigitsOnly(s))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        val spannable = requireContext()
            .getString(
                R.string.email_verification_screen_describe,
                navArgs.email,
                String.format("#%06x", requireContext().getColorFromAttr(R.attr.colorPrimary) and 0xFFFFFF)
            ).parseAsHtml()
        binding.messageText.text = spannable
        viewModel.verifyButtonEnabled.observe(viewLifecycleOwner) {
            binding.verifyButton.isEnabled = it
        }
        viewModel.sending.observe(viewLifecycleOwner) {
            // Each send event shows the timer area and blanks it until the next leftTime value
            // arrives.
            binding.emailInputLayout.isTimerTextVisible = true
            binding.emailInputLayout.setTimerText("")
        }

        viewModel.leftTime.observe(viewLifecycleOwner) {
            val duration = Duration.ofMillis(it)
            // Both minutes and seconds are zero only when under one second remains, so 999 ms
            // counts as time over.
            if (duration.toMinutes() == 0L && duration.seconds == 0L) {
                binding.emailInputLayout.setErrorTextEnabled(true)
                binding.emailInputLayout.setErrorText(getString(R.string.email_verification_screen_time_over))
            }
            binding.emailInputLayout.setTimerText(
                String.format("%02d:%02d", duration.toMinutes(), duration.seconds % 60)
            )
        }

        viewModel.sendEmailResult.observe(viewLifecycleOwner) {
            when (it) {
                is EmailVerificationViewModel.SendEmailResult.Loading -> {
                    showProgressDialog(true)
                    binding.emailInputLayout.setErrorTextEnabled(false)
                }
                is EmailVerificationViewModel.SendEmailResult.Success -> {
                    if (it.isRetry) {
                        Snackbar.make(
                            binding.coordinatorLayout,
                            R.string.email_verification_create_user_email_sign_up_screen_complete,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                    dismissProgressDialog()
                    // Clears any previously typed code so it cannot be submitted against the newly
                    // sent one.
                    binding.verificationCodeEdit.text.clear()
                }
                is EmailVerificationViewModel.SendEmailResult.Error -> {
                    dismissProgressDialog()
                    binding.emailInputLayout.setErrorTextEnabled(true)
                    val error = it.t
                    // HTTP failures show the 400-style message and network IOExceptions the
                    // 500-style one; any other throwable leaves the previous error text in place
                    // with the error shown.
                    if (error is HttpException) {
                        binding.emailInputLayout.setErrorText(getString(R.string.error_msg_400_unknown))
                    } else if (error is IOException) {
                        binding.emailInputLayout.setErrorText(getString(R.string.error_msg_500_unknown))
                    }
                }
                null -> {}
            }
        }
        viewModel.verifyCodeResult.observe(viewLifecycleOwner) {
            when (it) {
                is EmailVerificationViewModel.VerifyCodeResult.Loading -> {
                    showProgressDialog(true)
                }
                is EmailVerificationViewModel.VerifyCodeResult.Success -> {
                    dismissProgressDialog()
                    // isValid false means the server answered but rejected the code, which is
                    // shown as a wrong-code error rather than a failure.
                    if (it.isValid) {
                        if (navArgs.isSignUp) {
                            findNavController().navigate(
                                EmailVerificationFragmentDirections.actionSignUpEmailVerificationFragmentToEmailSignUpPasswordSettingFragment(
                                    navArgs.email
                                )
                            )
                        } else {
                            // Popping this screen before navigating means back from password reset
                            // skips the verification screen; the verified code travels in the
                            // bundle under "code".
                            findNavController().popBackStack()
                            findNavController().navigate(
                                R.id.emailPasswordResetFragment,
                                bundleOf("email" to navArgs.email, "code" to it.code)
                            )
                        }
                    } else {
                        binding.emailInputLayout.setErrorTextEnabled(true)
                        binding.emailInputLayout.setErrorText(getString(R.string.email_verification_screen_different_code))
                    }
                }
                is EmailVerificationViewModel.VerifyCodeResult.Error -> {
                    dismissProgressDialog()
                    binding.emailInputLayout.setErrorTextEnabled(true)
                    val error = it.t
                    if (error is HttpException) {
                        // Here an HTTP error is reported to the user as a wrong code, not as a
                        // generic request failure.
                        binding.emailInputLayout.setErrorText(getString(R.string.email_verification_screen_different_code))
                    } else if (error is IOException) {
                        binding.emailInputLayout.setErrorText(getString(R.string.error_msg_500_unknown))
                    }
                }
                null -> {}
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
