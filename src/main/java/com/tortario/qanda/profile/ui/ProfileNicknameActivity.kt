/*
 * Lets the user edit the nickname passed in by the caller, or a real name when a parent account is
 * in real-name mode, and sends it to the profile repository. onCreate picks the mode, and in
 * nickname mode it asks the server in the background whether a change is allowed now. Each edit is
 * validated and refreshes the options menu. onPrepareOptionsMenu then decides whether Save is
 * enabled. Save posts the value and returns it as the activity result. Up and back close at once
 * when the text still equals the starting value, otherwise they ask first.
 */
package com.tortario.qanda.profile.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.model.ErrorMessageBody
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.databinding.ActivityProfileNicknameBinding
import com.tortario.qanda.domain.account.model.isParent
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.student.model.SendableProfile
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.serialization.decodeFromString
import retrofit2.HttpException
import timber.log.Timber
import java.util.regex.Pattern

@Suppress("DEPRECATION")
@AndroidEntryPoint(BaseActivity::class)
class ProfileNicknameActivity : Hilt_ProfileNicknameActivity() {

    @Inject
    lateinit var meRepository: MeRepository

    override val isContactActivity = true

    /**
     * Set once in onCreate and true only when the current user is a parent and the local store
     * reports real-name mode; it selects titles, hints, helper text, validation rules and whether
     * Save asks for confirmation.
     */
    private var isRealName = false

