/*
 * Converts the serialized membership content model into its domain counterpart by copying each
 * field and rebuilding the nested video, sneak-peek, tutor-profile, career, video-solution and tag
 * objects. At each nesting level shown here, a null payload stays null instead of being replaced
 * with a default. All the logic sits in one extension function whose nested lambdas shadow `it`
 * and names such as videoSolution, so each inner name refers to the innermost binding.
 */
package com.tortario.qanda.data.membership.model.content

import com.tortario.qanda.data.membership.model.MembershipContentData
import com.tortario.qanda.domain.membership.model.MembershipContent
import com.tortario.qanda.domain.membership.model.MembershipContentVideoSolution
import com.tortario.qanda.domain.membership.model.MembershipSneakPeek
import com.tortario.qanda.domain.membership.model.MembershipVideo
import com.tortario.qanda.domain.membership.model.MembershipVideoSolutionTutorProfile
import com.tortario.qanda.domain.membership.model.MembershipVideoSolutionTutorProfileCareer
import com.tortario.qanda.domain.membership.model.MembershipVideoSolutionTutorProfileVideoSolution
import com.tortario.qanda.domain.membership.model.MembershipVideoSolutionTutorProfileVideoTag

/**
 * Content type and premium flag pass through unchanged; the video branch is built only when video
 * is non-null, and its sneak peek only when sneakPeekData is present.
 */
fun MembershipContentData.toMembershipContent(): MembershipContent {
    // Destructuring binds by component position, not by name, so reordering the data classes'
    // properties would silently shift values.
    return MembershipContent(
        contentType, isPremium,
        video = video?.let { (duration, videoUrl, sneakPeekVideoUrl, orientation, sneakPeekData) ->
            MembershipVideo(
                duration,
                videoUrl,
                sneakPeekVideoUrl,
                orientation,
                sneakPeek = sneakPeekData?.let { (forcedPaywall, showPaywallAfterSeconds) ->
                    MembershipSneakPeek(
                        forcedPaywall,
                        showPaywallAfterSeconds
                    )
                }
            )
        },
        videoSolution = videoSolution?.let {
            // Fields here are read by name through `it`, so this level does not depend on property
            // order, although the tutor profile below is destructured over ten components.
            MembershipContentVideoSolution(
                it.id,
                it.duration,
                it.videoUrl,
                it.sneakPeekVideoUrl,
                it.questionImageUrl,
                it.tutorProfileData?.let { (id, name, organization, profileImageUrl, careers, singleQuoteTitle, singleQuoteDescription, videoSolution, videoTitle, videoTags) ->
                    MembershipVideoSolutionTutorProfile(
                        id,
                        name,
                        organization,
                        profileImageUrl,
                        careers.map {
                            // Careers is mapped without a null check, so an empty list yields an
                            // empty list; each career keeps only its description.
                            MembershipVideoSolutionTutorProfileCareer(it.description)
                        },
                        singleQuoteTitle,
                        singleQuoteDescription,
                        videoSolution?.let { (videoId, title, thumbnailUrl) ->
                            MembershipVideoSolutionTutorProfileVideoSolution(
                                title,
                                videoId,
                                thumbnailUrl
                            )
                        },
                        videoTitle,
                        videoTags?.map {
                            // A null tag list stays null rather than becoming empty, while an
                            // empty list maps to an empty list.
                            MembershipVideoSolutionTutorProfileVideoTag(it.name)
                        }
                    )
                },
                sneakPeek = it.sneakPeekData?.let { (forcedPaywall, showPaywallAfterSeconds) ->
                    MembershipSneakPeek(
                        forcedPaywall,
                        showPaywallAfterSeconds
                    )
                }

            )
        }
    )
}
