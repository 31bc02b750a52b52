/*
 * Enumerates social login providers, each carrying the lowercase string identifier stored in type.
 */
package com.tortario.qanda.domain.account.model

enum class AuthSocialType(
    val type: String
) {
    GOOGLE("google"),
    FACEBOOK("facebook"),
    KAKAO("kakao"),
    NAVER("naver"),
    ZALO("zalo"),
    LINE("line"),
    TWITTER("twitter"),
    FIREBASE("firebase")
}
