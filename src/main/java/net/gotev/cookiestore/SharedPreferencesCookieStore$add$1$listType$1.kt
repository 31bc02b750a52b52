package net.gotev.cookiestore

import cookie.StoredCookie

import com.google.gson.reflect.TypeToken

/**
 * Type token for reading a list of cookies with GSON.
 */
class `SharedPreferencesCookieStore$add$1$listType$1` : TypeToken<MutableList<StoredCookie>>()
