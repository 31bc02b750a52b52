/*
 * Shows one album of the user's history as a paged list, filtered by the album key from the
 * intent, with search, multi-select delete and delete-all. onCreate turns deep-link extras into
 * album extras, sets the tag_key query parameter, builds the adapter, and starts collecting paging
 * data and notification actions. Selection mode lives in the adapter, and setSelectionMode,
 * onPrepareOptionsMenu and onBackPressed all read it together with the search view's iconified
 * flag. Deletion goes through deleteAllHistories, which calls back into setSelectionMode,
 * updateListVisibility and invalidateOptionsMenu. Results from the chat and search screens are
 * passed on as RESULT_OK and trigger a list refresh.
 */
package com.tortario.qanda.history.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.search.model.EntryPoint
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.SearchView
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.QandaScreen
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.qanda.baseapp.util.resolveAttrResId
import com.tortario.qanda.baseapp.util.setCurrentScreen
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.chat.ui.CompletedChatActivity
import com.tortario.qanda.core.context.toast
import com.tortario.qanda.core.graphics.dpToPxSystem
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.englishtranslation.model.EnglishTranslation
import com.tortario.qanda.databinding.ActvHistoryDetailTagBinding
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.history.repository.HistoryRepository
import com.tortario.qanda.domain.qna.model.ChatFromType
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslationActivity
import com.tortario.qanda.history.HistoryListAdapter
import com.tortario.search.presentation.activity.SearchActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import timber.log.Timber

@AppDirDeepLink
@AndroidEntryPoint(BaseActivity::class)
class HistoryTagDetailActivity : Hilt_HistoryTagDetailActivity() {
    /**
     * Maps each album kind to the string key used in the mode extra and as the album key; the keys
     * live, completed and reverted are also matched as literals in the empty-state code.
     */
    enum class QuestionType(val key: String) {
        LIVE_QUESTION("live"),
        COMPLETED_QUESTION("completed"),
        REVERTED_QUESTION("reverted"),
        TRANSLATION("translation"),
        FAVORITE("favorite"),
        INPUT_FORMULA("input_formula");

        companion object {
            /**
             * Looks the key up across all constants, so "input_formula" gives INPUT_FORMULA; a
             * null or unknown key throws IllegalStateException, which onCreate catches.
             */
            fun fromKey(key: String?) =
                values().find { it.key == key } ?: throw IllegalStateException("Invalid mode: $key")
        }
    }

    object DeepLinks {
        @AppDeepLink
        @JvmStatic
        fun deepLink(context: Context) = context.createTaskStack(
            arrayOf(
                AppNavigatorProvider.appNavigator.createMainIntent(context),
                Intent(context, HistoryTagDetailActivity::class.java)
            )
        )
    }

