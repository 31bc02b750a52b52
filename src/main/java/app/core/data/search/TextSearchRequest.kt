package app.core.data.search

/**
 * The body of the text search's text-to-image call (`TextSearchApi`), written from its one caller,
 * `data/repositoryImpl/TextSearchRepositoryImp`, which sends the text with the user's token and device info.
 */
data class TextSearchRequest(
    val text: String,
    val accessToken: String?,
    val info: Info
) {
    data class Info(
        val userId: Int,
        val grade: Int,
        val deviceId: String,
        val appVersion: String
    )
}
