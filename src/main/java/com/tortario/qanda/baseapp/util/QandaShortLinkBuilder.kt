/*
 * Gathers short-link parts through mutable properties and builds the link string with the injected
 * use case. Callers set shortLink, and optionally ogMeta and campaign, then call buildSuspended.
 * The values stay set between builds.
 */
package com.tortario.qanda.baseapp.util

import com.tortario.qanda.domain.shortlink.model.QandaShortLink
import com.tortario.qanda.domain.shortlink.model.QandaShortLinkCampaign
import com.tortario.qanda.domain.shortlink.model.QandaShortLinkOgMeta
import com.tortario.qanda.domain.shortlink.usecase.BuildShortLinkUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import javax.inject.Inject

class QandaShortLinkBuilder @Inject constructor(private val buildShortLinkUseCase: BuildShortLinkUseCase) {
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    var shortLink: QandaShortLink? = null

    var ogMeta: QandaShortLinkOgMeta? = null

    var campaign: QandaShortLinkCampaign? = null

    suspend fun buildSuspended(): String {
        // shortLink is required, so a null value throws IllegalStateException, while campaign and
        // ogMeta may stay null and are passed on unchanged.
        val shortLink = shortLink ?: throw IllegalStateException("Short link must be set before building the dynamic link.")
        // getOrThrow hands back the built string or rethrows the use case's failure to the caller.
        return buildShortLinkUseCase.build(shortLink, campaign, ogMeta).getOrThrow()
    }
}
