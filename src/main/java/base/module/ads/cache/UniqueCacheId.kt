package base.module.ads.cache

/** The key `usecase/AdViewUseCase` reports an ad unit under (written from its caller). */
class UniqueCacheId {
    fun createKey(adUnitId: String?): String = adUnitId.toString()
}
