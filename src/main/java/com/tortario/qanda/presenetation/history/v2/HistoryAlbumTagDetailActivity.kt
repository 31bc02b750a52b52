/*
 * Shows one album tag's paged history items and lets the user check items and delete them. The
 * presenter loads the album by albumKey and pushes a paged list into the adapter through
 * submitList. The adapter reports check changes through callbacks that edit selectedIds, and
 * selectedIds drives the delete text colour and the select-all button. selectionMode is held here
 * and copied into the adapter, and it toggles the bottom bar, the list margin and the toolbar
 * trash icon. presenter is lateinit, so it must be assigned before onCreate reads it.
 */
package com.tortario.qanda.presenetation.history.v2

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.R
import kotlin.LazyThreadSafetyMode
import lib.common.app.databinding.HistoryAlbumTagDetailBinding
import lib.common.app.ui.history.album.DeleteBottomViewClickListener
import lib.common.app.ui.history.album.DeleteIconClickListener
import lib.common.app.ui.history.album.DismissClickListener
import lib.common.app.ui.history.album.HistoryAlbumTagDetailResultContract
import lib.common.app.ui.history.album.HistoryAlbumTagDetailView
import lib.common.app.ui.history.album.ResultCallback
import lib.common.app.ui.history.album.SelectAllClickListener
import lib.common.base.util.intentExtra
import lib.common.base.util.showToast
import lib.common.base.widget.ItemSpacingDecoration
import lib.common.domain.model.ContentItem
import lib.common.domain.model.history.AlbumTagItem
import timber.log.Timber

class HistoryAlbumTagDetailActivity : BaseActivityV3(), HistoryAlbumTagDetailView {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        HistoryAlbumTagDetailBinding.inflate(layoutInflater)
    }

    /**
     * The three lambdas let the adapter launch the result contract with an item, report a check
     * change, and ask whether an id is currently checked.
     */
    internal val adapter: HistoryAlbumTagDetailAdapter by lazy {
        HistoryAlbumTagDetailAdapter(
            { activityResultLauncher.launch(it) },
            { id: Long, isChecked: Boolean ->
                if (isChecked) selectedIds.add(id) else selectedIds.remove(id)
                updateDeleteTextColor()
                Timber.d("size ${selectedIds.size} : current size : ${adapter.currentList?.size}")
                // Select-all is on only when every album tag item is selected
                binding.btnAllCheck.isSelected =
                    selectedIds.size == (adapter.currentList?.filterIsInstance<AlbumTagItem>()?.size ?: 0)
            },
            { id: Long -> selectedIds.contains(id) }
        )
    }

    private var deleteBottomSheet: HistoryAlbumTagDeleteBottomSheet? = null
    lateinit var presenter: HistoryAlbumTagPresenter
    internal var selectionMode = false
    private val albumName: String by intentExtra()
    val albumKey: String by intentExtra()
    /**
     * Shared with the click listeners and the delete action. It is compared by size against the
     * count of AlbumTagItem entries to decide the select-all state.
     */
    internal val selectedIds = mutableListOf<Long>()

    /**
     * Registered in a property initializer, so it runs during construction, before the activity is
     * started, as the activity result API requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(HistoryAlbumTagDetailResultContract(), ResultCallback(this))

    override fun setTitleResId(resId: Int) {
        showToast(resId)
    }

    override fun addSelectedId(id: Long) {
        selectedIds.add(id)
    }

    fun setupViews() {
        setupToolbar(binding.toolbar.root)
        binding.recv.layoutManager = LinearLayoutManager(this)
        binding.recv.addItemDecoration(ItemSpacingDecoration(this))
        binding.recv.adapter = adapter
        binding.btnAllCheck.setOnClickListener(SelectAllClickListener(binding, this))
        binding.toolbarDismiss.setOnClickListener(DismissClickListener(this))
        binding.toolbarDelete.setOnClickListener(DeleteBottomViewClickListener(this))
    }

    /**
     * Uses one colour when any id is selected and another when none is.
     */
    fun updateDeleteTextColor() {
        if (selectedIds.isNotEmpty()) {
            binding.toolbarDelete.setTextColor(ContextCompat.getColor(this, R.color.C_222222))
        } else {
            binding.toolbarDelete.setTextColor(ContextCompat.getColor(this, R.color.C_cccccc))
        }
    }

    /**
     * Unlike exitSelectionMode, this reloads the whole album from the presenter with selection
     * mode off, and it shows the loading dialog until the load finishes.
     */
    override fun clear() {
        selectedIds.clear()
        selectionMode = false
        updateDeleteIcon()
        adapter.selectionMode = false
        presenter.loadHistoryAlbum(
            albumKey, selectionMode,
            { showLoadingDialog() },
            { dismissLoadingDialog() })
    }

    /**
     * Hidden while selecting, because the bottom bar takes over deletion. It is shown again once
     * selection mode ends.
     */
    fun updateDeleteIcon() {
        findViewById<ImageView>(R.id.icon_first).run {
            setImageResource(R.drawable.icon_delete_trash)
            visibility =
                if (selectionMode) View.GONE
                else View.VISIBLE
        }
    }

    /**
     * Keeps the loaded list and only redraws it. The full rebind is needed because every row's
     * check state depends on adapter.selectionMode.
     */
    fun exitSelectionMode() {
        selectedIds.clear()
        selectionMode = false
        updateDeleteIcon()
        adapter.selectionMode = selectionMode
        adapter.notifyDataSetChanged()
        updateBottomView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Reading the lateinit presenter here throws if nothing assigned it before onCreate.
        val presenter = presenter
        presenter.view = this
        setupViews()
        presenter.loadHistoryAlbum(
            albumKey,
            selectionMode,
            ::showLoadingDialog,
            ::dismissLoadingDialog
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    /**
     * In selection mode, back leaves selection instead of closing the screen.
     */
    override fun onBackPressed() {
        if (selectionMode) {
            exitSelectionMode()
        } else {
            super.onBackPressed()
        }
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.findViewById<TextView>(R.id.toolbar_icons_title).text = albumName
        toolbar.findViewById<ImageView>(R.id.icon_first).apply {
            setImageResource(R.drawable.icon_delete_trash)
            setOnClickListener(DeleteIconClickListener(this@HistoryAlbumTagDetailActivity))
        }
    }

    override fun submitList(list: PagedList<ContentItem>?) {
        adapter.submitList(list)
    }

    override fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    override fun updateBottomView() {
        binding.layoutBottomView.visibility = if (selectionMode) View.VISIBLE else View.GONE
        // Compares against the album tag items in the current list. A null list leaves select-all off.
        binding.btnAllCheck.isSelected = adapter.currentList?.let { selectedIds.size == it.filterIsInstance<AlbumTagItem>().size }
            ?: false
        updateDeleteTextColor()
        if (selectionMode) {
            // The cast requires the RecyclerView's parent to be a LinearLayout. The 50 dp margin
            // is converted to pixels. For example, at density 2.0 it becomes 100 px.
            val params = binding.recv.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, 0, 0, (50 * resources.displayMetrics.density).toInt())
            binding.recv.layoutParams = params
        } else {
            val params = binding.recv.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            binding.recv.layoutParams = params
        }
    }

    /**
     * Only empties the ids. Colours, select-all and the list are not refreshed here.
     */
    override fun clearSelection() {
        selectedIds.clear()
    }

    companion object
}
