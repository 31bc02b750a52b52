/*
 * Click handler that copies the current URL of activity.j to the clipboard as plain text, labelled
 * with the page title, then shows a short confirmation toast.
 */
package browser

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import tv.melsadex.sdk.utils.browser.BrowserActivity

internal class CopyUrlListener(private val activity: BrowserActivity) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        val currentUrl = activity.j!!.url
        // With no URL nothing is copied and no toast appears.
        if (currentUrl != null)
        {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // An empty label is used when there is no title.
            val clip = ClipData.newPlainText(activity.j?.title ?: "", currentUrl)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(activity.applicationContext, activity.getString(2132019749), Toast.LENGTH_SHORT).show()
        }
    }
}
