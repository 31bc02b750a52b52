/*
 * Shows a filterable list of data logs with a menu action that clears them. Text typed into the
 * field is debounced and written into the view model's state, while the activity collects the view
 * model's dataLogList flow and submits each list to the adapter.
 */
package com.tortario.log

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.setting.databinding.ActivityDataLogBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

@AndroidEntryPoint(BaseActivity::class)
class DataLogActivity : Hilt_DataLogActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDataLogBinding.inflate(layoutInflater)
    }

    private val logEnabled: Boolean = true
    private val viewModel: DataLogViewModel by viewModels()

    /**
     * Always true, because logEnabled is fixed at true.
     */
    override val isContactActivity: Boolean
        get() = logEnabled

    private var adapter: DataLogAdapter? = null

    override fun onBackPressed() {
        // Back removes the whole task instead of only popping this screen.
        finishAndRemoveTask()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Creates and attaches the adapter once per activity instance, so later onCreate work
        // reuses it.
        if (adapter == null) {
            adapter = DataLogAdapter()
            binding.recyclerView.adapter = adapter
        }

        val editText: EditText = binding.editText
        // onStart emits the current text so the state is set before any typing. With the 200 ms
        // debounce, typing "abc" quickly writes only "abc", once.
        editText.textChanges()
            .onStart { emit(editText.text) }
            .debounce(200)
            .onEach { text ->
                viewModel.state.value = text.toString()
            }
            .launchIn(lifecycleScope)

        // Main.immediate keeps collection on the main thread, where the adapter must be updated,
        // and ensureActive drops a list that arrives after cancellation.
        lifecycleScope.launchCoroutine(Dispatchers.Main.immediate) {
            viewModel.dataLogList
                .collect { data ->
                    ensureActive()
                    adapter?.submitList(data)
                }
        }
    }

    // Emits the field's text each time it changes, until the collector is cancelled.
    private fun EditText.textChanges(): Flow<CharSequence?> = callbackFlow {
        val watcher = doOnTextChanged { text, _, _, _ -> trySend(text) }
        awaitClose { removeTextChangedListener(watcher) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item id 1 is the value that onOptionsItemSelected checks to clear the logs.
        menu.add(0, 1, 0, "CLEAR")
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 1) {
            viewModel.clearLogs()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
