/*
 * Shows a list of credit info view models as rows, each with a title and a subtitle. Every view
 * type gets the same row layout and holder. Binding copies the model at the position into the
 * holder's two text views.
 */
package com.tortario.qanda.presenetation.membership;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.qanda.R;

import java.util.List;

public class CreditInfoAdapter extends BaseRecyclerViewAdapter<CreditInfoViewModel, RecyclerView.ViewHolder> {

    public CreditInfoAdapter(Context context, List<CreditInfoViewModel> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With parent given but attachToRoot false, the row gets layout params from the parent,
        // and the RecyclerView still does the attaching itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_credit_info, parent, false);
        return new MembershipViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below holds because onCreateViewHolder only ever creates MembershipViewHolder.
        CreditInfoViewModel model = mItems.get(position);
        ((MembershipViewHolder) holder).bind(model);
    }

    public class MembershipViewHolder extends RecyclerView.ViewHolder {

        View view;

        @BindView(R.id.membership_title)
        TextView membershipTitle;
        @BindView(R.id.membership_subtitle)
        TextView membershipSubtitle;

        public MembershipViewHolder(View itemView) {
            super(itemView);
            // The annotated text view fields stay null until this call fills them from itemView,
            // so bind works only on a fully constructed holder.
            ButterKnife.bind(this,itemView);
            this.view = itemView;
        }

        public void bind(CreditInfoViewModel model){
            membershipTitle.setText(model.getTitle());
            membershipSubtitle.setText(model.getSubTitle());
        }
    }
}
