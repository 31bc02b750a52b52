/*
 * Shows a web page, whose address comes from the launching intent, inside a centered 320dp card
 * over a dimmed background. Scripts in the page call back into this activity through a JavaScript
 * interface to close it, to ask for a parameter string (sent back as a NativeEvent custom event),
 * or to open a link in another app. Work on the WebView is posted to it as static Runnables that
 * hold only weak references to the activity. A global-layout listener moves the WebView up while
 * the on-screen keyboard is shown. The activity finishes itself on pause and releases the listener
 * and the WebView in onDestroy.
 */
package com.igaworks.ssp.part;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.igaworks.ssp.AdLogger;
import com.igaworks.ssp.DisplayUtil;
import com.igaworks.ssp.LinkInfo;
import com.igaworks.ssp.LinkParser;
import com.igaworks.ssp.ResourceIds;
import com.igaworks.ssp.SspManager;

import java.lang.ref.WeakReference;

public class BuildInfoActivity extends Activity {
	/**
	 * Page scripts reach this activity under this name, and onDestroy uses the same constant to
	 * remove the interface.
	 */
	private final String jsInterfaceName = "APCommon";
	/**
	 * Read from the "build_info_page_url" extra in onCreate; it stays null when there is no
	 * intent.
	 */
	private String pageUrl;
	private NonLeakingWebView webView;
    private FrameLayout contentLayout;
    private KeyboardLayoutListener layoutListener;
    
    /**
     * LoadPage Runnable
     */
    public static class LoadPageRunnable implements Runnable {
        /**
         * A weak reference keeps a pending runnable from holding on to the activity; run does
         * nothing once the activity is gone or onDestroy has cleared webView.
         */
        private final WeakReference activityRef;
        
        public LoadPageRunnable(BuildInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        
        @Override
        public void run() {
            BuildInfoActivity activity = (BuildInfoActivity)activityRef.get();
            if (activity != null && activity.webView != null) {
                // pageUrl is read when the runnable runs, not when it is posted.
                activity.webView.loadUrl(activity.pageUrl);
            }
        }
    }
    
    /**
     * CallEvent Runnable
     */
    public static class CallEventRunnable implements Runnable {
        private final WeakReference activityRef;
        private final String message;
        
        public CallEventRunnable(BuildInfoActivity activity, String message) {
            this.activityRef = new WeakReference<>(activity);
            this.message = message;
        }
        
        @Override
        public void run() {
            BuildInfoActivity activity = (BuildInfoActivity)activityRef.get();
            if (activity != null && activity.webView != null) {
                String msg = message;
                // The message goes into the script unquoted, so it must already be a valid
                // JavaScript expression, such as the object literal that getBuildInfoParameter
                // builds.
                if (msg != null) msg = msg.replace("\n", "<br>");
                String eventScript = activity.buildEventScript("NativeEvent", msg);
                activity.webView.evaluateJavascript(eventScript, null);
            }
        }
    }
    
    /**
     * EvaluateScript Runnable
     */
    public static class EvaluateScriptRunnable implements Runnable {
        private final WeakReference activityRef;
        private final String script;

        public EvaluateScriptRunnable(BuildInfoActivity activity, String script) {
            this.activityRef = new WeakReference<>(activity);
            this.script = script;
        }
        
        @Override
        public void run() {
            BuildInfoActivity activity = (BuildInfoActivity)activityRef.get();
            if (activity != null && activity.webView != null) {
                activity.webView.evaluateJavascript(script, null);
            }
        }
    }
    
    /**
     * Keyboard LayoutListener
     */
    public static class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final WeakReference activityRef;
        
        public KeyboardLayoutListener(BuildInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        
        @Override
        public void onGlobalLayout() {
            BuildInfoActivity activity = (BuildInfoActivity)activityRef.get();
            if (activity == null || activity.contentLayout == null) return;
            
            Rect r = new Rect();
            activity.contentLayout.getWindowVisibleDisplayFrame(r);
            int screenHeight = activity.contentLayout.getRootView().getHeight();
            // Keyboard height is estimated as the root view height minus the bottom of the visible
            // frame. For example, a root of 2000px with visible bottom 1200 gives 800, which is
            // above 15% (300) and so moves the content.
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > screenHeight * 0.15) {
                activity.translateContent(keypadHeight);
            } else {
                // Smaller gaps, such as system bars, fall below the 15% threshold and return the
                // WebView to its normal position.
                activity.resetTranslation();
            }
        }
    }
    
