/*
 * Sends analytics for clicks, toasts, screen changes and REST errors, and offers helpers that
 * enable or disable view trees and animate view height and rotation. Click helpers build a
 * Firebase event whose name is a tag, class name or view name followed by "ON_CLICK". The toast
 * helpers and the REST-error helper return early or log once, but do not track clicks. The toast
 * helpers show a short toast, then log the text to Firebase and to the default tracker from
 * AppController. The enable, disable and expand helpers walk child views recursively.
 */
package com.tortario.qanda.tools.utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Toast

import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.tortario.baseapp.popup.BaseAlertDialog
import com.tortario.baseapp.popup.BaseDialog
import com.tortario.qanda.AppController
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity
import com.tortario.qanda.presenetation.base.BaseFragment

import retrofit2.HttpException

/**
 * Logs a click under TAG + "ON_CLICK"; a TAG of "Home" gives the event "HomeON_CLICK". The item
 * name is the view id's resource entry name, so R.id.btn_send is logged as "btn_send".
 */
fun BaseFragment.sendClickEvent(view: View) {
    try {
        val bundle = Bundle()
        // getResourceEntryName throws Resources.NotFoundException for an id with no resource
        // entry, such as View.NO_ID (-1). Because this happens before logEvent, such a view
        // produces no event.
        bundle.putString("item_name", resources.getResourceEntryName(view.id))
        bundle.putString("FRAGMENT_NAME", TAG)
        FirebaseAnalytics.getInstance(context).logEvent(TAG + "ON_CLICK", bundle)
        val hashMap: HashMap<String, *> = HashMap<String, Any>().apply {
            put("item_name", resources.getResourceEntryName(view.id))
            put("FRAGMENT_NAME", TAG)
        }
    } catch (e: Resources.NotFoundException) {
        // Only a missing resource name is caught; it is printed and the click is dropped, while
        // any other exception propagates to the caller.
        e.printStackTrace()
    }
}

/**
 * Dialog variant: the dialog's tag is both the event-name prefix and the DIALOG_NAME value, and
 * resources are reached through the dialog's context.
 */
fun BaseAlertDialog.sendClickEvent(view: View) {
    try {
        val bundle = Bundle()
        bundle.putString("item_name", context.resources.getResourceEntryName(view.id))
        bundle.putString("DIALOG_NAME", tag)
        FirebaseAnalytics.getInstance(context).logEvent(tag + "ON_CLICK", bundle)
        val hashMap: HashMap<String, *> = HashMap<String, Any>().apply {
            put("item_name", context.resources.getResourceEntryName(view.id))
            put("DIALOG_NAME", tag)
        }
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
    }

}


/**
 * Activity variant: the tag goes into the bundle under SCREEN_NAME rather than FRAGMENT_NAME.
 */
fun BaseAppCompatActivity.sendClickEvent(view: View) {
    try {
        val bundle = Bundle()
        bundle.putString("item_name", resources.getResourceEntryName(view.id))
        bundle.putString("SCREEN_NAME", TAG)
        FirebaseAnalytics.getInstance(this).logEvent(TAG + "ON_CLICK", bundle)
        val hashMap: HashMap<String, *> = HashMap<String, Any>().apply {
            put("item_name", resources.getResourceEntryName(view.id))
            put("FRAGMENT_NAME", TAG)
        }
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
    }
}

/**
 * The bundle stores the raw integer id as text, for example "2131230812", so building it needs no
 * resource lookup and the event is logged before the later entry-name lookup runs.
 */
fun BaseDialog.sendClickEvent(view: View) {
    try {
        val bundle = Bundle()
        bundle.putString("item_name", view.id.toString())
        bundle.putString("DIALOG_NAME", tag)
        FirebaseAnalytics.getInstance(context).logEvent(tag + "ON_CLICK", bundle)
        val hashMap: HashMap<String, *> = HashMap<String, Any>().apply {
            put("item_name", context.resources.getResourceEntryName(view.id))
            put("DIALOG_NAME", tag)
        }
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
    }
}

/**
 * The caller supplies the item name and value, so nothing inside the try looks up resources.
 * SCREEN_NAME is the runtime class's simple name, while the event name still uses TAG.
 */
fun BaseAppCompatActivity.sendClickEvent(viewName: String, extra: String) {
    try {
        val bundle = Bundle()
        bundle.putString("item_name", viewName)
        bundle.putString("value", extra)
        bundle.putString("SCREEN_NAME", this.javaClass.simpleName)
        FirebaseAnalytics.getInstance(this).logEvent(TAG + "ON_CLICK", bundle)
        val hashMap: HashMap<String, *> = HashMap<String, Any>().apply {
            put("item_name", viewName)
            put("value", extra)
            put("SCREEN_NAME", this@sendClickEvent.javaClass.simpleName)
        }
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
    }
}

