/*
 * Collects a name and a phone number, requests an SMS code through ParentVerificationViewModel,
 * checks the code, and then lets the user continue through moveToMain. The view model's LiveData
 * drives the screen: smsCodeResult shows or hides the code section and starts the countdown,
 * validateResult locks the phone and code fields, and remainingTime updates the timer text. Each
 * input change ends in updateConfirmButton. When a saved account exists, onCreate seeds the view
 * model with it before attaching observers and watchers, and onBackPressed writes verified input
 * back through accountRepository. The phone number survives recreation through the instance-state
 * bundle rather than the view's own saved state.
 */
package com.tortario.login.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.tortario.login.R
import com.tortario.login.databinding.ActivityParentVerificationBinding
import com.tortario.login.ui.viewmodel.ParentVerificationViewModel
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.core.context.showToast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.domain.account.model.ValidateCodeModel
import com.tortario.qanda.domain.account.model.SmsCodeModel
import com.tortario.qanda.domain.account.model.hasGrade
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import dagger.hilt.android.AndroidEntryPoint
import java.time.Duration
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import java.util.regex.Pattern

/**
 * Hilt injects getMe during super.onCreate, so the field must not be read before that call
 * returns.
 */
@AndroidEntryPoint(BaseActivity::class)
class ParentVerificationActivity : Hilt_ParentVerificationActivity() {
    /**
     * Inflated on first access; NONE skips locking because the binding is only touched on the main
     * thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityParentVerificationBinding.inflate(layoutInflater) }
    val viewModel: ParentVerificationViewModel by viewModels()
    @Inject lateinit var getMe: GetMeUseCase

    override val isContactActivity = true

    /**
     * Returns an error message, or an empty string when the name is accepted. The first run of
     * letters must span the whole string. For example, "Kim" gives a run of length 3 equal to the
     * name length, so it returns "". "Kim1" gives a run of 3 against a length of 4, so it returns
     * the error. "123" or "" has no letter, so the first branch returns the error.
     */
    fun validateName(name: String): String {
        val p = "([\\p{Alpha}])+"
        return when {
            !Pattern.compile(p).matcher(name).find() -> getString(R.string.input_real_name_error_message)
            Pattern.compile(p).matcher(name)
                .run { find() && name.length != (end() - start()) } -> getString(
                R.string.input_real_name_error_message,
            )
            else -> ""
        }
    }

    /**
     * Re-evaluated from the privacy checkbox, the name watcher, the validateResult observer and
     * the restore path. The code must be validated, because a null LiveData value fails the ==
     * true test. The name must also be non-empty and pass validateName. When the user hasGrade,
     * the privacy checkbox must be checked as well, matching the layoutPrivate section shown only
     * in that case.
     */
    fun updateConfirmButton() {
        val validateCodeModel = viewModel.validateResult.value
        if (getMe.getMe().hasGrade) {
            binding.confirmButton.isEnabled = validateCodeModel?.isValid == true &&
                binding.checkboxPrivacy.isChecked &&
                binding.editTextName.text.isNotEmpty() &&
                validateName(binding.editTextName.text.toString()).isEmpty()
        } else {
            binding.confirmButton.isEnabled = validateCodeModel?.isValid == true &&
                binding.editTextName.text.isNotEmpty() &&
                validateName(binding.editTextName.text.toString()).isEmpty()
        }
    }

