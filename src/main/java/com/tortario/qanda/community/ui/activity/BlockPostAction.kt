/*
 * Blocks the loaded post through the view model; requireNotNull throws IllegalArgumentException
 * when no post is loaded.
 */
package com.tortario.qanda.community.ui.activity

import com.tortario.qanda.domain.community.model.BlockType

internal class BlockPostAction(private val activity: DetailFeedActivity) : () -> Unit {

    override fun invoke() {
        activity.viewModel.block(
            requireNotNull(activity.viewModel.post.value).id,
            BlockType.POST
        )
    }
}
