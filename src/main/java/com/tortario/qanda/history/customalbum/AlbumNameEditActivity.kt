/*
 * Screen for renaming an album: the caller starts it with createIntent, which carries the current
 * name, and the user edits that name in a text field. Each text change invalidates the options
 * menu, so onPrepareOptionsMenu checks again whether Save should be enabled. Tapping Save returns
 * the edited text with RESULT_OK under the same "album_name" extra key and closes the screen.
 */
package com.tortario.qanda.history.customalbum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.databinding.AlbumNameEditBinding
import kotlin.LazyThreadSafetyMode

class AlbumNameEditActivity : BaseActivity() {

    companion object {
        /**
         * The "album_name" key must match the key read in onCreate and the key written into the
         * result.
         */
        fun createIntent(context: Context, albumName: String): Intent =
            Intent(context, AlbumNameEditActivity::class.java).putExtra("album_name", albumName)
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) { AlbumNameEditBinding.inflate(layoutInflater) }
    /**
     * Holds the name received at launch; Save stays disabled while the text equals it.
     */
    private val albumName by lazy { intent.getStringExtra("album_name") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        setTitle(R.string.rename_album)
        binding.edit.setText(intent.getStringExtra("album_name"))
        // Places the cursor after the last character of the prefilled name.
        binding.edit.setSelection(binding.edit.length())

        binding.edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Triggers onPrepareOptionsMenu so that Save's enabled state follows each edit.
                invalidateOptionsMenu()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Menu.FIRST serves as the Save item's id and is matched in onPrepareOptionsMenu and
        // onOptionsItemSelected.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.btn_save).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val nextName = binding.edit.text.toString()
        // Example: if the original name is "Trip", typing "   " or "Trip" keeps Save disabled,
        // while "Trips" enables it.
        menu.findItem(Menu.FIRST).isEnabled =
            !nextName.isBlank() && nextName != albumName

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            Menu.FIRST -> {
                // The text is returned as typed with no trimming, so any surrounding spaces are
                // kept.
                setResult(
                    RESULT_OK,
                    Intent().putExtra("album_name", binding.edit.text.toString())
                )
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
