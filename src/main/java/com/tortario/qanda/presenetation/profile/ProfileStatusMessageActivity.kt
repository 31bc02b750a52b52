/*
 * Screen for editing the profile status message, which arrives as an intent extra and becomes the
 * baseline for change checks. StatusTextWatcher keeps the save button and character counter in
 * step with that baseline. DebouncedClickListener throttles the save and reads statusRequest and
 * the edit text. Leaving by the toolbar up arrow or back finishes at once when the text matches
 * the baseline, and otherwise asks for confirmation first.
 */
package com.tortario.qanda.presenetation.profile

import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.showKeyboard
import com.tortario.domain.model.StatusRequest
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActivityProfileStatusMessageBinding
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.Ref

class ProfileStatusMessageActivity : BaseActivityV3() {

    companion object {
        const val EXTRA_KEY_NAME = "statusMessage"
    }

    val binding: ActivityProfileStatusMessageBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityProfileStatusMessageBinding.inflate(layoutInflater)
    }

    /**
     * Shared with DebouncedClickListener, which writes the current text into this one instance
     * before each save.
     */
    val statusRequest: StatusRequest = StatusRequest()

    /**
     * Read by StatusTextWatcher and onCreate only to render the "length/max" counter.
     */
    val maxLength: Int = 50

    /**
     * Set in onCreate before any listener is attached, so the watcher and exit check can read it
     * safely after that point.
     */
    lateinit var previousStatusMessage: String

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
     * Shared by the toolbar home button and back, so both paths apply the same unsaved-changes
     * check.
     */
    private fun onExitRequested() {
        val current = binding.editText.text.toString()
        if (previousStatusMessage == current) {
            finish()
        } else {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.exit_without_saving_title)
                .setMessage(R.string.exit_without_saving_description)
                .setPositiveButton(R.string.btn_out, ExitConfirmListener(this))
                .setNegativeButton(R.string.btn_cancel, null)
                .show()
        }
    }

    override fun onBackPressed() {
        onExitRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The extra is required: a missing value makes the !! throw and the screen fails to open.
        previousStatusMessage = intent.getStringExtra(EXTRA_KEY_NAME)!!

        binding.editText.apply {
            setText(previousStatusMessage)

            // The keyboard opens only for an empty status; setSelection then puts the cursor at
            // the end, which is 0 here.
            if (previousStatusMessage.isNullOrEmpty()) {
                showKeyboard()
                setSelection(text.toString().length)
            }

            // Attached after setText, so the initial text does not pass through the watcher and
            // the save button keeps its layout state until the first edit.
            addTextChangedListener(StatusTextWatcher(this, binding, this@ProfileStatusMessageActivity))
            setOnEditorActionListener(EditorActionListener(this@ProfileStatusMessageActivity, this))
        }

        // Initial counter, e.g. "Hello" gives "5/50"; the watcher updates it later.
        binding.countText.text = "${previousStatusMessage.length}/$maxLength"

        binding.saveButton.apply {
            // The LongRef starts at 0, so the first click always passes the 1000 ms gap check.
            val ref = Ref.LongRef()
            setOnClickListener(DebouncedClickListener(ref, 1000, this@ProfileStatusMessageActivity))
        }
    }
}
