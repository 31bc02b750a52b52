/*
 * Static registration hook for an NdaWebViewListener whose empty body ignores its argument.
 */
package com.naver.gfpsdk.provider;

public final class NdaWebViewListenerHelper {

    /**
     * Intentionally does nothing.
     */
    public static void registerListener(NdaWebViewListener listener) {
    }
}
