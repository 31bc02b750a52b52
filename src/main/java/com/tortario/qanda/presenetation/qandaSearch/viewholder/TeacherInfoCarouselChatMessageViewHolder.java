/*
 * Shows a template chat message as a text line with an optional sender avatar above a horizontally
 * scrolling list of teacher info columns. Binding hides the row unless the message is a non-hidden
 * TemplateChatMessage. Otherwise it fills the text, shows or hides the avatar through the
 * inherited showSourceProfile check, and hands the template's columns to a nested
 * SearchTeacherInfoAdapter. That adapter and its layout manager are built on the first bind that
 * meets a ChatTeacherInfoTemplate. They are then kept for every later bind of this holder, so only
 * the column data changes as rows are reused.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.chatSearch.ChatTeacherInfoColumn;
import com.tortario.domain.entity.chatSearch.ChatTeacherInfoTemplate;
import com.tortario.domain.entity.chatSearch.TemplateChatMessage;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.qandaSearch.ChatMessageItemState;
import com.tortario.qanda.presenetation.qandaSearch.adapter.SearchChatMessageAdapter;
import com.tortario.qanda.presenetation.qandaSearch.adapter.SearchTeacherInfoAdapter;

public class TeacherInfoCarouselChatMessageViewHolder extends MessageViewHolder {
    @BindView(R.id.source_profile)
    CircleImageView sourceProfile;
    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.container_margin)
    LinearLayout containerMargin;

    /**
     * Null until the first bind with a teacher info template, then reused for the life of this
     * holder.
     */
    SearchTeacherInfoAdapter teacherInfoAdapter;

    public TeacherInfoCarouselChatMessageViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchchat_recyclerview, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(SearchChatMessageAdapter adapter, int position, final ChatMessageItemState item) {
        if (item.getChatMessageBase() instanceof TemplateChatMessage && !item.getChatMessageBase().isHidden()) {
            setItemViewVisibility(true);
            TemplateChatMessage message = (TemplateChatMessage) item.getChatMessageBase();
            textView.setText(message.getText());
            if (showSourceProfile(adapter, position, item)) {
                sourceProfile.setVisibility(View.VISIBLE);
                // The avatar loads through the request manager owned by the outer adapter, and the
                // nested adapter below is given the same one.
                adapter.mRequestManager.load(message.getSource().getSourceImageUrl()).into(sourceProfile);
                containerMargin.setVisibility(View.VISIBLE);
            } else {
                containerMargin.setVisibility(View.GONE);
                // INVISIBLE keeps the avatar's space so the text stays aligned with rows that do
                // show it, while GONE removes the margin container entirely.
                sourceProfile.setVisibility(View.INVISIBLE);
            }
            if (message.getTemplate() instanceof ChatTeacherInfoTemplate) {
                ChatTeacherInfoTemplate template = (ChatTeacherInfoTemplate) message.getTemplate();

                if (teacherInfoAdapter == null) {
                    teacherInfoAdapter = new SearchTeacherInfoAdapter(itemView.getContext(), null, new SearchTeacherInfoAdapter.TeacherInfoListener() {
                        @Override
                        public void onClicked(int position, ChatTeacherInfoColumn item) {
                        }
                    }, adapter.mRequestManager);

                    recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(teacherInfoAdapter);
                }
                // Runs on every bind, so a reused holder shows its current message's columns
                // rather than those it first showed.
                teacherInfoAdapter.update(template.getColumns());
            }
        } else {
            setItemViewVisibility(false);
        }
    }
}
