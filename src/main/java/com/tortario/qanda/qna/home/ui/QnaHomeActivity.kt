/*
 * Builds a question-and-answer home screen from view-model data. onCreate wires the click
 * listeners, observes homeInfo and error, starts both loads and shows a progress dialog.
 * setHomeContent or the error observer later dismisses that dialog. Each homeInfo response is
 * mapped into a QnaHomeUiModel of formatted strings, parsed colors and product, question and
 * banner lists, and setHomeContent pushes that model into product cards, history counters, a
 * review list and a banner pager. Banner auto-scroll is restarted in onResume and its pending
 * scroll callback is removed in onStop.
 */
package com.tortario.qanda.qna.home.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.card.MaterialCardView
import com.tortario.qanda.baseapp.navigator.AppNavigator
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.ui.tooltip.Tooltip
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.getColorFromAttr
import com.tortario.qanda.baseapp.util.getDecimalFormat
import com.tortario.qanda.baseapp.util.getHighlightColorHex
import com.tortario.qanda.baseapp.util.getThemeColor
import com.tortario.qanda.baseapp.util.parseHtml
import com.tortario.qanda.data.common.util.formatDate
import com.tortario.qanda.domain.qna.model.ChatFromType
import com.tortario.qanda.log.screen.QnaHomeScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.qna.R
import com.tortario.qanda.qna.databinding.ActivityQnaHomeBinding
import com.tortario.qanda.qna.databinding.ItemHomeReviewBinding
import com.tortario.qanda.qna.home.log.QnaHomeFirebaseLogger
import com.tortario.qanda.qna.home.model.HistoryUiModel
import com.tortario.qanda.qna.home.model.QnaHomeUiModel
import com.tortario.qanda.qna.home.model.parseColorOrDefault
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import util.showToast

@AppDirDeepLink
@AndroidEntryPoint(BaseActivity::class)
class QnaHomeActivity : Hilt_QnaHomeActivity() {

