/*
 * Shows the history items of one album in a paged list, with search, multi-selection, moving or
 * deleting selected items, and renaming or deleting the album itself. The album id from the intent
 * becomes the "album" key of a shared QueryParam, which is passed to the view model via setQuery.
 * The view model's paging flow then feeds HistoryListAdapter. Searching adds or removes a "search"
 * key on that same QueryParam and calls adapter.refresh to reload. The adapter's selectionMode
 * flag decides which toolbar items onPrepareOptionsMenu shows. Mutations go through the view model
 * with a Completable whose body refreshes the list and leaves selection mode.
 */
package com.tortario.qanda.history.customalbum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import androidx.recyclerview.widget.DividerItemDecoration
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.SearchView
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.graphics.dpToPxSystem
import com.tortario.qanda.core.properties.longExtraDefault
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.history.model.History
import com.tortario.qanda.domain.history.model.QueryParam
import com.tortario.qanda.history.HistoryListAdapter
import com.tortario.qanda.history.HistoryNavigator
import com.tortario.qanda.history.ui.HistoryViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.databinding.ActivityCustomAlbumBinding
import com.tortario.qanda.databinding.DialogMoreBinding
import com.tortario.qanda.databinding.DialogMoveBinding
import com.tortario.qanda.databinding.ItemAlbumBinding
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import com.tortario.qanda.log.tracker.FirebaseTracker
import util.showToast

@AndroidEntryPoint(BaseActivity::class)
class CustomAlbumActivity : Hilt_CustomAlbumActivity() {

    private lateinit var binding: ActivityCustomAlbumBinding
    private val viewModel by viewModels<HistoryViewModel>()
    private lateinit var adapter: HistoryListAdapter
    private lateinit var searchView: SearchView
    /**
     * Injected by Hilt, so it is usable only after super.onCreate; the navigator and item click
     * lambdas read it lazily for that reason.
     */
    @Inject lateinit var firebaseTracker: FirebaseTracker

    /**
     * The trailing lambda reloads the list and marks this activity's result as RESULT_OK, so
     * whoever launched this screen can see that album content changed.
     */
    private val historyNavigator = HistoryNavigator({ this }, { firebaseTracker }, this) {
        adapter.refresh()
        setResult(RESULT_OK)
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity reaches STARTED; any RESULT_OK from the selection screen reloads the album.
     */
    private val historySelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if(it.resultCode == RESULT_OK) {
            adapter.refresh()
        }
    }

    /**
     * Mutable filter shared by album and search handling: the "album" key holds the album id as a
     * string and the "search" key holds the current query text.
     */
    private var queryParam: QueryParam = QueryParam()
    /**
     * createIntent writes the extras under keys that equal these property names, "albumId" and
     * "albumName".
     */
    private val albumId by longExtraDefault()
    private val albumName by stringExtraDefault()

