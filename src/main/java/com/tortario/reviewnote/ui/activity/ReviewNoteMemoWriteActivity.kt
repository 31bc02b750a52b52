/*
 * Shows one memo text field that either edits a memo and returns it or only displays it. The memo
 * extra pre-fills the field, and the editMode extra decides whether the field accepts focus and
 * clicks and whether a save item with id 1 appears in the toolbar. Every text change invalidates
 * the options menu, so onPrepareOptionsMenu re-checks the save item's enabled state and restyles
 * its toolbar view. Choosing save returns the current text under "memo" with RESULT_OK and
 * finishes.
 */
package com.tortario.reviewnote.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.core.widget.TextViewCompat
import androidx.core.widget.addTextChangedListener
import com.tortario.qanda.baseapp.util.getColorAttr
import com.tortario.qanda.baseapp.util.showKeyboard
import com.tortario.qanda.core.properties.booleanExtra
import com.tortario.qanda.core.properties.stringExtra
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.ActivityReviewNoteWriteMemoBinding

class ReviewNoteMemoWriteActivity : Hilt_ReviewNoteMemoWriteActivity() {

    companion object

    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityReviewNoteWriteMemoBinding

    override val isEditEnabled = true
    private val memo: String? by stringExtra()
    private val editMode: Boolean by booleanExtra()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewNoteWriteMemoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.o(true)
        // Pre-fills only when a non-empty memo was passed; invalidating makes onPrepareOptionsMenu
        // run again with the loaded text.
        if (!memo.isNullOrEmpty()) {
            binding.editText.setText(memo)
            invalidateOptionsMenu()
        }

        // Each edit refreshes the menu, which is how the save item tracks whether the text is
        // blank.
        binding.editText.addTextChangedListener(
            afterTextChanged = {
                if (it != null) {
                    invalidateOptionsMenu()
                }
            }
        )
        // Clicks on the root layout focus the memo; repeated clicks within 2 seconds are ignored
        var lastClickTime = 0L
        binding.rootLayout.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime starts at 0, so the first click always passes; clicks at 10000 ms and
            // then 11500 ms differ by 1500, which is under 2000, so the second is ignored.
            if (currentTimeMillis - lastClickTime >= 2000L) {
                binding.editText.showKeyboard()
                binding.editText.setSelection(binding.editText.text.length)
                lastClickTime = currentTimeMillis
            }
        }

        // In view mode the field refuses focus, clicks and long clicks, so it only displays the
        // text.
        binding.editText.isFocusable = editMode
        binding.editText.isClickable = editMode
        binding.editText.isLongClickable = editMode
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (editMode) {
            // Id 1 is the save action; onOptionsItemSelected and onPrepareOptionsMenu look it up
            // by the same literal, so all three must change together.
            menu.add(Menu.NONE, 1, Menu.NONE, R.string.refactor_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            1 -> {
                val text = binding.editText.text.toString()
                // The text may be empty: if a memo was passed in and the field was cleared, save
                // stays enabled and "" is returned.
                setResult(RESULT_OK, Intent().apply { putExtra("memo", text) })
                finish()
                true
            }
            // Up closes without calling setResult, so the caller gets no memo back.
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (editMode) {
            // With no memo passed in, typing "  " leaves save disabled; with a memo passed in,
            // save stays enabled even after the field is cleared.
            val enableThisMenuItem =
                !memo.isNullOrEmpty() || binding.editText.text.toString().isNotBlank()
            val thisMenuItemId = 1
            menu.findItem(thisMenuItemId).isEnabled = enableThisMenuItem
            /**
             * set text color to a view reflecting enable state
             */
            binding.toolbar.doOnLayout { toolbar ->
                val view = toolbar.findViewById<TextView>(thisMenuItemId)
                // The item's toolbar view is looked up by the same id 1 after layout; if no
                // TextView is found, styling is skipped and only the enabled flag applies.
                if (view != null) {
                    val context = toolbar.context
                    val typedValue = TypedValue()
                    if (enableThisMenuItem) {
                        context.theme.resolveAttribute(R.attr.textAppearanceButton, typedValue, true)
                        // With resolveRefs true, typedValue.data holds the resolved style
                        // resource; the colour is set afterwards so it overrides the colour from
                        // that appearance.
                        TextViewCompat.setTextAppearance(view, typedValue.data)
                        view.setTextColor(context.getColorAttr(R.attr.colorPrimary))
                    } else {
                        context.theme.resolveAttribute(R.attr.textAppearanceButtonDisabled, typedValue, true)
                        TextViewCompat.setTextAppearance(view, typedValue.data)
                        view.setTextColor(context.getColorAttr(R.attr.colorWeekText))
                    }
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }
}
