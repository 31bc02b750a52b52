/*
 * Shows notification cards in a RecyclerView list. The adapter inflates one card layout per row
 * and hands each item to its view holder. The holder sets the background by read state and loads
 * the profile and small icons through the shared Glide RequestManager. It shows a receive button
 * only for items that carry a button post path. Row taps and button taps go back to the caller
 * through NotificationCallback, and canDeleteWithoutForce scans the same item list.
 */
package com.tortario.baseapp.notification;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.model.NotificationDataEntity;

import java.net.MalformedURLException;
import java.util.List;

public class NotificationAdapter extends BaseRecyclerViewAdapter<NotificationDataEntity, RecyclerView.ViewHolder> {
    public interface NotificationCallback {
        void onSelect(int pos, NotificationDataEntity entity);

        /**
         * Declared to throw MalformedURLException. The button handler catches it and shows a
         * failure toast instead of letting it escape the click.
         */
        void onItemReceive(int pos, NotificationDataEntity entity) throws MalformedURLException;
    }

    RequestManager mRequestManager;

    NotificationCallback notificationCallback;


    public NotificationAdapter(Context mContext, RequestManager requestManager, List<NotificationDataEntity> listData, NotificationCallback callback) {
        super(mContext, listData);
        mRequestManager = requestManager;
        notificationCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notification_card, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((NotificationViewHolder) viewHolder).bindViewModel(position, mItems.get(position));
    }

    /**
     * Returns false if any item has an action and a button in its extras.
     */
    public boolean canDeleteWithoutForce() {
        for (NotificationDataEntity entity : mItems) {
            // An action of zero or below never blocks. For example, action 2 with extras whose
            // button is null still lets the scan go on to the next item.
            if (entity.getAction() > 0
                && entity.getExtras() != null
                && entity.getExtras().getButton() != null)
                return false;
        }
        return true;
    }


    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        View view;
        CircleImageView imgvProfile;
        CButton btnReceiveItem;
        View margin;
        TextView txtvContent;
        TextView txtvCreatedAt;
        ImageView imgvSmallIcon;
        RelativeLayout container;

        public NotificationViewHolder(View view) {
            super(view);
            this.view = view;
            imgvProfile = view.findViewById(R.id.imgv_profile);
            btnReceiveItem = view.findViewById(R.id.btn_receive_item);
            margin = view.findViewById(R.id.margin);
            txtvContent = view.findViewById(R.id.txtv_content);
            imgvSmallIcon = view.findViewById(R.id.imgv_small_icon);
            txtvCreatedAt = view.findViewById(R.id.txtv_created_at);
            container = view.findViewById(R.id.container);
        }

        public void bindViewModel(int position, NotificationDataEntity item) {
            // A non-null read time gives the row the C_FAFAFA background, and unread rows stay
            // white. Both branches set a color, so a recycled row never keeps the previous item's
            // shade.
            if (item.getReadAt() != null) {
                container.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.C_FAFAFA));
            } else {
                container.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));
            }

            // The row listener is replaced on every bind, which also restores row clicks after a
            // successful receive on an earlier bind.
            container.setOnClickListener(new OnSingleClickListener(v -> notificationCallback.onSelect(position, item)));

            // Falls back to the app icon when the image is null or empty, so a recycled row does
            // not keep another item's picture.
            if (!TextUtils.isEmpty(item.getImage())) {
                mRequestManager.load(item.getImage()).into(imgvProfile);
            } else {
                mRequestManager.load(R.drawable.appicon).into(imgvProfile);
            }

            txtvContent.setText(item.getTitle());

            String icon = item.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                imgvSmallIcon.setVisibility(View.VISIBLE);
                mRequestManager.load(icon).into(imgvSmallIcon);
            } else {
                imgvSmallIcon.setVisibility(View.GONE);
            }

            // The button and the margin view swap visibility, so exactly one of them shows for
            // each row.
            if (item.getButtonPostPath() != null) {
                btnReceiveItem.setVisibility(View.VISIBLE);
                margin.setVisibility(View.GONE);

                // The handler captures position and item from this bind. A null callback makes the
                // button do nothing.
                btnReceiveItem.setOnClickListener(view -> {
                    if (notificationCallback != null) {
                        try {
                            notificationCallback.onItemReceive(position, item);
                            // Row clicks are disabled until the next bind, unless onItemReceive
                            // threw.
                            container.setOnClickListener(null);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            Toast.makeText(view.getContext(), R.string.item_receive_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                btnReceiveItem.setVisibility(View.GONE);
                margin.setVisibility(View.VISIBLE);
            }

            txtvCreatedAt.setText(DateUtilsKt.getKoreanStringMDT(item.getCreatedAt()));
        }
    }
}