    private val viewModel by viewModels<HistoryViewModel>()
    private val searchView by lazy { SearchView(this) }
    /**
     * Created lazily with no locking because it is only touched on the main thread; onCreate
     * forces it through setContentView.
     */
    val binding: ActvHistoryDetailTagBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActvHistoryDetailTagBinding.inflate(
            layoutInflater
        )
    }
    /**
     * These four extras are read once, on first access, so onCreate must write the deep-link
     * values into the intent before anything reads them.
     */
    private val albumKey by lazy { intent.getStringExtra("album_key") }
    private val albumName by lazy { intent.getStringExtra("album_name") }
    private val searchable by lazy { intent.getBooleanExtra("searchable", false) }
    private val removable by lazy { intent.getBooleanExtra("removable", false) }

    /**
     * Assigned in onCreate; the result launchers and menu callbacks use it, so they must not run
     * before onCreate.
     */
    lateinit var adapter: HistoryListAdapter

    private val mode: String? by stringExtraDefault()

    @Inject
    lateinit var historyRepository: HistoryRepository

    override val isContactActivity: Boolean = true

    /**
     * When search was saved as open, the search view is reopened with the keyboard shown and its
     * previous text restored; here isIconified true is treated as the expanded state.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState.let {
            if (it.getBoolean("search_mode")) {
                searchView.apply {
                    isIconified = true
                    updateVisibility()
                    expandedListener?.onExpandedChanged(true)
                    editText.focusAndShowKeyboard()
                    currentText = it.getString("search_text") ?: ""
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            // Saves isIconified under search_mode, which onRestoreInstanceState reads back to
            // decide whether to reopen search.
            putBoolean("search_mode", searchView.isIconified)
            putString("search_text", searchView.currentText)
        }
    }

    /**
     * The three launchers are registered as field initializers because the Activity Result API
     * requires registration before the activity starts; each passes RESULT_OK back to its own
     * caller and reloads the list.
     */
    private val chatLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                adapter.refresh()
            }
        }

    private val completedChatLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                adapter.refresh()
            }
        }

    private val searchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                adapter.refresh()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A deep link carries only a mode, so the album extras are built from it here; for example
        // mode "translation" gives removable true, album_key "translation" and the
        // error-correction title.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            try {
                val questionType: QuestionType = QuestionType.fromKey(mode)
                // Only completed questions and translations may be deleted.
                val isRemovable = questionType == QuestionType.COMPLETED_QUESTION ||
                        questionType == QuestionType.TRANSLATION
                intent.putExtra("removable", isRemovable)
                intent.putExtra("searchable", true)
                intent.putExtra("album_key", questionType.key)
                intent.putExtra("album_name", getString(
                    when (QuestionType.fromKey(mode)) {
                        QuestionType.COMPLETED_QUESTION -> R.string.common_text_complete_question
                        QuestionType.LIVE_QUESTION -> R.string.history_live_question_title
                        QuestionType.REVERTED_QUESTION -> R.string.history_re_question_title
                        QuestionType.FAVORITE -> R.string.title_favorite
                        QuestionType.INPUT_FORMULA -> R.string.history_formula_title
                        QuestionType.TRANSLATION -> R.string.mypage_err_correction
                    }
                ))
            } catch (e: Exception) {
                Timber.d(e)
                toast(R.string.error_unknown)
                finish()
            }
        }
        // Falls back to the generic history title when no album name was passed.
        title = albumName ?: getString(R.string.history_title)
        setContentView(binding.root)

        setCurrentScreen(this, QandaScreen.history_auto)

        // Set before the paging flow is collected below, so the first load is already filtered by
        // the album.
        albumKey?.also {
            viewModel.queryParam.params["tag_key"] = it
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        // The first lambda handles a row tap and the second is called when the selection changes.
        adapter = HistoryListAdapter(
            {
                val aiResult = it.ocrSearchResult
                val question = it.question
                val inputFormula = it.inputFormula
                val ocrTranslationResult = it.ocrTranslationRequest

                // Checks run in this order, so an item with several results set opens only the
                // first one that is non-null: search result, question, input formula, then
                // translation.
                when {
                    aiResult != null -> {
                        val id = aiResult.id.toString()
                        startActivity(
                            SearchActivity.createIntent(
                                this@HistoryTagDetailActivity,
                                SearchSource.Result(id), EntryPoint.HISTORY
                            )
                        )
                    }
                    question != null -> {
                        val chatRoom = question.chatRoom
                        // A question that still has a chat room opens the live chat over its
                        // websocket URL; one without opens the completed-chat screen by question
                        // id.
                        if (chatRoom != null) {
                            // The source type is passed on from this activity's misc extra,
                            // defaulting to MY_PAGE when it is absent or not a ChatFromType.
                            val fromType = intent.getSerializableExtra("misc") as? ChatFromType
                                ?: ChatFromType.MY_PAGE
                            chatLauncher.launch(
                                Intent(this, ChatActivity::class.java)
                                    .putExtra("chatRoomUrl", chatRoom.websocketUrl)
                                    .putExtra("from", fromType)
                            )
                        } else {
                            completedChatLauncher.launch(
                                CompletedChatActivity.createIntent(
                                    this,
                                    question.id
                                )
                            )
                        }
                    }
                    inputFormula != null -> {
                        val type = inputFormula.expression
                        // Expression 0 opens the tag detail result screen and 1 the tag detail
                        // screen; any other value does nothing, and a null id throws.
                        when (type) {
                            0 -> {
                                val searchNavigator = AppNavigatorProvider.searchNavigator
                                searchLauncher.launch(searchNavigator.createTagDetailResultIntent(this, requireNotNull(inputFormula.id)))
                            }
                            1 -> {
                                val searchNavigator = AppNavigatorProvider.searchNavigator
                                searchLauncher.launch(searchNavigator.createTagDetailIntent(this, requireNotNull(inputFormula.id)))
                            }
                        }
                    }
                    ocrTranslationResult != null -> {
                        // Rebuilds the translation model from the history entry and opens it
                        // read-only, since editable is false.
                        val feedback = ocrTranslationResult.likeFeedback?.let { feedback ->
                            EnglishTranslation.Feedback(feedback.feedback)
                        }
                        val translation = EnglishTranslation(
                            ocrTranslationResult.id,
                            ocrTranslationResult.imageKey,
                            ocrTranslationResult.code,
                            ocrTranslationResult.originalText,
                            ocrTranslationResult.translatedText,
                            feedback
                        )

                        val intent = Intent(this, EnglishTranslationActivity::class.java)
                        intent.putExtra("translation", translation)
                        intent.putExtra("editable", false)

                        startActivity(intent)
                    }
                }
            },
            {
                updateSelectedCount()
            }
        )
        // The footer shows paging load state for appended pages, and its retry button retries the
        // failed load.
        binding.list.adapter = adapter.withLoadStateFooter(PagingLoadStateAdapter { adapter.retry() })

        // Collects until the activity is destroyed, not only while it is started.
        lifecycleScope.launch {
            viewModel.loadHistoryListItems().collect {
                adapter.submitData(it)
            }
        }

        adapter.addLoadStateListener { loadState ->
            binding.apply {
                // The list counts as empty only once the refresh has finished without error and no
                // items arrived, so a load still in progress does not show the empty view.
                val isEmpty =
                    loadState.refresh is LoadState.NotLoading && adapter.itemCount == 0
                if (isEmpty) {
                    empty.root.visibility = View.VISIBLE
                    list.visibility = View.GONE
                    // These three albums get their own empty title, and the description and camera
                    // button are hidden for them; other albums keep the layout defaults.
                    if (albumKey in listOf("live", "completed", "reverted")) {
                        empty.title.setText(
                            when (albumKey) {
                                "live" -> R.string.history_empty_live_question_title
                                "completed" -> R.string.history_empty_completed_question_title
                                "reverted" -> R.string.history_empty_re_question_title
                                else -> R.string.history_empty_title
                            }
                        )
                        empty.desc.visibility = View.GONE
                        empty.searchButton.visibility = View.GONE
                    }
                } else {
                    empty.root.visibility = View.GONE
                    list.visibility = View.VISIBLE
                }
                // hasLoaded holds whether the list is empty, and onPrepareOptionsMenu hides all
                // three menu items while it is true.
                viewModel.hasLoaded = isEmpty
                invalidateOptionsMenu()
                // The spinner and the error view follow the source refresh state, not the combined
                // one.
                progress.isVisible = loadState.source.refresh is LoadState.Loading
                error.root.isVisible = loadState.source.refresh is LoadState.Error
            }
        }
        with(binding) {
            error.btnRetry.run {
                throttleSingleClick { adapter.retry() }
            }

            // The empty view's search button opens the camera in search mode.
            empty.searchButton.setOnClickListener {
                startActivity(
                    AppNavigatorProvider.cameraNavigator.createCameraIntent(
                        this@HistoryTagDetailActivity,
                        CameraRequest.create(CameraMode.SEARCH, CameraEntryPoint.Search, 0),
                    ),
                )
            }

            refreshLayout.setColorSchemeResources(
                resolveAttrResId(this@HistoryTagDetailActivity, R.attr.colorPrimary)
            )
            // The listener receives the activity so it can act on it when the user pulls to
            // refresh.
            refreshLayout.setOnRefreshListener(HistoryTagDetailRefreshListener(this@HistoryTagDetailActivity))

            // Deletes only the rows ticked in selection mode.
            deleteButton.setOnClickListener { deleteSelectedItems() }
        }

        lifecycleScope.launch {
            // The collection stops below STARTED and restarts on return, so actions emitted while
            // the activity is in the background are not handled here.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Reload the list when a notification action that changes the history arrives
                viewModel.notificationActionExecutor.actionFlow
                    .collect { code ->
                        if (code in setOf(200, 201, 204, 206, 3001)) {
                            adapter.refresh()
                        }
                    }
            }
        }
    }

    /**
     * Shows the pull-to-refresh container when the adapter has items and the empty view otherwise;
     * called after a successful delete.
     */
    fun updateListVisibility() {
        if (adapter.itemCount > 0) {
            binding.refreshLayout.visibility = View.VISIBLE
            binding.empty.root.visibility = View.GONE
        } else {
            binding.refreshLayout.visibility = View.GONE
            binding.empty.root.visibility = View.VISIBLE
        }
    }

    /**
     * Both branches clear the selection and rebind every row, so entering or leaving selection
     * mode always starts from nothing selected.
     */
    fun setSelectionMode(enabled: Boolean) {
        if (enabled) {
            // In selection mode the up button shows an arrow and the title is hidden to make room
            // for the selection state.
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_left_24)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            adapter.selectedIds.clear()
            adapter.selectionMode = true
            adapter.notifyDataSetChanged()
            binding.buttonBar.visibility = View.VISIBLE
            // Resets the delete button to its disabled, nothing-selected text.
            updateSelectedCount()
        } else {
            // Leaving selection mode restores the close icon and the title and hides the delete
            // bar.
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_24)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            adapter.selectedIds.clear()
            adapter.selectionMode = false
            adapter.notifyDataSetChanged()
            binding.buttonBar.visibility = View.GONE
        }
        // Makes the menu items switch between the normal and selection-mode sets.
        invalidateOptionsMenu()
    }

    /**
     * Counts distinct selected ids; with none the delete button is disabled, otherwise it shows
     * the count, for example "3" for three rows.
     */
    fun updateSelectedCount() {
        val size = adapter.selectedIds.toSet().size
        if (size == 0) {
            binding.deleteButton.setText(R.string.history_delete_selected_none)
            binding.deleteButton.isEnabled = false
        } else {
            binding.deleteButton.text = getString(R.string.history_delete_selected_count, size.toString())
            binding.deleteButton.isEnabled = true
        }
    }

    private fun deleteSelectedItems() {
        // Copies the selection before launching, so rows ticked or unticked while the delete runs
        // do not change what is deleted.
        val selectedIds = adapter.selectedIds.toSet()
        lifecycleScope.launch {
            deleteAllHistories(selectedIds)
        }
    }

    private fun deleteAll() {
        // The snapshot holds only pages loaded so far, and unloaded placeholders are null, so
        // filterIsInstance drops them along with any non-history rows; only history already on the
        // device is deleted.
        val historyIds = adapter.snapshot().asSequence()
            .filterIsInstance<HistoryListHistoryItem>()
            .map { it.history.id }
            .toSet()
        lifecycleScope.launch {
            deleteAllHistories(historyIds)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only the completed album gets its own search hint.
        if (albumKey == "completed") {
            searchView.setQueryHint(getString(R.string.history_album_search_hint))
        }
        // Each text change replaces the search parameter and reloads the list, so every keystroke
        // triggers a new paged query.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChanged(newText: String) {
                if (viewModel.queryParam.hasKey("search")) {
                    viewModel.queryParam.remove("search")
                }
                viewModel.queryParam.params["search"] = newText
                adapter.refresh()
            }
        })
        searchView.setOnExpandedListener(object : SearchView.OnExpandedListener {
            override fun onExpandedChanged(expanded: Boolean) {
                // When search opens the up icon becomes an arrow and the toolbar inset drops to
                // zero; when it closes the close icon and a 64 dp inset return.
                if (expanded) {
                    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_left_24)
                    binding.toolbar.contentInsetStartWithNavigation = 0
                } else {
                    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_24)
                    binding.toolbar.contentInsetStartWithNavigation = 64f.dpToPxSystem().roundToInt()
                }
                // Re-runs menu preparation at once so the remove item hides or shows with the
                // search state without waiting for the next menu invalidation.
                binding.toolbar.menu?.let(::onPrepareOptionsMenu)
            }
        })
        // The menu item ids are 2 for search, 1 for remove and 3 for done; onOptionsItemSelected
        // and onPrepareOptionsMenu look items up by these numbers.
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.history_search_title)
            .setActionView(searchView)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(Menu.NONE, 1, 1, R.string.common_remove)
            .setIcon(R.drawable.ic_delete_24)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(Menu.NONE, 3, 2, R.string.common_done)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The remove icon does not delete anything; it enters selection mode.
            1 -> {
                setSelectionMode(true)
                true
            }
            // Done asks for confirmation and then deletes every loaded history row; nothing
            // happens when the list is empty.
            3 -> {
                if (adapter.itemCount != 0) {
                    MaterialAlertDialogBuilder(this, 0)
                        .setTitle(R.string.history_delete_title)
                        .setMessage(R.string.history_delete_message)
                        .setPositiveButton(R.string.history_delete_confirm) { _, _ -> deleteAll() }
                        .setNegativeButton(R.string.history_delete_cancel, null)
                        .show()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val itemRemove = menu.findItem(1)
        val itemSearch = menu.findItem(2)
        val itemDone = menu.findItem(3)

        // Branches are checked in order: selection mode shows only done, an empty list hides all
        // three items, and otherwise remove and search follow the extras.
        when {
            adapter.selectionMode -> {
                itemRemove.isVisible = false
                itemSearch.isVisible = false
                itemDone.isVisible = true
            }
            viewModel.hasLoaded -> {
                itemRemove.isVisible = false
                itemSearch.isVisible = false
                itemDone.isVisible = false
            }
            else -> {
                // Remove appears only for removable albums while the search view is not expanded.
                itemRemove.isVisible = removable && !searchView.isIconified
                itemSearch.isVisible = searchable
                itemDone.isVisible = false
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Back first leaves selection mode, then closes an open search, and only then leaves the
     * screen.
     */
    override fun onBackPressed() {
        when {
            adapter.selectionMode -> setSelectionMode(false)
            searchView.isIconified -> {
                // If the search left the empty view showing, the album filter is restored without
                // the search text and the list is reloaded before search closes; albumKey must be
                // non-null here or checkNotNull throws.
                if (binding.empty.root.visibility == View.VISIBLE) {
                    binding.empty.root.visibility = View.GONE
                    if (viewModel.queryParam.hasKey("tag_key")) {
                        viewModel.queryParam.remove("tag_key")
                        viewModel.queryParam.remove("search")
                    }
                    viewModel.queryParam.params["tag_key"] = checkNotNull(albumKey)
                    adapter.refresh()
                    binding.list.visibility = View.VISIBLE
                }
                // Clears the query, collapses the search view and tells the expanded listener,
                // which restores the close icon and the toolbar inset.
                searchView.apply {
                    hideKeyboard()
                    editText.setText("")
                    isIconified = false
                    updateVisibility()
                    expandedListener?.onExpandedChanged(false)
                }
            }
            else -> super.onBackPressed()
        }
    }

}
