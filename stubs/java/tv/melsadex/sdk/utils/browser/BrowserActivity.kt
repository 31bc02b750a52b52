// Stand-in for the Melsadex SDK's in-app browser screen (not served by Maven): the web view, the toolbar (close,
// back, title, address with its lock, menu) and the menu (reload, copy the address, open outside) that the SDK's
// browser copies in src/main/java (browser/*) drive. It opens the "extra_url" that BrowserLinkOpener hands it.
package tv.melsadex.sdk.utils.browser

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.webkit.WebView
import browser.BackListener
import browser.BrowserWebViewClient
import browser.CloseListener
import browser.CopyUrlListener
import browser.MenuListener
import browser.OpenExternalListener
import browser.ProgressChromeClient
import browser.ReloadListener

class BrowserActivity : Activity() {
    /** The page. */
    var j: WebView? = null
    /** The page's address. */
    var l: TextView? = null
    /** The lock shown before a secure address. */
    var m: View? = null
    /** The menu. */
    var p: PopupWindow? = null
    private var titleView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = LinearLayout(this)
        toolbar.setBackgroundColor(intent.getIntExtra("toolbar_background", 0))
        toolbar.addView(ImageButton(this).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            setOnClickListener(CloseListener(this@BrowserActivity))
        })
        toolbar.addView(ImageButton(this).apply {
            setImageResource(android.R.drawable.ic_media_previous)
            setOnClickListener(BackListener(this@BrowserActivity))
        })
        val labels = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        titleView = TextView(this).also { it.visibility = if (intent.getBooleanExtra("show_title", false)) View.VISIBLE else View.GONE }
        labels.addView(titleView)
        val address = LinearLayout(this)
        m = ImageView(this).also { it.visibility = View.GONE; address.addView(it) }
        l = TextView(this).also { address.addView(it) }
        labels.addView(address)
        toolbar.addView(labels, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        val menuButton = ImageButton(this).apply { setImageResource(android.R.drawable.ic_menu_more) }
        menuButton.setOnClickListener(MenuListener(this, menuButton))
        toolbar.addView(menuButton)

        val menu = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        menu.addView(TextView(this).apply { text = "Reload"; setOnClickListener(ReloadListener(this@BrowserActivity)) })
        menu.addView(TextView(this).apply {
            text = "Copy address"
            setOnClickListener(CopyUrlListener(this@BrowserActivity))
        })
        menu.addView(TextView(this).apply {
            text = "Open outside"
            setOnClickListener(OpenExternalListener(this@BrowserActivity))
        })
        p = PopupWindow(menu, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)

        val webView = WebView(this)
        webView.webViewClient = BrowserWebViewClient(this)
        webView.webChromeClient = ProgressChromeClient(this)
        j = webView
        val screen = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        screen.addView(toolbar)
        screen.addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(screen)
        intent.getStringExtra("extra_url")?.let { webView.loadUrl(it) }
    }

    override fun onDestroy() {
        j?.destroy()
        j = null
        super.onDestroy()
    }

    companion object {
        /** Shows the page's title in the toolbar. */
        @JvmStatic
        fun y1(activity: BrowserActivity, title: String) {
            activity.titleView?.text = title
        }
    }
}
