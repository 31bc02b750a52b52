/*
 * Shows a received chat message that carries a native ad, laid out like other left-side bubbles.
 * The constructor inflates the ad item layout, finds its header views and creates a NativeAd that
 * starts loading at once. Each bind reads the message at the given position from the provider and
 * hands it to bindChatBase, which sets the timestamp and profile header and then attaches a
 * listener that renders the loaded ad into adContainer. The template's height picks one of two
 * rendered ad sizes, and ChatFactory lets the chat adapter build this holder through the shared
 * factory interface.
 */
package com.tortario.qanda.presenetation.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.baseapp.chat.viewholder.BaseLeftViewHolder;
import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.receiveMessage.MessageTemplate;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateFBNativeAds;
import com.tortario.qanda.R;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.ArrayList;
import java.util.TreeMap;

public class LeftNativeAdChatViewHolder extends BaseLeftViewHolder{
    Context mContext;
    LocalStore mLocalStore;
    RequestManager mRequestManager;
    ChatViewModelProvider mProvider;
    ChatMessageAdapter.ChatCallback mCallback;

    TextView txtvNickname;
    CircleImageView imgvProfile;
    TextView txtvTime;
    ImageView imgvActive;
    ImageView imgvRole;
    LinearLayout adContainer;

    /**
     * One ad instance per holder, created in the constructor and reused across every bind of this
     * holder.
     */
    private NativeAd nativeAd;

    public LeftNativeAdChatViewHolder(final ViewGroup parent, Context mContext,
         LocalStore mLocalStore, ChatViewModelProvider mProvider,
         ChatMessageAdapter.ChatCallback mCallback, RequestManager mRequestManager) {
      // attachToRoot is false because RecyclerView attaches the item view itself.
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_chat_left_ad, parent, false));
      this.mCallback = mCallback;
      this.mProvider = mProvider;
      this.mContext = mContext;
      this.mLocalStore = mLocalStore;
      this.mRequestManager = mRequestManager;

      txtvNickname = itemView.findViewById(R.id.txtv_nickname);
      imgvProfile = itemView.findViewById(R.id.imgv_profile);
      txtvTime = itemView.findViewById(R.id.txtv_time);
      imgvActive = itemView.findViewById(R.id.imgv_active);
      imgvRole = itemView.findViewById(R.id.imgv_role);
      adContainer = itemView.findViewById(R.id.ad_container);

      // The ad placement key is read from the fb_native_ad_key string resource.
      nativeAd = new NativeAd(mContext, mContext.getString(R.string.fb_native_ad_key));

      // Loading starts in the constructor; the listener that renders the result is attached later,
      // in bindChatBase.
      nativeAd.loadAd();
    }

    public void bindChatBase(final int pos, TreeMap<Integer, ZoomableImage> imageDetailMap,
        MessageBase messageBase, ArrayList<String> activeSource) {
      // Only template messages are handled; any other MessageBase leaves the views as the previous
      // bind set them.
      if (messageBase instanceof MessageTemplate) {
        // The provider decides whether this message shows a time; when it does, createdAt is
        // formatted by getKoreanStringTime.
        if (mProvider.shouldShowTimestamp(messageBase)) {
          txtvTime.setVisibility(View.VISIBLE);
          txtvTime.setText(DateUtilsKt.getKoreanStringTime(messageBase.getCreatedAt()));
        } else {
          txtvTime.setVisibility(View.GONE);
        }

        if (mProvider.shouldShowProfile(messageBase)) {
          txtvNickname.setVisibility(View.VISIBLE);
          imgvProfile.setVisibility(View.VISIBLE);

          // Hands the four header views to the base class's setSource together with the message
          // source, the active-source list and the provider's role-badge flag.
          setSource(null, mRequestManager, activeSource, messageBase.getSource(), txtvNickname,
              imgvProfile, imgvActive, imgvRole, mProvider.isShowRoleBadge());
        } else {
          txtvNickname.setVisibility(View.GONE);
          // The profile image is made INVISIBLE so it keeps its layout space, while the other
          // three header views are removed with GONE.
          imgvProfile.setVisibility(View.INVISIBLE);
          imgvActive.setVisibility(View.GONE);
          imgvRole.setVisibility(View.GONE);
        }
        // The cast expects a template message reaching this holder to carry a
        // ChatTemplateFBNativeAds; any other template type throws ClassCastException.
        final ChatTemplateFBNativeAds template =
            ((ChatTemplateFBNativeAds) ((MessageTemplate) messageBase).getTemplate());

        // The listener captures this bind's template, so that template's height decides the layout
        // used once the ad finishes loading.
        nativeAd.setAdListener(new NativeAdListener() {
          // A load failure does nothing, so adContainer stays as it was.
          @Override
          public void onError(Ad ad, AdError adError) {

          }

          @Override
          public void onAdLoaded(Ad ad) {
            // Background, button and text colors come from app color resources, with a plain white
            // button face.
            NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.C_F2F2F2))
                .setButtonBorderColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                .setButtonColor(Color.WHITE)
                .setDescriptionTextColor(ContextCompat.getColor(mContext, R.color.C_8E8E8E))
                .setButtonTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            View nativeAdLayout;
            // Example: a height of 300 renders HEIGHT_300; any other value, such as 400 or 250,
            // renders HEIGHT_400.
            boolean isCollapsible = template.getHeight() == 300;
            if (isCollapsible) {
              nativeAdLayout = NativeAdView.render(mContext, nativeAd,
                  NativeAdView.Type.HEIGHT_300, viewAttributes);
            } else {
              nativeAdLayout = NativeAdView.render(mContext, nativeAd,
                  NativeAdView.Type.HEIGHT_400, viewAttributes);
            }

            // The rendered ad view is appended to adContainer; existing children are not removed
            // first.
            adContainer.addView(nativeAdLayout);
          }

          @Override
          public void onAdClicked(Ad ad) {

          }

          @Override
          public void onLoggingImpression(Ad ad) {

          }

          @Override
          public void onMediaDownloaded(Ad ad) {

          }
        });
      }
    }

    /**
     * The position is resolved through the provider passed to this call, not the one stored by the
     * constructor, and the message plus its active-source list go to bindChatBase.
     */
    @Override
    public void bind(int pos, TreeMap<Integer, ZoomableImage> imageDetailMap,
        ChatViewModelProvider mProvider, int status) {
      super.bind(pos, imageDetailMap, mProvider, status);
      MessageBase messageBase = mProvider.getAdapterItem(pos).getMessageBase();
      bindChatBase(pos, imageDetailMap, messageBase, mProvider.getActiveSource());
    }

    /**
     * Creates this holder for the adapter; note that localStore comes last here but is passed
     * second to the constructor.
     */
    public static class ChatFactory implements ChatViewHolderFactory {

      @Override
      public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, Context mContext,
          RequestManager mRequestManager, ChatViewModelProvider mProvider,
          ChatMessageAdapter.ChatCallback mCallback, LocalStore localStore) {
        return new LeftNativeAdChatViewHolder(parent, mContext, localStore, mProvider, mCallback,
            mRequestManager);
      }
    }
}
