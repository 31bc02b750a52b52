// Stand-in for the Kakao SDK's message templates (com.kakao.sdk:v2-share, not served by Maven):
// only the members the app calls. Kakao sharing itself is not available here (see ShareClient).
package com.kakao.sdk.template.model

data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null,
)

data class Content(
    val title: String,
    val imageUrl: String? = null,
    val link: Link,
)

data class Button(
    val title: String,
    val link: Link,
)

data class FeedTemplate(
    val content: Content,
    val buttons: List<Button>? = null,
)
