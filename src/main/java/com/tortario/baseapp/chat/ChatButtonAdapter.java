/*
 * Shows the visible actions of a chat template as buttons and sends taps to a ButtonCallback, much
 * like the bottom-bar adapter but with a first-use hint around OCR log selection. Hidden actions
 * are filtered out once, in the constructor, so positions index only the visible ones. One flag
 * under the local-store key "select_ocr_logs" is shared by two hints. The first is a dialog shown
 * before the first tap on the "answer$select_ocr_log" action. The second is a tooltip shown when a
 * "question$select_ocr_log" action is bound at position 0. Whichever hint appears first sets the
 * flag and suppresses the other.
 */
package com.tortario.baseapp.chat;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tortario.baseapp.R;
import com.tortario.baseapp.popup.BasicDialog;
import com.tortario.baseapp.tooltip.Tooltip;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.domain.entity.chat.PickerChoice;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatAction;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.List;

public class ChatButtonAdapter extends BaseRecyclerViewAdapter<ChatAction,
        RecyclerView.ViewHolder> {

    ButtonCallback callback;

    String replyToken;

    LocalStore localStore;

    public ChatButtonAdapter(Context context,
                             List<ChatAction> items,
                             ButtonCallback callback,
                             String replyToken,
                             LocalStore localStore) {
        // Starts empty and fills through add so hidden actions never enter the list; the items
        // argument must therefore be non-null.
        super(context, null);
        this.callback = callback;
        this.replyToken = replyToken;
        this.localStore = localStore;
        for (ChatAction item : items) {
            if (!item.isHidden())
                add(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_template_button, parent, false);
        return new ButtonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ButtonViewHolder vh = (ButtonViewHolder) holder;
        ChatAction item = mItems.get(position);
        vh.button.setText(item.getLabel());
        vh.button.setOnClickListener(new OnSingleClickListener(v -> {
            // This check runs before the type check, so this action shows the dialog whether it is
            // a postback or a URI action; once the flag is set, the tap falls through to normal
            // type handling.
            if (item.getMessageCode() != null && item.getMessageCode().equals("answer$select_ocr_log") && !localStore.isTooltipShown("select_ocr_logs")) {
                // The flag is written before the dialog opens, which stops the performClick below
                // from showing the dialog again.
                localStore.setTooltipShown("select_ocr_logs");

                BasicDialog dialog = new BasicDialog(mContext, null);
                dialog.setTitle(mContext.getString(R.string.teacher_ocr_tooltip_title));
                dialog.setMessage(mContext.getString(R.string.teacher_ocr_tooltip_message));
                dialog.setPositiveButton(mContext.getString(R.string.btn_ok), v1 -> {
                    dialog.dismiss();
                    // Replays the original tap: the flag is now set, so this run of the listener
                    // skips the dialog and dispatches by type as usual.
                    vh.button.performClick();
                });
                dialog.setNegativeButton(null, null);
                dialog.show();
            } else if (item.getType().equals(ChatAction.ChatActionType.POSTBACK.getType())) {
                // For a postback, a non-empty confirm message goes through onConfirm and anything
                // else goes through onClick; with no callback the tap does nothing.
                if (callback != null) {
                    if (!TextUtils.isEmpty(item.getConfirmMessage())) {
                        callback.onConfirm(item.getConfirmMessage(), item.getMessageCode(), item.getParams(), replyToken);
                    } else {
                        callback.onClick(item.getMessageCode(), item.getParams(), replyToken);
                    }
                }
            } else if (item.getType().equals(ChatAction.ChatActionType.URI.getType())) {
                if (callback != null)
                    callback.onClickUri(Uri.parse(item.getUri()));
            }
        }));
        // The tooltip is only considered when the first button is bound, so it is anchored to that
        // button.
        if (position == 0) {
            if (item.getMessageCode() != null && item.getMessageCode().equals("question$select_ocr_log") && !localStore.isTooltipShown("select_ocr_logs")) {
                // Setting the flag before showing the tooltip keeps a later rebind of position 0
                // from building another one.
                localStore.setTooltipShown("select_ocr_logs");

                // Anchored below the button with an arrow, and activated after a 1000 ms delay.
                Tooltip tooltip = Tooltip.make(mContext,
                        new Tooltip.Builder(1125)
                                .anchor(vh.button, Tooltip.Gravity.BOTTOM)
                                .activateDelay(1000)
                                .text(mContext.getString(R.string.tooltip_select_ocr_log))
                                .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, true)
                                        .outsidePolicy(true, true), 0)
                                .withArrow(true)
                                .build());
                tooltip.show();
            }
        }
    }

    class ButtonViewHolder extends RecyclerView.ViewHolder {

        View view;

        TextView button;

        public ButtonViewHolder(View view) {
            super(view);
            this.view = view;
            button = (TextView) view.findViewById(R.id.button);
        }
    }

    /**
     * ChatCarouselCallback and ChatCallback extend this interface, so one callback object can be
     * handed down to nested button lists. This adapter calls only onClick, onConfirm and
     * onClickUri.
     */
    public interface ButtonCallback {
        void onClick(String messageCode, JsonObject params, String replyToken);

        void onConfirm(String title, String messageCode, JsonObject params, String replyToken);

        void onPicker(List<PickerChoice> items);

        void onSelectMulti(List<PickerChoice> items);

        void onClickUri(Uri uri);
    }
}
