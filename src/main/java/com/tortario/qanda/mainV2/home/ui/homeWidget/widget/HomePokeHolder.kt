/*
 * Backs a home-screen widget that shows a horizontal list of poke items inside a vertically
 * scrolling screen. On the first bind it builds a list adapter whose row binder fills each item's
 * name, profile image and poke button, and sends row taps to a user-record deep link. Every bind
 * then attaches that same adapter to the newly bound recycler, together with spacing, a debounced
 * help dialog and a touch listener that keeps horizontal drags inside the list. playPokeAnimation
 * shows a Lottie view, plays it from the start and hides it again when it ends.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.HorizontalSpaceItemDecoration
import com.tortario.qanda.baseapp.ui.SimpleDataBindingRecyclerViewAdapter
import com.tortario.qanda.baseapp.ui.SimpleItemDecoration
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.baseapp.util.getScreenWidth
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.databinding.ItemMainHomeWidgetPokeBinding
import com.tortario.qanda.databinding.ItemMainHomeWidgetPokeItemBinding
import com.tortario.qanda.design.databinding.AlertDialogTopImageContainerBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import kotlin.math.abs

class HomePokeHolder(
    val onHelpClickListener: ((View) -> Unit)?,
    val onPokeAnimationListener: ((Int, () -> Unit) -> Unit)?
) : EpoxyHolder() {
    var pokeText = ""
    var pokeSubText = ""
    /**
     * Reassigned on every bindView, so it always refers to the most recently bound view.
     */
    lateinit var binding: ItemMainHomeWidgetPokeBinding
    /**
     * Null until the first bindView; after that the same adapter instance is kept, so its list
     * survives rebinding onto a new view.
     */
    var adapter: SimpleDataBindingRecyclerViewAdapter<ItemMainHomeWidgetPokeItemBinding, HomeWidgetContents.HomePokeItem>? =
        null

    override fun bindView(itemView: View) {
        // Only the first bind builds the adapter; later binds reuse it and just attach it to the
        // new recycler.
        if (adapter == null) {
            adapter =
                SimpleDataBindingRecyclerViewAdapter<ItemMainHomeWidgetPokeItemBinding, HomeWidgetContents.HomePokeItem>(
                    R.layout.item_main_home_widget_poke_item,
                    object : DiffUtil.ItemCallback<HomeWidgetContents.HomePokeItem>() {
                        // Only isPoke is compared, so a row with the same id is redrawn only when
                        // its poke state flips, not when its nickname or image alone changes.
                        override fun areContentsTheSame(
                            oldItem: HomeWidgetContents.HomePokeItem,
                            newItem: HomeWidgetContents.HomePokeItem
                        ): Boolean = oldItem.isPoke == newItem.isPoke

                        // Rows are matched by id, so an item keeps its position identity across
                        // list updates as long as its id stays the same.
                        override fun areItemsTheSame(
                            oldItem: HomeWidgetContents.HomePokeItem,
                            newItem: HomeWidgetContents.HomePokeItem
                        ): Boolean = oldItem.id == newItem.id
                    },
                    { binding, _, item ->
                        item?.also { pokeItem ->
                            binding.pokeUserName.maxLines = if (pokeItem.id == -1) 2 else 1
                            binding.pokeUserName.text = pokeItem.nickname
                            binding.pokeUserProfileImage.loadImageWithDefaults(
                                model = pokeItem.profileImageUrl,
                                placeholderDrawable = AppCompatResources.getDrawable(binding.pokeUserProfileImage.context, 2131231718),
                                placeHolderWidth = 32.dpToPx()
                            )
                            // The listener gets this holder, the item and the row binding, so the
                            // click can act on this exact row.
                            binding.pokeButton.setOnClickListener(PokeItemClickListener(this, pokeItem, binding))
                            // Once an item has been poked, its button is disabled; pokeState is
                            // the inverse of isPoke, so true means a poke is still available.
                            binding.pokeButton.isEnabled = !pokeItem.isPoke
                            binding.pokeState = !pokeItem.isPoke

                            // Ignores clicks within 2 seconds of the last handled one
                            var lastClickTime = 0L
                            binding.root.setOnClickListener {
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - lastClickTime >= 2000L) {
                                    timber.log.Timber.d("pokeItem.id.toString() : ${pokeItem.id}")
                                    it.context.openDeepLink("qandadir://timer/user_record/${pokeItem.id}")
                                    lastClickTime = currentTimeMillis
                                }
                            }
                        }
                    }
                )
        }

        // The binding is rebuilt from itemView on each bind, and the decorations and listeners
        // below are added to that recycler each time.
        binding = ItemMainHomeWidgetPokeBinding.bind(itemView)
            .apply {
                pokeRecycler.addItemDecoration(SimpleItemDecoration(0, 4.dpToPx(), 0, false))
                pokeRecycler.setHasFixedSize(true)

                // Ignores clicks within 2 seconds of the last handled one
                var lastClickTime = 0L
                pokeHelp.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime >= 2000L) {
                        val builder = MaterialAlertDialogBuilder(it.context, R.style.AppTheme_AlertDialog)
                        builder.setTitle(R.string.tutor_poke_help_title)
                        builder.setMessage(R.string.tutor_poke_help_message)
                        builder.setPositiveButton(R.string.tutor_poke_help_positive, null)
                            .setView(AlertDialogTopImageContainerBinding.inflate(LayoutInflater.from(it.context))
                                .apply {
                                    image.maxHeight = 82.dpToPx()
                                    image.setImageResource(R.drawable.qanda_h)
                                }
                                .root)
                            .show()
                        lastClickTime = currentTimeMillis
                    }
                }

                /********** continuous scroll for horizontal semantic in vertical scroll view **********/
                pokeRecycler.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    var x = 0f
                    var y = 0f
                    // This is three fifths of the system touch slop, using integer division on the
                    // long value; for example, a slop of 8 gives 8 / 5 = 1, then 1 * 3 = 3.
                    val mTouchSlop =
                        ViewConfiguration.get(itemView.context).scaledTouchSlop.toLong() / 5 * 3

                    // On down, the list claims the gesture from its parent. On move, it keeps the
                    // gesture while horizontal motion dominates, and hands it back once vertical
                    // motion passes the reduced slop. x and y are updated on every event, so each
                    // move is compared with the previous event, not with the gesture's start.
                    // Returning false lets the list still handle its own scrolling.
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        when (e.action) {
                            MotionEvent.ACTION_DOWN -> {
                                rv.parent.requestDisallowInterceptTouchEvent(true)
                            }
                            MotionEvent.ACTION_MOVE -> {
                                if (abs(e.x - x) > abs(e.y - y)) {
                                    rv.parent.requestDisallowInterceptTouchEvent(true)
                                } else if (abs(e.y - y) > mTouchSlop) {
                                    rv.parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                        x = e.x
                        y = e.y
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                })

                pokeRecycler.adapter = adapter
                pokeRecycler.layoutManager =
                    object : LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false) {
                        // Vertical scrolling is turned off so that vertical drags can pass to the
                        // enclosing vertical scroll.
                        override fun canScrollVertically(): Boolean = false
                    }
                // Takes the screen width minus a 40dp margin and four 80dp items, then splits the
                // rest over 8 gaps. At 1440px and density 3 this is (1440 - 120 - 960) / 8 = 45,
                // so the decoration receives 90.
                val spaceW = (getScreenWidth(itemView.context) - 40.dpToPx() - 80.dpToPx() * 4) / 8
                pokeRecycler.addItemDecoration(HorizontalSpaceItemDecoration(spaceW * 2, 0))
            }
    }

    /**
     * Makes the Lottie view visible and rewinds it to the first frame before playing, so a
     * repeated poke always starts from the beginning.
     */
    fun playPokeAnimation(lottieView: LottieAnimationView) {
        with(lottieView) {
            visibility = View.VISIBLE
            progress = 0f
            // post puts playback on the view's message queue, so it starts after the current pass
            // instead of immediately.
            post { playAnimation() }
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                }
                // Hides the view when playback finishes, so it only shows while the animation
                // runs.
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                }
                override fun onAnimationCancel(animation: Animator) {
                }
                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }
}
