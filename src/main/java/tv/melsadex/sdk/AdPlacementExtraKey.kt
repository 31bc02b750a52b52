package tv.melsadex.sdk

/**
 * List of internal strings to generate customs extras for ad placement generation.
 */
object AdPlacementExtraKey {
    /**
     * Key strings mix camelCase and snake_case, so callers must use these constants verbatim.
     */
    const val MEDIATION = "mediation"
    const val MEDIATION_VERSION = "mediationVersion"
    const val FRAMEWORK_TYPE = "framework_type"
    const val FRAMEWORK_VERSION = "framework_version"
    const val HAS_SUBSCRIBED_TO_AD_RESIZING = "hasSubscribedToAdResizing"
    const val STANDALONE_PREBID_INTEGRATION = "isStandalonePrebidIntegration"
}
