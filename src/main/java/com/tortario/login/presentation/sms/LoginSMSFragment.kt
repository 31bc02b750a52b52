/*
 * Runs phone-number sign-in over SMS: the user enters a number, optionally picks a country, sends
 * it to Firebase phone verification, then types the received code and submits it. The view model
 * holds the Firebase state (auth, phoneAuthCallbackListener, forceResendingToken, timer,
 * canResend) and reports back through event flows. The fragment collects those flows to toggle the
 * verify button, hide progress, show toasts and errors, and hand back the uid. The dial code rides
 * on the number field's tag, set from the app language or a picked country, and is prefixed to the
 * typed digits when sending.
 */
package com.tortario.login.presentation.sms

import android.os.Bundle
import android.view.View
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.tortario.login.R
import com.tortario.login.databinding.FragLoginSmsBinding
import com.tortario.qanda.baseapp.ui.CodeEditText
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.domain.account.model.CountryPhoneInfo
import com.tortario.qanda.domain.locale.model.AppLocale
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Acts as its own back listener, click listener for the send, verify and country-row views, and
 * code-entry callback, so every UI event arrives in the overrides below.
 */
@AndroidEntryPoint(BaseFragment::class)
class LoginSMSFragment :
    Hilt_LoginSMSFragment<FragLoginSmsBinding>(
        FragLoginSmsBinding::inflate
    ),
    LoginSMSActivity.OnBackPressedListener,
    View.OnClickListener,
    CodeEditText.Callback {
    /**
     * viewModels() scopes the view model to this fragment, so its timer, token and flags outlive a
     * configuration change of the view.
     */
    private val viewModel: LoginSMSViewModel by viewModels()

    /**
     * Null until the user picks a country; while null, onViewCreated falls back to the language
     * defaults, and once set it wins when the view is created again.
     */
    private var selectedCountry: CountryPhoneInfo? = null
    /**
     * Assigned just before the dialog is shown and read only from that dialog's callback, so it is
     * initialised whenever dismiss is called on it.
     */
    private lateinit var countryBottomSheetDialog: CountryBottomSheetDialog

    /**
     * The code view reports that every digit is entered, which is the only path here that enables
     * verify.
     */
    override fun onCodeComplete() {
        binding.codeVerifyButton.isEnabled = true
    }

    override fun onBackspace() {
        // Deleting a digit disables verify only while canResend is false; when it is true the
        // button keeps its current state.
        if (viewModel.canResend.not()) binding.codeVerifyButton.isEnabled = false
    }

    /**
     * Consumes back only in the resend state: it animates to the start state, allows resending,
     * cancels the timer and clears the message line. Any other state returns false so the activity
     * handles back itself.
     */
    override fun onBackPressed(): Boolean = if (binding.motionLayout.currentState == R.id.resend) {
        binding.motionLayout.transitionToStart()
        with(viewModel) {
            canResend = true
            timer.cancel()
        }
        binding.sendPhoneMessage.text = ""
        true
    } else {
        false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each observer object is built with this fragment and its invoke handles every emitted
        // event against the current binding.
        viewModel.timerEventFlow.onEach(TimerStateObserver(this)::invoke).launchIn(viewLifecycleScope)
        viewModel.timeoutEventFlow.onEach {
            // After a timeout, verify stays disabled until the code view reports a complete code
            // again.
            binding.codeVerifyButton.isEnabled = false
        }.launchIn(viewLifecycleScope)
        viewModel.resendEventFlow.onEach {
            // A resend event does nothing but hide the progress dialog.
            showProgressDialog(false)
        }.launchIn(viewLifecycleScope)
        viewModel.loadingEventFlow.onEach(DismissProgressObserver(this)::invoke).launchIn(viewLifecycleScope)
        // The verified user's uid goes back to the login screen, which logs in with it.
        viewModel.nonNullUserName.onEach(FinishWithUidObserver(this)::invoke).launchIn(viewLifecycleScope)
        // These two flows also go through flowWithLifecycle, which collects only while the view
        // lifecycle is at least STARTED, so one-off toasts and errors are not shown while the
        // fragment is in the background.
        viewModel.toastEventFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(ToastMessageObserver(this)::invoke).launchIn(viewLifecycleScope)
        // A number Firebase refuses shows as wrong; the loading event before it hides the progress.
        viewModel.codeErrorEventFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(PhoneErrorObserver(this)::invoke).launchIn(viewLifecycleScope)

        with(binding) {
            // Send is enabled only while the number field has non-blank text; every edit clears the
            // message line.
            sendPhoneNubmer.doOnTextChanged { text, _, _, _ ->
                sendPhoneButton.isEnabled = !text.isNullOrBlank()
                sendPhoneMessage.text = ""
            }
            codeEditText.setCallback(this@LoginSMSFragment)
            sendPhoneButton.setOnClickListener(this@LoginSMSFragment)
            codeVerifyButton.setOnClickListener(this@LoginSMSFragment)
            // Tapping the flag and number row opens the country picker through onClick.
            sendPhoneLayout.setOnClickListener(this@LoginSMSFragment)
        }

        // Default flag and dial code follow the app language until a country is picked
        when (localStore.language) {
            // Each branch sets flag, hint and tag; the tag is a dial code plus two spaces, e.g.
            // "+91  " here. A language matching no branch changes none of these views.
            AppLocale.ENGLISH_STANDARD.languageCode -> {
                binding.sendPhoneFlag.setImageResource(selectedCountry?.img ?: 2131231904)
                binding.sendPhoneNubmer.hint = "000 000 0000"
                binding.sendPhoneNubmer.tag = selectedCountry?.numInfo ?: "+91  "
            }

            AppLocale.INDONESIA.languageCode -> {
                binding.sendPhoneFlag.setImageResource(selectedCountry?.img ?: 2131231905)
                binding.sendPhoneNubmer.hint = "000 000 0000"
                binding.sendPhoneNubmer.tag = selectedCountry?.numInfo ?: AppLocale.INDONESIA.localeNumber + "  "
            }

            AppLocale.VIETNAM.languageCode -> {
                binding.sendPhoneFlag.setImageResource(selectedCountry?.img ?: 2131232725)
                binding.sendPhoneNubmer.hint = "000 000 0000"
                binding.sendPhoneNubmer.tag = selectedCountry?.numInfo ?: AppLocale.VIETNAM.localeNumber + "  "
            }

            AppLocale.THAI.languageCode -> {
                binding.sendPhoneFlag.setImageResource(selectedCountry?.img ?: 2131232544)
                binding.sendPhoneNubmer.hint = "000 000 0000"
                binding.sendPhoneNubmer.tag = selectedCountry?.numInfo ?: AppLocale.THAI.localeNumber + "  "
                // Thai and Brazilian defaults also hide send_phone_arrow; no branch makes it
                // visible again.
                binding.sendPhoneArrow.visibility = View.GONE
            }

            AppLocale.BRAZIL.languageCode -> {
                binding.sendPhoneFlag.setImageResource(selectedCountry?.img ?: 2131232233)
                binding.sendPhoneNubmer.hint = "DDD 9NNNN-NNNN"
                binding.sendPhoneNubmer.tag = selectedCountry?.numInfo ?: AppLocale.BRAZIL.localeNumber + "  "
                binding.sendPhoneArrow.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // apply runs after verifyPhoneCode returns, so progress appears once the code has been
            // handed to the view model.
            R.id.code_verify_button -> viewModel.verifyPhoneCode(binding.codeEditText.getCode()).apply { showProgressDialog(true) }
            R.id.send_phone_button -> {
                val activity = requireActivity()
                // Tag and text are joined with no separator, e.g. tag "+91  " and text
                // "9876543210" give "+91  9876543210", spaces included.
                val phoneNumber = "${binding.sendPhoneNubmer.tag}${binding.sendPhoneNubmer.text}"
                val languageCode = localStore.language
                with(viewModel) {
                    // The SMS language follows the stored app language only when one exists;
                    // otherwise auth keeps whatever language code it already had.
                    if (languageCode != null) {
                        auth.setLanguageCode(languageCode)
                    }
                    // Results of the request arrive in the view model's phoneAuthCallbackListener,
                    // not in this fragment; the 120 second value is passed as the verification
                    // timeout.
                    val builder = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                        .setPhoneNumber(phoneNumber)
                        .setTimeout(120L, TimeUnit.SECONDS)
                        .setActivity(activity)
                        .setCallbacks(phoneAuthCallbackListener)
                    // A token kept from an earlier send makes Firebase send a new SMS for that
                    // number instead of starting a fresh verification.
                    forceResendingToken?.let { builder.setForceResendingToken(it) }
                    PhoneAuthProvider.verifyPhoneNumber(builder.build())
                }
                // Progress is shown right after the request starts and is hidden later by the
                // resend or loading events.
                showProgressDialog(true)
            }
            R.id.send_phone_layout -> {
                // Returns before any dialog is built when the picker is hidden.
                if (localStore.hidesCountryPicker()) return
                // Selecting a country stores it, updates flag and dial-code tag, and closes the
                // dialog through countryBottomSheetDialog.
                val callback = object : CountryBottomSheetDialog.Callback {
                    override fun onCountrySelected(data: CountryPhoneInfo) {
                        selectedCountry = data
                        binding.sendPhoneFlag.setImageResource(data.img)
                        binding.sendPhoneNubmer.tag = data.numInfo
                        countryBottomSheetDialog.dismiss()
                    }
                }
                val list = ArrayList<CountryPhoneInfo>()
                // A fixed country also keeps the picker closed.
                if (localStore.hidesCountryPicker() || localStore.usesFixedCountry()) return
                // The first matching offer decides the list: offersIndiaNumbers adds three entries
                // starting with "+91", each of the other two adds Vietnam and Indonesia, and if
                // none matches the dialog opens with an empty list.
                if (localStore.offersIndiaNumbers()) {
                    list.add(CountryPhoneInfo(2131231904, getString(R.string.supported_locale_id), "+91"))
                    list.add(
                        CountryPhoneInfo(
                            2131232725,
                            getString(R.string.supported_locale_vi),
                            AppLocale.VIETNAM.localeNumber
                        )
                    )
                    list.add(
                        CountryPhoneInfo(
                            2131231905,
                            getString(R.string.supported_locale_in),
                            AppLocale.INDONESIA.localeNumber
                        )
                    )
                } else if (localStore.offersSoutheastAsiaNumbers()) {
                    list.add(
                        CountryPhoneInfo(
                            2131232725,
                            getString(R.string.supported_locale_vi),
                            AppLocale.VIETNAM.localeNumber
                        )
                    )
                    list.add(
                        CountryPhoneInfo(
                            2131231905,
                            getString(R.string.supported_locale_in),
                            AppLocale.INDONESIA.localeNumber
                        )
                    )
                } else if (localStore.offersRegionalNumbers()) {
                    list.add(
                        CountryPhoneInfo(
                            2131232725,
                            getString(R.string.supported_locale_vi),
                            AppLocale.VIETNAM.localeNumber
                        )
                    )
                    list.add(
                        CountryPhoneInfo(
                            2131231905,
                            getString(R.string.supported_locale_in),
                            AppLocale.INDONESIA.localeNumber
                        )
                    )
                }
                val dialog = CountryBottomSheetDialog()
                // The list reaches the dialog as a serializable argument under the key "data".
                dialog.arguments = Bundle().apply { putSerializable("data", list) }
                dialog.callback = callback
                // Stored before show so the callback above can dismiss this instance.
                countryBottomSheetDialog = dialog
                // Requires the fragment to be attached; with no activity the !! throws instead of
                // showing the dialog tagged "sms".
                dialog.show(activity?.supportFragmentManager!!, "sms")
            }
        }
    }
}
