/*
 * Lets the user enter a mobile number, request an SMS code for it, verify that code and hand the
 * verified number back to the caller. Button taps call ParentVerificationViewModel. Its LiveData
 * results (smsCodeResult, validateResult, remainingTime, failureEvent) are observed to drive the
 * two input fields, the countdown text and the dialogs. The view model's isTimerRunning flag and
 * timer are shared state: each path here that stops the countdown clears the flag and cancels the
 * timer, and a Success result starts the timer again only when the flag is clear. Saving becomes
 * possible once handleResult accepts a code, and the number then returns through the result intent
 * read by ProfilePhoneContract.
 */
package com.tortario.qanda.profile.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.activity.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.login.ui.viewmodel.ParentVerificationViewModel
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.databinding.ActivityProfilePhoneBinding
import com.tortario.qanda.domain.account.model.ValidateCodeModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.Duration
import kotlin.LazyThreadSafetyMode
import java.util.regex.Pattern

@AndroidEntryPoint(BaseActivity::class)
class ProfilePhoneActivity : Hilt_ProfilePhoneActivity() {
    override val isContactActivity: Boolean = true

    /**
     * Inflated on first access in onCreate. The lazy mode is unsynchronized, and the binding is
     * touched here only from the activity's main-thread callbacks.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityProfilePhoneBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModels<ParentVerificationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Ignores repeated taps within one second
        var lastButtonClickTime = 0L
        // The timestamp lives in onCreate's scope and is captured by this listener, so it starts
        // again from zero whenever the activity is recreated.
        binding.saveButton.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastButtonClickTime >= 1000L) {
                // Sends the number to the view model and also returns it as the activity result
                // under EXTRA_PHONE_KEY_NAME, which ProfilePhoneContract.parseResult reads.
                // Because finish follows at once, the one-second guard only matters for taps that
                // arrive before the activity closes.
                viewModel.updatePhoneNumber(binding.secondInput.text.toString())
                val returnIntent = Intent()
                returnIntent.putExtra(ProfilePhoneContract.EXTRA_PHONE_KEY_NAME, binding.secondInput.text.toString())
                setResult(RESULT_OK, returnIntent)
                dismissProgressDialog()
                finish()
                lastButtonClickTime = now
            }
        }


        // Requests a new SMS code for the number currently typed; progress and outcome come back
        // through smsCodeResult, observed further down.
        binding.secondButton.setOnClickListener {
            // The Success observer restarts the countdown only while isTimerRunning is false.
            viewModel.isTimerRunning = false
            viewModel.timer.cancel()
            viewModel.sendMsg(binding.secondInput.text.toString())
        }
        binding.firstButton.setOnClickListener {
            // The outcome arrives through validateResult and is applied by handleResult.
            viewModel.validateCode(binding.firstInput.text.toString())
        }
        viewModel.validateResult.observe(this) {
            handleResult(it)
        }

        /* 인증 번호 입력 field */
        binding.firstInput.apply {
            // Places the cursor after any existing text.
            setSelection(text.length)
            setOnEditorActionListener(PhoneEditorActionListener(this))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // The code must have at least six characters before it can be checked, and a
                    // null Editable counts as length 0. For example, "12345" keeps the button
                    // disabled and shows the wrong-code error, while "123456" enables it.
                    if (s?.length ?: 0 < 6) {
                        binding.firstButton.isEnabled = false
                        binding.firstInputLayout.setErrorText(getString(R.string.wrong_auth_number_text))
                    } else {
                        binding.firstButton.isEnabled = true
                        binding.firstInputLayout.setHelperText("")
                    }
                }
            })
        }
        /* 휴대전화 입력 field */
        binding.secondInput.apply {
            // Automatic view-state saving is off, so the number is restored by hand from the
            // "phone_number" key written in onSaveInstanceState. setText runs before the watcher
            // below is attached, so restoring triggers neither validation nor the reset of a sent
            // code.
            isSaveEnabled = false
            savedInstanceState?.getString("phone_number")?.let {
                setText(it)
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    // isValidPhone returns an empty string for a valid number and an error message
                    // otherwise, so non-empty text here means the number is invalid.
                    val text = this@ProfilePhoneActivity.isValidPhone(editable.toString())
                    if (editable?.length == 0) {
                        binding.secondInputLayout.setErrorTextEnabled(false)
                        binding.secondInputLayout.setHelperText(getString(R.string.fragment_join_helper_invalid_phone))
                    } else if (text.isNotEmpty()) {
                        binding.secondInputLayout.setErrorTextEnabled(true)
                        binding.secondInputLayout.setErrorText(text)
                    } else {
                        binding.secondInputLayout.setHelperText("")
                    }

                    // Re-enabled on every edit, which undoes the disabling done for error 42003.
                    binding.secondButton.isEnabled = true
                    // If a code was already sent, changing the number returns the code field,
                    // button label and countdown to their state before sending. A new code must
                    // then be requested for the edited number.
                    if (viewModel.smsCodeResult.value is ParentVerificationViewModel.SmsCodeResult.Success) {
                        binding.firstInputLayout.apply {
                            isTimerTextVisible = false
                            setErrorText(null)
                            setErrorTextEnabled(false)
                        }
                        binding.firstInput.apply {
                            clearFocus()
                            isEnabled = false
                            setText("")
                        }
                        binding.secondButton.text = getString(R.string.get_auth_number)
                        binding.firstInputLayout.setTimerText(getString(R.string.parent_verified_default_time))
                        viewModel.isTimerRunning = false
                        viewModel.timer.cancel()
                    }
                }
            })
            setOnEditorActionListener(PhoneEditorActionListener(this))
        }

        /* 결과 처리 */
        viewModel.apply {
            smsCodeResult.observe(this@ProfilePhoneActivity) { result ->
                when (result) {
                    is ParentVerificationViewModel.SmsCodeResult.Success -> {
                        // Each Success and Error branch dismisses the progress dialog that the
                        // Loading branch shows.
                        dismissProgressDialog()
                        binding.firstInputLayout.isTimerTextVisible = true
                        binding.firstInputLayout.setErrorTextEnabled(true)
                        binding.firstInput.isEnabled = true
                        binding.secondButton.text = getString(R.string.join_re_response_authenticate)
                        if (viewModel.isTimerRunning.not()) {
                            viewModel.timer.start()
                        }
                    }
                    is ParentVerificationViewModel.SmsCodeResult.Error -> {
                        dismissProgressDialog()
                        // Each error code picks a response. 42002 shows one dialog. 42003 disables
                        // the request button and marks the number field until the number is
                        // edited. 42001, 42004 and any other code show the same second dialog.
                        when (result.errorCode) {
                            42002 -> {
                                MaterialAlertDialogBuilder(this@ProfilePhoneActivity, 0).apply {
                                    setTitle(R.string.fragment_join_dialog_invalid_title_auth_number_limit)
                                    setMessage(R.string.fragment_join_dialog_invalid_message_auth_number_limit)
                                    setPositiveButton(R.string.ok, /* listener = */ null)
                                }.show()
                            }
                            42003 -> {
                                binding.secondButton.isEnabled = false
                                binding.secondInputLayout.setErrorText(getString(R.string.wrong_auth_number_count_text))
                            }
                            42001, 42004 -> {
                                MaterialAlertDialogBuilder(this@ProfilePhoneActivity, 0).apply {
                                    setTitle(R.string.fragment_join_dialog_error_title_new_token)
                                    setMessage(R.string.fragment_join_dialog_error_message_new_token)
                                    setPositiveButton(R.string.ok, /* listener = */ null)
                                }.show()
                            }
                            else -> {
                                MaterialAlertDialogBuilder(this@ProfilePhoneActivity, 0).apply {
                                    setTitle(R.string.fragment_join_dialog_error_title_new_token)
                                    setMessage(R.string.fragment_join_dialog_error_message_new_token)
                                    setPositiveButton(R.string.ok, /* listener = */ null)
                                }.show()
                            }
                        }
                    }
                    is ParentVerificationViewModel.SmsCodeResult.Loading -> {
                        showProgressDialog(true)
                    }
                }
            }

            remainingTime.observe(this@ProfilePhoneActivity) { remainingTime ->
                val duration = Duration.ofMillis(remainingTime)
                // duration.seconds is the whole-second total, so this holds for any value under
                // 1000 ms. For example, 999 ms shows "00:00" together with the expired-code error.
                if (duration.toMinutes() == 0L && duration.seconds == 0L) {
                    binding.firstInputLayout.setErrorText(getString(R.string.wrong_auth_number_time_text))
                }
                val remainingTimeString = String.format("%02d:%02d", duration.toMinutes(), duration.seconds % 60)
                binding.firstInputLayout.setTimerText(remainingTimeString)
            }
            // Shows the default timer text before any countdown value arrives; the phone watcher
            // restores the same text when a sent code is reset.
            binding.firstInputLayout.setTimerText(getString(R.string.parent_verified_default_time))

            // Every failure event shows the same toast, whatever it carries.
            failureEvent.observe(this@ProfilePhoneActivity) {
                showToast(this@ProfilePhoneActivity, R.string.fragment_join_failure_after_sign_up)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the key that onCreate reads back, since the field's own state saving is
        // disabled.
        outState.putString("phone_number", binding.secondInput.text.toString())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up button goes through the same exit check as Back, and returning true
            // marks the item as handled.
            android.R.id.home -> {
                confirmExit()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Replaces the default Back behaviour, which would finish without asking.
        confirmExit()
    }

    private fun confirmExit() {
        // handleResult enables saveButton once a code is accepted, so leaving with a verified but
        // unsaved number asks for confirmation. Otherwise the activity closes without calling
        // setResult.
        if (binding.saveButton.isEnabled) {
            MaterialAlertDialogBuilder(this, 0).apply {
                setTitle(R.string.fragment_join_dialog_title_exit)
                setMessage(R.string.fragment_join_dialog_message_exit)
                setPositiveButton(
                    R.string.common_dialog_exit_yes
                ) { _, _ -> finish() }
                setNegativeButton(
                    R.string.common_dialog_cancel,
                    null
                )
            }.show()
        } else {
            finish()
        }
    }

    private fun handleResult(result: ValidateCodeModel) {
        // A valid code stops the countdown and locks both fields and their buttons so the verified
        // number cannot change, leaving Save as the only action. An invalid code disables Save and
        // shows the wrong-code error while the fields stay editable.
        when (result.isValid) {
            true -> {
                viewModel.isTimerRunning = false
                viewModel.timer.cancel()
                binding.firstButton.isEnabled = false
                binding.secondButton.isEnabled = false
                binding.firstButton.text = getString(R.string.fragment_join_add_phone_authenticate)
                binding.secondInput.isEnabled = false
                binding.firstInput.isEnabled = false
                binding.saveButton.isEnabled = true
                binding.firstInput.clearFocus()
                binding.secondInput.clearFocus()
                binding.firstInputLayout.isTimerTextVisible = false
                binding.firstInputLayout.setErrorText(null)
                binding.firstInputLayout.setErrorTextEnabled(false)
            }
            else -> {
                binding.saveButton.isEnabled = false
                binding.firstInputLayout.setErrorText(getString(R.string.wrong_auth_number_text))
            }
        }
    }

    private fun isValidPhone(number: String): String {
        // Accepts exactly eleven digits: "01", then 0, 1 or 6 to 9, then eight more digits. For
        // example, "01012345678" passes while "010-1234-5678" and "0101234567" fail; the anchors
        // make find match the whole string.
        val typeValue = "^01(?:0|1|[6-9])(\\d{4})(\\d{4})$"
        val p = Pattern.compile(typeValue)
        val m = p.matcher(number)

        return if (!m.find()) getString(R.string.input_phone_letter_error) else ""
    }
}
