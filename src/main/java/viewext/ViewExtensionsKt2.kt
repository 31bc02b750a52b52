/*
 * Adds View helpers: bind attaches a component and does nothing when it is null, and setGone and
 * setVisible set visibility.
 */
package viewext

import android.view.View
import android.widget.TextView
import tv.melsadex.sdk.core.components.AssetComponent
import tv.melsadex.sdk.core.components.TextComponent

fun View.bind(component: AssetComponent?) {
    component?.attach(this)
}

fun TextView.bind(component: TextComponent?) {
    component?.attach(this)
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}
