package com.tortario.qanda.payment.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tortario.qanda.R;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.qanda.shop.bm.ui.MembershipFirebaseLogger;

import account.UserRepository;

import alerts.ConfirmDialogBuilder;

import analytics.FirebaseTracker;

import auth.AuthTokenManager;

import dialogs.MessageDialog;

import logging.Logger;

import paymentweb.BasePaymentActivity;

import paymentweb.PaymentWebViewClient;

import purchase.PurchaseTracker;

import purchaselog.PurchaseEvents;

import webview.WebViewUtils;

public class NicePaymentActivity extends BasePaymentActivity {

    /**
     * Sets pay_method to "schedule". is_sale only matters when is_sub is true: with isSale true
     * and isSubscribe true, getPaymentUrl builds the base URL plus
     * "payment/subscribe/?discount=1&product_code=" and the code.
     */
    public static Intent createScheduleIntent(Context context, String productCode, Boolean isSale, Boolean isSubscribe) {
        Intent intent = new Intent(context, NicePaymentActivity.class);
        intent.putExtra("code", productCode);
        intent.putExtra("pay_method", "schedule");
        intent.putExtra("is_sale", isSale);
        intent.putExtra("is_sub", isSubscribe);
        return intent;
    }

    /**
     * Puts no is_sale extra, so getPaymentUrl reads it as false and never builds the discount URL
     * for these intents.
     */
    public static Intent createPaymentIntent(Context context, String productCode, String payMethod, Boolean isSubscribe) {
        Intent intent = new Intent(context, NicePaymentActivity.class);
        intent.putExtra("code", productCode);
        intent.putExtra("pay_method", payMethod);
        intent.putExtra("is_sub", isSubscribe);
        return intent;
    }

    public final String defaultProductCode = "S3-5000";

    public PurchaseTracker purchaseTracker;
    public UserRepository paymentController;
    public MembershipFirebaseLogger membershipLogger;
    public AuthTokenManager sessionManager;
    public FirebaseTracker analyticsLogger;
    public FirebaseTracker productTracker;

    /**
     * A launch URI that begins with this prefix has it removed, and what remains is loaded as the
     * page URL.
     */
    public final String iamportScheme = "iamport://";
    public String iamportTag = "iamport";

    public WebView webView;
    public PaymentWebViewClient paymentWebViewClient;

    /**
     * Positive action of the back-press dialog: it logs the abandoned payment and closes the
     * screen.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        analyticsLogger.logEvent("failed_nice_payment_back");
        finish();
    }

    public static void dismissDialog(MessageDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Runs on any dismissal of the success dialog, not only the OK button. It refreshes the user
     * and opens MainActivity with CLEAR_TOP, so activities above an existing MainActivity are
     * cleared.
     */
    private void onPaymentDialogDismissed(DialogInterface dialog) {
        paymentController.refresh();

        analyticsLogger.logEvent("success_nice_payment");

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * A pass purchase returns the "url" extra unchanged, which may be null. Otherwise the URL is
     * built from the web base URL and the product code. is_sub defaults to true, so an intent
     * without that extra gets a subscribe URL, and a non-subscription gets
     * "payment/pg/?product_code=" plus the code.
     */
    public final String getPaymentUrl() {
        String url;
        if (getIntent().getBooleanExtra("is_qanda_pass", false)) {
            url = getIntent().getStringExtra("url");
        } else {
            getIntent().getStringExtra("pay_method");
            String productCode = getIntent().getStringExtra("code");
            if (getIntent().getBooleanExtra("is_sub", true)
            ) {
                if (getIntent().getBooleanExtra("is_sale", false)
                ) {
                    url = getUrlConfig().getWebBaseUrl() + "payment/subscribe/?discount=1&product_code="+productCode;
                } else {
                    url = getUrlConfig().getWebBaseUrl() + "payment/subscribe/?product_code="+productCode;
                }

            } else {
                url = getUrlConfig().getWebBaseUrl() + "payment/pg/?product_code="+productCode;
            }
        }

        return url;
    }

    public void loadPaymentPage(WebView webView) {
        // Asks for a token refresh before the token is read for the authenticated load below.
        if(sessionManager.isRefreshNeeded()){
            sessionManager.refresh( false, true);
        }
        Logger.log("payment"+getPaymentUrl());

        String paymentUrl = getPaymentUrl();
        // A non-null URL whose host or scheme differs from the web base is loaded plainly. A URL
        // on the base host, or a null URL, goes through WebViewUtils.loadUrl together with the
        // session token.
        if (paymentUrl != null && !isWebBaseUrl(paymentUrl)) {
            webView.loadUrl(paymentUrl);
        } else {
            WebViewUtils.loadUrl(webView, paymentUrl, sessionManager.getToken());
        }
    }

    /**
     * Compares only host and scheme, ignoring case, and ignores port and path. A URI with no host
     * or no scheme, such as a relative path, gives false.
     */
    private boolean isWebBaseUrl(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(String.valueOf(getUrlConfig().getWebBaseUrl()));
        return target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme());
    }

