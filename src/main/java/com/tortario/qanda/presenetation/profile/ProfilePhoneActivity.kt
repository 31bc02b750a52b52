/*
 * Collects a phone number, checks it against a mobile-number pattern, and verifies it with a code
 * sent through ParentVerificationViewModel before returning it to the caller as an activity
 * result. The flow runs in order: typing validates the number, the request button asks the view
 * model for a code, a Success request state unlocks the code field and starts a countdown, and
 * confirming the code feeds verificationResult. A successful verification locks both fields and
 * enables the save button, which puts the number in the result intent and finishes. Editing the
 * number after a code was sent resets the code UI and stops the timer.
 */
package com.tortario.qanda.presenetation.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import com.tortario.login.ui.viewmodel.ParentVerificationViewModel
import databinding.ProfilePhoneBinding
import dialog.DialogBuilder
import helper.PhoneHelper
import java.time.Duration
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.Ref
import util.KeyboardUtils

/**
 * Screen state is held in the view widgets' enabled flags and in the view model's LiveData; the
 * activity keeps no verification flags of its own.
 */
class ProfilePhoneActivity : Hilt_ProfilePhoneActivity() {

    companion object {
        /**
         * Extra key under which submitPhoneResult puts the entered number, so a caller reads it
         * from the returned intent.
         */
        const val PHONE_KEY = "phone_key"
    }

    /**
     * Injected by Hilt during onCreate via the generated base class, so it must not be read before
     * super.onCreate.
     */
    @Inject
    lateinit var phoneHelper: PhoneHelper

    /**
     * Inflated once on first access and never from another thread, so the unsynchronized lazy mode
     * suffices; onCreate touches it first through setContentView.
     */
    private val binding: ProfilePhoneBinding by lazy(LazyThreadSafetyMode.NONE) { ProfilePhoneBinding.inflate(layoutInflater) }

    val viewModel: ParentVerificationViewModel by viewModels()

    // Mobile number: 010, 011 or 016-019 followed by two groups of four digits
    var phonePattern = "^01(?:0|1|[6-9])(\\d{4})(\\d{4})$"

