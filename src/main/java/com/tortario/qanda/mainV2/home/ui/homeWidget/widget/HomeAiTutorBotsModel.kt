/*
 * Renders a home widget with a titled header and a horizontal list of AI tutor bot cards, and logs
 * views and taps. The outer model fills the header and hands the bots to a nested list adapter,
 * which binds each card. Both the header and each card open the item's deep link on tap. They
 * ignore further taps for two seconds after one is handled. Logging reads widgetLogData, so it
 * must be assigned before the model is bound or its holder is created.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import android.view.ViewParent
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.SimpleDataBindingRecyclerViewAdapter
import com.tortario.qanda.baseapp.ui.SimpleItemDecoration
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.databinding.ItemMainHomeWidgetAiTutorBotsBinding
import com.tortario.qanda.databinding.ItemMainHomeWidgetAiTutorBotsItemBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog

abstract class HomeAiTutorBotsModel : EpoxyModelWithHolder<HomeAiTutorBotsModel.HomeAiTutorBotsHolder>() {
    /**
     * Read in bind and in createNewHolder with no initialization check, so leaving it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var widgetLogData: HomeWidgetLog
    var logger: HomeLogger? = null

    @EpoxyAttribute
    var homeAiTutorBots: HomeWidgetContents.HomeAiTutorBots? = null

    override fun bind(holder: HomeAiTutorBotsHolder) {

        // Sent on every bind, including rebinds of a recycled view, not once per widget. The
        // bot_id_list value is null when the model or its bots are null.
        logger?.logSpecificEvent(
            "ai_tutor", *arrayOf(
                "widget_id" to widgetLogData.widgetId,
                "widget_type" to widgetLogData.widgetType,
                "widget_index" to widgetLogData.widgetIndex,
                "bot_id_list" to homeAiTutorBots?.bots?.map { it.id.toString() }
            )
        )

        holder.binding.title.text = homeAiTutorBots?.title
        // The chevron and click handler exist only when linkUri is neither null nor empty.
        if (homeAiTutorBots?.linkUri.isNullOrEmpty().not()) {
            holder.binding.ivChevron.visibility = View.VISIBLE

            // Local to this bind call, so a rebind starts a fresh debounce window at zero. The
            // first tap always passes because the current time minus zero exceeds 2000.
            var logClickedAt = 0L

            holder.binding.titleContainer.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore repeated taps within two seconds of the last handled one
                if (currentTimeMillis - logClickedAt >= 2000L) {
                    // The tap is logged before the deep link opens. Both are skipped together for
                    // debounced taps.
                    logger?.logSpecificEventClick(
                        "ai_tutor_link",
                        "widget_id" to widgetLogData.widgetId,
                        "widget_type" to widgetLogData.widgetType,
                        "widget_index" to widgetLogData.widgetIndex,
                        "bot_id_list" to homeAiTutorBots?.bots?.map { bot -> bot.id.toString() }
                    )
                    homeAiTutorBots?.linkUri?.let { linkUri ->
                        holder.binding.root.context.openDeepLink(linkUri)
                    }
                    // Updated only after a handled tap, so ignored taps do not extend the window.
                    // A tap at 1500 ms after a handled one is dropped, and one at 2100 ms passes.
                    logClickedAt = currentTimeMillis
                }
            }
        } else {
            holder.binding.ivChevron.visibility = View.GONE
            // Clears any listener left from an earlier bind of this recycled holder that had a
            // link.
            holder.binding.titleContainer.setOnClickListener(null)
        }

        // Hands the current bot list to the nested adapter, which diffs it with the callback
        // defined in bindView.
        holder.adapter.submitList(homeAiTutorBots?.bots)
    }

    override fun createNewHolder(parent: ViewParent): HomeAiTutorBotsHolder {
        // The holder keeps the logger, log data and bot id list from the model that created it.
        // Later binds of other models do not refresh them, so card-tap logs use these values.
        return HomeAiTutorBotsHolder(
            logger,
            widgetLogData,
            homeAiTutorBots?.bots?.map { it.id.toString() } ?: emptyList()
        )
    }

    class HomeAiTutorBotsHolder(
        val logger: HomeLogger?,
        val widgetLogData: HomeWidgetLog,
        val botIdList: List<String>
    ) : EpoxyHolder() {

        lateinit var binding: ItemMainHomeWidgetAiTutorBotsBinding

        lateinit var adapter: SimpleDataBindingRecyclerViewAdapter<ItemMainHomeWidgetAiTutorBotsItemBinding, HomeWidgetContents.HomeAiTutorBot>

        /**
         * The adapter is built first so the binding block below can attach it to the RecyclerView.
         */
        override fun bindView(itemView: View) {

            adapter = SimpleDataBindingRecyclerViewAdapter(
                R.layout.item_main_home_widget_ai_tutor_bots_item,
                object :
                    DiffUtil.ItemCallback<HomeWidgetContents.HomeAiTutorBot>() {
                    // Two rows are the same item when their ids match.
                    override fun areItemsTheSame(
                        oldItem: HomeWidgetContents.HomeAiTutorBot,
                        newItem: HomeWidgetContents.HomeAiTutorBot
                    ): Boolean {
                        return oldItem.id == newItem.id
                    }

                    // A row is redrawn only when the whole bot value differs by ==.
                    override fun areContentsTheSame(
                        oldItem: HomeWidgetContents.HomeAiTutorBot,
                        newItem: HomeWidgetContents.HomeAiTutorBot
                    ): Boolean {
                        return oldItem == newItem
                    }
                },
                { binding, intValue, bot ->
                    if (bot?.subtitle.isNullOrEmpty().not()) {
                        // A non-empty subtitle is shown, while a null or empty one is hidden and
                        // its text cleared so a recycled row shows no stale text.
                        binding.subTitle.text = bot?.subtitle
                        binding.subTitle.isVisible = true
                    } else {
                        binding.subTitle.text = null
                        binding.subTitle.isVisible = false
                    }

                    binding.badge.loadImage(bot?.badgeUri)
                    binding.botProfile.loadImage(bot?.imageUri)
                    binding.botName.text = bot?.title
                    binding.botDescription.text = bot?.description


                    // Each row bind gets its own debounce timestamp, with the same two-second rule
                    // as the header.
                    var logClickedAt = 0L
                    binding.cardView.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Ignore repeated taps within two seconds of the last handled one
                        if (currentTimeMillis - logClickedAt >= 2000L) {
                            // intValue is the row position, so bot_index is one-based: the first
                            // card logs 1.
                            logger?.logSpecificEventClick(
                                "ai_tutor_bot",
                                "bot_id" to bot?.id,
                                "bot_index" to intValue + 1,
                                "bot_id_list" to botIdList,
                                "widget_id" to widgetLogData.widgetId,
                                "widget_type" to widgetLogData.widgetType,
                                "widget_index" to widgetLogData.widgetIndex
                            )
                            // A card whose bot or linkUri is null logs the tap but opens nothing.
                            bot?.linkUri?.let { linkUri ->
                                binding.root.context.openDeepLink(linkUri)
                            }
                            logClickedAt = currentTimeMillis
                        }
                    }
                }
            )

            binding = ItemMainHomeWidgetAiTutorBotsBinding.bind(itemView).apply {
                aiTutorBotsRecyclerView.adapter = adapter

                // Added once per holder in bindView, so the spacing is not stacked again on each
                // bind.
                aiTutorBotsRecyclerView.addItemDecoration(
                    SimpleItemDecoration(
                        top = 0,
                        right = 8,
                        bottom = 0,
                        edgeAware = false
                    )
                )
            }
        }
    }
}
