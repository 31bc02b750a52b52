/*
 * Four navigation kinds share one serializable base that holds a URL, and each maps a null URL to
 * an empty string, so url is never null.
 */
package com.tortario.premium.web

import java.io.Serializable

sealed class QandaPremiumWebNavigation(val url: String) : Serializable {
    class Landing(url: String?) : QandaPremiumWebNavigation(url ?: "")
    class Manage(url: String?) : QandaPremiumWebNavigation(url ?: "")
    class Cancel(url: String?) : QandaPremiumWebNavigation(url ?: "")
    class Parents(url: String?) : QandaPremiumWebNavigation(url ?: "")
}