    /**
     * A false result does nothing here. On success it logs, refreshes the account, shows the
     * dialog and logs the purchase right after show() returns, without waiting for the user.
     */
    public void onPaymentResult(boolean success) {
        if (success) {
            membershipLogger.logPaymentSuccess();
            getAccountRepository().refresh();
            MessageDialog aDialog = new MessageDialog(this);
            aDialog.setTitleText(getString(R.string.success_payment));
            aDialog.setMessageText(getString(R.string.success_payment_description));
            // OK only dismisses the dialog; the navigation happens in onPaymentDialogDismissed.
            aDialog.setPositiveButton(getString(R.string.btn_ok), (v) -> dismissDialog(aDialog, v));
            aDialog.setOnDismissListener(this::onPaymentDialogDismissed);
            aDialog.show();
            logPurchaseEvent();
        }
    }

    /**
     * A missing "code" extra skips purchase logging. A missing "is_sub" extra counts as a
     * subscription.
     */
    public final void logPurchaseEvent() {
        final boolean isSubscribe = getIntent().getBooleanExtra("is_sub", true);
        final String productId = getIntent().getStringExtra("code");

        if (productId == null) {
            return;
        }

        PurchaseEvents.logPurchase(purchaseTracker, productTracker, isSubscribe, productId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras, such as a cancelled activity with no data, are ignored.
        if (data == null || data.getExtras() == null) {
            return;
        }
        String bankpayCode = data.getExtras().getString("bankpay_code");
        String bankpayValue = data.getExtras().getString("bankpay_value");

        // Only "000" is forwarded to paymentWebViewClient. The five listed codes each log an event
        // and a message, and any other code, including null, is ignored.
        if ("000".equals(bankpayCode)) {
            paymentWebViewClient.onBankPayResult(bankpayCode, bankpayValue);
        } else if ("091".equals(bankpayCode)) {
            analyticsLogger.logEvent("failed_nice_payment_091");
            Logger.log(iamportTag + getString(R.string.nicepay_091));
        } else if ("060".equals(bankpayCode)) {
            analyticsLogger.logEvent("failed_nice_payment_060");
            Logger.log(iamportTag + getString(R.string.nicepay_060));
        } else if ("050".equals(bankpayCode)) {
            analyticsLogger.logEvent("failed_nice_payment_050");
            Logger.log(iamportTag + getString(R.string.nicepay_050));
        } else if ("040".equals(bankpayCode)) {
            analyticsLogger.logEvent("failed_nice_payment_040");
            Logger.log(iamportTag + getString(R.string.nicepay_040));
        } else if ("030".equals(bankpayCode)) {
            analyticsLogger.logEvent("failed_nice_payment_030");
            Logger.log(iamportTag + getString(R.string.nicepay_030));
        }

    }

    @Override
    public void onBackPressed() {
            // Back never leaves directly. Cancel keeps the payment page, and OK goes to
            // onExitConfirmed.
            new ConfirmDialogBuilder(this)
                    .setMessageRes(R.string.toast_stop_payment)
                    .setPositiveButton(R.string.btn_ok, this::onExitConfirmed)
                    .setNegativeButton(R.string.btn_cancel, null)
                    .display();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_payment);

        webView = (WebView) findViewById(R.id.mainWebView);
        // Stored in a field because onActivityResult relays bank-pay results through it, so it
        // must be assigned before any result arrives.
        paymentWebViewClient = new PaymentWebViewClient(NicePaymentActivity.this, webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        // Requires analyticsLogger to be non-null by this point in onCreate.
        analyticsLogger.logEvent("nice_payment_web");
        webView.setWebViewClient(paymentWebViewClient);

        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // Compatibility mode lets a secure page load some insecure subresources.
        setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        Uri uri = getIntent().getData();
        if (uri == null) {
            loadPaymentPage(webView);
        } else {
            String url = uri.toString();
            if (url.startsWith(iamportScheme)) {
                url = url.substring(iamportScheme.length());
                webView.loadUrl(url);
            }
        }
    }
}
