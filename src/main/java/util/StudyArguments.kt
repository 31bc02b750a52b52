package util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * The Q-learning screens' argument reading, written from their callers (QLearningGenreStudyActivity,
 * QLearningStudyBodyFragment): a property reads the extra (an activity) or argument (a fragment) named as the property;
 * a missing one gives the default or null.
 */
@Suppress("UNCHECKED_CAST")
fun <T> argument(default: T): ReadOnlyProperty<Any, T> =
    ReadOnlyProperty { thisRef, property -> (argumentsOf(thisRef)?.get(property.name) as? T) ?: default }

@Suppress("UNCHECKED_CAST")
fun <T> argumentOrNull(): ReadOnlyProperty<Any, T?> =
    ReadOnlyProperty { thisRef, property -> argumentsOf(thisRef)?.get(property.name) as? T }

fun <T> argumentNullable(): ReadOnlyProperty<Any, T?> = argumentOrNull()

private fun argumentsOf(thisRef: Any): Bundle? = when (thisRef) {
    is Activity -> thisRef.intent?.extras
    is Fragment -> thisRef.arguments
    else -> null
}

/** Puts each pair as an extra (a null value stays out). */
fun Intent.addExtras(vararg extras: Pair<String, Any?>): Intent = putExtras(bundleOf(*extras.filter { it.second != null }.toTypedArray()))

/** A click listener that ignores a click within 500 ms of the last one it ran. */
fun View.setOnSingleClickListener(onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= 500L) {
            lastClick = now
            onClick(it)
        }
    }
}
