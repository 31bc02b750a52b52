/*
 * Click handler that closes the browser screen by finishing BrowserActivity.
 */
package browser

import android.view.View
import tv.melsadex.sdk.utils.browser.BrowserActivity

internal class CloseListener(private val activity: BrowserActivity) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        activity.finish()
    }
}
