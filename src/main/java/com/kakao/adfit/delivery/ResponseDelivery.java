package com.kakao.adfit.delivery;

import com.kakao.adfit.common.volley.Request;
import com.kakao.adfit.common.volley.Response;
import com.kakao.adfit.common.volley.VolleyError;

/**
 * Every callback gets the originating request along with its response, its runnable or its error.
 */
public interface ResponseDelivery {
    /**
     * Delivers a response for the given request.
     */
    public void onResponse(Request<?> request, Response<?> response);

    /**
     * Delivers a response for the given request, together with a runnable.
     */
    public void onResponseWithRunnable(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * Delivers an error for the given request.
     */
    public void onErrorResponse(Request<?> request, VolleyError error);
}