    /**
     * WebViewClient
     */
    public static class PageWebViewClient extends WebViewClient {
        private final WeakReference activityRef;
        
        public PageWebViewClient(BuildInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
            
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            BuildInfoActivity activity = (BuildInfoActivity)activityRef.get();
            if (activity == null) return false;
            
            try {
                // This overload receives a request object and passes its URL string to the shared
                // handling; returning true means the WebView does not load that URL itself.
                String currentUrl = request.getUrl().toString();
                AdLogger.log(Thread.currentThread(), "shouldOverrideUrlLoading : " + currentUrl);
                return activity.handleUrlLoading(view, currentUrl);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        
        /**
         * This overload takes the URL as a plain string and feeds the same handling; an exception
         * returns false, which lets the WebView load the URL itself.
         */
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            BuildInfoActivity activity = (BuildInfoActivity)activityRef.get();
            if (activity == null) return false;
            
            try {
                AdLogger.log(Thread.currentThread(), "shouldOverrideUrlLoading : " + url);
                return activity.handleUrlLoading(view, url);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            com.google.android.gms.internal.mlkit_vision_text_common.a_2.w("onPageFinished : ", Thread.currentThread(), url);
        }
    }
	
	/**
	 * page load
	 */
	private void loadPage() {
		try {
			AdLogger.log(Thread.currentThread(), "loadPage : " + this.pageUrl);
            if (webView != null) {
                // Posting runs the load from the WebView's message queue after onCreate has
                // returned.
                webView.post(new LoadPageRunnable(this));
            }
		} catch (Exception e) {

		}
	}
	
	private void resetTranslation() {
		if (webView != null) {
			webView.setTranslationY(0);
		}
	}
	
	/**
	 * For eventName NativeEvent and detail X this produces window.dispatchEvent(new
	 * CustomEvent("NativeEvent", {detail: {data: X}})), so the page reads the value as
	 * event.detail.data.
	 */
	private String buildEventScript(String eventName, String detail) {
	    StringBuffer sb = new StringBuffer();
	    sb.append("window.dispatchEvent(");
	    sb.append("\n   new CustomEvent(\"").append(eventName).append("\", {");
	    sb.append("\n           detail: {");
	    sb.append("\n               data: ").append(detail);
	    sb.append("\n           }");
	    sb.append("\n       }");
	    sb.append("\n   )");
	    sb.append("\n);");
	    
	    return sb.toString();
	}
	
	private boolean handleUrlLoading(WebView view, String url) {
	    com.google.android.gms.internal.mlkit_vision_text_common.a_2.w("urlLoading : ", Thread.currentThread(), url);
	    // Any non-null URL goes to an outside activity through ACTION_VIEW and returns true, so
	    // links followed in the page leave this screen. If startActivity throws, the callers'
	    // catch blocks return false.
	    if (url != null) {
	        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
	        return true;
	    } else {
	        view.loadUrl(url);
	        return false;
	    }
	}
	
	private View createLayout() {
		contentLayout = new FrameLayout(this);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        
        // webView container create
        LinearLayout webViewContainer = new LinearLayout(this);
        webViewContainer.setOrientation(LinearLayout.VERTICAL);
        
        // create layout
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
        	    DisplayUtil.dpToPx(this, 320),
        	    LayoutParams.WRAP_CONTENT
        	);
        containerParams.gravity = Gravity.CENTER;
        webViewContainer.setLayoutParams(containerParams);
        
        webViewContainer.setBackgroundResource(ResourceIds.drawable.apssp_card_round_bg);
        
        // Clipping to the outline makes the WebView's corners follow the rounded card background.
        webViewContainer.setClipToOutline(true);

        contentLayout.addView(webViewContainer);
        
        // The WebView is built with the application context rather than this activity, and sits at
        // a fixed 524dp height inside the 320dp-wide card.
        webView = new NonLeakingWebView(getApplicationContext());
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this, 524));
        webView.setLayoutParams(webViewParams);
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setBackgroundColor(Color.WHITE);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        // No-cache mode plus clearCache make each opening fetch the page again instead of showing
        // stored content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE) ;
        webView.clearCache(true);
        // Exposes this activity's @JavascriptInterface methods (closeWebView,
        // getBuildInfoParameter and openWebBrowser) to the page as window.APCommon.
        webView.addJavascriptInterface(this, jsInterfaceName);
        webViewContainer.addView(webView);
        
        
        // If the listener cannot be registered, the error is ignored and the WebView just isn't
        // shifted for the keyboard.
        try {
            layoutListener = new KeyboardLayoutListener(this);
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } catch (Exception e) {
        }
        
