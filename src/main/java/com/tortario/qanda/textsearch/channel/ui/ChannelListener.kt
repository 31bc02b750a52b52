/*
 * Contract the channel screen exposes: channel id, previous page, a refresh signal, and opening
 * chosen content.
 */
package com.tortario.qanda.textsearch.channel.ui

import androidx.lifecycle.MutableLiveData
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents

interface ChannelListener {

    val channelId: Int?
    val previousPage: String
    val events: MutableLiveData<Unit>

    fun openContent(content: ContentPlatformContents)
}