/**
 * extra is optional; when it is null, the "value" key is left out instead of being stored as null.
 */
fun BaseFragment.sendClickEvent(viewName: String, extra: String?) {
    try {
        val bundle = Bundle()
        bundle.putString("item_name", viewName)
        extra?.let { bundle.putString("value", it) }
        bundle.putString("FRAGMENT_NAME", this.javaClass.simpleName)
        FirebaseAnalytics.getInstance(context).logEvent(TAG + "ON_CLICK", bundle)
        val hashMap: HashMap<String, *> = HashMap<String, Any>().apply {
            put("item_name", viewName)
            extra?.let { put("value", it) }
            put("FRAGMENT_NAME", this@sendClickEvent.javaClass.simpleName)
        }
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
    }
}


/**
 * The event prefix is the dialog's tag, while DIALOG_NAME is the runtime class's simple name, so
 * the two can differ.
 */
fun BaseDialog.sendClickEvent(viewName: String, extra: String?) {
    try {
        val bundle = Bundle()
        bundle.putString("item_name", viewName)
        extra?.let { bundle.putString("value", it) }
        bundle.putString("DIALOG_NAME", this.javaClass.simpleName)
        FirebaseAnalytics.getInstance(context).logEvent(tag + "ON_CLICK", bundle)
        val hashMap: HashMap<String, *> = HashMap<String, Any>().apply {
            put("item_name", viewName)
            extra?.let { put("value", it) }
            put("DIALOG_NAME", this@sendClickEvent.javaClass.simpleName)
        }
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
    }
}

fun BaseAlertDialog.sendClickEvent(viewName: String, extra: String?) {
    try {
        val bundle = Bundle()
        bundle.putString("item_name", viewName)
        extra?.let { bundle.putString("value", it) }
        bundle.putString("DIALOG_NAME", this.javaClass.simpleName)
        FirebaseAnalytics.getInstance(context).logEvent(tag + "ON_CLICK", bundle)
        val hashMap: HashMap<String, *> = HashMap<String, Any>().apply {
            put("item_name", viewName)
            extra?.let { put("value", it) }
            put("DIALOG_NAME", this@sendClickEvent.javaClass.simpleName)
        }
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
    }
}

/**
 * With only a Context, the event name is built from viewName itself, so "share" becomes
 * "shareON_CLICK". DIALOG_NAME holds the receiver's class name, which may be an Activity or
 * Application subclass.
 */
fun Context.sendClickEvent(viewName: String, extra: String?) {
    try {
        val bundle = Bundle()
        bundle.putString("item_name", viewName)
        extra?.let { bundle.putString("value", it) }
        bundle.putString("DIALOG_NAME", this.javaClass.simpleName)
        FirebaseAnalytics.getInstance(this).logEvent(viewName + "ON_CLICK", bundle)
        val hashMap: HashMap<String, *> = HashMap<String, Any>().apply {
            put("item_name", viewName)
            extra?.let { put("value", it) }
            put("DIALOG_NAME", this@sendClickEvent.javaClass.simpleName)
        }
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
    }
}


/**
 * A null receiver returns silently, so callers can pass a context that may be absent. Otherwise
 * the string resource is shown as a short toast and logged as TOAST_MESSAGE.
 */
fun Context?.showToastMessage(id: Int) {
    this ?: return
    Toast.makeText(
            applicationContext,
            resources.getString(id),
            Toast.LENGTH_SHORT
    ).show()
    val bundle = Bundle()
    bundle.putString("MESSAGE", resources.getString(id))
    bundle.putString("FRAGMENT_NAME", javaClass.simpleName)
    FirebaseAnalytics.getInstance(this).logEvent("TOAST_MESSAGE", bundle)

    // The tracker receives a second copy as an event with action TOAST_MESSAGE and the message
    // text as its label.
    val tracker = AppController.getInstance().defaultTracker
    tracker.send(HitBuilders.EventBuilder()
            .setAction("TOAST_MESSAGE")
            .setLabel(resources.getString(id))
            .build())
}

/**
 * A Fragment is not a Context, so the toast, resources and Firebase instance all go through the
 * fragment's context. The class name is logged as FRAGMENT_NAME.
 */
fun Fragment?.showToastMessage(id: Int) {
    this ?: return
    Toast.makeText(
            this.context!!.applicationContext,
            this.resources.getString(id),
            Toast.LENGTH_SHORT
    ).show()
    val bundle = Bundle()
    bundle.putString("MESSAGE", this.resources.getString(id))
    bundle.putString("FRAGMENT_NAME", this.javaClass.simpleName)
    FirebaseAnalytics.getInstance(this.context).logEvent("TOAST_MESSAGE", bundle)

    val tracker = AppController.getInstance().defaultTracker
    tracker.send(HitBuilders.EventBuilder()
            .setAction("TOAST_MESSAGE")
            .setLabel(this.resources.getString(id))
            .build())
}

