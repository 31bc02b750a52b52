/*
 * Renders the feed row that lists active teachers: a title, an "all" button and a horizontal list
 * of teacher cells. bindViewModel takes the teacher list out of an ActiveTeachersFeed and hands it
 * to a new inner adapter. That adapter's holders read each FeedUser's user and show its nickname,
 * portrait and a live badge. Taps go to the shared FeedAdapter.Callback, and the nested
 * FeedFactory builds this holder through FeedViewHolderFactory.
 */
package com.tortario.qanda.presenetation.feed.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.feed.ActiveTeachersFeed;
import com.tortario.domain.entity.feed.FeedBase;
import com.tortario.domain.entity.feed.FeedUser;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.R;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.presenetation.base.GlideRequests;
import com.tortario.qanda.presenetation.feed.FeedAdapter;
import com.tortario.qanda.presenetation.feed.FeedViewHolderFactory;

import java.util.List;

public class FeedActiveTeacherListViewHolder extends BaseFeedViewHolder {

    @BindView(R.id.txtv_title)
    TextView txtvTitle;
    @BindView(R.id.btn_all)
    TextView btnAll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;



    /**
     * Set once in the constructor; the inner teacher cells use it too, since they are inner
     * classes of this holder.
     */
    FeedAdapter.Callback mCallback;
    String myNickName;
    Context mContext;

    /**
     * The teacher cells load portraits with this outer instance, not with their adapter's own
     * requests field.
     */
    GlideRequests mRequestManager;
    FeedActiveTeacherAdapter mAdapter;

    public FeedActiveTeacherListViewHolder(ViewGroup parent, Context context,
                                           FeedAdapter.Callback callback,
                                           LocalStore localStore, GlideRequests glideRequestManager,
                                           String myNickName) {
        // The row is inflated with attachToRoot false so the RecyclerView attaches it itself;
        // ButterKnife.bind has to follow super so that itemView exists.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feed_teacher, parent, false));
        ButterKnife.bind(this, itemView);
        mContext = context;
        mCallback = callback;
        mRequestManager = glideRequestManager;
        this.myNickName = myNickName;
    }

    @Override
    public void bindViewModel(int position, FeedBase item) {
        // An item of any other FeedBase type is skipped and leaves the row unchanged.
        if (item instanceof ActiveTeachersFeed) {
            ActiveTeachersFeed activeTeachersFeed = (ActiveTeachersFeed) item;
            if (activeTeachersFeed.getTeachersFeedData() != null) {
                txtvTitle.setText(activeTeachersFeed.getTeachersFeedData().getTitle());
                btnAll.setVisibility(View.VISIBLE);
                // setOnClickListener replaces the earlier listener, so binding a recycled row
                // again does not stack handlers.
                btnAll.setOnClickListener(v -> {
                    mCallback.showActiveTeacherList();
                });
            }
            // With a null or empty teacher list no adapter or layout manager is created in this
            // bind.
            if (activeTeachersFeed.getActiveTeachers() != null
                    && activeTeachersFeed.getActiveTeachers().size() > 0) {
                // Each such bind builds a new adapter and a new horizontal layout manager instead
                // of changing the data of the existing ones.
                mAdapter = new FeedActiveTeacherAdapter(mContext,activeTeachersFeed.getActiveTeachers(),mRequestManager);

                recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
                recyclerView.setAdapter(mAdapter);
            }


        }
    }

    class FeedActiveTeacherAdapter extends BaseRecyclerViewAdapter<FeedUser, FeedActiveTeacherViewHolder>{

        GlideRequests requests;

        public FeedActiveTeacherAdapter(Context context, List<FeedUser> items,
                                        GlideRequests requests) {
            super(context, items);
            this.requests = requests;
        }

        @Override
        public FeedActiveTeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_feed_teacher_1, parent, false);
            return new FeedActiveTeacherViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FeedActiveTeacherViewHolder holder, int position) {
            // position indexes straight into the inherited mItems, so it must lie within that
            // list.
            holder.bindViewModel(position,mItems.get(position));
        }

    }

    /**
     * An inner class, so bindViewModel can reach the outer mRequestManager and mCallback.
     */
    class FeedActiveTeacherViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgvPortrait)
        CircleImageView imgvPortrait;
        @BindView(R.id.txtv_nickname)
        TextView txtvNickname;
        @BindView(R.id.imgv_active)
        ImageView imgvActive;


        public FeedActiveTeacherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewModel(int position, FeedUser item) {
            // getUser() is used without a null check, so every FeedUser given to this cell must
            // carry a user.
            User user = item.getUser();
            txtvNickname.setText(user.getNickname());
            // img_nophoto is both the placeholder and the error image, so a recycled cell shows
            // the default picture instead of the last teacher's while loading or after a failed
            // load.
            mRequestManager.load(user.getProfileImageUrl())
                    .error(R.drawable.img_nophoto)
                    .placeholder(R.drawable.img_nophoto)
                    .into(imgvPortrait);

            // Both branches set the badge so that a recycled cell does not keep the previous
            // teacher's state; missing extra data counts as not live.
            if (item.getExtraData() != null && item.getExtraData().getTeacherLive()) {
                imgvActive.setVisibility(View.VISIBLE);
            }else{
                imgvActive.setVisibility(View.GONE);
            }

            // user is captured at bind time, so a tap opens the teacher this cell currently shows;
            // the null check covers a holder created with no callback.
            itemView.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.showTeacherProfileDialog(user.getId(), null);
                }
            });
        }
    }
    /**
     * Builds this row through the FeedViewHolderFactory interface and passes every argument to the
     * constructor unchanged.
     */
    public static class FeedFactory implements FeedViewHolderFactory {

        @Override
        public BaseFeedViewHolder createViewHolder(ViewGroup parent, Context context,
                                                   FeedAdapter.Callback callback,
                                                   LocalStore localStore, GlideRequests glideRequestManager, String myNickName) {
            return new FeedActiveTeacherListViewHolder(parent, context, callback, localStore, glideRequestManager, myNickName);
        }
    }
}
