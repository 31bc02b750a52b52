/*
 * Shows a memo in an editor and, in edit mode, returns the edited text to the caller. The memo and
 * edit mode come from intent extras; edit mode alone controls whether the text field takes focus
 * and whether a save item with id 1 is added to the menu. Every text change calls
 * invalidateOptionsMenu, which runs onPrepareOptionsMenu again to re-check whether save is enabled
 * and to restyle its toolbar view. Choosing save returns the text under RESULT_MEMO with
 * RESULT_OK, while the up arrow finishes with no result.
 */
package com.tortario.scrapnote.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.core.widget.TextViewCompat
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.qanda.baseapp.util.getThemeColorStateList
import com.tortario.qanda.core.properties.boolExtraDefault
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.ActivityScrapNoteWriteMemoBinding
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class ScrapNoteMemoWriteActivity : Hilt_ScrapNoteMemoWriteActivity() {
    companion object {
        const val RESULT_MEMO = "memo"
    }

    val memo: String? by stringExtraDefault()
    val editMode: Boolean by boolExtraDefault()
    private val toolbarEnabled: Boolean = true
    override val isContactActivity = toolbarEnabled

    lateinit var binding: ActivityScrapNoteWriteMemoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScrapNoteWriteMemoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.editText.also {
            // The watcher is attached after setText, so it does not see the initial text; the
            // explicit invalidate lets the menu reflect the prefilled memo.
            if (!memo.isNullOrEmpty()) {
                it.setText(memo)
                invalidateOptionsMenu()
            }
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        invalidateOptionsMenu()
                    }
                }

            })
        }



        // Clicks on the layout within 2000 ms of the last accepted one are ignored; starting at 0
        // lets the first click always pass. Accepted clicks focus the editor, open the keyboard
        // and put the cursor at the end.
        var lastClickTime: Long = 0
        binding.layout.setOnClickListener {
            val elapsedRealtime = System.currentTimeMillis()
            if (elapsedRealtime - lastClickTime < 2000) return@setOnClickListener
            binding.editText.focusAndShowKeyboard()
            binding.editText.setSelection(binding.editText.text?.length ?: 0)
            lastClickTime = elapsedRealtime
        }

        // Outside edit mode the field cannot be focused, clicked or long-pressed, so the memo can
        // only be read.
        binding.editText.apply {
            isFocusable = editMode
            isClickable = editMode
            isLongClickable = editMode
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (editMode) {
            menu.add(
                0,
                1,
                0,
                R.string.save
            ).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            // Save item, present only in edit mode; the result carries whatever text the field
            // holds now.
            1 -> {
                val memo = binding.editText.text.toString()
                setResult(RESULT_OK, Intent().putExtra(RESULT_MEMO, memo))
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (editMode) {
            val isBlank = binding.editText.text.toString()
            // Save stays enabled whenever the original memo was non-empty, even if the text is
            // cleared. With no original memo it needs non-blank text, so "  " disables it and "a"
            // enables it.
            val enabled = !memo.isNullOrEmpty() || isBlank.isNotBlank()
            menu.findItem(1).isEnabled = enabled

            // Styles the save item's text once the toolbar has been laid out
            binding.toolbar.doOnLayout { toolBar ->
                val menuTitle = toolBar.findViewById<TextView?>(1) ?: return@doOnLayout
                val context = toolBar.context
                val value = TypedValue()
                if (enabled) {
                    context.theme.resolveAttribute(R.attr.bodyText1, value, true)
                    TextViewCompat.setTextAppearance(menuTitle, value.data)
                    menuTitle.setTextColor(
                        context.getThemeColorStateList(R.attr.colorPrimary)
                    )
                } else {
                    context.theme.resolveAttribute(2130970087, value, true)
                    TextViewCompat.setTextAppearance(menuTitle, value.data)
                    menuTitle.setTextColor(
                        context.getThemeColorStateList(R.attr.textColorTertiary)
                    )
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }
}