/**
 * For a receiver whose static type is Activity, Kotlin picks this overload over the Context one
 * because it is more specific, so the class name is logged as SCREEN_NAME.
 */
fun Activity?.showToastMessage(id: Int) {
    this ?: return
    Toast.makeText(
            this.applicationContext,
            this.resources.getString(id),
            Toast.LENGTH_SHORT
    ).show()
    val bundle = Bundle()
    bundle.putString("MESSAGE", this.resources.getString(id))
    bundle.putString("SCREEN_NAME", this.javaClass.simpleName)
    FirebaseAnalytics.getInstance(this).logEvent("TOAST_MESSAGE", bundle)

    val tracker = AppController.getInstance().defaultTracker
    tracker.send(HitBuilders.EventBuilder()
            .setAction("TOAST_MESSAGE")
            .setLabel(this.resources.getString(id))
            .build())
}


/**
 * Same flow as the Context overload of showToastMessage, but the bundle carries no class name.
 */
fun Context?.showToastMessageString(resId: Int) {
    this ?: return
    Toast.makeText(applicationContext, resources.getString(resId), Toast.LENGTH_SHORT).show()
    val bundle = Bundle()
    bundle.putString("MESSAGE", resources.getString(resId))
    FirebaseAnalytics.getInstance(this).logEvent("TOAST_MESSAGE", bundle)

    val tracker = AppController.getInstance().defaultTracker
    tracker.send(HitBuilders.EventBuilder()
            .setAction("TOAST_MESSAGE")
            .setLabel(resources.getString(resId))
            .build())
}

/**
 * msg is passed unchanged to the toast, the bundle and the tracker label, including when it is
 * null.
 */
fun Context?.showToastMessageString(msg: String?) {
    this ?: return
    Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
    val bundle = Bundle()
    bundle.putString("MESSAGE", msg)
    FirebaseAnalytics.getInstance(this).logEvent("TOAST_MESSAGE", bundle)

    val tracker = AppController.getInstance().defaultTracker
    tracker.send(HitBuilders.EventBuilder()
            .setAction("TOAST_MESSAGE")
            .setLabel(msg)
            .build())
}

/**
 * Marks a screen change: Firebase gets a SCREEN_CHANGE event, and the tracker's screen name is set
 * for later hits without sending one here.
 */
fun BaseAlertDialog.sendScreen() {
    val bundle = Bundle()
    bundle.putString("SCREEN_NAME", tag)
    FirebaseAnalytics.getInstance(context).logEvent("SCREEN_CHANGE", bundle)
    val tracker = AppController.getInstance().defaultTracker
    tracker.setScreenName(tag)
    val hashMap: HashMap<String, *> = HashMap<String, Any>().apply {
        put("SCREEN_NAME", tag)
    }
}

fun BaseAppCompatActivity.sendScreen() {
    val bundle = Bundle()
    bundle.putString("SCREEN_NAME", TAG)
    FirebaseAnalytics.getInstance(this).logEvent("SCREEN_CHANGE", bundle)
    val tracker = AppController.getInstance().defaultTracker
    tracker.setScreenName(TAG)
    val hashMap: HashMap<String, *> = HashMap<String, Any>().apply {
        put("SCREEN_NAME", TAG)
    }
}


fun BaseFragment.sendScreen() {
    val bundle = Bundle()
    bundle.putString("SCREEN_NAME", TAG)
    FirebaseAnalytics.getInstance(context).logEvent("SCREEN_CHANGE", bundle)
    val tracker = AppController.getInstance().defaultTracker
    tracker.setScreenName(TAG)
    val hashMap: HashMap<String, *> = HashMap<String, Any>().apply {
        put("SCREEN_NAME", TAG)
    }
}

fun BaseDialog.sendScreen() {
    val bundle = Bundle()
    bundle.putString("SCREEN_NAME", tag)
    FirebaseAnalytics.getInstance(context).logEvent("SCREEN_CHANGE", bundle)
    val tracker = AppController.getInstance().defaultTracker
    tracker.setScreenName(tag)
    val hashMap: HashMap<String, *> = HashMap<String, Any>().apply {
        put("SCREEN_NAME", tag)
    }
}

/**
 * Logs RestError with the throwable's message and the caller's tag. For a retrofit HttpException,
 * the HTTP status, such as 404, is added as ErrorCode; other throwables, such as an IOException,
 * lack that key.
 */
