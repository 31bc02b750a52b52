package com.tortario.qanda.domain.shortlink.model

/**
 * 사용하는 단축 URL 메타 플랫폼.
 */
enum class QandaShortLinkProvider {
    /** Basic */
    BASIC,

    /** One-Link */
    ONELINK
}
