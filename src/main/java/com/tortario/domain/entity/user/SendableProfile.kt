/*
 * Holds nullable profile values defaulting to null, so an instance may carry any subset; other
 * image keys share one String rather than a list.
 */
package com.tortario.domain.entity.user

data class SendableProfile(
    var nickname: String? = null,
    var profileImageKey: String? = null,
    var otherProfileImageKeys: String? = null,
    var profileBackgroundImageKey: String? = null,

    var school: Int? = null,
    var university: Int? = null,
    var grade: Int? = null,
    var selfIntro: String? = null,
    var major: String? = null
)
