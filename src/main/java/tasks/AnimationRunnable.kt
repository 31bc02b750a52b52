/*
 * Runs one of several UI, preference and listener operations chosen by an integer action code,
 * casting target to the type that code expects. A target of the wrong type for its code makes run
 * throw ClassCastException. Codes 0 to 5 each have their own branch, and any other code notifies
 * listeners that an instance is ready.
 */
package tasks

import android.view.View
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.kakao.adfit.k.h0_2
import com.tortario.qanda.advertisement.search.ui.SearchLoadingPortraitVideoFragment
import notifier.ListenerNotifier
import prefs.PrefsWriter
import ratelimit.ListenerHolder
import runnables.BoundRunnable

class AnimationRunnable(val target: Any, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val holder = target as MenuActivity.PendingRunnable
                val runnable = holder.runnable
                // The pending runnable runs at most once: it is cleared after running, so a later
                // run does nothing. If the runnable throws, the field is left set.
                if (runnable != null) {
                    runnable.run()
                    holder.runnable = null
                }
            }
            1 -> {
                val reference = target as DefaultDrmSessionManager.c_2
                // The flag c makes the release happen only once. The first run calls f on the
                // session, if there is one, and removes this reference from its owner's n
                // collection; later runs skip all of it.
                if (!reference.c) {
                    val session = reference.b
                    session?.f(reference.a)
                    reference.`this$0`.n.remove(reference)
                    reference.c = true
                }
            }
            2 -> {
                val writer = target as PrefsWriter
                // Items are read under the lock on writer.items, so code that also locks this list
                // cannot change it during the loop. A separator follows every item, including the
                // last, so items a and b with separator "," are stored as "a,b,". commit writes
                // synchronously.
                synchronized(writer.items) {
                    val editor = writer.preferences.edit()
                    val key = writer.queueName
                    val builder = StringBuilder()
                    for (item in writer.items) {
                        builder.append(item)
                        builder.append(writer.separator)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
            }
            3 -> {
                val holder = target as ListenerHolder
                val limiter = holder.limiter
                val isForeground = holder.isForeground
                val primary = limiter.primaryLimiter
                // Each limiter switches both rate and capacity to the foreground or background
                // values under its own lock. Code that locks the same limiter therefore never sees
                // the new rate paired with the old capacity.
                synchronized(primary) {
                    primary.rate = if (isForeground) primary.foregroundRate else primary.backgroundRate
                    primary.capacity =
                        if (isForeground) primary.foregroundCapacity else primary.backgroundCapacity
                }
                val secondary = limiter.secondaryLimiter
                synchronized(secondary) {
                    secondary.rate = if (isForeground) secondary.foregroundRate else secondary.backgroundRate
                    secondary.capacity =
                        if (isForeground) secondary.foregroundCapacity else secondary.backgroundCapacity
                }
            }
            4 -> h0_2.c(target as h0_2)
            5 -> {
                val fragment = target as SearchLoadingPortraitVideoFragment
                val view = fragment.binding.translationTitle
                // The title is made visible and then slides up over 1000 ms by half the title
                // container's height. A container 200 px tall moves it up by 100 px.
                view.visibility = View.VISIBLE
                view.animate()
                    .translationYBy(-(fragment.binding.titleContainer.height.toFloat() / 2))
                    .setDuration(1000L).withStartAction(BoundRunnable(4, view, fragment)).start()
            }
            else -> {
                val notifier = target as ListenerNotifier
                // Every registered listener gets the source's current instance, in iteration
                // order.
                val iterator = notifier.source.listeners.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onInstanceReady(notifier.source.instance)
                }
            }
        }
    }
}
