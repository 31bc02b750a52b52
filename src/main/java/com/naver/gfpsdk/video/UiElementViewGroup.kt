/*
 * A FrameLayout base for video ad overlay controls that records every Updatable descendant and the
 * topmost EventDispatchable descendant on each branch as views are added, and drops them again as
 * views are removed. Playback updates fan out from update to the recorded Updatable views and then
 * to the subclass. Click and impression events climb the parentElementViewGroup chain to the root
 * group, whose event callback is cast to VastAdManager.UiEventCallback and whose VastAdManager
 * then acts on them.
 */
package com.naver.gfpsdk.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.video.VideoAdManager.State
import com.naver.gfpsdk.video.internal.player.VideoProgressUpdate
import com.naver.gfpsdk.video.internal.vast.VastAdManager
import com.naver.gfpsdk.video.internal.vast.VastResult
import eventprovider.ClickEventProvider
import eventprovider.ImpressionEventProvider

@Keep
abstract class UiElementViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr :Int = 0) :
    FrameLayout(context, attrs, defStyleAttr),
    UiElementView<VastResult> {

    /**
     * Should only manipulate these views by adding or removing them to this view group.
     */
    @VisibleForTesting
    internal val updatableViews = mutableSetOf<Updatable>()

    /**
     * Holds the EventDispatchable views registered under this group; each has its
     * parentElementViewGroup pointed at this group while it is held here.
     */
    private val eventDispatchableViews = mutableSetOf<EventDispatchable>()

    /**
     * Null marks the root group, the only one that hands events to the ad manager; non-null groups
     * just forward upward.
     */
    override var parentElementViewGroup: UiElementViewGroup? = null
    var eventCallback: EventCallback? = null
    var currState: State = State.IDLE
    var rootEventProvider :VastResult? = null

    @Keep
    interface Factory {
        fun create(context: Context): UiElementViewGroup
    }

    interface EventCallback

    override fun addView(view: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(view, index, params)
        // Registers the added view and its subtree, so a container added with controls already
        // inside it has those controls tracked too.
        findUpdatableOrEventDispatchableView(view, updatableViews::add) {
            it.parentElementViewGroup = this
            eventDispatchableViews.add(it)
        }
    }

    override fun dispatchClickEvent(eventProvider: EventProvider) {
        // Events bubble until a group with no parent is reached; if that root has no
        // eventCallback, the event is silently dropped.
        if (parentElementViewGroup != null) {
            parentElementViewGroup!!.dispatchClickEvent(eventProvider)
        } else {
            if (eventCallback != null) {
                val eventCallback = (this.eventCallback as VastAdManager.UiEventCallback)
                when (val uiElement = eventProvider.uiElement) {
                    UiElement.PLAY -> {
                        // Once playback has started, PLAY means resume and also fires custom click
                        // tracking; before that, it starts playback through play without that
                        // tracking.
                        if (eventCallback.vastAdManager.started.get()) {
                            eventCallback.vastAdManager.resume()
                            eventCallback.vastAdManager.handleCustomClickEvent(uiElement)
                        } else {
                            eventCallback.vastAdManager.play()
                        }
                    }

                    UiElement.PAUSE -> {
                        eventCallback.vastAdManager.pause()
                        eventCallback.vastAdManager.handleCustomClickEvent(uiElement)
                    }

                    UiElement.MUTE -> eventCallback.vastAdManager.mute()
                    UiElement.UNMUTE -> eventCallback.vastAdManager.unmute()
                    UiElement.CLOSE -> eventCallback.vastAdManager.close()
                    // CTA reports the manager's own result as the click provider and ignores the
                    // provider passed in.
                    UiElement.CTA -> eventCallback.vastAdManager.handleClickEvent(eventCallback.vastAdManager.result)
                    // ICON and COMPANION need a ClickEventProvider to report; any other provider
                    // only logs a warning, and elements not listed are ignored.
                    UiElement.ICON, UiElement.COMPANION ->
                        if (eventProvider is ClickEventProvider) {
                            eventCallback.vastAdManager.handleClickEvent(eventProvider)
                        } else {
                            GfpLogger.w(
                                VastAdManager.LOG_TAG,
                                "Failed to handle click event. event type is [$eventProvider]"
                            )
                        }
                    else -> {}
                }
            }
        }
    }

    override fun dispatchImpressionEvent(eventProvider: ImpressionEventProvider) {
        if (parentElementViewGroup != null) {
            parentElementViewGroup!!.dispatchImpressionEvent(eventProvider)
        } else {
            if (eventCallback != null) {
                val eventCallback = (this.eventCallback as VastAdManager.UiEventCallback)
                eventCallback.vastAdManager.handleImpressionEvent(eventProvider)
            }
        }
    }

    /**
     *
     * Recursively call updatableBlock for set updatable view,
     * eventDispatchableBlock for set event dispatchable view.
     */
    internal fun findUpdatableOrEventDispatchableView(
        view: View?,
        updatableBlock: (Updatable) -> Unit,
        eventDispatchableBlock: (EventDispatchable) -> Unit,
    ) {
        if (view is Updatable) updatableBlock(view)
        // The Updatable check runs first, so a view that is both types reaches both blocks; after
        // an EventDispatchable is found its children are not visited.
        if (view is EventDispatchable) {
            eventDispatchableBlock(view)
        } else if (view is ViewGroup) {
            // no need to check EventDispatchable in children
            for (i in 0..<view.childCount) {
                findUpdatableOrEventDispatchableView(view.getChildAt(i), updatableBlock, eventDispatchableBlock)
            }
        }
    }

    @CallSuper
    override fun removeAllViews() {
        super.removeAllViews()
        updatableViews.clear()
        // Clearing the parent links stops views that are no longer children from bubbling events
        // into this group.
        for (v in eventDispatchableViews) {
            v.parentElementViewGroup = null
        }
        eventDispatchableViews.clear()
    }

    override fun removeView(view: View?) {
        super.removeView(view)

        // Walks the removed subtree with the same rules as addView, so exactly the views that were
        // registered for it are unregistered.
        findUpdatableOrEventDispatchableView(
            view,
            updatableViews::remove,
            { it.parentElementViewGroup = null; eventDispatchableViews.remove(it) }
        )
    }

    @CallSuper
    override fun update(state: State, adProgress: VideoProgressUpdate) {
        // While detached, neither the child views nor internalUpdate receive the state or
        // progress.
        if (!isAttachedToWindow) return

        // Registered views are updated before the subclass's internalUpdate runs.
        for (updatable in updatableViews) updatable.update(state, adProgress)
        internalUpdate(state, adProgress)
    }

    abstract fun internalUpdate(state: State, adProgress: VideoProgressUpdate)

    @CallSuper
    override fun initialize(eventProvider: VastResult) {
        // Subclasses that override initialize must call super, or rootEventProvider stays null.
        this.rootEventProvider = eventProvider
    }

    abstract fun initToReuse()
}
