/*
 * Lets the user enter an email, asks the view model whether it is registered, and then either
 * opens email verification or shows an error under the input field. The isSignUp navigation
 * argument picks the mode: sign-up goes on only for an unregistered email, and find-password goes
 * on only for a registered one. The submit button calls clearError, which resets the field's error
 * and starts the check. The uiResult observer then shows or dismisses a progress dialog and
 * handles the outcome, while emailCheckButtonEnabled keeps the button's enabled state in step with
 * the view model.
 */
package com.tortario.login.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tortario.login.R
import com.tortario.login.databinding.FragmentEmailSignUpCheckBinding
import com.tortario.login.ui.viewmodel.EmailSignUpCheckViewModel
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import retrofit2.HttpException

@AndroidEntryPoint(BaseFragment::class)
internal class EmailSignUpCheckFragment :
    Hilt_EmailSignUpCheckFragment<FragmentEmailSignUpCheckBinding>(FragmentEmailSignUpCheckBinding::inflate) {

    val viewModel: EmailSignUpCheckViewModel by viewModels()
    private val navArgs: EmailSignUpCheckFragmentArgs by navArgs()

    /**
     * Clears the previous error before a new check starts, so an old message is not left on screen
     * while the request runs and a fresh result can set its own text.
     */
    fun clearError() {
        binding.emailLayout.setErrorTextEnabled(false)
        binding.emailLayout.setErrorText(null)
        viewModel.checkSignUpEmail()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding to the view lifecycle rather than the fragment lifecycle stops data-bound
        // LiveData from updating views after the view is destroyed while the fragment itself lives
        // on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Sign-up mode hides the helper text; find-password mode shows a helper line under the
        // field as well as a different heading.
        if (navArgs.isSignUp) {
            binding.statusText.setText(R.string.sign_up_email)
            binding.emailLayout.isHelperTextEnabled = false
        } else {
            binding.statusText.setText(R.string.find_password_1_text)
            binding.emailLayout.isHelperTextEnabled = true
            binding.emailLayout.setHelperText(getString(R.string.find_password_helper))
        }
        binding.emailInput.setOnEditorActionListener(SignUpCheckEditorActionListener(this))
        binding.submitButton.setOnClickListener { clearError() }
        // Observing with viewLifecycleOwner drops the observer when the view goes away, so it
        // cannot touch a stale binding.
        viewModel.emailCheckButtonEnabled.observe(viewLifecycleOwner) {
            binding.submitButton.isEnabled = it
        }
        // Loading shows the dialog, and both Success and Error dismiss it before acting, so the
        // dialog never outlives a finished check.
        viewModel.uiResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is EmailSignUpCheckViewModel.UiResult.Loading -> {
                    showProgressDialog(true)
                }
                is EmailSignUpCheckViewModel.UiResult.Success -> {
                    dismissProgressDialog()
                    if (navArgs.isSignUp) {
                        // In sign-up mode an unregistered email is the good case; a registered one
                        // shows an error on the field instead.
                        if (!result.exist.exists) {
                            val action =
                                EmailSignUpCheckFragmentDirections.actionEmailSignUpCheckFragmentToEmailVerificationFragmentForSignUp(
                                    title = getString(R.string.sign_in_title),
                                    email = requireNotNull(viewModel.email.value)
                                )
                            findNavController().navigate(action)
                            // Puts checkResult back to Idle once navigation has been issued; an
                            // Idle result reaching this observer falls into the empty branch and
                            // does nothing.
                            viewModel.checkResult.value = EmailSignUpCheckViewModel.UiResult.Idle
                        } else {
                            binding.emailLayout.setErrorTextEnabled(true)
                            // A server message is preferred; a null or blank one falls back to the
                            // local exist_email string.
                            if (result.exist.message.isNullOrBlank()) {
                                binding.emailLayout.setErrorText(getString(R.string.exist_email))
                            } else {
                                binding.emailLayout.setErrorText(result.exist.message)
                            }
                        }
                    } else {
                        // Find-password mode inverts the test: only an email that already exists
                        // can proceed to verification.
                        if (result.exist.exists) {
                            val action =
                                EmailSignUpCheckFragmentDirections.actionEmailSignUpCheckFragmentToEmailVerificationFragmentForFindPassword(
                                    title = getString(R.string.reset_pw_title),
                                    email = requireNotNull(viewModel.email.value)
                                )
                            findNavController().navigate(action)
                            viewModel.checkResult.value = EmailSignUpCheckViewModel.UiResult.Idle
                        } else {
                            binding.emailLayout.setErrorTextEnabled(true)
                            if (result.exist.message.isNullOrBlank()) {
                                binding.emailLayout.setErrorText(getString(R.string.exist_email))
                            } else {
                                binding.emailLayout.setErrorText(result.exist.message)
                            }
                        }
                    }

                }
                is EmailSignUpCheckViewModel.UiResult.Error -> {
                    dismissProgressDialog()
                    // Only HTTP error responses and I/O failures put text on the field; any other
                    // throwable just closes the dialog.
                    when (result.t) {
                        is HttpException -> {
                            binding.emailLayout.setErrorTextEnabled(true)
                            binding.emailLayout.setErrorText(getString(R.string.exist_email))
                        }
                        is IOException -> {
                            binding.emailLayout.setErrorTextEnabled(true)
                            binding.emailLayout.setErrorText(getString(R.string.error_internet_disconnected))
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