    // Ignores clicks that arrive within [delay] ms of the last handled one
    class DebouncedClickListener(private val last: Ref.LongRef, private val delay: Long, private val activity: ProfilePhoneActivity) :
        View.OnClickListener {
        /**
         * Each click that passes saves the number in the view model, then returns it as the
         * result, then records the time; clicks within the window do nothing at all.
         */
        override fun onClick(view: View?) {
            val current = System.currentTimeMillis()
            // LongRef starts at 0, so the first click always passes; with delay 1000, a click at
            // t=5000 passes and one at t=5600 is dropped because 600 < 1000.
            if (current - last.element >= delay) {
                activity.viewModel.savePhoneNumber(activity.binding.editPhone.text.toString())
                activity.submitPhoneResult()
                last.element = current
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A fresh LongRef per listener means the debounce window belongs to this button only.
        binding.saveButton.setOnClickListener(DebouncedClickListener(Ref.LongRef(), 1000L, this))

        // The request result arrives asynchronously through requestState, observed below.
        binding.requestButton.setOnClickListener {
            viewModel.requestCode("82", binding.editPhone.text.toString())
            KeyboardUtils.hideKeyboard(this)
        }
        binding.confirmButton.setOnClickListener {
            viewModel.verifyCode(binding.editCode.text.toString())
        }
        // A failed check turns save off again, so onExitRequested then exits without asking.
        viewModel.verificationResult.observe(this) { result ->
            if (result.isSuccess) {
                showVerifiedState()
            } else {
                binding.saveButton.isEnabled = false
                binding.codeInputLayout.setErrorText(getString(com.tortario.qanda.R.string.parent_verified_code_error))
            }
        }

        // Moves the cursor to the end of any text already in the code field.
        binding.editCode.setSelection(binding.editCode.length())
        binding.editCode.setOnEditorActionListener { tv, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboardFrom(binding.editCode)
                binding.editCode.clearFocus()
                true
            } else {
                false
            }
        }
        // 이거 글자수 5이하일 경우에는 에러 텍스트 출력 및 확인 버튼 disable
        binding.editCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0; for example, 5 typed digits keep confirm
                // disabled and 6 or more enable it.
                if ((s?.length ?: 0) < 6) {
                    binding.confirmButton.isEnabled = false
                    binding.codeInputLayout.setErrorText(getString(com.tortario.qanda.R.string.parent_verified_code_error))
                } else {
                    binding.confirmButton.isEnabled = true
                    binding.codeInputLayout.setHelperText("")
                }
            }
        })

        binding.editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The validation message is computed first but only shown for non-empty input; an
                // empty field shows the help text with the error display turned off.
                val phoneInfo = validatePhoneNumber(s.toString())
                if (s?.isEmpty() == true) {
                    binding.phoneInputLayout.setErrorTextEnabled(false)
                    binding.phoneInputLayout.setHelperText(getString(com.tortario.qanda.R.string.parent_verified_phone_name_help))
                } else {
                    // An empty message means the pattern matched, so only the helper text is
                    // cleared.
                    if (phoneInfo.isNotEmpty()) {
                        binding.phoneInputLayout.setErrorTextEnabled(true)
                        binding.phoneInputLayout.setErrorText(phoneInfo)
                    } else {
                        binding.phoneInputLayout.setHelperText("")
                    }
                }
                // The request button is re-enabled on every edit, undoing the disable applied for
                // failure code 42003.
                binding.requestButton.isEnabled = true
                refreshVerificationUi()
            }
        })

        binding.editPhone.setOnEditorActionListener { tv, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboardFrom(binding.editPhone)
                binding.editPhone.clearFocus()
                true
            } else {
                false
            }
        }

        // Loading falls through without any UI change; only Failure and Success alter the screen.
        viewModel.requestState.observe(this) { data ->
            if (data is ParentVerificationViewModel.RequestState.Failure) {
                when (data.code) {
                    // Shows a dialog titled with the request-limited strings.
                    42002 -> {
                        DialogBuilder(this)
                            .setTitle(com.tortario.qanda.R.string.parent_verified_request_limited)
                            .setMessage(com.tortario.qanda.R.string.parent_verified_request_limited_message)
                            .setPositiveButton(com.tortario.qanda.R.string.btn_ok, null)
                            .show()
                    }
                    // Handled inline instead of with a dialog: the request button stays off until
                    // the number is edited again.
                    42003 -> {
                        binding.requestButton.setEnabled(false)
                        binding.phoneInputLayout.setErrorText(getString(com.tortario.qanda.R.string.parent_verified_request_already))
                    }
                    // Codes 42001 and 42004 show the same generic failure dialog as any other
                    // code.
                    42001, 42004 -> {
                        DialogBuilder(this)
                            .setTitle(com.tortario.qanda.R.string.parent_verified_request_failed)
                            .setMessage(com.tortario.qanda.R.string.parent_verified_request_failed_message)
                            .setPositiveButton(com.tortario.qanda.R.string.btn_ok, null)
                            .show()
                    }
                    else -> {
                        DialogBuilder(this)
                            .setTitle(com.tortario.qanda.R.string.parent_verified_request_failed)
                            .setMessage(com.tortario.qanda.R.string.parent_verified_request_failed_message)
                            .setPositiveButton(com.tortario.qanda.R.string.btn_ok, null)
                            .show()
                    }
                }
            } else if (data is ParentVerificationViewModel.RequestState.Success) {
                // The code field and timer become usable only after a successful request, and the
                // request button text switches to the retry label.
                binding.codeInputLayout.setTimerTextVisible(true)
                binding.codeInputLayout.setErrorTextEnabled(true)
                binding.editCode.isEnabled = true
                binding.requestButton.setText(getString(com.tortario.qanda.R.string.parent_verified_retry))
                viewModel.startTimer()
            } else if (data is ParentVerificationViewModel.RequestState.Loading) {

            }
        }

        // Duration.seconds is total seconds, so the display takes it modulo 60: 75000 ms gives
        // toMinutes 1 and seconds 75, shown as "01:15".
        viewModel.remainingTime.observe(this) { remainTime ->
            val duration: Duration = Duration.ofMillis(remainTime)
            // Both parts are zero only when fewer than 1000 ms remain, for example 800 ms, which
            // then shows the timeout error alongside "00:00".
            if (duration.toMinutes() == 0L && duration.seconds == 0L) {
                binding.codeInputLayout.setErrorText(getString(com.tortario.qanda.R.string.parent_verified_timeout))
            }
            binding.codeInputLayout.setTimerText(String.format("%02d:%02d", duration.toMinutes(), duration.seconds%60))
        }
        // Sets the initial timer label before any countdown value arrives.
        binding.codeInputLayout.setTimerText(getString(com.tortario.qanda.R.string.parent_verified_default_time))
    }

    /**
     * Back and the toolbar up arrow both route through onExitRequested so they behave the same.
     */
    override fun onBackPressed() {
        onExitRequested()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onExitRequested()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The pattern is compiled on every keystroke from the mutable phonePattern field, so a changed
     * pattern takes effect on the next edit; "01012345678" matches, "0101234567" does not.
     */
    private fun validatePhoneNumber(phoneNumber: String): String {
        val pattern = Pattern.compile(phonePattern)
        val matcher = pattern.matcher(phoneNumber)
        // The pattern is anchored with ^ and $, so find succeeds only when the whole string
        // matches.
        return if (!matcher.find()) {
            getString(com.tortario.qanda.R.string.input_phone_letter_error)
        } else {
            ""
        }
    }

    /**
     * Only acts when the last request succeeded, so editing the number invalidates a code already
     * sent; it reads requestState without changing it.
     */
    private fun refreshVerificationUi() {
        val state = viewModel.requestState.value
        if (state is ParentVerificationViewModel.RequestState.Success) {
            binding.codeInputLayout.setTimerTextVisible(false)
            binding.codeInputLayout.setErrorText(null)
            binding.codeInputLayout.setErrorTextEnabled(false)
            binding.editCode.clearFocus()
            binding.editCode.setEnabled(false)
            binding.editCode.setText("")
            binding.requestButton.setText(getString(com.tortario.qanda.R.string.parent_verified_request))
            binding.codeInputLayout.setTimerText(getString(com.tortario.qanda.R.string.parent_verified_default_time))
            // Stopping the timer here keeps remainingTime from overwriting the reset default
            // label.
            viewModel.stopTimer()
        }
    }

    /**
     * Asks for confirmation only while save is enabled, which in this activity is set by
     * showVerifiedState and cleared on a failed verification.
     */
    private fun onExitRequested() {
        if (binding.saveButton.isEnabled) {
            DialogBuilder(this)
                .setTitle(com.tortario.qanda.R.string.exit_without_saving_title)
                .setMessage(com.tortario.qanda.R.string.exit_without_saving_description)
                .setPositiveButton(com.tortario.qanda.R.string.btn_out) { _, _ -> finish() }
                .setNegativeButton(com.tortario.qanda.R.string.btn_cancel, null)
                .show()
        } else {
            finish()
        }
    }

    /**
     * Builds the result from the current field text, which is locked by showVerifiedState once
     * verification succeeds.
     */
    private fun submitPhoneResult() {
        val intent = Intent()
        intent.putExtra(PHONE_KEY, binding.editPhone.text.toString())
        // The result must be set before finish so the caller receives RESULT_OK with the number.
        setResult(Activity.RESULT_OK, intent)
        J2()
        this@ProfilePhoneActivity.finish()
    }

    /**
     * Stops the countdown first so no later timer value shows a timeout error on a verified
     * number.
     */
    private fun showVerifiedState() {
        viewModel.stopTimer()
        binding.confirmButton.isEnabled = false
        binding.requestButton.isEnabled = false
        binding.confirmButton.setText(getString(com.tortario.qanda.R.string.parent_verified_finish))
        binding.editPhone.isEnabled = false
        binding.editCode.isEnabled = false
        // Save is the only control left enabled, so the user can only submit or leave.
        binding.saveButton.isEnabled = true
        binding.editCode.clearFocus()
        binding.editPhone.clearFocus()
        binding.codeInputLayout.setTimerTextVisible(false)
        binding.codeInputLayout.setErrorText(null)
        binding.codeInputLayout.setErrorTextEnabled(false)
    }
}
