/*
 * Shows the ranking screen for a streak event: a paged list of ranked users, the viewer's own rank
 * card, a banner image and a collapsible warning text. onCreate wires everything. It observes
 * rankUsers for the own-rank card, asks the view model to load, and feeds pagingData into the
 * adapter while the screen is started. It also fetches remote strings for the banner, its tap
 * target and the warning. Rx subscriptions added to compositeDisposable are cleared in onDestroy.
 * A deep link opens the screen above the main screen.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.rank.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.databinding.ActivityPundaRankBinding
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.image.loadImage
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.tortario.punda.entity.PundaRankEntry
import com.tortario.qanda.data.repository.ConstantRepository
import timber.log.Timber
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class PundaRankActivity : Hilt_PundaRankActivity() {

    @Inject
    lateinit var constantRepository: ConstantRepository

    private val viewModel by viewModels<PundaRankViewModel>()
    /**
     * Created on first access without locking, which relies on access happening only on the main
     * thread.
     */
    private val binding: ActivityPundaRankBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPundaRankBinding.inflate(layoutInflater)
    }

    private var adapter: PundaRankAdapter? = null

    /**
     * Holds the Rx subscriptions added in onCreate and the banner tap handler, so that they are
     * disposed together in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()

    @SuppressLint("SetTextI18n")
    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.findViewById<TextView>(R.id.toolbar_title)?.text = "연속 정답 이벤트"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        observeRankInfo()
        adapter = PundaRankAdapter()
        viewModel.loadRankUsers()

        // flowWithLifecycle stops collecting when the screen drops below STARTED and restarts on
        // return. Each emitted PagingData replaces what the adapter shows.
        lifecycleScope.launch {
            viewModel.pagingData
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    adapter?.submitData(
                        lifecycle, it
                    )
                }
        }

        // Runs after setContentView, because the toolbar lives in the inflated binding.
        setupToolbar(binding.toolbar.root as Toolbar)

        binding.btnRankInfo.setOnClickListener {
            // The loaded value is not used here, and a failure is only logged.
            constantRepository.loadString("workbook_continuous_rank")
                .subscribe({ }, {
                    Timber.d(it)
                })

        }

        binding.questionImageView.setOnClickListener {
            // The deeplink string is fetched again on each tap and opened as an ACTION_VIEW intent
            // for whatever handles that URI.
            compositeDisposable.add(constantRepository.loadString("workbook_rank_event_deeplink")
                .subscribe({ deeplink ->
                    val uri = Uri.parse(deeplink)
                    uri?.let {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = it
                        startActivity(intent)
                    }
                }, {
                    Timber.d(it)
                }))
        }

        val base = constantRepository.loadString("workbook_rank_event_main_image").subscribe({
            binding.questionImageView.loadImage(it)
        }, {
            it.printStackTrace()
        })
        compositeDisposable.add(base)

        // The warning body reuses the coin body layout with its title hidden. A backslash followed
        // by n in the stored text becomes a real line break, so "a\nb" shows as two lines.
        val header = LayoutInflater.from(this).inflate(R.layout.item_coin_expand_body, null)
        val tvTitle: TextView = header.findViewById(R.id.tv_title)!!
        tvTitle.visibility = View.GONE
        val link = constantRepository.loadString("workbook_rank_event_warning").subscribe({
            header.findViewById<TextView>(R.id.tv_desc)!!.text =
                it.replace("\\n", "\n")
        }, { e ->
            e.printStackTrace()
        })
        compositeDisposable.add(link)

        // Passes an empty lambda, because this screen needs no per-frame callback while the body
        // opens.
        binding.expandableLayout.setupExpandable(header) {}

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(context = this
            )
        )
        binding.recyclerView.adapter = adapter
    }

    override fun onDestroy() {
        // Disposes the pending string loads first, so their callbacks do not touch views of a
        // destroyed activity.
        compositeDisposable.clear()
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun observeRankInfo() {
        viewModel.rankUsers.observe(this) {
            // Null values are skipped, so the card keeps its previous state.
            showRankInfo(it ?: return@observe)
        }
    }

    private var rankInfo: PundaRankEntry? = null

    @SuppressLint("SetTextI18n")
    private fun showRankInfo(rankInfo: PundaRankEntry) {
        this.rankInfo = rankInfo
        // The own rank card is shown only for a known count and a rank within the top 1000
        if (rankInfo.count == null || (rankInfo.rank ?: 3000) > 1000) {
            // A null rank counts as 3000, so it hides the card just as rank 1200 does. A count of
            // 5 with rank 42 shows the card.
            binding.layoutMyRank.visibility = View.GONE
        } else {
            binding.ivProfile.loadImage(
                rankInfo.user.imageUrl
            )
            binding.tvRank.text = (rankInfo.rank ?: "-").toString()
            binding.tvName.text = rankInfo.user.name
            binding.tvCount.text = "${rankInfo.count ?: 0} 개"
        }
    }

    object EventDeepLinks {
        /**
         * DeepLinkDispatch calls this static method. The returned stack puts the main screen under
         * this one, so Back leads to the main screen.
         */
        @DeepLink("exampleapp://event.example/continuous?")
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder? {
            val intent = Intent(context, PundaRankActivity::class.java)
            val parentIntent = AppNavigatorProvider.appNavigator.createMainIntent(context)
            return TaskStackBuilder.create(context).addNextIntent(parentIntent).addNextIntent(intent)
        }
    }
}
