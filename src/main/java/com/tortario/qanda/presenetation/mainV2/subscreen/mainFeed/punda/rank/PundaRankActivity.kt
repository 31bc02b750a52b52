/*
 * Shows an event ranking screen with three parts: the user's own rank card, a paged list of all
 * ranks, and a header image plus a collapsible warning text whose contents come from
 * ConstantRepository keys. The activity implements PundaRankView; its showPundaRank and
 * submitPagedList methods fill the card and the list. The own rank and the paged list are handed
 * to PundaRankPresenter through consumer objects. The presenter holds this activity as its view
 * from onCreate until onDestroy. Every Rx subscription goes into compositeDisposable. A deep link
 * entry point opens the screen above the home activity.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.rank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import androidx.recyclerview.widget.LinearLayoutManager

import lib.core.app.databinding.ActivityPundaRankBinding
import lib.core.app.local.store.LocalStore
import lib.core.app.presentation.home.feed.punda.rank.event.BackClickListener
import lib.core.app.presentation.home.feed.punda.rank.event.ImageConsumer
import lib.core.app.presentation.home.feed.punda.rank.event.ImageErrorConsumer
import lib.core.app.presentation.home.feed.punda.rank.event.PundaRankAdapter
import lib.core.app.presentation.home.feed.punda.rank.event.PundaRankConsumer
import lib.core.app.presentation.home.feed.punda.rank.event.PundaRankDataSourceFactory
import lib.core.app.presentation.home.feed.punda.rank.event.PundaRankPagedListConsumer
import lib.core.app.presentation.home.feed.punda.rank.event.PundaRankPresenter
import lib.core.app.presentation.home.feed.punda.rank.event.PundaRankView
import lib.core.app.presentation.home.feed.punda.rank.event.ShareClickListener
import lib.core.app.presentation.home.feed.punda.rank.event.WarningConsumer
import lib.core.app.presentation.home.feed.punda.rank.event.WarningErrorConsumer
import lib.core.app.widget.expand.ExpandClickListener
import lib.core.base.image.ImageBinder
import lib.core.base.view.AppNavigatorHolder
import lib.core.base.view.ItemSpacingDecoration
import lib.core.data.constant.ConstantRepository
import lib.core.domain.punda.PundaRank

import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.baseapp.R.style
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.qanda.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.Ref

class PundaRankActivity : BaseActivityV3(), PundaRankView {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityPundaRankBinding.inflate(layoutInflater) }

    @Inject
    lateinit var pundaRankPresenter: PundaRankPresenter
    @Inject
    lateinit var constantRepository: ConstantRepository
    private var adapter: PundaRankAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(binding.root)
        // The view is attached before any subscription starts, so results handed to the presenter
        // can reach this activity.
        pundaRankPresenter.view = this

        // Created before the paged list subscription so submitPagedList has an adapter to feed.
        adapter = PundaRankAdapter()

        val presenter = pundaRankPresenter
        // The own-rank request runs on the IO scheduler and is delivered on the main thread. On
        // error the trace is only printed and the card keeps its layout state.
        compositeDisposable.add(presenter.pundaRepository.pundaRestApi.getPundaRankMe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PundaRankConsumer(presenter), Throwable::printStackTrace))
        // No schedulers are set here, so pages are emitted on whatever threads the builder and
        // data source factory use.
        compositeDisposable.add(RxPagedListBuilder(PundaRankDataSourceFactory(presenter), presenter.pagedListConfig)
            .buildObservable()
            .subscribe(PundaRankPagedListConsumer(presenter)))

        setupToolbar(binding.toolbar.toolbar as Toolbar)

        binding.btnShare.setOnClickListener(ShareClickListener(this))
        binding.ivRankBack.setOnClickListener(BackClickListener(this))

        // The event's main image reference is read from a remote constant key and passed to
        // ImageConsumer together with this activity.
        compositeDisposable.add(
            constantRepository.loadString(
                "workbook_rank_event_main_image"
            )
                .subscribe(
                    ImageConsumer(this),
                    ImageErrorConsumer()
                )
        )

        val inflater = LayoutInflater.from(this)
        // Inflated with no parent. Its layout params are supplied when it is added to the
        // expandable layout further down.
        val bottomSheet = inflater.inflate(R.layout.item_coin_expand_body, null)

        // The title of the reused coin-expand layout is hidden here, so only the warning text
        // remains.
        bottomSheet.findViewById<TextView>(R.id.tv_title).visibility = View.GONE

        // The warning text may arrive after the body has been added below. WarningConsumer writes
        // into the same bottomSheet view.
        compositeDisposable.add(
            constantRepository.loadString(
                "workbook_rank_event_warning"
            )
                .subscribe(
                    WarningConsumer(bottomSheet),
                    WarningErrorConsumer()
                )
        )

        // Header with the toggle arrow first, then the warning body, collapsed until the arrow is clicked
        val expandableLayout = binding.expandableLayout
        val onToggle: () -> Unit = {}
        // Clearing first leaves exactly two children, the header and the body, in that order.
        expandableLayout.removeAllViews()
        val arrowRef = Ref.ObjectRef<ImageView>()
        // The arrow is looked up inside parentView before that view is added. The lookup does not
        // depend on the view being attached.
        arrowRef.element = expandableLayout.parentView.findViewById(R.id.iv_down)
        expandableLayout.addView(
            expandableLayout.parentView,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        // The arrow starts as triangle_up to match the collapsed body.
        arrowRef.element.setImageResource(R.drawable.triangle_up)
        // The listener gets the ref holder, the body and the toggle callback, so it can swap the
        // arrow image and show or hide the body.
        arrowRef.element.setOnClickListener(ExpandClickListener(expandableLayout, arrowRef, bottomSheet, onToggle))
        // Hidden before being added, so the warning is never shown until the arrow is clicked.
        bottomSheet.visibility = View.GONE
        expandableLayout.addView(
            bottomSheet,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration(this))
        binding.recyclerView.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dropping the reference stops the presenter from calling into a destroyed activity.
        pundaRankPresenter.view = null
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = "연속 정답 이벤트"
    }

    override fun submitPagedList(pagedList: PagedList<PundaRank>) {
        adapter?.submitList(pagedList)
    }

    override fun showPundaRank(pundaRank: PundaRank) {
        // The own rank card is only shown for ranks up to 1000
        if (pundaRank.payload() == null || (pundaRank.index() ?: 3000) > 1000) {
            binding.cardViewRoot.visibility = View.GONE
            return
        }
        ImageBinder.loadImage(
            binding.ivProfile,
            pundaRank.writer().image()
        )
        // The index is shown as-is. The score is shown as the payload followed by a fixed unit
        // suffix.
        binding.tvRankNumber.text = "${pundaRank.index() ?: "-"}"
        binding.tvNickName.text = pundaRank.writer().nickName()
        binding.tvRankScore.text = "${pundaRank.payload() ?: 0} 개"
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    class EventDeepLinks {
        companion object {
            /**
             * Registers this builder for the PUNDA_RANK_HOST deep link.
             */
            @DeepLink(*[Deeplink.PUNDA_RANK_HOST])
            @JvmStatic
            fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
                val localStore = LocalStore(context)
                val intentEventDetail = Intent(context, PundaRankActivity::class.java)

                // The new-home main activity is chosen unless the stored renewal setting equals
                // MainHomeRenewal.OLD.
                val nextClass = AppNavigatorHolder.appNavigator.getMainActivityClass(
                    style.getMainHomeRenewal(localStore) != MainHomeRenewal.OLD
                )

                val homeIntent = style.fixBackStack(Intent(context, nextClass))

                // Home is pushed first and this screen second, so Back from the ranking returns to
                // the home activity.
                return TaskStackBuilder.create(context)
                    .addNextIntent(homeIntent)
                    .addNextIntent(intentEventDetail)
            }
        }
    }
}
