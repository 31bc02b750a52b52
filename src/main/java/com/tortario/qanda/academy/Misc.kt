/*
 * Builds a deep link to an academy's study screen, with the class's web link nested inside as one
 * query parameter.
 */
package com.tortario.qanda.academy

import com.tortario.qanda.domain.academy.model.AcademyParams
import java.net.URLEncoder

fun buildAcademyLink(baseUrl: String, academyClassName: String): String {
    val academyId = AcademyParams.parse(academyClassName).academyId
    val studyDeepLink = "qanda://home/study/mathcoach?academy=academies/$academyId"
    val participantDeepLink = baseUrl + "/?selected=${academyClassName}"
    // URL-encoding keeps the nested link's own query characters from splitting the outer query.
    return "$studyDeepLink&link=${URLEncoder.encode(participantDeepLink, "UTF-8")}"
}

fun String.removeZeroSecondSuffix() = replace(" 0초", "")