    /**
     * Read only from listeners and observers set up in onCreate, after super.onCreate has run.
     */
    @Inject lateinit var firebaseLogger: QnaHomeFirebaseLogger
    override val screenName: ScreenName = QnaHomeScreenName
    val hasToolbar: Boolean = true
    private val viewModel: QnaHomeViewModel by viewModels()
    /**
     * Created on first access, which setContentView in onCreate triggers. NONE skips locking, so
     * the binding must only be touched from the main thread.
     */
    private val binding: ActivityQnaHomeBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityQnaHomeBinding.inflate(layoutInflater)
    }
    private val navigator: AppNavigator get() = AppNavigatorProvider.appNavigator
    /**
     * Null until setHomeContent installs a QnaBannerViewPager, so the onResume and onStop calls do
     * nothing before the first content arrives.
     */
    private val bannerPager get() = binding.bannerViewPager.adapter as? QnaBannerViewPager
    /**
     * Kept so that a later setHomeContent call can unregister the previous callback first. Without
     * that, each reload would add another impression logger.
     */
    private var bannerPageCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * A new array is built on each read. Its order matters: index 0, 1 and 2 line up with product
     * index 0, 1 and 2 in setHomeContent.
     */
    private val cardGroups: Array<ViewGroup>
        get() = arrayOf(
            binding.main.card1st,
            binding.main.card2nd,
            binding.main.card3rd,
        )
    /**
     * Built lazily on the first tap of expectationContainer. It is keyed by the activity class
     * hash, anchored below expectationIcon with an arrow, appears after a 1000 ms delay and uses
     * only the inside close policy.
     */
    private val tooltip: Tooltip by lazy {
        val builder = Tooltip.Builder(QnaHomeActivity::class.java.hashCode())
        builder.anchor(binding.main.expectationIcon, Tooltip.Gravity.BOTTOM)
        builder.showDelay(1000L)
        builder.text(getString(2132018821))
        builder.closePolicy(Tooltip.ClosePolicy().apply {
            clear()
            insidePolicy(true, true)
        })
        builder.withArrow()
        builder.overlay(false)
        builder.build()
        Tooltip.make(this, builder)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setTitle(2132018806)

        binding.main.expectationContainer.setOnClickListener { tooltip.show() }
        binding.main.coin.setOnClickListener {
        }
        binding.main.questionButton.setOnClickListener {
        }
        binding.history.ongoingContainer.setOnClickListener { openHistory(HistoryUiModel.Live) }
        binding.history.completedContainer.setOnClickListener { openHistory(HistoryUiModel.Completed) }
        binding.history.revertedContainer.setOnClickListener { openHistory(HistoryUiModel.Reverted) }

        // These listeners reach only the child that exists before content loads. setHomeContent
        // removes that child and adds a fresh card with its own listener.
        cardGroups.forEach { cardGroup ->
            val cardView = cardGroup.getChildAt(0)
            cardView?.setOnClickListener {}
        }

        // The teacher and question counts are decimal-formatted and the highlight color hex is
        // passed twice into the format string. The result is then parsed as HTML, so the string
        // can color both numbers.
        viewModel.homeInfo.observe(this) { response ->
            val title = getString(
                2132018819, response.teacherCount.getDecimalFormat(),
                response.questionCount.getDecimalFormat(),
                getHighlightColorHex(), getHighlightColorHex(),
            ).parseHtml()
            val homeSubtitle = getString(
                2132018820,
                response.answerTime
            )
            val home = QnaHomeUiModel(
                status = title,
                estimatedTime = homeSubtitle,
                hasFreeQuestion = response.hasFreeQuestion,
                coin = response.coin.getDecimalFormat(),
                liveCount = response.historyCount.live,
                completedCount = response.historyCount.completed,
                revertedCount = response.historyCount.reverted,
                products = response.products.map { product ->
                    QnaHomeUiModel.ProductUiModel(
                        type = product.type,
                        title = product.title,
                        desc = product.detail,
                        coin = if (product.coin > 0) {
                            // Only a positive coin price gets a label. For example, coin 0 leaves
                            // the button text empty.
                            getString(2132018807, product.coin.getDecimalFormat()).parseHtml()
                        } else "",
                        image = product.image.orEmpty(),
                        titleColor = parseColorOrDefault(product.titleColor.orEmpty()),
                        detailColor = parseColorOrDefault(product.detailColor.orEmpty()),
                        coinColor = parseColorOrDefault(product.coinColor.orEmpty()),
                        bgColor = parseColorOrDefault(product.bgColor.orEmpty()),
                        deeplink = product.deeplink.orEmpty(),
                        popup = product.popup,
                    )
                },
                questions = response.histories.map { history ->
                    val question = history.question
                    // A history without a question still yields a row: empty image key and
                    // subject, rating "0" and id 0L.
                    QnaHomeUiModel.QuestionUiModel(
                        imageKey = question?.questionImageKey ?: "",
                        subject = question?.content ?: "",
                        rating = (question?.acceptedAnswer?.rating ?: 0).toString(),
                        date = formatDate(history.createdAt),
                        id = question?.id ?: 0L,
                    )
                },
                banners = response.banners.map { banner ->
                    QnaHomeUiModel.BannerUiModel(
                        imageKey = banner.imageKey,
                        imageUrl = banner.imageUrl,
                        deeplink = banner.deeplink,
                        bgColor = parseColorOrDefault(banner.bgColor),
                    )
                },
            )
            setHomeContent(home)
        }

        // The toast and the dismissed dialog are the only reaction; whatever content was already
        // shown stays in place.
        viewModel.error.observe(this) { _ ->
            showToast(2132017874)
            dismissProgressDialog()
        }

        viewModel.loadHomeInfo()
        viewModel.loadMyQuestionHistory()

        // The dialog stays up until setHomeContent finishes or an error arrives.
        showProgressDialog(true)
    }

    /**
     * setHomeContent starts auto-scroll on its own, so this covers only returning to a screen
     * whose content is already loaded.
     */
    override fun onResume() {
        super.onResume()
        bannerPager?.startAutoScroll()
    }

    override fun onStop() {
        super.onStop()
        val pager = bannerPager
        // With one banner or none there is no auto-scroll to stop. Otherwise the pending
        // scrollRunnable is removed from the pager's handler, and any fake drag on the ViewPager2
        // that holds the pager's RecyclerView is ended.
        if (pager != null && pager.itemCount > 1) {
            pager.handler.removeCallbacks(pager.scrollRunnable)
            (pager.recyclerViewRef?.get()?.parent as? ViewPager2)?.endFakeDrag()
        }
    }

    /**
     * Can run once for each homeInfo emission, so every step below replaces earlier views and
     * adapters rather than adding to them.
     */
    private fun setHomeContent(home: QnaHomeUiModel) {
        val isForOnlyTeachers = home.products.size == 1
        binding.main.titleText.text = home.status
        binding.main.expectationText.text = home.estimatedTime
        binding.main.coin.text = home.coin

        // With exactly one product, only card3rd is filled; card1st and card2nd are left out of
        // this pass and hidden.
        if (isForOnlyTeachers) {
            binding.main.card1st.visibility = View.GONE
            binding.main.card2nd.visibility = View.GONE
        }
        // This local shadows the property. With 1 product only card3rd is used. With 2 products
        // card3rd finds no product and is hidden, with its tag cleared. With 4 products the fourth
        // is dropped.
        val cardGroups = if (isForOnlyTeachers) arrayOf<ViewGroup>(binding.main.card3rd) else this.cardGroups
        cardGroups.forEachIndexed { index, cardGroup ->
            val productUiModel = home.products.getOrNull(index)
            if (productUiModel == null) {
                cardGroup.visibility = View.GONE
                cardGroup.tag = null
            } else {
                cardGroup.visibility = View.VISIBLE
                // Clears the card from a previous call so that cards do not stack inside the
                // group.
                cardGroup.removeAllViewsInLayout()
                // Index 2 and the single-product case share one layout, and indexes 0 and 1 use
                // the other. For example, 3 products give layouts B, B, A.
                val cardRes = when {
                    isForOnlyTeachers || index >= 2 -> 2131558956
                    else -> 2131558957
                }
                // The card is inflated against the group for its layout params but not attached,
                // and then added explicitly on the next step.
                val cardView = LayoutInflater.from(this).inflate(cardRes, cardGroup, false)

                cardGroup.addView(cardView)
                // The inflated root must be a MaterialCardView, or this cast throws.
                val card = cardView as MaterialCardView
                // A layout without one of these children fails fast with an exception that names
                // the missing resource.
                val button = cardView.findViewById<TextView>(2131362297)
                    ?: throw missingViewError(cardView, 2131362297)
                val desc = cardView.findViewById<TextView>(2131362524)
                    ?: throw missingViewError(cardView, 2131362524)
                val iconImageView = cardView.findViewById<ImageView>(R.id.icon)
                    ?: throw missingViewError(cardView, R.id.icon)
                val title = cardView.findViewById<TextView>(R.id.title)
                    ?: throw missingViewError(cardView, R.id.title)

                title.text = productUiModel.title
                desc.text = productUiModel.desc
                button.text = productUiModel.coin
                iconImageView.loadImage(productUiModel.image)
                card.setStrokeColor(
                    getColorFromAttr(if (isForOnlyTeachers) 2130968913 else 2130968907)
                )
                // A parsed color of 0 leaves the layout's own color in place. This also means a
                // fully transparent black value can never be applied.
                productUiModel.bgColor.ifNonZero { card.setCardBackgroundColor(it) }
                productUiModel.titleColor.ifNonZero { title.setTextColor(it) }
                productUiModel.detailColor.ifNonZero { desc.setTextColor(it) }
                productUiModel.coinColor.ifNonZero { button.setTextColor(it) }
                // With a popup, the deep link opens only from the popup's callback. Without one,
                // it opens at once.
                card.setOnClickListener {
                    productUiModel.popup?.let {
                        qnaHomeCoinPopup(it) {
                            productUiModel.openDeepLink(this)
                        }.show()
                    } ?: productUiModel.openDeepLink(this)
                }
            }
        }

        // Each counter's container is enabled only when its count is non-zero; its click still
        // goes through openHistory.
        binding.history.run {
            updateStatColumn(
                ongoingContainer, ongoing, ongoingLabel,
                home.liveCount
            )
            updateStatColumn(completedContainer, completed, completedLabel, home.completedCount)
            updateStatColumn(revertedContainer, reverted, revertedLabel, home.revertedCount)
        }

        binding.review.let { review ->
            if (home.questions.isNotEmpty()) {
                review.recyclerView.visibility = View.VISIBLE
                review.empty.visibility = View.GONE
                // A new adapter is built for each content update. Its click opens the question
                // screen and then logs the click.
                review.recyclerView.adapter = ReviewAdapter(home.questions) { questionId ->
                    startActivity(navigator.getQuestionIntent(questionId, this))
                    firebaseLogger.logReviewClick()
                }
            } else {
                review.recyclerView.visibility = View.GONE
                review.empty.visibility = View.VISIBLE
            }
        }

        binding.bannerViewPager.let { banner ->
            val adapter = QnaBannerViewPager(home.banners) { item ->
                firebaseLogger.logBannerClick(item.imageKey)
                // The tracking parameters are appended to whatever query the banner link already
                // has. Uri.Builder adds them even when those keys are already present.
                val uri = Uri.parse(item.deeplink).buildUpon()
                    .appendQueryParameter("utm_source", "qanda_app")
                    .appendQueryParameter("utm_medium", "qna_home")
                    .appendQueryParameter("utm_campaign", "220623_fit_teacher")
                    .appendQueryParameter("utm_content", "220623_fit_teacher")
                    .build()
                startActivity(navigator.createBrowserIntent(this, uri.toString(), false))
            }
            adapter.setItems(home.banners)
            // Auto-scroll starts before the adapter is attached to the pager.
            adapter.startAutoScroll()
            banner.adapter = adapter
            bannerPageCallback?.let { banner.unregisterOnPageChangeCallback(it) }
            banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (position != RecyclerView.NO_POSITION && bannerPager != null) {
                        // The pager position is mapped back through getRealPosition before it
                        // indexes home.banners. The closure captures this call's home, so
                        // impressions match the banners that are shown.
                        val index = requireNotNull(bannerPager).getRealPosition(position)
                        firebaseLogger.logBannerImpression(home.banners[index].imageKey)
                    }
                }
            }.also { bannerPageCallback = it })
            // With no banners the pager is hidden but still keeps its adapter and callback.
            banner.visibility = if (home.banners.isNotEmpty()) View.VISIBLE else View.GONE
        }

        dismissProgressDialog()
        // Logged only on a successful render, with the source the view model recorded.
        firebaseLogger.logHomeLoaded(viewModel.homeLogInfo.source)
    }

    private fun openHistory(type: HistoryUiModel.Type) {
        // A type that is missing from the view model's histories makes the tap do nothing.
        val history = viewModel.histories[type] ?: return
        startActivity(
            navigator.getHistoryIntent(
                this,
                history.tagAlbum.key,
                history.tagAlbum.name,
                ChatFromType.QNA_HOME,
            ),
        )
    }

    /**
     * A count of 0 disables the container and value views and takes the title color from one
     * attribute. Any other count, such as 3, enables them and uses the theme color. The count is
     * decimal-formatted in both cases.
     */
    private fun updateStatColumn(container: LinearLayout, valueTextView: TextView, titleTextView: TextView, value: Int) {
        valueTextView.text = value.getDecimalFormat()
        container.isEnabled = value != 0
        valueTextView.isEnabled = value != 0
        when (value) {
            0 -> titleTextView.setTextColor(getColorFromAttr(2130968910))
            else -> titleTextView.setTextColor(getThemeColor(2130970018))
        }
    }

    /**
     * Treats 0 as "no value" for the color overrides above.
     */
    private fun Int.ifNonZero(block: (Int) -> Unit) {
        if (this != 0) block(this)
    }

    // Same message as the generated view bindings use for a missing child view
    private fun missingViewError(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Holds a fixed list. New data arrives as a whole new adapter, not as change notifications.
     */
    class ReviewAdapter(
        private val items: List<QnaHomeUiModel.QuestionUiModel>,
        private val onItemClick: (Long) -> Unit,
    ) : RecyclerView.Adapter<ReviewAdapter.ViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.binding.image.loadImage(item.imageKey)
            holder.binding.questionText.text = item.subject
            holder.binding.rating.text = item.rating
            holder.binding.date.text = item.date
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemHomeReviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The holder receives a lookup rather than an item. That way a click resolves the item
            // at the holder's current position, not the position it was bound at.
            return ViewHolder(binding, onItemClick) { items[it] }
        }

        class ViewHolder(
            val binding: ItemHomeReviewBinding,
            val listener: (Long) -> Unit,
            itemAt: (Int) -> QnaHomeUiModel.QuestionUiModel,
        ) : RecyclerView.ViewHolder(binding.root) {

            init {
                binding.root.setOnClickListener {
                    // The position is NO_POSITION while the item is being removed or laid out. A
                    // tap at that moment is ignored instead of indexing the list with -1.
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        listener(itemAt(position).id)
                    }
                }
            }
        }
    }
}
