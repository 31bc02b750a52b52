/*
 * Click handler that passes the URL of activity.j to whichever app handles ACTION_VIEW, or shows a
 * toast when there is nothing usable to open.
 */
package browser

import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.view.View
import android.widget.Toast
import tv.melsadex.sdk.utils.browser.BrowserActivity

internal class OpenExternalListener(private val activity: BrowserActivity) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        // A null activity.j, a null URL or a URL that Patterns.WEB_URL rejects all lead to the
        // toast branch.
        if (activity.j != null && activity.j!!.url != null && Patterns.WEB_URL.matcher(activity.j!!.url).matches())
        {
            val url = Uri.parse(activity.j!!.url)
            val browserIntent = Intent(Intent.ACTION_VIEW, url)
            // No NEW_TASK flag is needed because an Activity starts the intent.
            activity.startActivity(browserIntent)
        }
        else
        {
            Toast.makeText(activity.applicationContext, activity.getString(2132019753), Toast.LENGTH_SHORT)
                .show()
        }
    }
}
