// Stand-in for the Kakao login SDK's OAuthToken (com.kakao.sdk:v2-auth, not served by Maven): only the
// member the app reads.
package com.kakao.sdk.auth.model

data class OAuthToken(
    val accessToken: String,
)
