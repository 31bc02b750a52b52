/*
 * onCreate wires the toolbar, the video list and the purchase button, then asks the view model for
 * the detail. Each detail that arrives fills the texts and hides the purchase button once bought.
 * It then hands the content back to the view model for player info, whose callbacks either mark
 * the watched video or set the toolbar title. Preview URLs go to a player made on first use;
 * onPause stores its position in the view model, and play starts from it. A row tap either selects
 * and requests that video or opens the purchase page, whose result reloads the detail.
 */
package com.tortario.original.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.tortario.original.R
import com.tortario.original.databinding.ActivityOriginalDetailBinding
import com.tortario.original.databinding.ItemSeriesBinding
import com.tortario.original.detail.network.OriginalDetailContent
import com.tortario.original.purchase.OriginalPurchaseActivity
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.ui.player.PlayerLifecycleObserver
import com.tortario.qanda.baseapp.util.player.createExoPlayer
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger
import video.LocalVideoInfo

/**
 * An original's detail (written from its callers, its generated base and its view model): the series with its videos,
 * the preview (or, once bought, the last watched video) in the app's player, and for a series not yet bought the
 * purchase page. The list opens it with extra_original_item_id; a purchase made from here is passed back as
 * extra_original_is_purchased.
 */
@AndroidEntryPoint(BaseMVVMActivity::class)
class OriginalDetailActivity : Hilt_OriginalDetailActivity<ActivityOriginalDetailBinding, OriginalDetailViewModel>() {

    override val layoutResId: Int
        get() = R.layout.activity_original_detail
    override val viewModel: OriginalDetailViewModel by viewModels()

    /**
     * Null until the first URL is played; play creates it once and reuses it after that.
     */
    private var player: ExoPlayer? = null
    /**
     * Row taps go to onProductClicked, which reads the current content from the view model.
     */
    private val productAdapter = ProductAdapter { product -> onProductClicked(product) }

    /**
     * Registered while the activity is constructed, since the result API needs registration before
     * the activity starts. Only an OK result carrying extra_original_is_purchased set to true
     * counts; any other result leaves the screen as it is.
     */
    private val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK &&
            result.data?.getBooleanExtra("extra_original_is_purchased", false) == true
        ) {
            // The list reloads on this result; the detail reloads to show the bought series.
            setResult(Activity.RESULT_OK, Intent().putExtra("extra_original_is_purchased", true))
            viewModel.requestOriginalDetail(contentId)
        }
    }

    /**
     * Read from the intent at each use; -1 when the caller passed no id.
     */
    private val contentId: Int get() = intent.getIntExtra("extra_original_item_id", -1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar becomes the action bar with its built-in title hidden, so only the custom
        // title view shows the name.
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Set after setSupportActionBar, which installs its own navigation listener on the toolbar
        // and would replace one set earlier.
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
        binding.products.adapter = productAdapter
        binding.purchase.setOnClickListener { openPurchase() }
        observeViewModel()
        // The first load; a purchase result asks again for the same id.
        viewModel.requestOriginalDetail(contentId)
    }

    private fun observeViewModel() {
        // Runs for each loaded detail, including the reload after a purchase; the title set here
        // may be replaced by the unWatched callback below.
        viewModel.content.observe(this) { content ->
            binding.toolbar.title.text = content.title
            binding.title.text = content.title
            binding.influencer.text = content.influencer
            binding.description.text = content.description
            binding.purchase.visibility = if (content.purchased) View.GONE else View.VISIBLE
            // The view model chooses which callback runs. watched submits the content's products
            // with the given one marked selected; unWatched puts the given title in the toolbar.
            viewModel.requestPlayerInfo(
                content,
                watched = { product -> productAdapter.submit(viewModel.markSelectedProduct(content.products, product)) },
                unWatched = { title -> binding.toolbar.title.text = title }
            )
        }
        // Each list from the view model replaces the adapter's whole list.
        viewModel.products.observe(this) { productAdapter.submit(it) }
        viewModel.loading.observe(this) { if (it) showProgressDialog(false) else dismissProgressDialog() }
        // Each preview URL goes to play, which starts it from the saved playback position.
        viewModel.previewVideoUrl.observe(this, EventObserver { video -> play(video.videoUrl) })
        viewModel.typeform.observe(this) { link ->
            try {
                // The link opens in whichever app handles ACTION_VIEW. If none does, startActivity
                // throws ActivityNotFoundException, which is logged so the screen stays open.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url)))
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    /** A bought series plays the tapped video; one not bought offers the purchase page. */
    private fun onProductClicked(product: OriginalDetailContent.Product) {
        // Taps before the detail has loaded do nothing.
        val content = viewModel.content.value ?: return
        if (viewModel.isContentAvailable()) {
            productAdapter.submit(viewModel.markSelectedProduct(content.products, product))
            // The list is re-marked before the request, so the tapped row shows as selected at
            // once; both ids go into LocalVideoInfo as strings.
            viewModel.requestVideoUrl(LocalVideoInfo(content.id.toString(), product.id.toString()), 12, false)
        } else {
            openPurchase()
        }
    }

    private fun openPurchase() {
        // Needs the loaded content, which is logged with the click and handed to the purchase page
        // as extra_original_detail_item.
        val content = viewModel.content.value ?: return
        viewModel.originalDetailFirebaseLogger.logClick("original_detail_purchase", content.id)
        purchaseLauncher.launch(
            Intent(this, OriginalPurchaseActivity::class.java).putExtra("extra_original_detail_item", content)
        )
    }

    private fun play(url: String) {
        // On first use the player is created, attached to the view and handed to a lifecycle
        // observer; later calls reuse it, so the observer is added only once.
        val player = player ?: createExoPlayer().also {
            player = it
            binding.playerView.player = it
            lifecycle.addObserver(PlayerLifecycleObserver(binding.playerView, null))
        }
        // Replaces any current item and starts it at the view model's saved position, in
        // milliseconds.
        player.setMediaItem(MediaItem.fromUri(url), viewModel.playbackPosition)
        player.prepare()
    }

    override fun onPause() {
        // Saves nothing while no player exists yet, that is, before anything was played.
        player?.let { viewModel.setPlaybackPosition(it.currentPosition) }
        super.onPause()
    }

    /** The series' videos (item_series): title and length, a tap plays or offers the purchase. */
    private class ProductAdapter(
        private val onClick: (OriginalDetailContent.Product) -> Unit
    ) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {
        /**
         * Replaced as a whole by submit and never changed in place.
         */
        private var products: List<OriginalDetailContent.Product> = emptyList()

        fun submit(list: List<OriginalDetailContent.Product>) {
            products = list
            // Redraws every row, which also refreshes each row's selected state.
            notifyDataSetChanged()
        }

        override fun getItemCount() = products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ItemSeriesBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val product = products[position]
            holder.binding.title.text = product.title
            holder.binding.duration.text = product.formattedDuration
            // The selected state shows the video marked by markSelectedProduct.
            holder.binding.root.isSelected = product.selected
            // The listener captures this row's product, so rebinding a recycled holder replaces
            // it.
            holder.binding.root.setOnClickListener { onClick(product) }
        }

        class ViewHolder(val binding: ItemSeriesBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