    /**
     * Also reached from the textBack click. The input is saved only when the code was validated
     * and an SMS result with a codeId exists, so that onCreate can restore it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        this.hideKeyboard()
        val phoneNumber = binding.editTextPhone.text.toString()
        val name = binding.editTextName.text.toString()
        val code = binding.editTextCode.text.toString()
        val validateCodeModel = viewModel.mutableValidateResult.value
        val result = viewModel.mutableSmsCodeResult.value
        // Keeps the verified input so it can be restored on the next visit
        if (validateCodeModel?.isValid == true && result is ParentVerificationViewModel.SmsCodeResult.Success) {
            viewModel.accountRepository.updateAccount(
                phoneNumber,
                result.code.codeId,
                name,
                code,
                result.code.expired
            )
        }
    }

    /**
     * Steps run in order: saved-account restore, then observers, then text watchers. Text set
     * during restore therefore reaches no watcher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Routes through onBackPressed so the on-screen back control also saves validated input.
        binding.textBack.setOnClickListener {
            onBackPressed()
        }
        binding.checkboxPrivacy.setOnCheckedChangeListener { _, _ ->
            updateConfirmButton()
        }
        binding.buttonSendCode.setOnClickListener {
            viewModel.sendMsg(
                binding.editTextPhone.text.toString()
            )
        }
        binding.buttonCheckCode.setOnClickListener {
            viewModel.validateCode(
                binding.editTextCode.text.toString()
            )
        }
        // Clicks repeated within the interval are ignored
        val moveToLoginButton = binding.moveToLoginButton
        // Starts at 0 so the first click always passes. A click at t followed by one at t+1500 ms
        // is ignored, because 1500 is less than 2000.
        var time = 0L
        moveToLoginButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - time >= 2000) {
                viewModel.logout()
                startActivity(Intent(this, LoginActivity::class.java))
                time = currentTimeMillis
            }
        }

        val verificationButton = binding.confirmButton
        // Same throttle with a 1500 ms gap. It keeps repeated taps from calling moveToMain twice.
        var lastVerificationButton = 0L
        verificationButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastVerificationButton >= 1500) {
                viewModel.moveToMain(
                    this,
                    binding.editTextName.text.toString(),
                    binding.editTextPhone.text.toString(),
                )
                lastVerificationButton = currentTimeMillis
            }
        }

        // Restores a previous verification. It seeds smsCodeResult with Success and validateResult
        // with true, so that updateConfirmButton and a later onBackPressed see a completed check.
        // The !! assumes codeId and expired are set whenever an account is saved.
        if (viewModel.getSavedAccount() != null) {
            val codeId = viewModel.getSavedAccount()?.codeId!!
            val expired = viewModel.getSavedAccount()?.expired!!
            viewModel.mutableSmsCodeResult.setValue(
                ParentVerificationViewModel.SmsCodeResult.Success(SmsCodeModel(codeId, expired))
            )
            viewModel.mutableValidateResult.setValue(ValidateCodeModel(true))

            binding.buttonCheckCode.isEnabled = false
            binding.buttonSendCode.isEnabled = false
            // The name field is still empty at this point, so the button stays disabled. The
            // validateResult observer below re-runs this once LiveData delivers the seeded value
            // after the activity starts.
            updateConfirmButton()

            binding.buttonCheckCode.text = getString(R.string.completed)
            binding.editTextCode.setText(viewModel.getSavedAccount()!!.code)
            binding.editTextPhone.setText(viewModel.getSavedAccount()!!.phoneNumber)
            binding.editTextName.setText(viewModel.getSavedAccount()!!.name)
            binding.editTextCode.clearFocus()
            binding.editTextPhone.clearFocus()
            binding.editTextName.clearFocus()
            binding.editTextCode.isEnabled = false
            // The name field stays editable so the user can still correct it after a restore.
            binding.editTextPhone.isEnabled = false
        }

        // A valid result stops the countdown and locks the phone and code inputs. Changing them
        // now would make the check stale.
        viewModel.validateResult.observe(this) { validateCodeModel ->
            when (validateCodeModel.isValid) {
                true -> {
                    viewModel.isTimerRunning = false
                    viewModel.timer.cancel()
                    binding.buttonCheckCode.isEnabled = false
                    binding.buttonSendCode.isEnabled = false

                    binding.editTextPhone.isEnabled = false
                    binding.editTextCode.isEnabled = false
                    binding.buttonCheckCode.text = getString(R.string.completed)
                    binding.editTextCode.clearFocus()
                    binding.editTextPhone.clearFocus()
                    binding.editTextName.clearFocus()
                    // Hiding the timer and clearing the error leaves only the "completed" label as
                    // the code's state.
                    binding.inputLayoutCode.isTimerTextVisible = false
                    binding.inputLayoutCode.setErrorText(null)
                    binding.inputLayoutCode.setErrorTextEnabled(false)
                }
                else -> {
                    // An invalid result keeps the fields editable so the user can retry the same
                    // code field.
                    binding.inputLayoutCode.setErrorText(getString(R.string.error_wrong_verification_code))
                }
            }
            updateConfirmButton()
        }

        val nameEditText = binding.editTextName
        nameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // A non-blank result from validateName shows as an error; otherwise the fixed helper
            // text replaces it.
            override fun afterTextChanged(s: Editable?) {
                val name = s.toString()
                val errorText = validateName(name)
                if (!errorText.isNullOrBlank()) {
                    binding.inputLayoutName.setErrorText(errorText)
                } else {
                    binding.inputLayoutName.setHelperText(getString(R.string.text_you_must_input_name_by_hangul))
                }
                updateConfirmButton()
            }
        })
        // Assigning filters replaces any filters set in the layout. The name is capped at 10
        // characters.
        nameEditText.filters = arrayOf(InputFilter.LengthFilter(10))
        nameEditText.setOnEditorActionListener(KeyboardDismissListener(nameEditText))

        val verificationCodeEditText = binding.editTextCode
        verificationCodeEditText.setOnEditorActionListener(KeyboardDismissListener(verificationCodeEditText))
        verificationCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Fewer than 6 characters, including an empty or null editable, disables the check
                // button and shows the wrong-code error. For example, "12345" stays disabled and
                // "123456" enables it.
                if ((s?.length ?: 0) < 6) {
                    binding.buttonCheckCode.isEnabled = false

                    binding.inputLayoutCode.setErrorText(getString(R.string.error_wrong_verification_code))
                } else {
                    binding.buttonCheckCode.isEnabled = true
                    binding.inputLayoutCode.setHelperText("")
                }
            }
        })
        val phoneNumberEditText = binding.editTextPhone
        // The view does not save its own text. The number is carried by the "phone_number" key
        // written in onSaveInstanceState instead.
        phoneNumberEditText.isSaveEnabled = false

        savedInstanceState?.getString("phone_number")?.let {
            // Set before the watcher below is attached, so restoring the number does not reset the
            // code section.
            phoneNumberEditText.setText(it)
        }
        phoneNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Validates the number on every edit. Once a code has been sent, any change also
            // resets the code section.
            override fun afterTextChanged(s: Editable?) {
                var errorText = ""
                val content = s.toString()
                // Anchored with ^ and $, so find() must match the whole text. It needs "01", one
                // of 0, 1 or 6 to 9, then exactly eight digits. For example, "01012345678" passes
                // and "0101234567" fails.
                val p = Pattern.compile("^01(?:0|1|[6-9])(\\d{4})(\\d{4})$")
                val m = p.matcher(content)
                if (!m.find()) {
                    errorText = getString(R.string.input_phone_letter_error)
                }
                // An empty field shows the helper text instead of the format error.
                if (s?.length == 0) {
                    binding.inputLayoutPhone.setErrorTextEnabled(false)
                    binding.inputLayoutPhone.setHelperText(getString(R.string.helper_info_phone_input))
                } else if (errorText.isNotEmpty()) {
                    binding.inputLayoutPhone.setErrorTextEnabled(true)
                    binding.inputLayoutPhone.setErrorText(errorText)
                } else {
                    binding.inputLayoutPhone.setHelperText("")
                }
                val result = viewModel.smsCodeResult.value
                // The code was issued for the previous number, so the timer is stopped and the
                // code input is cleared and disabled until a new one is sent.
                if (result is ParentVerificationViewModel.SmsCodeResult.Success) {
                    binding.verificationCodeTitle.visibility = View.VISIBLE
                    binding.layoutPrivate.visibility = if (getMe.getMe().hasGrade) View.VISIBLE else View.GONE
                    binding.verificationCodeContent.visibility = View.VISIBLE
                    binding.inputLayoutCode.isTimerTextVisible = false
                    // Clearing the text fires the code watcher, which sets the wrong-code error.
                    // The two calls after it must follow so that the error ends up removed.
                    binding.editTextCode.setText("")
                    binding.inputLayoutCode.setErrorText(null)
                    binding.inputLayoutCode.setErrorTextEnabled(false)

                    binding.editTextCode.clearFocus()
                    binding.editTextCode.isEnabled = false
                    binding.buttonSendCode.text = getString(R.string.button_send_sms)
                    binding.inputLayoutCode.setTimerText(getString(R.string.parent_verified_default_time))
                    viewModel.isTimerRunning = false
                    viewModel.timer.cancel()
                }
            }
        })
        phoneNumberEditText.setOnEditorActionListener(KeyboardDismissListener(phoneNumberEditText))
        // Loading shows the progress dialog, and both Error and Success dismiss it.
        viewModel.smsCodeResult.observe(this) { result ->
            when (result) {
                is ParentVerificationViewModel.SmsCodeResult.Error -> {
                    dismissProgressDialog()
                    // Non-null extraData switches to the duplication view. It shows name, or
                    // fallbackName when name is blank, with a button to move to login, and hides
                    // the code section.
                    if (result.extraData != null) {
                        val extraData = result.extraData
                        val message = if (extraData?.name.isNullOrBlank()) extraData?.fallbackName else extraData?.name
                        binding.duplicationErrorText.visibility = View.VISIBLE
                        binding.moveToLoginButton.visibility = View.VISIBLE
                        binding.duplicationErrorText.text = String.format(
                            getString(R.string.parent_verified_request_failed_duplication),
                            message
                        )
                        binding.verificationCodeTitle.visibility = View.GONE
                        binding.layoutPrivate.visibility = View.GONE
                        binding.verificationCodeContent.visibility = View.GONE
                    } else {
                        // 42003 marks the phone field. 42002 shows its own dialog. 42001, 42004
                        // and any other code share the same generic dialog.
                        when (result.errorCode) {
                            42002 -> {
                                MaterialAlertDialogBuilder(this, 0).run {
                                    setTitle(R.string.text_oops)
                                    setMessage(R.string.text_sms_already_sent_error)
                                    setPositiveButton(R.string.dialog_ok, null).show()
                                }
                            }
                            42001, 42004 -> {
                                MaterialAlertDialogBuilder(this, 0).run {
                                    setTitle(R.string.ttitle_unknown_error)
                                    setMessage(R.string.text_does_not_m_click_contact_us)
                                    setPositiveButton(R.string.dialog_ok, null).show()
                                }
                            }
                            42003 -> {
                                binding.inputLayoutPhone.setErrorText(getString(R.string.text_does_not_check_formal))
                            }
                            else -> {
                                MaterialAlertDialogBuilder(this, 0).run {
                                    setTitle(R.string.ttitle_unknown_error)
                                    setMessage(R.string.text_does_not_m_click_contact_us)
                                    setPositiveButton(R.string.dialog_ok, null).show()
                                }
                            }
                        }
                    }
                }

                is ParentVerificationViewModel.SmsCodeResult.Success -> {
                    dismissProgressDialog()
                    binding.duplicationErrorText.visibility = View.GONE
                    binding.moveToLoginButton.visibility = View.GONE

                    binding.verificationCodeTitle.visibility = View.VISIBLE
                    binding.layoutPrivate.visibility = if (getMe.getMe().hasGrade) View.VISIBLE else View.GONE
                    binding.verificationCodeContent.visibility = View.VISIBLE

                    binding.inputLayoutCode.isTimerTextVisible = true
                    // Sending a code re-enables the code input that the phone watcher disables.
                    // The send button becomes a resend button.
                    binding.editTextCode.isEnabled = true
                    binding.inputLayoutPhone.setHelperText("")
                    binding.buttonSendCode.text = getString(R.string.resend)
                    binding.inputLayoutCode.setHelperText("")
                    binding.inputLayoutCode.setErrorTextEnabled(true)

                    // The timer starts only when isTimerRunning is false. This activity clears
                    // that flag wherever it cancels the timer.
                    if (!viewModel.isTimerRunning) viewModel.timer.start()
                }
                is ParentVerificationViewModel.SmsCodeResult.Loading -> showProgressDialog(true)
            }
        }

        // Formats the remaining milliseconds as mm:ss. For example, 125000 ms gives toMinutes 2
        // and 125 % 60 = 5, so the text is "02:05". Any value under 1000 ms gives 0 minutes and 0
        // seconds, so it disables confirm and shows the limit error.
        viewModel.remainingTime.observe(this) { milliSeconds ->
            val duration = Duration.ofMillis(milliSeconds)
            if (duration.toMinutes() == 0L && duration.seconds == 0L) {
                binding.confirmButton.isEnabled = false
                binding.inputLayoutCode.setErrorText(getString(R.string.error_reach_verification_code_limit))
            }
            binding.inputLayoutCode.setTimerText(
                String.format(
                    "%02d:%02d",
                    duration.toMinutes(),
                    duration.seconds % 60
                )
            )
        }
        // Default text shown until remainingTime emits its first value.
        binding.inputLayoutCode.setTimerText(
            getString(R.string.parent_verified_default_time)
        )

        // Any failure event from the view model is reported only as a toast.
        viewModel.failureEvent.observe(this) {
            showToast(R.string.auth_server_error)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.hideKeyboard()
    }

    /**
     * Pairs with isSaveEnabled = false on the phone field. onCreate reads this key back on
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("phone_number", binding.editTextPhone.text.toString())
    }

    companion object
}
