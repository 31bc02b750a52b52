/*
 * Shows each Faq as a row that expands on tap. The title is always visible and the content text is
 * hidden until the row is selected. Each tap toggles the row's selected state and the content's
 * visibility. Opening a row also logs a Firebase Analytics SELECT_CONTENT event for that FAQ.
 */
package com.tortario.qanda.presenetation.faq;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.domain.entity.Faq;
import com.tortario.qanda.R;

import java.util.List;

public class FaqAdapter extends BaseRecyclerViewAdapter<Faq, RecyclerView.ViewHolder> {

    public FaqAdapter(Context context, List<Faq> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type, so viewType is ignored.
        return new FAQViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FAQViewHolder) holder).bind(mItems.get(position));
    }

    public class FAQViewHolder extends RecyclerView.ViewHolder {
        TextView faqHelpTitle;
        TextView faqHelpContent;

        /**
         * Takes the parent and inflates item_faq itself, attaching with false so RecyclerView can
         * add the row later.
         */
        public FAQViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq,
                    parent, false));

            faqHelpTitle = (TextView) itemView.findViewById(R.id.faqHelpTitle);
            faqHelpContent = (TextView) itemView.findViewById(R.id.faqHelpContent);
        }

        /**
         * Rows are recycled, so bind resets the collapsed state every time; otherwise a reused row
         * could stay open with another FAQ's content.
         */
        private void bind(Faq item) {
            faqHelpTitle.setText(item.getTitle());
            faqHelpContent.setText(item.getContent());

            itemView.setSelected(false);
            faqHelpContent.setVisibility(View.GONE);

            // A new listener replaces the previous one on each bind, so it captures the current
            // item rather than the one the row last showed.
            itemView.setOnClickListener(view -> {
                // The view's selected flag is the only open or closed state; nothing else
                // remembers which rows are open.
                if (itemView.isSelected()) {
                    itemView.setSelected(false);
                    faqHelpContent.setVisibility(View.GONE);
                } else {
                    faqHelpContent.setVisibility(View.VISIBLE);
                    itemView.setSelected(true);

                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(item.getId()));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getTitle());
                    // Uses the runtime class's simple name, for example "Faq" for a plain Faq
                    // object.
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.getClass().getSimpleName());
                    FirebaseAnalytics.getInstance(mContext).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                }

            });
        }
    }
}