    companion object {
        // albums is stored as a parcelable list extra and later read back by showMoveToAlbumSheet
        // as the possible move targets.
        fun createIntent(context: Context, albumId: Long, albumName: String, albums: ArrayList<SimpleAlbum>): Intent {
            return Intent(context, CustomAlbumActivity::class.java).apply {
                putExtra(EXTRA_ALBUM_ID, albumId)
                putExtra(EXTRA_ALBUM_NAME, albumName)
                putExtra(EXTRA_ALBUMS, albums)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomAlbumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Order matters: loadAlbumHistories sets the album query before initRecyclerView starts
        // collecting the paging flow, and initRecyclerView creates the adapter that the listeners
        // and menu code below rely on.
        setupToolbar()
        loadAlbumHistories()
        observeViewModel()
        initRecyclerView()

        binding.emptyViewLayout.fbCameraInsideCustomAlbum.setOnClickListener { openCamera() }
        binding.swipeLayoutInsideCustomAlbum.setOnRefreshListener { onRefresh() }

        // repeatOnLifecycle cancels collection when the activity stops and restarts it on the next
        // start, so refreshes triggered by notification actions only happen while the screen is
        // visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.notificationActionExecutor.actionFlow.collect {
                    // Result codes after which the album content has to be reloaded
                    when (it) {
                        200, 201, 204, 206, 3001 -> adapter.refresh()
                    }
                }
            }
        }
    }

    /**
     * Back first leaves selection mode, then undoes the search state, and only otherwise closes
     * the screen.
     */
    override fun onBackPressed() {
        if (adapter.selectionMode) {
            setSelectionMode(false)
        } else if (searchView.isIconified) {
            // The list is restored before the search view state and toolbar are reset, so the
            // album-only query is back in place by the time onSearchExpandChanged clears any
            // search key.
            restoreListView()
            searchView.isIconified = false
            searchView.updateVisibility()
            onSearchExpandChanged(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // searchView is created here rather than in onCreate, so code that reads it, such as
        // onBackPressed and onPrepareOptionsMenu, assumes the menu has already been built.
        searchView = SearchView(this)
        initSearchView()

        menu.add(0, SEARCH_VIEW, 0, R.string.search)
            .setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu.add(0, MENU_VIEW_MORE, 1, R.string.action_view_more)
            .setIcon(R.drawable.qds_ic_more_vertical).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu.add(0, MENU_MOVE_TO, 2, R.string.album)
            .setIcon(R.drawable.qds_ic_file).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu.add(0, MENU_DELETE_SELECTED, 3, R.string.btn_delete_selected)
            .setIcon(R.drawable.qds_ic_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Called by the framework after invalidateOptionsMenu and also directly from
     * onSearchExpandChanged. In selection mode only move and delete are shown; otherwise search is
     * shown, and the more menu appears only while searchView.isIconified is true.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val search = menu.findItem(SEARCH_VIEW)
        val moreMenu = menu.findItem(MENU_VIEW_MORE)
        val albumMenu = menu.findItem(MENU_MOVE_TO)
        val deleteMenu = menu.findItem(MENU_DELETE_SELECTED)

        if(adapter.selectionMode) {
            search.isVisible = false
            moreMenu.isVisible = false
            albumMenu.isVisible = true
            deleteMenu.isVisible = true
        }
        else {
            search.isVisible = true
            moreMenu.isVisible = !searchView.isIconified
            albumMenu.isVisible = false
            deleteMenu.isVisible = false
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            MENU_VIEW_MORE -> {
                showMoreMenu()
                true
            }
            MENU_MOVE_TO -> {
                showMoveToAlbumSheet()
                true
            }
            MENU_DELETE_SELECTED -> {
                // The selection set is copied to a list so later clearing of adapter.selectedIds
                // cannot change the ids being deleted.
                deleteHistories(adapter.selectedIds.toList(), albumId)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun initRecyclerView() {
        // The click lambda logs the tracker event before navigating, so every detail open from
        // this list is recorded.
        adapter = HistoryListAdapter({ history ->
            firebaseTracker.logEventPairs("my_history", Pair("action", "self_detail_click"))
            openHistory(history)
        })

        // The footer adapter shows paging load state at the end of the list, and its retry action
        // retries the failed page load.
        binding.list.adapter =
            adapter.withLoadStateFooter(PagingLoadStateAdapter { adapter.retry() })

        adapter.addLoadStateListener { loadState ->
            // The empty view is shown only when loading finished without any item
            val isEmpty = loadState.refresh is LoadState.NotLoading && adapter.itemCount == 0
            binding.emptyViewLayout.root.isVisible = isEmpty
            binding.list.isVisible = !isEmpty
        }

        // Collects the paged data built from whatever query was last passed to setQuery; each new
        // PagingData replaces the previous one in the adapter.
        lifecycleScope.launchWhenStarted {
            viewModel.loadHistoryListItems().collect {
                adapter.submitData(it)
            }
        }
    }

    private fun openHistory(history: History) {
        historyNavigator.openHistory(history)
    }

    /**
     * For DEFAULT_ALBUM (-1) no album filter is set and the view model keeps its existing query;
     * for an id such as 42 the "album" key becomes "42".
     */
    private fun loadAlbumHistories() {
        if (albumId == DEFAULT_ALBUM) return

        queryParam.params[ALBUM] = albumId.toString()
        viewModel.setQuery(queryParam)
    }

    private fun setupToolbar() {
        // Falls back to the generic album label when the name extra is missing.
        title = albumName ?: getString(R.string.album)
        setSupportActionBar(binding.toolbarInsideCustomAlbum)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun observeViewModel() = viewModel.run {
        snackbarMessage.observe(this@CustomAlbumActivity, EventObserver<Int> { msgId ->
            Snackbar.make(binding.list, msgId, Snackbar.LENGTH_SHORT).show()
        })

        // The retry callback delivered with the message is run only if the user taps the
        // snackbar's retry action.
        retryMessage.observe(this@CustomAlbumActivity, EventObserver<Pair<Int, () -> Unit>> { (msgId, retry) ->
            Snackbar.make(binding.list, msgId, Snackbar.LENGTH_SHORT)
                .setAction(R.string.btn_retry) {
                    retry.invoke()
                }
                .show()
        })
    }

    private fun initSearchView() {
        searchView.setOnQueryTextListener(::onQuerySubmit)
        searchView.setOnExpandedListener(::onSearchExpandChanged)
    }

    /**
     * Does nothing unless the empty view is showing. When the "album" key is present, both "album"
     * and "search" are removed, so a failed search on album 42 ends with only album=42 in the
     * query before reloading.
     */
    private fun restoreListView() {
        if (binding.emptyViewLayout.root.visibility == View.VISIBLE) {
            binding.emptyViewLayout.root.visibility = View.GONE

            if (queryParam.hasKey(ALBUM)) {
                queryParam.remove(ALBUM)
                queryParam.remove(SEARCH)
            }
            queryParam.params[ALBUM] = albumId.toString()
            viewModel.setQuery(queryParam)

            adapter.refresh()
            binding.list.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces any previous search text with the new query while keeping the album filter, then
     * reloads. Returning true marks the submit as handled.
     */
    private fun onQuerySubmit(query: String): Boolean {
        if (queryParam.hasKey(SEARCH)) queryParam.remove(SEARCH)

        queryParam.params[SEARCH] = query
        viewModel.setQuery(queryParam)
        adapter.refresh()

        return true
    }

    /**
     * While search is expanded, the up indicator becomes a close icon and the title inset is
     * removed. When collapsed, the back icon and a 64dp inset come back.
     */
    private fun onSearchExpandChanged(isExpended: Boolean) {
        if (isExpended) {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.qds_ic_close)
            binding.toolbarInsideCustomAlbum.setContentInsetStartWithNavigation(0)
        } else {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.qds_ic_back)
            val inset = 64f.dpToPxSystem().roundToInt()
            binding.toolbarInsideCustomAlbum.setContentInsetStartWithNavigation(inset)
        }

        binding.toolbarInsideCustomAlbum.menu?.apply {
            // Calls onPrepareOptionsMenu directly on the toolbar menu so item visibility follows
            // the new search state immediately.
            onPrepareOptionsMenu(this)
        }

        // Only reloads if a search term was actually applied, so collapsing an unused search view
        // does not reload the list.
        if (queryParam.hasKey(SEARCH)) {
            queryParam.remove(SEARCH)
            adapter.refresh()
        }
    }

    private fun onRefresh() {
        adapter.refresh()
        // The swipe spinner is hidden right away; the paging footer and load state listener show
        // the actual reload progress.
        binding.swipeLayoutInsideCustomAlbum.isRefreshing = false
    }

    private fun setSelectionMode(enabled: Boolean) {
        if (enabled) {
            setTitle(R.string.select_question_card)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.qds_ic_close)
            adapter.selectionMode = true
            // notifyDataSetChanged rebinds every row so each one shows or hides its selection UI
            // to match the new flag.
            adapter.notifyDataSetChanged()
        } else {
            title = albumName
            supportActionBar?.setHomeAsUpIndicator(R.drawable.qds_ic_back)
            adapter.selectionMode = false
            // Selection is discarded on exit, so re-entering selection mode always starts with
            // nothing selected.
            adapter.selectedIds.clear()
            adapter.notifyDataSetChanged()
        }
        // Triggers onPrepareOptionsMenu, which swaps between the search/more items and the
        // move/delete items.
        invalidateOptionsMenu()
    }

    private fun showMoreMenu() {
        val bindingSheet = DialogMoreBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this).apply {
            setContentView(bindingSheet.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        bindingSheet.ibtnCancelDialogMenu.setOnClickListener { dialog.dismiss() }
        bindingSheet.btnEditDialogMenu.setOnClickListener {
            // Editing and adding require at least one loaded item; otherwise a snackbar is shown
            // inside the sheet. The sheet is dismissed in both cases.
            if (adapter.itemCount > 0) setSelectionMode(true)
            else showSnackbar(bindingSheet.root, R.string.snack_edit_album_no_exist)
            dialog.dismiss()
        }
        bindingSheet.btnAddHistoryDialogMenu.setOnClickListener {
            if (adapter.itemCount > 0) historySelectLauncher.launch(HistorySelectActivity.createIntent(this, albumId))
            else showSnackbar(bindingSheet.root, R.string.snack_add_history_no_exist)
            dialog.dismiss()
        }
        bindingSheet.btnRenameDialogMenu.setOnClickListener {
            albumNameEditLauncher.launch(AlbumNameEditActivity.createIntent(this, albumName ?: ""))
            dialog.dismiss()
        }
        bindingSheet.btnDeleteDialogMenu.setOnClickListener {
            deleteAlbum(albumId)
            dialog.dismiss()
        }

        // Replace the sheet background with a copy whose shape is fully interpolated
        bindingSheet.root.doOnLayout {
            (bindingSheet.root.parent as? View)?.let { sheet ->
                (sheet.background as? MaterialShapeDrawable)?.let { background ->
                    (background.constantState?.newDrawable() as? MaterialShapeDrawable)?.let { drawable ->
                        drawable.interpolation = 1f
                        // doOnLayout waits until the content is attached, so the sheet container
                        // exists as its parent. newDrawable builds a separate instance, and only
                        // that instance gets interpolation 1f.
                        sheet.background = drawable
                    }
                }
            }
        }
        dialog.show()
    }

    private fun showSnackbar(view: View, @StringRes stringRes: Int) {
        Snackbar.make(view, getString(stringRes), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Opens the camera in search mode from the empty-state button; the result is not observed
     * here.
     */
    private fun openCamera() = startActivity(
        AppNavigatorProvider.cameraNavigator.createCameraIntent(this, CameraRequest.create(CameraMode.SEARCH, CameraEntryPoint.Search, 0))
    )

    private fun deleteAlbum(album_id: Long) {
        // The album id is narrowed to Int for the view model. The Completable's body, which closes
        // this screen, runs when the view model subscribes to it.
        viewModel.deleteAlbum(album_id.toInt(), Completable.create { finish() })
    }

    private fun moveHistories(histories: Collection<Long>, from_album_id: Long, to_album_id: Long) {
        // When subscribed, the Completable reloads the list and leaves selection mode, which also
        // clears the selected ids.
        viewModel.moveHistories(histories, from_album_id, to_album_id, Completable.create {
            adapter.refresh()
            setSelectionMode(false)
        })
    }

    private fun deleteHistories(histories: Collection<Long>, from_album_id: Long) {
        // An empty selection shows the same "nothing selected" snackbar as the move flow instead
        // of calling the view model.
        if(histories.isNotEmpty()) {
          viewModel.deleteHistories(histories, from_album_id, Completable.create {
              adapter.refresh()
              setSelectionMode(false)
              // setupToolbar re-applies the album name title after selection mode changed it.
              setupToolbar()
          })
        } else {
          showSnackbar(binding.root, R.string.no_select_history_to_move)
        }
    }

    private fun showMoveToAlbumSheet() {
        // checkNotNull throws if the activity was started without the albums extra, which
        // createIntent always adds.
        val albums = checkNotNull(intent.getParcelableArrayListExtra<SimpleAlbum>(EXTRA_ALBUMS))
        if(albums.isEmpty()) {
            showToast(this, R.string.no_album_to_move)
            return
        }

        // The selected ids are snapshotted before the sheet opens, so the move uses exactly the
        // selection at that moment.
        val selectedQuestions = adapter.selectedIds.toList()
        if(selectedQuestions.isEmpty()) {
            showSnackbar(binding.root, R.string.no_select_history_to_move)
            return
        }

        val bindingSheet = DialogMoveBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this).apply { setContentView(bindingSheet.root) }
        bindingSheet.btnCancelAlbumsDialogMove.setOnClickListener { dialog.dismiss() }

        bindingSheet.rvAlbumsDialogMove.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Tapping an album moves the snapshot from the current album to the tapped album's id,
        // then closes the sheet.
        bindingSheet.rvAlbumsDialogMove.adapter = AlbumListAdapter(albums) { album ->
            moveHistories(selectedQuestions, albumId, album.albumId)
            dialog.dismiss()
        }
        // Replace the sheet background with a copy whose shape is fully interpolated
        bindingSheet.root.doOnLayout {
            (bindingSheet.root.parent as? View)?.let { sheet ->
                (sheet.background as? MaterialShapeDrawable)?.let { background ->
                    (background.constantState?.newDrawable() as? MaterialShapeDrawable)?.let { drawable ->
                        drawable.interpolation = 1f
                        sheet.background = drawable
                    }
                }
            }
        }
        dialog.show()
    }

    private fun renameAlbum(album_id: Int, album_name: String) {
        // The new title is applied when the view model subscribes to the Completable.
        viewModel.renameAlbum(album_id, album_name, Completable.create { title = album_name })
    }

    /**
     * The rename screen must return the new name under "album_name" with RESULT_OK; checkNotNull
     * throws if that extra is absent.
     */
    private val albumNameEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if(it.resultCode == RESULT_OK) {
            renameAlbum(albumId.toInt(), checkNotNull(it.data?.getStringExtra("album_name")))
        }
    }

    /**
     * Fixed-list adapter for the move sheet; it holds the given albums as is and reports the
     * tapped album through onItemClick.
     */
    class AlbumListAdapter(private val albums: List<SimpleAlbum>, private val onItemClick: (SimpleAlbum) -> Unit) : RecyclerView.Adapter<AlbumListAdapter.AlbumViewHolder>() {
        override fun getItemCount() = albums.size

        override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
          holder.bind(albums[position], onItemClick)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
          return AlbumViewHolder(
            ItemAlbumBinding.inflate(
              LayoutInflater.from(parent.context),
              parent,
              false
            )
          )
        }

        class AlbumViewHolder(private val binding: ItemAlbumBinding) : RecyclerView.ViewHolder(binding.root) {
          /**
           * The click listener is reset on every bind so a recycled row reports the album it
           * currently shows.
           */
          fun bind(album: SimpleAlbum, onItemClick: (SimpleAlbum) -> Unit) {
            binding.textViewTitleItemAlbum.text = album.albumName
            binding.root.setOnClickListener { onItemClick(album) }
          }
        }
      }
}

/**
 * Marks a missing album id, for which loadAlbumHistories adds no album filter.
 */
const val DEFAULT_ALBUM = -1L
const val EXTRA_ALBUM_ID = "albumId"
const val EXTRA_ALBUM_NAME = "albumName"
const val EXTRA_ALBUMS = "albums"
/**
 * Menu ids 1 to 4 must stay distinct, since onPrepareOptionsMenu and onOptionsItemSelected find
 * items by these values.
 */
const val MENU_VIEW_MORE = 2
const val MENU_MOVE_TO = 3
const val MENU_DELETE_SELECTED = 4
private const val SEARCH_VIEW = 1
/**
 * Keys of QueryParam.params used for the album filter and the search text.
 */
private const val ALBUM = "album"
private const val SEARCH = "search"
