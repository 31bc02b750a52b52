/*
 * Implements UrlOpener for callers outside the browser screen: web URLs launch BrowserActivity
 * with the URL, a title flag and the ToolbarStyle color as extras, and other links go to
 * UrlUtils.openDeepLink.
 */
package browser

import android.content.Context
import android.content.Intent
import tv.melsadex.sdk.utils.browser.BrowserActivity

class BrowserLinkOpener(private val options: ToolbarStyle, private val context: Context) : UrlOpener
{
    override fun openInBrowser(url: String)
    {
        val backgroundColor = options.getToolbarBackground()
        val intent = Intent(context, BrowserActivity::class.java)
        intent.putExtra("extra_url", url)
        intent.putExtra("show_title", true)
        intent.putExtra("toolbar_background", backgroundColor)
        // NEW_TASK lets the launch work when context is not an Activity; assigning flags also
        // replaces any flags set earlier.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun openDeepLink(url: String)
    {
        // The Boolean result of the deep-link attempt is ignored here.
        UrlUtils.openDeepLink(context, url)
    }
}
