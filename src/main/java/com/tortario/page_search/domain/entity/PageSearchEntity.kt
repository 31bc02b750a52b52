package com.tortario.page_search.domain.entity

import com.google.gson.annotations.SerializedName

/**
 * The page search's answer for one page picture: a group per question found on the page, each with the box it covers
 * (coordinates in percent of the picture) and its result tabs.
 */
data class PageSearchEntity(
    @SerializedName("id") val id: Int?,
    @SerializedName("groups") val groups: List<PageSearchGroup>,
)

data class PageSearchGroup(
    @SerializedName("coordinates") val coordinates: List<Float>,
    @SerializedName("tabs") val tabs: List<PageSearchResult>,
)

/** One result tab of a group: solutions ("solution") or similar pictures ("image"). */
data class PageSearchResult(
    @SerializedName("type") val type: String?,
    @SerializedName("content") val content: PageSearchContent,
) {
    val isSolutionType: Boolean get() = type == "solution"
    val isImageType: Boolean get() = type == "image"
}

data class PageSearchContent(
    @SerializedName("page_images") val pageImages: List<String>?,
    @SerializedName("solutions") val solutions: PageSearchSolutions?,
    @SerializedName("similar_images") val similarImages: PageSearchSimilarImages?,
)

data class PageSearchSolutions(@SerializedName("items") val items: List<PageSearchSolution>?)

data class PageSearchSolution(
    @SerializedName("writer_type") val writerType: String?,
    @SerializedName("content_type") val contentType: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("text") val text: String?,
)

data class PageSearchSimilarImages(@SerializedName("urls") val urls: List<String>?)
