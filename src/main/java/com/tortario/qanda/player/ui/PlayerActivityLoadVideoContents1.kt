/*
 * Suspending extension that subscribes, through the view model, to the content's channel id.
 */
package com.tortario.qanda.player.ui

import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent

suspend fun PlayerActivity.subscribeContentChannel1(content: ContentPlatformKiriVideoContent) {
    viewModel.subscribeChannel(content.channel.id)
}
