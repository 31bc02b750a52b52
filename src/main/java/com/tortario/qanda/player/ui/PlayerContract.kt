/*
 * Contract between the video player screen and its presenter. The view shows a content list, one
 * content item with its license, loading and empty states, or an error code, and the presenter is
 * bound to that view type through BasePresenter.
 */
package com.tortario.qanda.player.ui

import androidx.lifecycle.r_2

import com.tortario.qanda.baseapp.ui.base.BasePresenter
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoLicense

interface PlayerContract {
    interface PlayerView: r_2 {

        fun showContents(contents: List<ContentPlatformKiriVideoContent>)

        fun showContent(content: ContentPlatformKiriVideoContent)

        fun showLicense(license: ContentPlatformKiriVideoLicense)

        fun showLoading()

        fun hideLoading()

        fun showError(code: Int)

        fun hideContent()

        fun showEmpty()
    }

    interface Presenter: BasePresenter<PlayerView>
}
