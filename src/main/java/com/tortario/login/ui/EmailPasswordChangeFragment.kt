/*
 * Runs the screen where a new password is set after an emailed code. It binds the view model's
 * LiveData to the form's inputs and button, and reacts to the change result. Navigation arguments
 * fill the layout variables. The view model decides which fields are enabled and when the
 * confirmation mismatch error shows. Each result state drives a progress dialog, a toast, or
 * navigation back to email login. Observers are tied to the view lifecycle, so they stop when the
 * view is destroyed.
 */
package com.tortario.login.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tortario.login.R
import com.tortario.login.databinding.FragmentEmailPasswordChangeBinding
import com.tortario.login.ui.viewmodel.EmailPasswordChangeViewModel
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.qanda.core.app.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class EmailPasswordChangeFragment :
    Hilt_EmailPasswordChangeFragment<FragmentEmailPasswordChangeBinding>(FragmentEmailPasswordChangeBinding::inflate) {
    /**
     * Scoped to this fragment, so the entered state and the last result outlive configuration
     * changes.
     */
    private val viewModel by viewModels<EmailPasswordChangeViewModel>()
    private val navArgs by navArgs<EmailPasswordChangeFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click passes these two variables to the recovery as the address and its verified code.
        binding.currentPassword = navArgs.email
        binding.newPassword = navArgs.code
        // Without a lifecycle owner, the layout's bindings to the view model's LiveData would not
        // refresh.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Focus lands on the confirmation field first, and the keyboard opens with it.
        binding.confirmPasswordInput.focusAndShowKeyboard()
        viewModel.passwordEdit2Enabled.observe(viewLifecycleOwner) {
            binding.newPasswordInput.isEnabled = it
        }
        viewModel.passwordConfirmErrorOn.observe(viewLifecycleOwner) {
            // The message is set again on every emission; only the enabled flag decides whether it
            // is visible.
            binding.passwordLayout.setErrorTextEnabled(it)
            binding.passwordLayout.setErrorText(getString(R.string.error_password_not_match))
        }
        viewModel.buttonEnabled.observe(viewLifecycleOwner) {
            binding.submitButton.isEnabled = it
        }
        // Success and Error both dismiss the progress dialog before acting. Success then opens
        // email login with the changed-password flag set to true.
        viewModel.result.observe(viewLifecycleOwner) {
            when (it) {
                is EmailPasswordChangeViewModel.PasswordChangeResult.Loading -> {
                    showProgressDialog(true)
                }
                is EmailPasswordChangeViewModel.PasswordChangeResult.Success -> {
                    dismissProgressDialog()
                    findNavController().navigate(
                        EmailPasswordChangeFragmentDirections.actionEmailPasswordChangeFragmentToEmailLoginFragment(
                            isChangedPassword = true
                        )
                    )
                }
                is EmailPasswordChangeViewModel.PasswordChangeResult.Error -> {
                    dismissProgressDialog()
                    showToast(requireContext(), R.string.error_password_change_failed)
                }
            }
        }
    }
}
