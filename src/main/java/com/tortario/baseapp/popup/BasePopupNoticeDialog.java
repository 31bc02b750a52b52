/*
 * Shows a PopupNotice's HTML content full screen in a WebView, with close and hide-today buttons
 * that appear only after the page finishes loading or reports an error. init builds the dialog and
 * runs setup, which stores the notice and LocalStore, wires the buttons and loads the wrapped
 * HTML. The WebViewClient sends deep-link URLs, as judged by the analytics helper, to an
 * ACTION_VIEW intent and closes the dialog. When a page finishes, it runs script that passes the
 * body height to this object, registered under the name PopupDialog.
 */
package com.tortario.baseapp.popup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortario.baseapp.R;
import com.tortario.domain.entity.PopupNotice;
import com.tortario.qanda.data.cache.LocalStore;

public class BasePopupNoticeDialog extends BaseDialog {
    PopupNotice mNotice;
    LocalStore localStore;
    DialogAnalyticHelper dialogAnalyticHelper;

    LinearLayout containerBottom;
    WebView webView;
    TextView btnClose;
    TextView btnHide;

    private BasePopupNoticeDialog(Activity activity, DialogAnalyticHelper baseAnalyticHelper) {
        // The fullscreen no-title theme lets the notice cover the whole screen.
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen, baseAnalyticHelper);
    }

    public static BasePopupNoticeDialog init(Activity activity, PopupNotice notice, DialogAnalyticHelper baseAnalyticHelper, LocalStore localStore) {
        BasePopupNoticeDialog popupNoticeDialog = new BasePopupNoticeDialog(activity, baseAnalyticHelper);
        popupNoticeDialog.setup(notice, localStore);
        return popupNoticeDialog;
    }

    private void setup(PopupNotice notice, LocalStore localStore) {
        View vDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_popup, null);
        btnHide = (TextView) vDialog.findViewById(R.id.btn_hide);
        btnClose = (TextView) vDialog.findViewById(R.id.btn_close);
        containerBottom = (LinearLayout) vDialog.findViewById(R.id.container_bottom);
        webView = (WebView) vDialog.findViewById(R.id.webview);

        btnClose.setOnClickListener(v -> dismiss());

        btnHide.setOnClickListener(v -> {
            // mNotice is read at click time; it is assigned further down in setup, before any
            // click can arrive.
            localStore.hideToday(this.mNotice);
            dismiss();
        });

        this.localStore = localStore;
        mNotice = notice;

        // Buttons stay hidden until the page has loaded or failed
        btnClose.setVisibility(View.GONE);
        btnHide.setVisibility(View.GONE);

        setupWebView();
        // Both the base URL and the history URL are null, and the content goes into the wrapper
        // exactly as given.
        webView.loadDataWithBaseURL(null, getHtmlData(notice.getContent()), "text/html", "utf-8", null);

        // The dialog is not cancelable, so onBackPressed has to close it explicitly.
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(vDialog);
    }

    /**
     * Dialog's default back handling cancels only cancelable dialogs, and this one is
     * non-cancelable, so the explicit dismiss is what closes it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    private void setupWebView() {
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with the wide viewport and overview mode, this lets the page zoom out to fit
        // the view's width.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollbarFadingEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This reads the field inherited from BaseDialog without a null check, so this
                // dialog needs a non-null helper.
                if (mDialogAnalyticHelper.isDeepLinkUrl(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    mContext.startActivity(intent);
                    dismiss();
                    return true;
                } else {
                    // Other URLs keep the default WebViewClient handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every finished page, not only the first.
                webView.loadUrl("javascript:PopupDialog.resize(document.body.getBoundingClientRect().height)");
                webView.invalidate();
                super.onPageFinished(view, url);
                btnClose.setVisibility(View.VISIBLE);
                btnHide.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                btnClose.setVisibility(View.VISIBLE);
                btnHide.setVisibility(View.VISIBLE);
            }
        });
        webView.addJavascriptInterface(this, "PopupDialog");
    }

    /**
     * Example: "<p>Hi</p>" becomes a full HTML document whose style keeps images within the width
     * and removes the body margins.
     */
    private String getHtmlData(String bodyHTML) {
        return "<html><head><style>img{max-width: 100%; width:auto; height: auto;} body{margin:0;padding:0;}</style></head><body>" + bodyHTML + "</body></html>";
    }
}
