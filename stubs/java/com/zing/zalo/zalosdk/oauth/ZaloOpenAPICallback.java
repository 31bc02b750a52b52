package com.zing.zalo.zalosdk.oauth;

import org.json.JSONObject;

/** Stand-in for the Zalo SDK's API callback (not served by Maven). */
public interface ZaloOpenAPICallback {
    void onResult(JSONObject data);
}
