/*
 * Shows a mixed feed of FeedBase items in which each item's concrete type chooses a view type.
 * That view type is the key into an injected map of FeedViewHolderFactory. The adapter creates no
 * holders itself: it passes each factory the context, the host Callback, the LocalStore, the image
 * request manager and the user's nickname. Binding passes the position and item to the holder's
 * bindViewModel.
 */
package com.tortario.qanda.presenetation.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.domain.entity.feed.ActiveTeachersFeed;
import com.tortario.domain.entity.feed.AdvertisingFeed;
import com.tortario.domain.entity.feed.CategoryTeachersFeed;
import com.tortario.domain.entity.feed.FeedBase;
import com.tortario.domain.entity.feed.FeedUser;
import com.tortario.domain.entity.feed.QuestionFeed;
import com.tortario.domain.entity.user.UserStatistics;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.presenetation.base.GlideRequests;
import com.tortario.qanda.presenetation.feed.viewholder.BaseFeedViewHolder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Map;

import javax.annotation.Nullable;

public class FeedAdapter extends BaseRecyclerViewAdapter<FeedBase, RecyclerView.ViewHolder> {

    /**
     * View-type keys that must match the keys of the viewHolderFactories map.
     */
    public static final int VIEWTYPE_QANDA_QUESTION= 10;

    public static final int VIEWTYPE_ACTIVE_TEACHER = 20;
    public static final int VIEWTYPE_CATEGORY_TEACHER = 21;

    public static final int VIEWTYPE_ADVERTISING = 31;

    String myNickName;
    Callback mCallback;
    GlideRequests requests;
    LocalStore localStore;
    Map<Integer, FeedViewHolderFactory> viewHolderFactories;
    /**
     * Host callbacks that every view holder receives through its factory. The set and unset calls
     * that take a userId return an Observable of FeedUser, while the others return nothing.
     */
    public interface Callback {

        void showAdvertising(FeedBase feed);

        void setFeedAction(int feedId, String actionType, int position, String nickName);

        void unsetFeedAction(int feedId, String actionType, int position, String nickName);

        Observable<FeedUser> setUserFeedAction(int feedId, int userId,  String actionType, int position, String nickName, int privateType);

        Observable<FeedUser> unsetUserFeedAction(int feedId, int userId, String actionType, int position, String nickName, int privateType);

        void showDetail(int feedId, FeedBase feedBase);

        void showActiveTeacherList();

        void showTeacherProfileDialog(int userId, @Nullable PublishSubject<UserStatistics> changeFollower);
    }

    public FeedAdapter(Context context, ArrayList<FeedBase> items, GlideRequests requests, Callback callback,
                       String nickName, Map<Integer, FeedViewHolderFactory> viewHolderFactories) {
        super(context, items);
        this.requests = requests;
        this.mCallback = callback;
        this.myNickName = nickName;
        this.viewHolderFactories = viewHolderFactories;
    }

    /**
     * Holders only get the localStore that is current when they are created, so this must be set
     * before the list first lays out for every holder to receive it.
     */
    public void setLocalStore(LocalStore localStore){
        this.localStore = localStore;
    }

    @Override
    public int getItemViewType(int position) {
        FeedBase item = mItems.get(position);
        // Checks run in this order and the first match wins. Any other FeedBase subclass maps to
        // 0.
        if (item instanceof QuestionFeed)
            return VIEWTYPE_QANDA_QUESTION;
        if (item instanceof ActiveTeachersFeed)
            return VIEWTYPE_ACTIVE_TEACHER;
        if (item instanceof CategoryTeachersFeed)
            return VIEWTYPE_CATEGORY_TEACHER;

        if (item instanceof AdvertisingFeed)
            return VIEWTYPE_ADVERTISING;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The factory is chosen by map lookup on viewType, for example 20 for an
        // ActiveTeachersFeed item.
        return viewHolderFactories.get(viewType)
                .createViewHolder(parent, mContext, mCallback, localStore, requests, myNickName);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every factory's holder is cast to BaseFeedViewHolder here.
        BaseFeedViewHolder viewHolder = (BaseFeedViewHolder) holder;
        viewHolder.bindViewModel(position, mItems.get(position));
    }
}
