/*
 * Edits the user's status message. The current text arrives as an intent extra, and the save
 * action stays enabled only while the field differs from it. Saving sends the text through
 * MeRepository and returns it as the activity result. Each text change updates the character
 * counter and rebuilds the menu, so onPrepareOptionsMenu checks the difference again and restyles
 * the toolbar's save item. Back and Up both go through confirmExit, which asks before throwing
 * away unsaved edits.
 */
package com.tortario.qanda.profile.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.databinding.ActivityProfileStatusMessageBinding
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.student.model.SendableProfile
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder

@AndroidEntryPoint(BaseActivity::class)
class ProfileStatusMessageActivity : Hilt_ProfileStatusMessageActivity() {

    override val isContactActivity: Boolean = true

    @Inject
    internal lateinit var meRepository: MeRepository

    /**
     * A new profile object for this screen; only studyMessage is filled in before each update
     * call.
     */
    private val sendableProfile: SendableProfile = SendableProfile()

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityProfileStatusMessageBinding.inflate(layoutInflater)
    }

    /**
     * Baseline text from the launching intent, compared against by onPrepareOptionsMenu and
     * confirmExit; it is set in onCreate before either can read it, since reading an unset
     * lateinit would throw.
     */
    private lateinit var previousStatusMessage: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        with(binding) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.profile_status_message_title)

            // checkNotNull throws IllegalStateException if the caller left out the extra;
            // ProfileStatusMessageContract always puts it in.
            previousStatusMessage = checkNotNull(intent.getStringExtra(PROFILE_STATUS_MESSAGE))

            with(editText) {
                setText(previousStatusMessage)
                // Focus and the keyboard are raised only for an empty message, with the cursor
                // placed at the end of the text.
                if (previousStatusMessage.isEmpty()) {
                    focusAndShowKeyboard()
                    setSelection(text.toString().length)
                }

                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                    override fun afterTextChanged(text: Editable?) {
                        // The counter shows the current length out of 50; for example, typing
                        // "hello" shows 5/50.
                        binding.textCount.text = "${text?.length ?: 0}/50"
                        // Makes onPrepareOptionsMenu run again, so the save item's enabled state
                        // follows each edit.
                        invalidateOptionsMenu()
                    }
                })
                setOnEditorActionListener(StatusMessageEditorActionListener(this))
            }
            // Sets the starting counter for the prefilled text, because setText ran before the
            // watcher was attached and so fired no afterTextChanged.
            textCount.text = "${editText.length()}/50"
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Menu.FIRST is the save item's id, which onPrepareOptionsMenu and
        // setSaveMenuItemTextStyle both look up.
        menu.add(
            Menu.NONE,
            Menu.FIRST,
            Menu.NONE,
            R.string.save
        ).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(Menu.FIRST)
        // Enabled only when the text differs from the baseline; for example, a baseline of "hi"
        // with "hi" in the field leaves save disabled.
        item.isEnabled = (binding.editText.text.toString() != previousStatusMessage)
        binding.toolbar.setSaveMenuItemTextStyle(item.isEnabled)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            Menu.FIRST -> {
                showProgressDialog(true)
                sendableProfile.studyMessage = binding.editText.text.toString()
                lifecycleScope.launchCoroutine {
                    // runCatching turns any error thrown by updateProfile into a failure result
                    // instead of letting it escape the coroutine.
                    runCatching { meRepository.updateProfile(sendableProfile) }
                        .onSuccess {
                            // The saved text is read again and sent back under the same extra key
                            // that the contract parses.
                            val data = Intent().putExtra(
                                PROFILE_STATUS_MESSAGE,
                                binding.editText.text.toString()
                            )
                            setResult(RESULT_OK, data)
                            dismissProgressDialog()
                            finish()
                        }.onFailure {
                            // On failure the error is only logged and the screen stays open with
                            // the edits intact, so saving can be tried again.
                            timber.log.Timber.e(it)
                            dismissProgressDialog()
                        }
                }
                true
            }
            android.R.id.home -> {
                confirmExit()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        confirmExit()
    }

    /**
     * Finishes at once when nothing changed; otherwise a dialog offers to discard, which finishes,
     * or to dismiss the dialog and keep editing.
     */
    private fun confirmExit() {
        if (previousStatusMessage == binding.editText.text.toString()) {
            finish()
        } else {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.profile_status_message_discard_title)
                .setMessage(R.string.profile_status_message_discard_msg)
                .setPositiveButton(R.string.discard) { _, _ -> finish() }
                .setNegativeButton(R.string.exit, null)
                .show()
        }
    }

    companion object {
        const val PROFILE_STATUS_MESSAGE = "status_message"
    }
}
