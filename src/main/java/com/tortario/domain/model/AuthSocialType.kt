/*
 * Lists social sign-in providers, each paired with its lowercase provider key.
 */
package com.tortario.domain.model

enum class AuthSocialType(val providerKey: String) {
    GOOGLE("google"),
    FACEBOOK("facebook"),
    KAKAO("kakao"),
    NAVER("naver"),
    ZALO("zalo"),
    LINE("line"),
    TWITTER("twitter"),
    FIREBASE("firebase");
}
