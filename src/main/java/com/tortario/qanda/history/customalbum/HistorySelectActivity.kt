/*
 * Shows a paged list of history cards for the user to pick from and adds the picked cards to the
 * album whose id arrives in the launching intent. The view model gets a query naming that album
 * under "excluded_album", and its paged results feed the adapter, which runs in selection mode and
 * reports every change back to update the add button. Pressing add passes the selected ids and the
 * album id to the view model along with a Completable that closes the screen. The query must be
 * set before the list flow is collected.
 */
package com.tortario.qanda.history.customalbum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.domain.history.model.QueryParam
import com.tortario.qanda.history.HistoryListAdapter
import com.tortario.qanda.history.ui.HistoryViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.databinding.HistorySelectActivityBinding
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.collect
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class HistorySelectActivity : Hilt_HistorySelectActivity() {

    /**
     * Assigned in initRecyclerView; the selection listener reads it, which works because the
     * listener only runs after the assignment.
     */
    private lateinit var adapter: HistoryListAdapter

    private val viewModel by viewModels<HistoryViewModel>()
    /**
     * Falls back to 0 when the intent has no album id, so launching through createIntent is what
     * supplies a real id.
     */
    val albumId: Long by lazy {
        intent.getLongExtra(EXTRA_ALBUM_ID, 0L)
    }

    /**
     * NONE skips lazy's locking.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        HistorySelectActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.select_toolbar_init)
        setContentView(binding.root)

        initToolbar()
        initRecyclerView()
        // A failed add is offered again on the screen, as the older presenter's snackbar did.
        viewModel.retryMessage.observe(this, EventObserver<Pair<Int, () -> Unit>> { (msgId, retry) ->
            Snackbar.make(binding.root, msgId, Snackbar.LENGTH_SHORT).setAction(R.string.btn_retry) { retry() }.show()
        })
    }

    fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun initRecyclerView() {
        val param = QueryParam().apply {
            params["excluded_album"] = albumId.toString()
        }
        // Runs on every selection change. The add button is enabled only when something is selected. Its label
        // shows the count only when more than one card is selected.
        adapter = HistoryListAdapter(selectionChangeListener = {
            binding.buttonAdd.isEnabled = adapter.selectedIds.isNotEmpty()
            binding.buttonAdd.text =
                if (adapter.selectedIds.size > 1) getString(R.string.add_history_card_format, adapter.selectedIds.size)
                else getString(R.string.add)
        })
        adapter.selectionMode = true
        binding.recyclerView.adapter = adapter.withLoadStateFooter(PagingLoadStateAdapter { adapter.retry() })

        binding.buttonAdd.setText(R.string.add)
        // Stays disabled until the first selection change runs the listener.
        binding.buttonAdd.isEnabled = false
        binding.buttonAdd.setOnClickListener {
            // toList copies the ids as they are at click time.
            addHistoryCards(adapter.selectedIds.toList(), albumId)
        }

        viewModel.setQuery(param)

        // launchWhenStarted pauses collection while the activity is stopped and resumes it on
        // restart.
        lifecycleScope.launchWhenStarted {
            viewModel.loadHistoryListItems().collect {
                adapter.submitData(it)
            }
        }
    }

    fun addHistoryCards(targetIds: Collection<Long>, albumId: Long) {
        viewModel.addHistoryCards(
            targetIds,
            albumId,
            Completable.create {
                // Runs when the view model subscribes to this Completable (the cards were added). It returns RESULT_OK to
                // the caller and closes the screen.
                setResult(RESULT_OK)
                finish()
            }
        )
    }

    companion object {
        /**
         * The same key is used to write the extra in createIntent and to read it into albumId.
         */
        private const val EXTRA_ALBUM_ID = "album_id"
        fun createIntent(context: Context, albumId: Long): Intent = Intent(context, HistorySelectActivity::class.java).putExtra(EXTRA_ALBUM_ID, albumId)
    }
}
