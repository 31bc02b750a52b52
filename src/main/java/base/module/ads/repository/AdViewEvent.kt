package base.module.ads.repository

/** One ad view report of the older ads module (written from its caller, `usecase/AdViewUseCase`). */
data class AdViewEvent(
    val adTypeId: String,
    val uuid: String,
    val status: String,
    val mediation: String,
    val adNetwork: String,
    val errorCode: String?,
    val adTypeString: String?
)
