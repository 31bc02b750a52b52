/*
 * Draws the top app bar for a post detail screen, reading a nullable post and an answer-mode flag
 * from StateFlows as Compose state. In answer mode the title is a text label. Otherwise it is an
 * icon button that calls onClickHome. An overflow icon opens a dropdown, and isMineFeed, given the
 * author's id, picks which pair of items it shows: delete and edit, or report and block. Each item
 * runs its callback and then closes the menu, whose open state lives only inside this composable.
 */
package com.tortario.qanda.community.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.tortario.qanda.community.R
import com.tortario.qanda.design.QandaSmallAppBar
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.community.model.Post
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DetailFeedTopAppBar(
    post: StateFlow<Post?>,
    isAnswerFragment: StateFlow<Boolean>,
    isMineFeed: (authorId: Int?) -> Boolean,
    onClickHome: () -> Unit,
    onClickBlock: () -> Unit,
    onClickReport: () -> Unit,
    onClickEdit: () -> Unit,
    onClickDelete: () -> Unit
) {
    // Kept with remember, so it survives recomposition but resets when the composable leaves
    // composition or the configuration changes; both item helpers write it back through
    // onExpandedChange.
    var menuExpanded by remember { mutableStateOf(false) }
    // A StateFlow always has a current value, so no initial value is needed, and any new emission
    // recomposes the readers of these states.
    val postState = post.collectAsState()
    val isAnswerFragmentState = isAnswerFragment.collectAsState()

    QandaSmallAppBar(
        title = {
            if (isAnswerFragmentState.value) {
                Text(stringResource(id = R.string.navigation_allanswer))
            } else {
                IconButton(
                    onClick = { onClickHome() },
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_button_moreinfo_back_24),
                        contentDescription = null,
                    )
                }
            }
        },
        navigationIcon = {},
        actions = {
            Column(horizontalAlignment = Alignment.End) {
                // The comparison is with false exactly: a null post, a null author or a null
                // verified gives null, which is not false, so the icon stays hidden. For example,
                // verified = true hides it, verified = null hides it, and verified = false shows
                // it unless answer mode is on.
                if (postState.value?.author?.verified == false && !isAnswerFragmentState.value) {
                    IconButton(onClick = { menuExpanded = true }) {
                        Icon(
                            painterResource(id = R.drawable.ic_navigation_more_24),
                            contentDescription = null
                        )
                    }
                }

                // The DropdownMenu is always composed, but only the overflow button above sets
                // menuExpanded to true, so it stays closed whenever that button is hidden.
                Surface {
                    DropdownMenu(
                        modifier = Modifier
                            .background(Color.White),
                        expanded = menuExpanded,
                        onDismissRequest = { menuExpanded = false }
                    ) {
                        // When the post or its author is null, isMineFeed receives null, and the
                        // caller's lambda alone decides which pair of items appears.
                        if (isMineFeed(postState.value?.author?.id)) {
                            MyPostDropDownMenuItems(
                                onExpandedChange = { menuExpanded = it },
                                onClickDelete = onClickDelete,
                                onClickEdit = onClickEdit
                            )
                        } else {
                            OtherPostDropDownMenuItems(
                                onExpandedChange = { menuExpanded = it },
                                onClickReport = onClickReport,
                                onClickBlock = onClickBlock
                            )
                        }
                    }
                }
            }
        }
    )
}

@Composable
private fun MyPostDropDownMenuItems(
    onExpandedChange: (Boolean) -> Unit,
    onClickDelete: () -> Unit,
    onClickEdit: () -> Unit
) {
    // The callback runs before the menu is told to close, so the action starts even though closing
    // recomposes the menu away.
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(id = R.string.community_layer_view_delete),
                style = QandaTheme.typography.subheadline,
                color = Color(0xFF565f77)
            )
        },
        onClick = {
            onClickDelete()
            onExpandedChange(false)
        }
    )
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(id = R.string.community_layer_view_edit),
                style = QandaTheme.typography.subheadline,
                color = Color(0xFF565f77)
            )
        },
        onClick = {
            onClickEdit()
            onExpandedChange(false)
        }
    )
}

/**
 * Shown for posts that isMineFeed does not claim, using the same style and close-after-click
 * pattern as the owner's items.
 */
@Composable
private fun OtherPostDropDownMenuItems(
    onExpandedChange: (Boolean) -> Unit,
    onClickReport: () -> Unit,
    onClickBlock: () -> Unit
) {
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(id = R.string.community_layer_view_report),
                style = QandaTheme.typography.subheadline,
                color = Color(0xFF565f77)
            )
        },
        onClick = {
            onClickReport()
            onExpandedChange(false)
        }
    )
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(id = R.string.community_layer_view_block),
                style = QandaTheme.typography.subheadline,
                color = Color(0xFF565f77)
            )
        },
        onClick = {
            onClickBlock()
            onExpandedChange(false)
        }
    )
}

/**
 * Renders once for each post the provider yields, with isMineFeed fixed to false so that only
 * report and block could appear, and answer mode off so that the home button shows.
 */
@Preview
@Composable
private fun DetailTopAppBarPreview(
    @PreviewParameter(PostPreviewProvider::class) post: Post
) {
    QandaTheme {
        // remember keeps the same flow instances across preview recompositions instead of creating
        // new flows each time.
        val postState = remember { MutableStateFlow(post) }
        val isAnswerFragmentState = remember { MutableStateFlow(false) }
        DetailFeedTopAppBar(
            post = postState,
            isAnswerFragment = isAnswerFragmentState,
            isMineFeed = { false },
            onClickHome = {},
            onClickBlock = {},
            onClickReport = {},
            onClickEdit = {},
            onClickDelete = {}
        )
    }
}
