/*
 * Builds the paging data source for a channel's video list, passing it the presenter's repository
 * and disposable plus callbacks that report item count, loading and empty state through the
 * presenter.
 */
package com.tortario.qanda.presenetation.textsearch.channel.video

import androidx.paging.DataSource
import shared.app.domain.model.ContentVideoItem
import shared.app.ui.search.channel.paging.ChannelVideoDataSource

class ChannelListDataSourceFactory(
    private val conceptType: String,
    private val presenter: ChannelVideoPresenter,
    private val attempts: Int,
    private val pageIdx: Int
) : DataSource.Factory<Int, ContentVideoItem>() {
    /**
     * Paging calls this for each new list, so every call returns a fresh source.
     */
    override fun create(): DataSource<Int, ContentVideoItem> {
        return ChannelVideoDataSource(
            conceptType,
            presenter.contentPlatformRepository,
            presenter.disposable,
            attempts,
            pageIdx,
            ItemCountCallback(presenter),
            LoadStateCallback(LoadStateCallback.LOADING, presenter),
            LoadStateCallback(LoadStateCallback.EMPTY, presenter)
        )
    }
}
