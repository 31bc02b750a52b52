/*
 * Renders teacher list models into one shared row layout: the base adapter keeps the items
 * (mItems), each bind fills either a header row or a user row in the same holder type, and clicks
 * go to the caller's TeacherListCallBack; remove() drops one row in place.
 */
package com.tortario.qanda.presenetation.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.R;

import java.util.List;

/**
 * The older screens' teacher list (written from its callers): one row per {@link TeacherListViewModel}, a user row
 * showing the teacher's picture, nickname and school with the caller's button (none when its label is null), a header
 * row its title. A tap on a user row opens the user, on its button or a header calls the caller back.
 */
public class TeacherListAdapter extends BaseRecyclerViewAdapter<TeacherListViewModel, TeacherListAdapter.TeacherViewHolder> {

    public interface TeacherListCallBack {
        void onHeaderClick(TeacherListViewModel viewModel);

        void onButtonClick(TeacherListViewModel viewModel);

        void onUserClick(User user);
    }

    private final RequestManager glide;
    private final TeacherListCallBack callBack;
    /**
     * Every user row shares this label, so null hides the action button on all of them.
     */
    private final String buttonText;

    public TeacherListAdapter(Context context, RequestManager glide, List<TeacherListViewModel> items,
                              TeacherListCallBack callBack, String buttonText) {
        super(context, items);
        this.glide = glide;
        this.callBack = callBack;
        this.buttonText = buttonText;
    }

    /**
     * Finds the item by equals and removes only the first match, animating that single row; an
     * item not in the list changes nothing.
     */
    public void remove(TeacherListViewModel item) {
        int position = mItems.indexOf(item);
        if (position >= 0) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type keeps recycled holders apart by kind, although every type inflates the
        // same layout.
        return getItem(position).getType();
    }

    @NonNull
    @Override
    public TeacherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the base adapter's context, not the parent's.
        return new TeacherViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_teacher_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherViewHolder holder, int position) {
        TeacherListViewModel model = getItem(position);
        User user = model.getUser();
        // A row without a user is a header: its title fills the nickname view, or its
        // noContextText when the title is null, and the views used only by user rows are hidden.
        if (user == null) {
            holder.imgvProfile.setVisibility(View.GONE);
            holder.txtvSchool.setVisibility(View.GONE);
            holder.btnAction.setVisibility(View.GONE);
            holder.txtvNickname.setText(model.getTitle() != null ? model.getTitle() : model.getNoContextText());
            holder.itemView.setOnClickListener(v -> callBack.onHeaderClick(model));
            return;
        }
        // Header and user rows share holders, so a user row must show the picture again after a
        // header has used the holder.
        holder.imgvProfile.setVisibility(View.VISIBLE);
        glide.load(user.getProfileImageUrl())
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_default_profile_64))
                .into(holder.imgvProfile);
        holder.txtvNickname.setText(user.getNickname());
        // A user without a teacher profile gets an empty school, which hides the school line.
        String school = user.getTeacherProfile() == null ? "" : user.getTeacherProfile().getSchoolText();
        holder.txtvSchool.setText(school);
        holder.txtvSchool.setVisibility(school.isEmpty() ? View.GONE : View.VISIBLE);
        // Visibility and text are set on every bind; the button click reports the row's model, not
        // its position.
        holder.btnAction.setVisibility(buttonText == null ? View.GONE : View.VISIBLE);
        holder.btnAction.setText(buttonText);
        holder.btnAction.setOnClickListener(v -> callBack.onButtonClick(model));
        holder.itemView.setOnClickListener(v -> callBack.onUserClick(user));
    }

    static class TeacherViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgvProfile;
        final TextView txtvNickname;
        final TextView txtvSchool;
        final TextView btnAction;

        TeacherViewHolder(View view) {
            super(view);
            imgvProfile = view.findViewById(R.id.imgv_profile);
            txtvNickname = view.findViewById(R.id.txtv_nickname);
            txtvSchool = view.findViewById(R.id.txtv_school);
            btnAction = view.findViewById(R.id.btn_action);
        }
    }
}
