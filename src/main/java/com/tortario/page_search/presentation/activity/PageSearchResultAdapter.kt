/*
 * Turns a PageSearchResult into an Epoxy model list: a question header, one image model per
 * question page image, a result header, and then either solution cards or similar-image tiles
 * depending on the result's type flags. Both headers are added even when data is null, so an empty
 * result still shows both titles. Model ids come from the shared index counter, which rises by one
 * per model in build order, so the same result always yields the same ids. Tapping any image model
 * opens the app navigator's zoomable-image screen for that URL.
 */
package com.tortario.page_search.presentation.activity

import android.content.Context
import com.airbnb.epoxy.TypedEpoxyController
import com.tortario.page_search.R
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.page_search.domain.entity.PageSearchResult
import com.tortario.page_search.domain.entity.epoxy.PageImageModel
import com.tortario.page_search.domain.entity.epoxy.PageSearchHeaderModel
import com.tortario.page_search.domain.entity.epoxy.SolutionModel
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider as NavigatorProvider

class PageSearchResultAdapter(private val context: Context) :
    TypedEpoxyController<PageSearchResult>() {
    /**
     * The counter is reset at the start of each build, so ids stay unique within a build and
     * stable across builds.
     */
    private var index = 0
    override fun buildModels(data: PageSearchResult?) {
        // Resetting here keeps ids starting at 0 on every rebuild; without it ids would keep
        // growing across builds and Epoxy would see every model as new.
        index = 0
        PageSearchHeaderModel()
            .id(index++)
            .title(context.getString(R.string.page_search_question_title))
            .addTo(this)
        data?.let { data ->
            data.content.let { searchResults ->
                searchResults.pageImages?.forEach {
                    PageImageModel()
                        .imageUrl(it)
                        .onClick { _ ->
                            context.startActivity(NavigatorProvider.appNavigator.createZoomableImageIntent(context, ZoomableImage(it, "")))
                        }
                        .id(index++)
                        .addTo(this)
                }
            }
        }

        PageSearchHeaderModel()
            .id(index++)
            .title(context.getString(R.string.page_search_result_title))
            .addTo(this)
        data?.let { data ->
            if (data.isSolutionType) {
                data.content.solutions?.items?.forEach {
                    SolutionModel().apply {
                        // writerType "student" both flags the card and picks the student writer
                        // label; any other value, including null, gets the default label.
                        isStudent(it.writerType == "student")
                        writer(
                            context.getString(
                                if (it.writerType == "student") R.string.page_search_writer_student
                                else R.string.page_search_writer_default
                            )
                        )
                        // Exactly one of imageUrl and text is set and the other is cleared to
                        // null, so contentType "image" gives an image-only card and any other
                        // value a text-only card.
                        if (it.contentType == "image") {
                            imageUrl(it.imageUrl)
                            text(null)
                        } else {
                            imageUrl(null)
                            text(it.text)
                        }
                        // Ignore repeated taps within two seconds
                        var previousClickedTime = 0L
                        onClick { _ ->
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - previousClickedTime >= 2000L) {
                                context.startActivity(
                                    NavigatorProvider.appNavigator.createZoomableImageIntent(context, ZoomableImage(it.imageUrl, ""))
                                )
                                previousClickedTime = currentTimeMillis
                            }
                        }
                        // Example: with two page images, ids run 0 for the first header, 1 and 2
                        // for the images and 3 for the result header, so the first solution gets
                        // id 4.
                        id(index++)
                    }.addTo(this)
                }
            } else if (data.isImageType) {
                data.content.similarImages?.urls?.forEach {
                    PageImageModel().apply {
                        imageUrl(it)
                        // Ignore repeated taps within two seconds
                        var previousClickedTime = 0L
                        onClick { _ ->
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - previousClickedTime >= 2000L) {
                                context.startActivity(
                                    NavigatorProvider.appNavigator.createZoomableImageIntent(context, ZoomableImage(it, ""))
                                )
                                previousClickedTime = currentTimeMillis
                            }
                        }
                        id(index++)
                    }.addTo(this)
                }
            }
        }
    }
}
