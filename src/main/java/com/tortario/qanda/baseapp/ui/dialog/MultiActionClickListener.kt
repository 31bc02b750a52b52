/*
 * Routes a click to one of several actions chosen by kind, with owner as the object acted on and
 * argument as its input, so one listener class serves report dialogs, comment menus, the drawing
 * toolbox, adapters and view holders. The casts at the top of each branch smart-cast owner and
 * argument, so a caller must pair kind with matching types or onClick throws ClassCastException.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.view.View
import com.tortario.qanda.community.ui.dialog.CommentMenuDialog
import com.tortario.qanda.domain.community.model.BlockType
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.scrapnote.model.CardList
import com.tortario.qanda.domain.shop.model.Gifticon
import com.tortario.qanda.qnote.drawing.view.toolbox.CustomSwitch
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.shop.gifticon.ui.CoinBasicGifticonAdapter
import com.tortario.qanda.textsearch.mypage.ui.ScrapContentsPagingAdapter
import com.tortario.scrapnote.ui.viewholder.PictureViewHolder

class MultiActionClickListener(val kind:Int,
                               val owner:Any?,
                               val argument:Any?):View.OnClickListener{
    override fun onClick(v: View?) {
        // Kinds 0 to 5 each have their own branch; every other value, negative ones included,
        // falls to the picture branch.
        when(kind){
            0->{
                owner as ContentsReportDialog
                argument as String
                owner.binding?.submitButton?.isEnabled = true
                owner.clearSelection()
                (v as? ReportItemView)?.setChecked(true)
                owner.selectedReason = argument
            }
            1->{
                owner as CommentMenuDialog
                argument as String
                owner.detailViewModel.block(argument, BlockType.COMMENT)
                // dismissAllowingStateLoss does not throw if the dialog's state was already saved.
                owner.dismissAllowingStateLoss()
            }
            2->{
                owner as DrawingToolboxView
                argument as CustomSwitch
                owner.penSettings[DrawingToolboxView.MainTool.Colored.Pen] = argument.checked
                owner.notifySettingsChanged()
            }
            3->{
                owner as CoinBasicGifticonAdapter
                argument as Gifticon?
                owner.onItemClick(argument?.id ?: -1)
            }
            4->{
                owner as (ContentPlatformChannel?)->Unit
                argument as ContentPlatformChannel?
                owner.invoke(argument)
            }
            5->{
                owner as ScrapContentsPagingAdapter.BookHolder
                argument as ContentPlatformChannel?
                owner.clickChannelListener(argument)

            }
            else->{
                owner as PictureViewHolder
                argument as CardList.CardContent
                owner.listener.onImageClick(argument.image)
            }
        }
    }

}
