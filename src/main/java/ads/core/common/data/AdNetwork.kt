package ads.core.common.data

/** The network an older-module ad came from (written from its callers). */
enum class AdNetwork {
    MOPUB
}
