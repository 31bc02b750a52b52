/*
 * Maps each domain short-link provider to the data-layer enum constant of the same name; because
 * the when is exhaustive, a new domain constant will not compile until it is mapped here.
 */
package com.tortario.qanda.data.shortlink.model

import com.tortario.qanda.domain.shortlink.model.QandaShortLinkProvider

internal fun QandaShortLinkProvider.toShortLinkProvider(): ShortLinkProvider = when (this) {
    QandaShortLinkProvider.BASIC -> ShortLinkProvider.BASIC
    QandaShortLinkProvider.ONELINK -> ShortLinkProvider.ONELINK
}