fun Context.setRestFirebaseLog(str: String, e: Throwable) {
    val bundle = Bundle()
    bundle.putString("Error", e.message)
    bundle.putString("Tag", str)
    if (e is HttpException)
        bundle.putInt("ErrorCode", e.code())
    FirebaseAnalytics.getInstance(this).logEvent("RestError", bundle)
}

/**
 * Changes only this view's enabled flag, not its children. Kotlin picks this overload when the
 * argument's static type is View, and the ViewGroup overload when it is ViewGroup.
 */
fun disableLL(layout: View?) {
    if (layout != null) layout.isEnabled = false
}

/**
 * Disables every descendant depth-first but leaves the group itself enabled. A layout holding a
 * button and a nested layout with a checkbox ends with all three children disabled and the outer
 * layout still enabled.
 */
fun disableLL(layout: ViewGroup?) {
    layout ?: return

    var i = 0
    while (i < layout.childCount) {
        val child = layout.getChildAt(i)
        child.isEnabled = false
        if (child is ViewGroup) {
            // The smart cast to ViewGroup makes this call resolve to the recursive overload rather
            // than the single-view one.
            disableLL(child)
        }
        i++
    }
}

/**
 * Each argument is typed ViewGroup, so every layout passed is disabled in depth.
 */
fun disableLLs(vararg layouts: ViewGroup) {
    for (i in layouts) {
        disableLL(i)
    }
}

/**
 * Arguments are typed View here, so a ViewGroup passed through this overload has only its own flag
 * changed.
 */
fun disableLLs(vararg layouts: View) {
    for (i in layouts) {
        disableLL(i)
    }
}

fun enableLL(layout: View?) {
    if (layout != null) layout.isEnabled = true
}

/**
 * Mirror of the recursive disable: every descendant is enabled, the group's own flag is untouched,
 * and null is ignored.
 */
fun enableLL(layout: ViewGroup?) {
    layout ?: return

    var i = 0
    while (i < layout.childCount) {
        val child = layout.getChildAt(i)
        child.isEnabled = true
        if (child is ViewGroup) {
            enableLL(child)
        }
        i++
    }
}

fun enableLLs(vararg layouts: ViewGroup) {
    for (i in layouts) {
        enableLL(i)
    }
}

fun enableLLs(vararg layouts: View) {
    for (i in layouts) {
        enableLL(i)
    }
}

/**
 * Animates the layout height from the current height to targetHeight over duration milliseconds,
 * slowing toward the end. The view is made visible first; a view that was GONE has height 0, so a
 * target of 300 runs 0 to 300.
 */
fun expandView(v: View, duration: Int, targetHeight: Int) {

    val prevHeight = v.height

    v.visibility = View.VISIBLE
    val valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight)
    valueAnimator.addUpdateListener { animation ->
        v.layoutParams.height = animation.animatedValue as Int
        // Writing layoutParams alone does not resize the view, so each frame must request a new
        // layout pass.
        v.requestLayout()
    }
    valueAnimator.interpolator = DecelerateInterpolator()
    valueAnimator.duration = duration.toLong()
    valueAnimator.start()
}

/**
 * Animates every descendant, not the group itself, to the same targetHeight, each with its own
 * animator started at once. A child 50 high with target 200 runs 50 to 200.
 */
fun expandViewGroup(v: ViewGroup?, duration: Int, targetHeight: Int) {

    if (v == null) return

    var i = 0
    while (i < (v).childCount) {
        val child = v.getChildAt(i)
        val prevHeight = child.height

        child.visibility = View.VISIBLE
        val valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight)
        valueAnimator.addUpdateListener { animation ->
            child.layoutParams.height = animation.animatedValue as Int
            child.requestLayout()
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = duration.toLong()
        valueAnimator.start()
        if (child is ViewGroup) {
            // Nested groups are animated and then recursed into, so all levels grow to
            // targetHeight at the same time.
            expandViewGroup(child, duration, targetHeight)
        }
        i++
    }
}

/**
 * Wobbles the view: the rotation runs through 0, degree, 0, -degree and 0 within each cycle of
 * duration milliseconds, so 15 gives 0, 15, 0, -15, 0. repeatCount adds cycles after the first,
 * and ValueAnimator.INFINITE (-1) repeats without end.
 */
fun rotateView(
    view: View,
    degree: Float,
    repeatCount: Int,
    duration: Long
) {
    val target: ObjectAnimator = ObjectAnimator.ofFloat(
        view,
        "rotation",
        0f,
        degree,
        0f,
        degree * -1,
        0f
    )
    target.repeatCount = repeatCount
    target.duration = duration
    target.start()
}
