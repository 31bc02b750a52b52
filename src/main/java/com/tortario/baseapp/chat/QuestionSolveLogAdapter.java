/*
 * Shows a question's solve log in a RecyclerView, with two row kinds chosen by whether an entry
 * has a message. Entries without message text get a status row whose circle image and title follow
 * the state code; entries with text show that text. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all rely on the same 1/2 split. Every row's click is forwarded to one
 * no-argument Callback.
 */
package com.tortario.baseapp.chat;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortario.baseapp.R;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.domain.entity.chat.QuestionSolveInfo;
import com.tortario.domain.entity.chat.QuestionSolveLog;

import java.util.List;

public class QuestionSolveLogAdapter extends BaseRecyclerViewAdapter<QuestionSolveLog, RecyclerView.ViewHolder> {

    /**
     * May be null; clicks are then ignored.
     */
    Callback mCallback;

    public QuestionSolveLogAdapter(Context context, List<QuestionSolveLog> items, Callback callback) {
        super(context, items);
        mCallback = callback;
    }

    /**
     * Type 1 for a null or empty message, type 2 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if(TextUtils.isEmpty(this.mItems.get(position).getMessage())){
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets the message layout.
        if(viewType == 1) {
            View solveLog1View = LayoutInflater.from(mContext).inflate(R.layout.item_solve_log_1, parent, false);
            return new SolveLog1ViewHolder(solveLog1View);
        }
        else{
            View solveLogView = LayoutInflater.from(mContext).inflate(R.layout.item_solve_log_2, parent, false);
            return new SolveLogViewHolder(solveLogView);
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type so that the cast matches the holder built for that type.
        if(getItemViewType(position) == 1) {
            ((SolveLog1ViewHolder) holder).bind(mItems.get(position));
        }
        else{
            ((SolveLogViewHolder) holder).bind(mItems.get(position));
        }
        // Set on each bind; the listener does not use the position, so every row sends the same
        // click.
        holder.itemView.setOnClickListener((v -> {
            if(mCallback != null) {
                mCallback.onClick();
            }
        }));
    }

    public class SolveLog1ViewHolder extends RecyclerView.ViewHolder {

        View view;
        LinearLayout layout;
        ImageView logCircle;
        TextView logTitle;

        public SolveLog1ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            layout = itemView.findViewById(R.id.layout);
            logCircle = itemView.findViewById(R.id.log_circle);
            logTitle = itemView.findViewById(R.id.log_title);
        }

        /**
         * Starts visible because a recycled holder may have been hidden by an earlier bind. The
         * state code must be non-null, and a code outside the four listed states hides the row's
         * layout.
         */
        private void bind(QuestionSolveLog questionSolveLog) {
            layout.setVisibility(View.VISIBLE);
            String code = questionSolveLog.getStateCode();
            // Each known state sets its own circle drawable and title string.
            if(code.equals(QuestionSolveInfo.QuestionSolveState.CREATING.code)) {
                logCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.solvelog_circle_uploaded));
                logTitle.setText(R.string.upload_on);
            }
            else if(code.equals(QuestionSolveInfo.QuestionSolveState.WAITING.code)){
                logCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.solvelog_circle_matching));
                logTitle.setText(R.string.matching_off);
            }
            else if(code.equals(QuestionSolveInfo.QuestionSolveState.MATCHED.code)){
                logCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.solvelog_circle_solving));
                logTitle.setText(R.string.writing_off);
            }
            else if(code.equals(QuestionSolveInfo.QuestionSolveState.ANSWERED.code)){
                logCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.solvelog_circle_answered));
                logTitle.setText(R.string.writing_on);
            }
            else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    public class SolveLogViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView logContent;

        public SolveLogViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            logContent = itemView.findViewById(R.id.log_content);
        }

        /**
         * Shows the message text as it is.
         */
        private void bind(QuestionSolveLog questionSolveLog) {
            logContent.setText(questionSolveLog.getMessage());
        }
    }

    public interface Callback {
        void onClick();
    }
}
