/*
 * Shows franchise rank entries as rows, each with a portrait, a count, a nickname and a client
 * name. Rows come from the list kept by the base adapter. Binding reads the entry at the position
 * and loads the portrait through the Glide request manager passed in, whose lifecycle decides when
 * those loads stop.
 */
package com.tortario.qanda.presenetation.membership;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.qanda.baseapp.ui.CircleImageView;
import com.tortario.domain.entity.FranchisePersonalRank;
import com.tortario.qanda.R;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class FranchisePersonalRankAdapter extends BaseRecyclerViewAdapter<FranchisePersonalRank, FranchisePersonalRankAdapter.ViewHolder> {

    /**
     * Supplied by the owner. FranchisePersonalRankFragment passes Glide.with(this), which ties the
     * image loads to that fragment.
     */
    RequestManager glideRequests;

    public FranchisePersonalRankAdapter(Context context, List<FranchisePersonalRank> data, RequestManager glideRequests) {
        super(context, data);
        this.glideRequests = glideRequests;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.item_franchise_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FranchisePersonalRank item = mItems.get(position);
        // A null image URL loads the placeholder drawable instead. Both branches load into the
        // same view, so a recycled row always replaces the previous row's image.
        if (item.getProfileImageUrl() != null) {
            glideRequests.load(item.getProfileImageUrl())
                    .into(holder.imgvPortrait);
        }
        else
            glideRequests.load(R.drawable.img_nophoto)
                    .into(holder.imgvPortrait);

        // The %d pattern formats the count as a whole number, e.g. a count of 12 shows as 12.
        holder.txtvCount.setText(String.format("%d", item.getCount()));
        holder.txtvTitle.setText(item.getNickname());
        holder.txtvSubtitle.setText(item.getWifiClient());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgvPortrait)
        CircleImageView imgvPortrait;
        @BindView(R.id.txtvCount)
        TextView txtvCount;
        @BindView(R.id.txtvTitle)
        TextView txtvTitle;
        @BindView(R.id.txtvSubtitle)
        TextView txtvSubtitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
