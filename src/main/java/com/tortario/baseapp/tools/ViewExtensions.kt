/*
 * Extension helpers that style TextViews from remote text entries, send link taps to a callback,
 * guard views against repeated clicks, show bottom-navigation badges and fade views out. The click
 * guards differ: one disables the view for a fixed time, one compares timestamps, one uses
 * IntervalClickListener and one runs a suspend action through a shared flow. Each installs the
 * view's only click listener, so a later one replaces an earlier one.
 */
package com.tortario.baseapp.tools

import android.animation.Animator
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.asLiveData
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tortario.baseapp.utils.onBackPressureDrop
import com.tortario.baseapp.view.IntervalClickListener
import compat.ResourceColors
import design.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import logging.Logger
import ui.Dimensions
import ui.DrawerMovementMethod
import ui.Fonts
import ui.StyledText

/**
 * Null attributes change nothing; isShown false hides the view with GONE and skips styling, while
 * null or true goes on but never sets VISIBLE.
 */
fun TextView.applyTextAttributes(attrs: RemoteTextAttributes?, vararg arguments: String) {
    if (attrs == null) {
        return
    }
    val text = attrs.text
    val textStyle = attrs.textStyle
    val textSize = attrs.textSize
    val isShown = attrs.isShown

    Logger.info("Apply Text Attributes : $attrs")

    if (isShown == false) {
        visibility = View.GONE
        return
    }

    // Blank text leaves the current text in place.
    if (!text.isBlank()) {
        val formatted = runCatching {
            // A failed format falls back to the raw text: "Step %s" with argument "2" becomes
            // "Step 2", but with no arguments it stays "Step %s".
            String.format(text, *arguments)
        }.getOrDefault(text)
        setText(StyledText.parse(formatted))
    }

    textStyle?.let {
        // Style values other than the three listed leave the font unchanged.
        when (textStyle) {
            "medium" -> {
                Fonts.setFont(
                    this@applyTextAttributes,
                    R.font.medium
                )
            }
            "bold" -> {
                Fonts.setFont(
                    this@applyTextAttributes,
                    R.font.bold
                )
            }
            "regular" -> {
                Fonts.setFont(
                    this@applyTextAttributes,
                    R.font.regular
                )
            }
        }
    }

    // Zero keeps the current size; other values are in sp.
    if (textSize != 0)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
}

fun TextView.setUrlClickHandler(isDrawerMovementMethod: Boolean, onUrlClick: ((String) -> Unit)?) {
    // Each URLSpan is swapped for a ClickableSpan over the same range, so taps go to onUrlClick
    // instead of the default URL handling; with a null callback taps do nothing.
    val builder = SpannableStringBuilder.valueOf(text).apply {
        val length = length
        getSpans(0, length, URLSpan::class.java).forEach { urlSpan ->
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // A view tagged with this id swallows one click instead of opening the URL.
                    if (widget.getTag(R.id.ignore_next_click) != null) {
                        widget.setTag(R.id.ignore_next_click, null)
                        return
                    } else {
                        onUrlClick?.invoke(urlSpan.url)
                    }
                }
            }
            setSpan(clickableSpan, getSpanStart(urlSpan), getSpanEnd(urlSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            removeSpan(urlSpan)
        }
    }
    text = builder
    movementMethod = if (isDrawerMovementMethod) DrawerMovementMethod else LinkMovementMethod.getInstance()
}

/** Disables the view for two seconds after each click. */
fun View.setThrottledClickListener(
    throttle: View.OnClickListener
) = setOnClickListener{ dispatchThrottledClick(2000, throttle, it) }

fun dispatchThrottledClick(
    throttleTimeMs: Int,
    throttle: View.OnClickListener,
    view: View
) {
    // Disabling before the listener runs ignores clicks during it and for throttleTimeMs
    // afterwards.
    view.isEnabled = false
    // The no-argument Handler binds to the calling thread's Looper, so this must run on a looper
    // thread.
    Handler().postDelayed({ reenableView(view) }, throttleTimeMs.toLong())
    throttle.onClick(view)
}

fun reenableView(view: View) {
    view.isEnabled = true
}

fun View.setTimedClickListener(timeGap: Long, block: (View) -> Unit) {
    // prev starts at zero, so the first click runs; only accepted clicks update it, so with
    // timeGap 1000 a click 400 ms after an accepted one is dropped and one at 1000 ms runs.
    var prev = 0L
    setOnClickListener { view ->
        val now = System.currentTimeMillis()
        if(now - prev >= timeGap) {
            block(view)
            prev = now
        }
    }
}

fun BottomNavigationView.setBadgeVisible(index: Int, visible: Boolean) {
    try {
        val bab = f(menu.getItem(index).itemId)
        if (visible) {
            bab.apply {
                t(Dimensions.dpToPx(2))
                y(Dimensions.dpToPx(4))
                q(ResourceColors.getColor(resources, R.color.badge_background, null))
                isVisible = visible
                r(Gravity.END or Gravity.TOP)
            }
        } else {
            bab?.isVisible = visible
        }
    } catch (e: IndexOutOfBoundsException) {
        Logger.error(e)
    }
}

fun View.setIntervalClickListener(interval: Long = 1500L, block: (View) -> Unit) {
    IntervalClickListener(block, interval).let { setOnClickListener(it) }
}

fun View.fadeOutAndHide() {
    val animator = this.animate()
    // Cancelling and resetting alpha restarts any running fade: visible for 3 s, fading over 1 s,
    // then GONE.
    animator.cancel()
    this.visibility = View.VISIBLE
    this.alpha = 1f

    animator.setStartDelay(3000)
        .setDuration(1000)
        .alpha(0f)
        .setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                this@fadeOutAndHide.visibility = View.GONE
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
    animator.start()
}

/**
 * 지정된 액션이 끝날 때까지 클릭* 클릭 이벤트 동작 금지(중복 클릭 방지)
 */
fun View.throttleSingleClick(event: suspend () -> Unit) {
    // One buffer slot with DROP_LATEST means tryEmit never suspends and clicks arriving while the
    // slot is full are discarded.
    val flow = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    flow.onBackPressureDrop()
        .flatMapLatest { flow { event(); emit(Unit) } }
        .asLiveData()
        .let { live ->
            setOnClickListener { flow.tryEmit(Unit) }
            // The flow runs only through this empty observer, so events run while the owner is at
            // least started; with no owner found here, nothing collects the clicks.
            ViewTreeLifecycleOwner.get(this)?.let { owner ->
                live.observe(owner, {})
            }
        }
}
