package base.module.ads.repository

/** Where the older ads module sends its ad view reports (written from its caller, `usecase/AdViewUseCase`). */
interface AdRepository {
    suspend fun requestViewAd(adViewEvent: AdViewEvent)
}