        return contentLayout;
	}
	
	private void translateContent(int value) {
	    if (webView != null) {
	        // The shift is half the keyboard height, upward: an 800px keyboard gives a
	        // translationY of -400.
	        webView.setTranslationY(-(value/2));
	    }
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
               
        Intent intent = getIntent();
		if(intent != null) {
			this.pageUrl = ((String)intent.getSerializableExtra("build_info_page_url"));
		}
		
		// A fresh params object replaces the window attributes, dimming whatever is behind to 60%.
		WindowManager.LayoutParams lpBackground = new WindowManager.LayoutParams();
		lpBackground.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpBackground.dimAmount = 0.6f;
		getWindow().setAttributes(lpBackground);
		
		// createLayout has to run before loadPage, since loadPage only posts when webView exists.
		setContentView(createLayout());
		loadPage();
	}
	
	@JavascriptInterface
	public void closeWebView() {
		try {
			AdLogger.log(Thread.currentThread(), "closeWebView");
			finish();
		} catch (Exception e) {

		}
	}
	
	@JavascriptInterface
	public void getBuildInfoParameter() {
		try {
			String result = SspManager.getInstance().getParameterBuilder().build(this, "", "").toString();
			AdLogger.log(Thread.currentThread(), "getBuildInfoParameter : " + result);
			// Backslashes are doubled and single quotes escaped because the result is placed
			// inside a single-quoted JavaScript string; for example it's becomes it\'s.
			callEvent("{Result:true, EventName:'getBuildInfoParameter', EventBody:'"+result.replace("\\", "\\\\").replace("'", "\\'")+"'}");
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Finishing on pause means any departure from this screen closes it, including opening a
		// link in another app through openWebBrowser or handleUrlLoading.
		finish();
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (layoutListener != null && contentLayout != null) {
                // The listener is removed while contentLayout is still referenced, before that
                // reference is set to null below.
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                layoutListener = null;
            }
            
            if (webView != null) {
                // The interface is removed before destroy, so no page script can reach this
                // activity through it afterwards.
                webView.removeJavascriptInterface(jsInterfaceName);
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroy();
                webView = null;
            }
            
            contentLayout = null;
        } catch (Exception e) {
            
        }
	}
	
	public void callEvent(final String message) {
		com.google.android.gms.internal.mlkit_vision_text_common.a_2.w("callEvent : ", Thread.currentThread(), message);
        if (webView != null) {
            // Interface methods such as getBuildInfoParameter run off the UI thread, so the script
            // evaluation is posted to the WebView rather than run here.
            webView.post(new CallEventRunnable(this, message));
        }
	}
	
	public void callJavascript(final String script) {
		try {
			AdLogger.log(Thread.currentThread(), "callJavascript : " + script);
            if (webView != null) {
                webView.post(new EvaluateScriptRunnable(this, script));
            }
		} catch (Exception e) {

		}
	}
	
	@JavascriptInterface
	public void openWebBrowser(String jsonString) {

		
		try {
			// The JSON text from the page is parsed into a link. A parse failure, or no app able
			// to open the URL, is caught and only logged.
			LinkInfo linkInfo = LinkParser.parse(jsonString);
			AdLogger.log(Thread.currentThread(),"openWebBrowser = "+linkInfo.getUrl());

			Intent intent 	= new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(linkInfo.getUrl()));
			startActivity(intent);

		} catch (Exception e) {
			AdLogger.log(Thread.currentThread(), "openWebBrowser error : " + e);
		}

	}
}
