/*
 * Passes the list to the recommend dialog as an ArrayList copy and to the related video adapter.
 */
package com.tortario.qanda.player.ui

import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoSimpleContent

private fun PlayerActivity.initObserve4(it: List<ContentPlatformKiriVideoSimpleContent?>?) {
    recommendDialog?.videos = it?.let { list -> ArrayList(list) }
    relatedVideoAdapter
        ?.submitList(it)
}
