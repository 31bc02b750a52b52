/*
 * Lists chat template buttons as labelled items in a RecyclerView. Each item inflates the button
 * layout into a MembershipViewHolder. The holder's bind sets the label text and makes a tap on
 * that text report the item and its position to the TemplateButtonListener. The listener is
 * optional; with null, taps do nothing.
 */
package com.tortario.qanda.presenetation.qandaSearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.domain.entity.chatSearch.ChatButtonBase;
import com.tortario.qanda.R;

import java.util.List;

public class ChatTemplateButtonAdapter extends BaseRecyclerViewAdapter<ChatButtonBase, RecyclerView.ViewHolder> {

    /**
     * Nullable; it is checked on every tap rather than at construction.
     */
    TemplateButtonListener listener;

    public ChatTemplateButtonAdapter(Context context, List<ChatButtonBase> items, TemplateButtonListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_searchchat_button, parent, false);
        return new ChatTemplateButtonAdapter.MembershipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatButtonBase item = mItems.get(position);
        ((ChatTemplateButtonAdapter.MembershipViewHolder) holder).bind(position, item);
    }

    public class MembershipViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.button_text)
        TextView buttonText;

        public MembershipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position, ChatButtonBase item) {
            buttonText.setText(item.getLabel());

            // The listener is set on the text view, not on the whole item view, so only taps on
            // the label count. The captured position is the one from this bind.
            buttonText.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClicked(position, item);
                }
            });

        }
    }

    public interface TemplateButtonListener {
        void onClicked(int position, ChatButtonBase item);
    }
}
