/*
 * Lets the user edit their nickname. Every text change is checked against two patterns and a
 * role-based length cap, and the save button is enabled only for a valid nickname that differs
 * from the one passed in the intent. Saving first shows a confirmation dialog, whose listener
 * calls meRepository.updateNickname and hands the result to the save consumers on the main thread.
 * Leaving through back or the toolbar up button asks for confirmation only when the text differs
 * from the starting nickname. Every subscription goes into the base activity's disposables.
 */
package com.tortario.qanda.presenetation.profile

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MenuItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.R
import com.tortario.qanda.data.profile.UserProfile
import com.tortario.qanda.databinding.ActivityProfileNicknameBinding
import com.tortario.qanda.ui.profile.ExitWithoutSavingListener
import com.tortario.qanda.ui.profile.NicknameCheckErrorConsumer
import com.tortario.qanda.ui.profile.NicknameCheckSuccessConsumer
import com.tortario.qanda.ui.profile.NicknameEditorActionListener
import com.tortario.qanda.ui.profile.NicknameSaveErrorConsumer
import com.tortario.qanda.ui.profile.NicknameSaveSuccessConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.regex.Pattern
import kotlin.LazyThreadSafetyMode

class ProfileNicknameActivity : BaseActivityV3() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    //region Views
    private val binding: ActivityProfileNicknameBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityProfileNicknameBinding.inflate(layoutInflater)
    }
    //endregion

    //region Fields
    private lateinit var previousNickname: String
    private var userProfile: UserProfile? = null
    //endregion

    private val containsLetterPattern = "([\\p{Alpha}]{1,})+"
    /**
     * A run of letters, optionally padded by digits, dots, underscores and hyphens, repeated. The
     * watcher accepts the text only when the first match spans the whole text.
     */
    private val allowedCharsPattern = "([0-9._-]*[\\p{Alpha}]{1,}[0-9._-]*)+"

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Starts as soon as the screen opens, independent of the text checks. Its outcome goes to
        // the check consumers on the main thread.
        this.disposables.add(meRepository.checkNicknameChangePeriod()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NicknameCheckSuccessConsumer(this),
                        NicknameCheckErrorConsumer(this))
        )

        // Student and teacher roles get a 10-character cap and every other account gets 20. The
        // LengthFilter below enforces the cap while the user types.
        val maxNicknameLength: Int = if(localStore.hasStudentRole() || localStore.hasTeacherRole()) {
            10
        } else {
            20
        }

        previousNickname = intent.getStringExtra("nickname")

        binding.editText.apply {
            setText(previousNickname)
            // Puts the cursor after the prefilled nickname.
            setSelection(text.toString().length)

            filters = arrayOf(InputFilter.LengthFilter(maxNicknameLength))
            addTextChangedListener(object:TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The checks run in order, so text with no letter reports only the letter
                    // error, and empty text ends up there too. For example, "ab!c" has letters,
                    // but the allowed pattern's first match is "ab", and its length of 2 differs
                    // from 4, so the character error is shown. "a_b" matches all 3 characters and
                    // passes.
                    val error: String? = when {
                        !Pattern.compile(containsLetterPattern).matcher(s.toString()).find() -> getString(R.string.nickname_letter_min_error)
                        Pattern.compile(allowedCharsPattern).matcher(s.toString()).let {
                            it.find() && s.toString().length != it.end() - it.start()
                        } -> getString(R.string.nickname_character_type_error)
                        else -> null
                    }

                    // For valid text the helper hint replaces the error. The button is disabled
                    // when the text equals the starting nickname, so the old name cannot be saved
                    // again.
                    if(error?.isNotBlank() == true) {
                        binding.inputLayout.setErrorText(error)
                        binding.saveButton.isEnabled = false
                    } else {
                        binding.inputLayout.setHelperText(getString(R.string.nickname_limit_message))
                        if (previousNickname == s.toString()) {
                            binding.saveButton.isEnabled = false
                        } else if (s.toString().isNotEmpty()) {
                            binding.saveButton.isEnabled = true
                        }
                    }
                }
            })
            setOnEditorActionListener(
                    NicknameEditorActionListener(
                            this@ProfileNicknameActivity,
                            this
                    )
            )
        }

        // Ignore clicks that come within one second of the last handled click
        var lastClickTime = 0L
        // This click only opens the confirmation dialog; the dialog's positive button starts the
        // save.
        binding.saveButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= 1000L) {
                showDialogNicknameChangeConfirm()
                lastClickTime = currentTimeMillis
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            confirmExit()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    //endregion

    //region Public Methods
    fun confirmExit() {
        // Unchanged text closes the screen directly. Any edit, even an invalid one, asks first.
        if(previousNickname == binding.editText.text.toString()) {
            finish()
        } else {
            MaterialAlertDialogBuilder(this, 0)
                    .setTitle(R.string.exit_without_saving_title)
                    .setMessage(R.string.exit_without_saving_description)
                    .setPositiveButton(R.string.btn_out,
                            ExitWithoutSavingListener(this)
                    )
                    .setNegativeButton(R.string.btn_cancel, null)
                    .show()
        }
    }
    /**
     * Back presses go through the same check as the toolbar up button.
     */
    override fun onBackPressed() {
        confirmExit()
    }
    //endregion

    //region Private Methods
    private fun showDialogNicknameChangeConfirm() {
        MaterialAlertDialogBuilder(this, 0)
                .setTitle(R.string.set_nickname_check_title)
                .setMessage(R.string.set_nickname_check_description)
                .setPositiveButton(R.string.set_nickname_change,
                        NicknameChangeConfirmListener(this)
                )
                .setNegativeButton(R.string.btn_cancel, null)
                .show()
    }
    //endregion

    //region Inner Classes
    class NicknameChangeConfirmListener(
            val activity: ProfileNicknameActivity
    ) : DialogInterface.OnClickListener {
        /**
         * Reads the text when the button is clicked, not when the dialog opened. The loading
         * dialog is shown here, but this method does not hide it. The save consumers receive the
         * activity and the new nickname.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            activity.showLoadingDialog()

            val newNickname: String = activity.binding.editText.text.toString()
            activity.disposables.add(activity.meRepository.updateNickname(newNickname)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            NicknameSaveSuccessConsumer(activity, newNickname),
                            NicknameSaveErrorConsumer(activity)
                    )
            )
        }
    }
    //endregion
}
