/*
 * Click handler that shows the popup held in activity.p as a dropdown under the given button, and
 * does nothing when it is null.
 */
package browser

import android.view.View
import android.widget.ImageButton
import tv.melsadex.sdk.utils.ViewUtils
import tv.melsadex.sdk.utils.browser.BrowserActivity

internal class MenuListener(private val activity: BrowserActivity, private val button: ImageButton) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        val coordinate = ViewUtils.dpToPx(activity.applicationContext, 4)
        val popup = activity.p
        // The vertical offset is 4 dp in pixels minus a dimension resource, so a dimension larger
        // than 4 dp moves the popup up over the button.
        popup?.showAsDropDown(button, 0, coordinate + -1 * activity.resources.getDimension(2131166009)
            .toInt())
    }
}
