package com.naver.gfpsdk.internal.util;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A factory that builds a T from a JSONObject. A JSONException from malformed data passes to the
 * caller.
 */
@Keep
public interface JSONUnmarshallable<T> extends JSONObjectExtensions {

    /**
     * 새로운 객체를 생성해서 반환.
     *
     * @param src 객체를 생성할 데이터
     */
    T createFromJSONObject(JSONObject src) throws JSONException;
}
