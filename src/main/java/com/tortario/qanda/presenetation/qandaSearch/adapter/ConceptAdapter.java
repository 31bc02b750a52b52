/*
 * Shows concepts as a row of single-choice buttons in a RecyclerView. The adapter keeps the index
 * of the selected concept, and each ConceptViewHolder marks its button selected when its position
 * equals that index. A tap on an unselected button moves the selection to it and asks the list to
 * rebind the previous selection so that it shows as unselected. The tap also notifies the optional
 * ConceptListener and selects the tapped button directly.
 */
package com.tortario.qanda.presenetation.qandaSearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.domain.entity.chatSearch.Concept;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.GlideRequests;

import java.util.List;

public class ConceptAdapter extends BaseRecyclerViewAdapter<Concept, RecyclerView.ViewHolder> {

    ConceptListener listener;
    GlideRequests mRequests;

    /**
     * Starts at 0, so the first concept appears selected before any tap. The value is not checked
     * against the item count.
     */
    int selectedConceptPosition = 0;

    public ConceptAdapter(Context context, List<Concept> items, ConceptListener listener, GlideRequests mRequests) {
        super(context, items);
        this.listener = listener;
        this.mRequests = mRequests;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_concept, parent, false);
        return new ConceptAdapter.ConceptViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Concept item = mItems.get(position);
        ((ConceptViewHolder) holder).bind(position, item);
    }

    public class ConceptViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_concept)
        Button btnConcept;


        public ConceptViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position, Concept item) {
            btnConcept.setText(item.getName());

            // Both states are set explicitly so that a recycled button does not keep the selected
            // state of the item it showed before.
            if(position == selectedConceptPosition) {
                btnConcept.setSelected(true);
            } else {
                btnConcept.setSelected(false);
            }

            btnConcept.setOnClickListener(v -> {
                // Taps on the already selected button are ignored, so the listener fires only when
                // the selection changes.
                if(!btnConcept.isSelected()) {
                    int prevConceptSelection = selectedConceptPosition;
                    // RecyclerView runs this rebind on a later layout pass, after
                    // selectedConceptPosition has been updated below, so bind then shows the old
                    // button as unselected.
                    notifyItemChanged(prevConceptSelection);
                    selectedConceptPosition = position;

                    if(listener != null) {
                        listener.onClicked(position, item);
                    }

                    // The new button is marked here directly instead of through a rebind of its
                    // own position.
                    btnConcept.setSelected(true);
                }
            });

        }
    }

    public interface ConceptListener {
        void onClicked(int position, Concept item);
    }
}
