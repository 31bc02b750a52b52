/*
 * Shows a chat message that plays a Lottie animation, whose JSON is fetched through the adapter
 * listener's loadLottieJsonString. The animation plays in either a small or a default-sized
 * container, and the sender avatar is shown when showSourceProfile asks for it. bind disposes the
 * previous load before starting a new one and tags each load with the bind's generation number, so
 * a result that arrives after the holder was rebound is dropped. Hidden messages and other message
 * types collapse the row.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.chatSearch.LottieChatMessage;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.qandaSearch.ChatMessageItemState;
import com.tortario.qanda.presenetation.qandaSearch.adapter.SearchChatMessageAdapter;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class LottieChatMessageViewHolder extends MessageViewHolder{

    @BindView(R.id.source_profile)
    CircleImageView sourceProfile;
    @BindView(R.id.lottie_default)
    LottieAnimationView lottieDefaultView;
    @BindView(R.id.container_lottie_default)
    RelativeLayout containerLottieDefault;
    @BindView(R.id.lottie_small)
    LottieAnimationView lottieSmall;
    @BindView(R.id.container_lottie_small)
    RelativeLayout containerLottieSmall;
    @BindView(R.id.container_margin)
    LinearLayout containerMargin;

    /**
     * The animation view chosen by the last load that finished. It is set only inside the load
     * callback.
     */
    LottieAnimationView lottieAnimationView;
    /**
     * Subscription of the current JSON load, or null when none is running. It is kept so the next
     * bind can cancel it.
     */
    Disposable lottieDisposable;

    /**
     * Incremented on every bind, so a load callback started by an earlier bind can tell it is stale.
     */
    int bindGeneration;

    public LottieChatMessageViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_searchchat_lottie, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(SearchChatMessageAdapter adapter, int position, ChatMessageItemState chatMessageItem) {
        // The token is taken before any type check, so even a bind that collapses the row makes
        // earlier pending loads stale.
        final int bindToken = ++bindGeneration;

        if(chatMessageItem.getChatMessageBase() instanceof LottieChatMessage) {
            if (!chatMessageItem.getChatMessageBase().isHidden()) {
                setItemViewVisibility(true);
                LottieChatMessage lottieChatMessage = (LottieChatMessage) chatMessageItem.getChatMessageBase();

                // Disposing cancels the previous message's load before this bind starts its own.
                if (lottieDisposable != null) {
                    lottieDisposable.dispose();
                    lottieDisposable = null;
                }
                // With an empty URL or a null listener, nothing is subscribed and no animation is
                // set.
                if(!TextUtils.isEmpty(lottieChatMessage.getLottieUrl())) {
                    if(adapter.listener != null) {
                        lottieDisposable = adapter.listener.loadLottieJsonString(lottieChatMessage.getLottieUrl())
                                .subscribe((json) -> {
                                    // Example: bind A gets token 5, and the holder is rebound with
                                    // token 6 before A's JSON arrives. Since 5 != 6, A's result
                                    // returns without touching the views.
                                    if (bindToken != bindGeneration) {
                                        return;
                                    }
                                    // If the string form of json is not valid JSON, the JSONObject
                                    // constructor throws here.
                                    JSONObject object = new JSONObject(json.toString());
                                    // Only the exact size "small" picks the small view; null or
                                    // any other value uses the default view.
                                    if(lottieChatMessage.getSize() != null && lottieChatMessage.getSize().equals("small")) {
                                        this.lottieAnimationView = lottieSmall;
                                        containerLottieSmall.setVisibility(View.VISIBLE);
                                        containerLottieDefault.setVisibility(View.GONE);
                                    }else {
                                        this.lottieAnimationView = lottieDefaultView;

                                        containerLottieSmall.setVisibility(View.GONE);
                                        containerLottieDefault.setVisibility(View.VISIBLE);
                                    }
                                    lottieAnimationView.setAnimation(object);
                                    lottieAnimationView.playAnimation();
                                    lottieAnimationView.loop(true);

                                }, (e) -> {
                                    // Load errors are only printed, and the views stay as they
                                    // were.
                                    e.printStackTrace();
                                });
                    }
                }

                if (showSourceProfile(adapter, position, chatMessageItem)) {
                    sourceProfile.setVisibility(View.VISIBLE);
                    adapter.mRequestManager.load(lottieChatMessage.getSource().getSourceImageUrl()).into(sourceProfile);
                    containerMargin.setVisibility(View.VISIBLE);
                } else {
                    containerMargin.setVisibility(View.GONE);
                    sourceProfile.setVisibility(View.INVISIBLE);
                }

            }else {
                setItemViewVisibility(false);
            }
        }else {
            setItemViewVisibility(false);
        }

    }
}
