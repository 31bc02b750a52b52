/*
 * Turns a list of event notices into item_event_notice rows: the base adapter holds the list
 * (mItems), each bind fills a row from one notice, banners load through the caller's Glide request
 * manager, and taps go to the listener.
 */
package com.tortario.qanda.presenetation.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.domain.entity.EventNotice;
import com.tortario.qanda.R;

import java.text.DateFormat;
import java.util.List;

/**
 * The event notices of the student: each row shows the event's banner, its title and its due date;
 * a tap hands the notice to the listener.
 */
public class EventNoticeAdapter extends BaseRecyclerViewAdapter<EventNotice, EventNoticeAdapter.ViewHolder> {

    public interface OnNoticeClickListener {
        void onClick(EventNotice notice);
    }

    private final OnNoticeClickListener listener;
    private final RequestManager glideRequests;

    /**
     * The data list goes to the base adapter, and binds read it from there as mItems.
     */
    public EventNoticeAdapter(Context context, List<EventNotice> data, OnNoticeClickListener listener,
                              RequestManager glideRequests) {
        super(context, data);
        this.listener = listener;
        this.glideRequests = glideRequests;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EventNotice notice = mItems.get(position);
        holder.title.setText(notice.getTitle());
        // Rows are recycled, so both branches set the visibility; a null due date hides the text
        // rather than leaving an earlier row's date showing.
        if (notice.getDueDate() != null) {
            // Formats at medium length in the device's default locale.
            holder.date.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(notice.getDueDate()));
            holder.date.setVisibility(View.VISIBLE);
        } else {
            holder.date.setVisibility(View.GONE);
        }
        // A null banner hides the image view; otherwise the request manager loads the banner into
        // the view.
        if (notice.getBanner() != null) {
            glideRequests.load(notice.getBanner()).into(holder.banner);
            holder.banner.setVisibility(View.VISIBLE);
        } else {
            holder.banner.setVisibility(View.GONE);
        }
        // The lambda captures this bind's notice, so a tap reports the notice the row currently
        // shows.
        holder.itemView.setOnClickListener(v -> listener.onClick(notice));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView banner;
        final TextView title;
        final TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.imgv_banner);
            title = itemView.findViewById(R.id.txtv_title);
            date = itemView.findViewById(R.id.txtv_date);
        }
    }
}
