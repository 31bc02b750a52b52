/*
 * Binds a Lottie animation chat message from the other side. The provider decides for each message
 * whether the timestamp and profile rows appear. The holder then asks the callback for the
 * animation JSON at the message's URL, and when a result arrives it is set on the
 * LottieAnimationView and played in a loop. The pending request is kept in a Disposable field, so
 * a rebind of a recycled holder disposes the earlier subscription before starting a new one. A
 * late result for an older message therefore cannot land in a view that now shows another. The
 * adapter builds holders through the nested factory and calls bind, which reads the message from
 * the provider.
 */
package com.tortario.baseapp.chat.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.receiveMessage.MessageLottie;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.cache.LocalStore;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONObject;

public class LeftLottieChatViewHolder extends BaseLeftViewHolder {

    ChatMessageAdapter.ChatCallback mCallback;
    ChatViewModelProvider mProvider;
    RequestManager mRequestManager;
    /**
     * Holds the subscription started by the latest bind; null before any load is started or right
     * after disposal.
     */
    Disposable mLottieDisposable;

    LottieAnimationView lottieAnimationView;
    TextView txtvNickname;
    CircleImageView imgvProfile;
    TextView txtvTime;
    ImageView imgvActive;
    ImageView imgvRole;
    View view;

    /**
     * Looks up only the lottie view and the profile and time views, since this row has no text or
     * image content to bind.
     */
    public LeftLottieChatViewHolder(ViewGroup parent, ChatMessageAdapter.ChatCallback callback, ChatViewModelProvider provider, RequestManager requestManager) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_left_lottie, parent, false));
        mProvider = provider;
        mRequestManager = requestManager;
        mCallback = callback;
        lottieAnimationView = (LottieAnimationView) itemView.findViewById(R.id.lottie);
        txtvNickname = (TextView) itemView.findViewById(R.id.txtv_nickname);
        imgvProfile = (CircleImageView) itemView.findViewById(R.id.imgv_profile);
        txtvTime = (TextView) itemView.findViewById(R.id.txtv_time);
        imgvActive = (ImageView) itemView.findViewById(R.id.imgv_active);
        imgvRole = (ImageView) itemView.findViewById(R.id.imgv_role);
    }

    public void bindChatBase(ArrayList<String> source, MessageBase messageBase) {
        // Messages of any other type leave the views untouched.
        if (messageBase instanceof MessageLottie) {

            if (mProvider.shouldShowTimestamp(messageBase)) {
                txtvTime.setVisibility(View.VISIBLE);
                txtvTime.setText(DateUtilsKt.getKoreanStringTime(messageBase.getCreatedAt()));
            } else {
                txtvTime.setVisibility(View.GONE);
            }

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

            // The cast is safe here because of the instanceof check above.
            MessageLottie messageLottie = (MessageLottie) messageBase;
            // Disposing first keeps at most one subscription alive per holder, so only the latest
            // binding's result can reach the animation view.
            if (mLottieDisposable != null) {
                mLottieDisposable.dispose();
                mLottieDisposable = null;
            }
            // With an empty or null URL, or no callback, nothing is requested and the animation
            // view is not changed.
            if (!TextUtils.isEmpty(messageLottie.getLottieEmojiUrl()) && mCallback != null) {
                mLottieDisposable = mCallback.loadLottieJsonString(messageLottie.getLottieEmojiUrl())
                        .subscribe(jsonObject -> {
                                    // The emitted object is turned into a string and parsed again
                                    // into a new org.json JSONObject, the type handed to
                                    // setAnimation.
                                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                                    lottieAnimationView.setAnimation(jsonObject1);
                                    lottieAnimationView.playAnimation();
                                    // Looping is switched on right after playback starts, so the
                                    // animation repeats.
                                    lottieAnimationView.loop(true);
                                },
                                Throwable::printStackTrace);
            }
        }
    }

    @Override
    public void bind(int position, TreeMap<Integer, ZoomableImage> images, ChatViewModelProvider provider, int position_album) {
        // The base bind runs before the Lottie-specific binding.
        super.bind(position, images, provider, position_album);

        // Only the active source list and the message are needed; the image map and album position
        // go to the base bind alone.
        bindChatBase(provider.getActiveSource(), provider.getAdapterItem(position).getMessageBase());
    }

    public static class ChatFactory implements ChatViewHolderFactory {
        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, Context context, RequestManager glide, ChatViewModelProvider provider, ChatMessageAdapter.ChatCallback callback, LocalStore localStore) {
            // Passes glide on as the request manager and ignores the context and LocalStore.
            return new LeftLottieChatViewHolder(parent, callback, provider, glide);
        }
    }
}
