/*
 * Routes URL strings and launches deep links. openUrl strips a blob prefix, then calls the
 * opener's openInBrowser for results starting with http or file and openDeepLink for all others.
 * openDeepLink parses the string as an Intent, starts it as a browsable new task and returns
 * whether an activity was found.
 */
package browser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import java.net.URISyntaxException
import tv.melsadex.sdk.utils.logger.MelsadexLog

object UrlUtils
{
    @JvmStatic
    fun openUrl(urlString: String, opener: UrlOpener)
    {
        var urlToOpen = urlString
        // handle blob url
        if (urlString.startsWith("blob://") && urlString.contains("http"))
        {
            urlToOpen = (Regex("blob://").split(urlString, 0)).toTypedArray()[1]
        }
        else if (urlString.startsWith("blob:") && urlString.contains("http"))
        {
            urlToOpen = (Regex("blob:").split(urlString, 0)).toTypedArray()[1]
        }

        // The test is case sensitive, and "http" also matches "https".
        if (urlToOpen.startsWith("http") || urlToOpen.startsWith("file"))
        {
            opener.openInBrowser(urlToOpen)
        }
        else
        {
            opener.openDeepLink(urlToOpen)
        }
    }

    @JvmStatic
    fun openDeepLink(context: Context, urlToOpen: String): Boolean
    {
        return try
        {
            val intent = Intent.parseUri(urlToOpen, 0)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // With component and selector cleared, the system resolves the target from action,
            // data and category alone.
            intent.component = null
            intent.selector = null
            // Assigning flags replaces any flags carried in the parsed intent URI.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            true
        }
        catch (e: ActivityNotFoundException)
        {
            MelsadexLog.w("BrowserUtils", "Error during deeplink open: $urlToOpen\n $e", null)
            false
        }
        catch (e: URISyntaxException)
        {
            MelsadexLog.w("BrowserUtils", "Error during deeplink open: $urlToOpen\n $e", null)
            false
        }
    }
}
