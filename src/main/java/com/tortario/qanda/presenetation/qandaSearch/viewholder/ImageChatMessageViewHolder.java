/*
 * Shows an image chat message: a preview image loaded through the adapter's request manager, plus
 * the sender avatar when showSourceProfile asks for it. This holder sets the row's height and
 * visibility itself, restoring the height the inflated layout had. When the message is hidden, it
 * collapses the row to zero height.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.chatSearch.ImageChatMessage;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.qandaSearch.ChatMessageItemState;
import com.tortario.qanda.presenetation.qandaSearch.adapter.SearchChatMessageAdapter;

public class ImageChatMessageViewHolder extends MessageViewHolder{


    @BindView(R.id.source_profile)
    CircleImageView sourceProfile;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.container_margin)
    LinearLayout containerMargin;

    /**
     * Height taken from the inflated layout's params. It is kept so that a row collapsed to 0 can
     * be returned to its original size.
     */
    private final int itemHeight;

    public ImageChatMessageViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_searchchat_image, parent, false));
        ButterKnife.bind(this, itemView);
        // Layout params exist at this point because inflate was given parent with attachToRoot
        // false, which sets params from the parent.
        itemHeight = itemView.getLayoutParams().height;
    }
    @Override
    public void bind(SearchChatMessageAdapter adapter, int position, ChatMessageItemState chatMessageItem) {
        if(chatMessageItem.getChatMessageBase() instanceof ImageChatMessage) {
            if (!chatMessageItem.getChatMessageBase().isHidden()) {
                // Visibility is set directly here, and the inflated height is restored.
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = itemHeight;
                itemView.setLayoutParams(params);
                itemView.setVisibility(View.VISIBLE);
                ImageChatMessage imageChatMessage = (ImageChatMessage) chatMessageItem.getChatMessageBase();
                // The image is requested before the avatar decision, so every visible image
                // message loads its preview.
                adapter.mRequestManager.load(imageChatMessage.getPreviewImageUrl()).into(imageView);

                if (showSourceProfile(adapter, position, chatMessageItem)) {
                    sourceProfile.setVisibility(View.VISIBLE);
                    adapter.mRequestManager.load(imageChatMessage.getSource().getSourceImageUrl()).into(sourceProfile);
                    containerMargin.setVisibility(View.VISIBLE);
                } else {
                    containerMargin.setVisibility(View.GONE);
                    sourceProfile.setVisibility(View.INVISIBLE);
                }
            }else {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                // Height 0 together with GONE makes a hidden message take no space in the list.
                params.height = 0;
                itemView.setLayoutParams(params);
                itemView.setVisibility(View.GONE);
            }
        }

    }
}
