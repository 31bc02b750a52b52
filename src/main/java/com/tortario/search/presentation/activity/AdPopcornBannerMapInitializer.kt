package com.tortario.search.presentation.activity

/**
 * Each call builds a new empty mutable map, so callers never share one.
 */
internal object AdPopcornBannerMapInitializer : () -> Any {
    override fun invoke(): Any = mutableMapOf<String, Any>()
}
