/*
 * Click handler that reloads the current page of activity.j.
 */
package browser

import android.view.View
import tv.melsadex.sdk.utils.browser.BrowserActivity

internal class ReloadListener(private val activity: BrowserActivity) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        val webView = activity.j!!
        webView.reload()
    }
}
