/*
 * Callback pair through which UrlUtils.openUrl reports whether a URL is web-like or a deep link.
 */
package browser

interface UrlOpener
{
    fun openInBrowser(url: String)
    fun openDeepLink(url: String)
}
