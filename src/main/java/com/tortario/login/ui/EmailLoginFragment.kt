/*
 * Drives an email and password login screen by binding its layout to EmailLoginViewModel, sending
 * button taps to the view model or to navigation, and reacting to observed state. A login moves
 * loginResult from Idle to Loading and then to Success or Error. On Success the enable state is
 * set to NEED_UPDATE, and the enable-state observer then hands off to loginNavigator and sets
 * DONE. Errors close the progress dialog and show an alert chosen by exception type and HTTP
 * status, while an incoming password-changed flag shows a one-time snackbar.
 */
package com.tortario.login.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.tortario.common.presentation.EnableState
import com.tortario.login.R
import com.tortario.login.databinding.FragmentEmailLoginBinding
import com.tortario.login.ui.viewmodel.EmailLoginViewModel
import com.tortario.login.ui.viewmodel.EmailLoginViewModel.LoginResult.Error
import com.tortario.login.ui.viewmodel.EmailLoginViewModel.LoginResult.Idle
import com.tortario.login.ui.viewmodel.EmailLoginViewModel.LoginResult.Loading
import com.tortario.login.ui.viewmodel.EmailLoginViewModel.LoginResult.Success
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException

@AndroidEntryPoint(BaseFragment::class)
class EmailLoginFragment : Hilt_EmailLoginFragment<FragmentEmailLoginBinding>(FragmentEmailLoginBinding::inflate) {

    /**
     * Used only once login completes, in the enable-state observer.
     */
    @Inject
    lateinit var loginNavigator: LoginNavigator

    private val viewModel: EmailLoginViewModel by viewModels()

    /**
     * If the screen stops with no login running or finished (Idle or Error), the typed credentials
     * and the result are reset, while Loading and Success are kept so a running login is not lost;
     * the Idle value reaches the loginResult observer when the view starts again, which clears the
     * fields.
     */
    override fun onStop() {
        super.onStop()
        when (viewModel.loginResult.value) {
            is Idle, is Error -> {
                viewModel.email.value = ""
                viewModel.password.value = ""
                viewModel.mutableLoginResult.value = Idle
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a lifecycle owner, the layout's binding expressions would not follow the view
        // model's LiveData.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Hidden when localStore reports a signed-in user or a seen intro.
        binding.signUpButton.visibility =
            if (localStore.isSignedIn() || localStore.hasSeenIntro()) View.GONE else View.VISIBLE

        // Both actions pass a title string; the sign-up action carries isSignUp true and the
        // find-password action false, set by their defaults.
        binding.signUpButton.setOnClickListener {
            findNavController().navigate(
                EmailLoginFragmentDirections.actionEmailLoginFragmentToSignUpEmailCheckFragment(
                    getString(R.string.sign_in_title)
                )
            )
        }
        binding.findPasswordButton.setOnClickListener {
            findNavController().navigate(
                EmailLoginFragmentDirections.actionEmailLoginFragmentToFindPasswordEmailCheckFragment(
                    getString(R.string.reset_pw_title)
                )
            )
        }
        binding.loginButton.setOnClickListener {
            with(viewModel) {
                // The email is trimmed but the password is sent as typed, and null values become
                // empty strings.
                login(
                    identifier = email.value?.trim() ?: "",
                    password = password.value ?: ""
                )
            }
        }

        viewModel.loginButtonEnabled.observe(viewLifecycleOwner) { isEnabled ->
            binding.loginButton.isEnabled = isEnabled
        }

        viewModel.loginResult.observe(viewLifecycleOwner) {
            when (it) {
                is Idle -> {
                    // Idle clears both fields and puts the cursor back in the email field.
                    binding.email.setText("")
                    binding.email.requestFocus()
                    binding.password.setText("")
                }
                is Loading -> {
                    showProgressDialog(true)
                }
                is Success -> {
                    // The progress dialog stays up here and is closed by the enable-state observer
                    // when NEED_UPDATE arrives.
                    viewModel.setEnableState(EnableState.NEED_UPDATE)
                }
                is Error -> {
                    dismissProgressDialog()

                    // Raw string resource ids for the error dialog title and messages
                    when (val ex = it.t) {
                        is HttpException -> {
                            MaterialAlertDialogBuilder(requireContext()).apply {
                                setTitle(2132018361)
                                setMessage(
                                    when (ex.code()) {
                                        400 -> 2132018360
                                        403, 412 -> 2132017495
                                        500 -> 2132017496
                                        else -> 2132017944
                                    }
                                )
                            }.setPositiveButton(android.R.string.ok, null).show()
                        }
                        is IOException -> {
                            // Same title with a separate message, and an error of any other type
                            // only dismisses the progress dialog.
                            MaterialAlertDialogBuilder(requireContext()).apply {
                                setTitle(2132018361)
                                setMessage(2132017939)
                            }.setPositiveButton(android.R.string.ok, null).show()
                        }
                    }
                }
                else -> {}
            }
        }

        // Every emission dismisses the progress dialog, but only NEED_UPDATE navigates, and
        // switching to DONE right after keeps a redelivered value from navigating again when the
        // view is rebuilt.
        viewModel.getEnableStates().observe(viewLifecycleOwner) { enableProfile ->
            dismissProgressDialog()
            when (enableProfile) {
                EnableState.NEED_UPDATE -> {
                    loginNavigator.navigate(requireActivity())
                    viewModel.setEnableState(EnableState.DONE)
                }
                else -> {}
            }
        }

        val args: EmailLoginFragmentArgs by navArgs()
        // The null check limits the snackbar to first creation, and replacing the whole arguments
        // bundle with the flag set to false stops a later view rebuild from showing it again.
        if (savedInstanceState == null && args.isChangedPassword) {
            Snackbar.make(binding.container, 2132019049, Snackbar.LENGTH_LONG).show()
            arguments = Bundle().apply {
                putBoolean("is_changed_password", false)
            }
        }
    }
}
