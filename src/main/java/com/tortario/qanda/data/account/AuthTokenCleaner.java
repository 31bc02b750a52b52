/*
 * Deletes the entire preferences.auth_token SharedPreferences file for the given context, dropping
 * every entry stored in it.
 */
package com.tortario.qanda.data.account;

import android.content.Context;

public final class AuthTokenCleaner {

    public static void clearAuthToken(Context context) {
        context.deleteSharedPreferences("preferences.auth_token");
    }

}
