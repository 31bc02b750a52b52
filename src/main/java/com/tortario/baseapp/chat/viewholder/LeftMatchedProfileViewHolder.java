/*
 * Binds a template message whose template is a ChatTemplateTeacherSolveInfo into a card. The card
 * has an optional HTML status body, a status title chosen from the template's state code, a
 * matched profile image, and a vertical list of action buttons. The profile row works as in the
 * other left holders, except that the active indicator is hidden after both branches. Each bind
 * builds a new ChatButtonAdapter from the template's actions, the message token, the callback and
 * the LocalStore, which the factory passes through. bind reads the message and the active source
 * list from the provider and hands them to bindChatBase.
 */
package com.tortario.baseapp.chat.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.chat.ChatButtonAdapter;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.baseapp.tools.StringUtilsKt;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.receiveMessage.MessageTemplate;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateTeacherSolveInfo;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.ArrayList;
import java.util.TreeMap;

public class LeftMatchedProfileViewHolder extends BaseLeftViewHolder {

    TextView txtvNickname;
    CircleImageView imgvProfile;
    TextView txtvTime;
    ImageView imgvActive;
    RecyclerView recvButton;
    ImageView imgvMatchedProfile;
    CardView containerImage;
    TextView txtvStatusTitle;
    TextView txtvStatusContent;
    ImageView imgvRole;
    /**
     * Replaced by a new instance on each bind of a matching template; the field holds only the
     * latest one.
     */
    ChatButtonAdapter mAdapter;
    Context mContext;
    RequestManager mRequestManager;
    ChatViewModelProvider mProvider;
    ChatMessageAdapter.ChatCallback mCallback;
    /**
     * Handed to each ChatButtonAdapter created in bindChatBase.
     */
    LocalStore mLocalStore;

    /**
     * Unlike the image, Lottie and text holders, this one keeps the context and LocalStore, which
     * the button list needs.
     */
    public LeftMatchedProfileViewHolder(ViewGroup parent, Context context, ChatViewModelProvider provider, ChatMessageAdapter.ChatCallback callback, RequestManager requestManager, LocalStore localStore) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_left_matched_profile, parent, false));
        mProvider = provider;
        mContext = context;
        mRequestManager = requestManager;
        mCallback = callback;
        mLocalStore = localStore;
        containerImage = (CardView) itemView.findViewById(R.id.container_image);
        txtvNickname = (TextView) itemView.findViewById(R.id.txtv_nickname);
        imgvProfile = (CircleImageView) itemView.findViewById(R.id.imgv_profile);
        txtvTime = (TextView) itemView.findViewById(R.id.txtv_time);
        imgvActive = (ImageView) itemView.findViewById(R.id.imgv_active);
        recvButton = (RecyclerView) itemView.findViewById(R.id.recv_button);
        imgvMatchedProfile = (ImageView) itemView.findViewById(R.id.imgv_matched_profile);
        txtvStatusTitle = (TextView) itemView.findViewById(R.id.txtv_status_title);
        txtvStatusContent = (TextView) itemView.findViewById(R.id.txtv_status_content);
        imgvRole = (ImageView) itemView.findViewById(R.id.imgv_role);
    }

    public void bindChatBase(int adapterPosition, ArrayList<String> source, MessageBase messageBase) {
        // Messages that are not templates leave the card as the previous binding set it.
        if (messageBase instanceof MessageTemplate) {

            // The provider decides per message whether the nickname and avatar appear; setSource
            // fills them when they do.
            if (mProvider.shouldShowProfile(messageBase)) {
                txtvNickname.setVisibility(View.VISIBLE);
                imgvProfile.setVisibility(View.VISIBLE);

                setSource(mCallback, mRequestManager, source, messageBase.getSource(), txtvNickname, imgvProfile, imgvActive, imgvRole, mProvider.isShowRoleBadge());
            } else {
                txtvNickname.setVisibility(View.GONE);
                imgvProfile.setVisibility(View.INVISIBLE);
                imgvActive.setVisibility(View.GONE);
                imgvRole.setVisibility(View.GONE);
            }
            // Runs after both branches, so the active indicator stays hidden even when setSource
            // has just been called.
            imgvActive.setVisibility(View.GONE);

            MessageTemplate messageTemplate = (MessageTemplate) messageBase;
            // Any other template type, or a null template, leaves the status, image and button
            // views unchanged.
            if (messageTemplate.getTemplate() != null && messageTemplate.getTemplate() instanceof ChatTemplateTeacherSolveInfo) {

                ChatTemplateTeacherSolveInfo chatTemplateBase = (ChatTemplateTeacherSolveInfo) messageTemplate.getTemplate();

                // A null or empty HTML string hides the body instead of showing empty text.
                if (!TextUtils.isEmpty(chatTemplateBase.getHtmlText())) {
                    txtvStatusContent.setVisibility(View.VISIBLE);
                    // The markup is passed through fromHtmlText before it is set on the view.
                    txtvStatusContent.setText(StringUtilsKt.fromHtmlText(chatTemplateBase.getHtmlText()));
                } else {
                    txtvStatusContent.setVisibility(View.GONE);
                }

                // The state code gives the title: passed and rejected both give PASS, give_up
                // gives GIVE UP, and a null or other code leaves text null so the title stays
                // hidden.
                String text = null;
                txtvStatusTitle.setVisibility(View.GONE);
                if (chatTemplateBase.getStateCode() != null) {
                    // equals is called on the state code, which was null-checked just above.
                    if (chatTemplateBase.getStateCode().equals("passed") || chatTemplateBase.getStateCode().equals("rejected")) {
                        text = "PASS";
                    } else if (chatTemplateBase.getStateCode().equals("give_up")) {
                        text = "GIVE UP";
                    }
                }

                if (text != null) {
                    txtvStatusTitle.setVisibility(View.VISIBLE);
                    txtvStatusTitle.setText(text);
                } else {
                    txtvStatusTitle.setVisibility(View.GONE);
                }


                // A null or empty URL shows the noprofile drawable, which also replaces any image
                // left from an earlier binding of this recycled view.
                if (chatTemplateBase.getImageUrl() != null && !chatTemplateBase.getImageUrl().equals("")) {
                    mRequestManager.load(chatTemplateBase.getImageUrl()).into(imgvMatchedProfile);
                } else {
                    imgvMatchedProfile.setImageResource(R.drawable.noprofile);
                }

                // A fresh adapter on each bind means no button state carries over from the message
                // this holder showed before.
                mAdapter = new ChatButtonAdapter(mContext,chatTemplateBase.getActions(),mCallback,messageTemplate.getToken(), mLocalStore);
                // A LinearLayoutManager built with only a context lays the buttons out vertically.
                recvButton.setLayoutManager(new LinearLayoutManager(mContext));
                recvButton.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void bind(int position, TreeMap<Integer, ZoomableImage> images, ChatViewModelProvider provider, int position_album) {
        // The base bind runs before the template-specific binding.
        super.bind(position, images, provider, position_album);

        // The message is resolved with the provider passed to bind, while the profile decisions
        // use the provider held since construction.
        bindChatBase(position, provider.getActiveSource(), provider.getAdapterItem(position).getMessageBase());
    }

    public static class ChatFactory implements ChatViewHolderFactory {
        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, Context context, RequestManager glide, ChatViewModelProvider provider, ChatMessageAdapter.ChatCallback callback, LocalStore localStore) {
            // Passes the context and LocalStore on, since this holder builds button adapters from
            // them.
            return new LeftMatchedProfileViewHolder(parent, context, provider, callback, glide, localStore);
        }
    }

}