    // Blank when the nickname may be changed now, otherwise the reason shown to the user
    private var changePeriodMessage: String? = null

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityProfileNicknameBinding.inflate(layoutInflater)
    }
    /**
     * Read from the launching intent; checkNotNull throws IllegalStateException if the extra is
     * absent. It is the baseline for the Save check and the discard check.
     */
    private val previousNickname by lazy {
        checkNotNull(intent.getStringExtra(EXTRA_NICKNAME))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Takes the current snapshot of the user, so a null user yields nickname mode.
        val user = meRepository.observeUser().value
        isRealName = user?.isParent == true && localStore.isRealNameMode()
        supportActionBar?.setTitle(if (isRealName) R.string.change_nick_title_real else R.string.change_nick_title)

        // Real-name mode skips the period check, so changePeriodMessage stays null and never
        // blocks Save.
        if (isRealName) {
            binding.layout.isEnabled = true
            if (previousNickname.isEmpty()) {
                binding.editText.focusAndShowKeyboard()
            } else {
                binding.editText.clearFocus()
            }
        } else {
            lifecycleScope.launchCoroutine {
                checkPeriod()
            }
        }

        binding.layout.setHelperText(getHelperMessage())

        with(binding.editText) {
            // The EditText's own state restore is off, so the text comes only from STATE_INPUT or
            // the intent value below.
            isSaveEnabled = false
            setHint(if (isRealName) R.string.change_nick_hint_real else R.string.change_nick_hint)
            val input = savedInstanceState?.getString(STATE_INPUT) ?: previousNickname
            setText(input)
            setSelection(text.toString().length)
            // The 20-character cap is installed after setText, so an initial value is not cut by
            // this filter.
            filters = arrayOf(InputFilter.LengthFilter(20))
            // The watcher is added after the initial setText, so the starting value shows helper
            // text rather than an error.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    s?.let { editable ->
                        val errorMessage = validateNickname(editable.toString())
                        if (errorMessage.isNotEmpty()) {
                            binding.layout.setErrorText(errorMessage)
                        } else {
                            binding.layout.setHelperText(getHelperMessage())
                        }

                        // Makes the menu be prepared again, so the Save state follows every edit.
                        invalidateOptionsMenu()
                    }
                }
            })
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clearFocus()
                    true
                } else false
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_INPUT, binding.editText.text.toString())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, 1, 0, R.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val input = binding.editText.text.toString()
        // Save needs no blocking period message, non-blank input that differs from the starting
        // value, and no validation error. While checkPeriod is still running the message is null,
        // so this part passes.
        val isEnabled = (changePeriodMessage.isNullOrBlank())
                && input.isNotBlank()
                && previousNickname != input
                && validateNickname(input).isEmpty()
        // Item id 1 is the Save item added in onCreateOptionsMenu and handled in
        // onOptionsItemSelected.
        menu.findItem(1).isEnabled = isEnabled
        binding.toolbar.setSaveMenuItemTextStyle(isEnabled)

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                confirmDiscard()
                true
            }
            1 -> {
                // Outside real-name mode, the change is sent only after the user confirms in a
                // dialog.
                if (isRealName) {
                    changeNickname()
                } else {
                    MaterialAlertDialogBuilder(this)
                        .setTitle(R.string.change_nick_not_parent_confirm_title)
                        .setMessage(R.string.change_nick_not_parent_confirm_msg)
                        .setPositiveButton(R.string.change_nick_not_parent_confirm_positive) { _, _ ->
                            changeNickname()
                        }
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        confirmDiscard()
    }

    private fun confirmDiscard() {
        // Comparing with the starting value means a restored but unchanged edit exits without a
        // dialog.
        if (previousNickname == binding.editText.text.toString()) {
            finish()
        } else {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.profile_cancel)
                .setMessage(R.string.editor_exit_msg)
                .setPositiveButton(R.string.exit) { _, _ -> finish() }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    /**
     * getUserName returns a message here: blank means the nickname may be changed now, otherwise
     * the text explains why not.
     */
    private suspend fun checkPeriod() {
        val message = try {
            meRepository.getUserName()
        } catch (e: Throwable) {
            // On any failure the activity shows a retry message, waits 2000 ms so it can be read,
            // then closes.
            Timber.d(e)
            Snackbar.make(binding.root, R.string.toast_note_try_again, Snackbar.LENGTH_LONG).show()
            delay(2000)
            finish()
            return
        }

        if (message.isBlank()) {
            binding.layout.isEnabled = true
            if (previousNickname.isBlank()) {
                binding.editText.focusAndShowKeyboard()
            } else {
                binding.editText.clearFocus()
            }
        } else {
            // Disabling the layout blocks typing, so the helper text keeps showing the server
            // message.
            binding.layout.isEnabled = false
            binding.layout.setHelperText(message)
        }
        // Stored before invalidating, so onPrepareOptionsMenu sees the result of the check.
        changePeriodMessage = message
        invalidateOptionsMenu()
    }

    private fun changeNickname() {
        // The nickname is read before launching, so later edits do not change what is sent.
        showProgressDialog(cancelable = true)
        val nickname = binding.editText.text.toString()
        lifecycleScope.launchCoroutine {
            try {
                meRepository.updateProfile(SendableProfile(nickname = nickname))
            } catch (e: Throwable) {
                Timber.d(e)
                // Only a 400 response with a non-empty body that parses as ErrorMessageBody shows
                // an error on the field. Other failures are only logged, and the dialog is
                // dismissed.
                if (e is HttpException && e.code() == 400) {
                    e.response()?.errorBody()?.let { errorBody ->
                        if (errorBody.contentLength() > 0) {
                            runCatching { defaultJson.decodeFromString<ErrorMessageBody>(errorBody.string()) }.getOrNull()?.let {
                                binding.layout.setErrorText(it.error)
                            }
                        }
                    }
                }
                dismissProgressDialog()
                return@launchCoroutine
            }
            // The new nickname goes back under EXTRA_NICKNAME, which
            // ProfileNicknameContract.parseResult reads.
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_NICKNAME, nickname))
            dismissProgressDialog()
            finish()
        }
    }

    private fun getHelperMessage() = if (isRealName) {
        getString(R.string.change_nick_helper_real)
    } else {
        getString(R.string.change_nick_helper)
    }

    private fun validateNickname(nickname: String): String {
        if (isRealName) {
            // \p{Alpha} without the UNICODE_CHARACTER_CLASS flag matches ASCII letters only.
            val patternUnicode = Pattern.compile("([\\p{Alpha}])+")
            val inputMatcher = patternUnicode.matcher(nickname)
            if (!inputMatcher.find()) {
                return getString(R.string.input_real_name_error_message)
            } else {
                val patternMatchedLength = patternUnicode.matcher(nickname)
                // The whole input must be one run of letters. "Anna" passes, while "Anna B" fails
                // because the first run is 4 characters long and the input is 6.
                if (patternMatchedLength.find() && nickname.length != patternMatchedLength.end() - patternMatchedLength.start()) {
                    return getString(R.string.input_real_name_error_message)
                }
            }
        } else {
            val length = nickname.length
            // Length is checked first, so "ab" reports the minimum-length error even though its
            // characters are allowed.
            if (length < 4) {
                return getString(R.string.nickname_letter_min_error)
            }
            // Allows letters, digits, '.', '_' and '-' but needs at least one letter. "ab_1"
            // passes and "1234" fails.
            val patternNickname = Pattern.compile("[\\p{Alpha}0-9._-]*([\\p{Alpha}]{1,})+[\\p{Alpha}0-9._-]*")
            val inputNickname = patternNickname.matcher(nickname)
            if (!inputNickname.matches()) {
                return getString(R.string.nickname_character_type_error)
            }
        }
        // An empty string means valid, which the watcher and onPrepareOptionsMenu test with
        // isEmpty.
        return ""
    }

    companion object {
        const val EXTRA_NICKNAME = "nickname"
        private const val STATE_INPUT = "input"
    }
}
