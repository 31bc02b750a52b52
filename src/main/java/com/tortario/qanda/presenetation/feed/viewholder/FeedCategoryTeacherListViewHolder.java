/*
 * Renders one feed entry as a title over a horizontal list of teacher cards, each showing a
 * portrait, nickname, school, like count and like button. bindViewModel builds an inner adapter
 * over the feed's teachers. Like and unlike taps go through a CategoryTeacherListener, which
 * forwards them to FeedAdapter.Callback with both the outer feed position and the inner card
 * position. The returned FeedUser then replaces that card. Tapping a card opens a profile dialog
 * through the callback and hands it userEntityPublishSubject. Statistics emitted on that subject
 * are matched through the adapter's userIdMap and rewrite that teacher's like state in place.
 */
package com.tortario.qanda.presenetation.feed.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.domain.entity.feed.CategoryTeachersFeed;
import com.tortario.domain.entity.feed.FeedBase;
import com.tortario.domain.entity.feed.FeedTeacherExtra;
import com.tortario.domain.entity.feed.FeedUser;
import com.tortario.domain.entity.user.User;
import com.tortario.domain.entity.user.UserStatistics;
import com.tortario.qanda.R;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.presenetation.base.GlideRequests;
import com.tortario.qanda.presenetation.feed.FeedAdapter;
import com.tortario.qanda.presenetation.feed.FeedViewHolderFactory;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;

public class FeedCategoryTeacherListViewHolder extends BaseFeedViewHolder {

    Context mContext;
    FeedAdapter.Callback mCallback;
    FeedCategoryTeacherAdapter mAdapter;
    GlideRequests mRequestManager;
    String myNickName;
    /**
     * The same subject is passed to every profile dialog opened from this holder's cards. Each
     * bind subscribes a fresh handler to it.
     */
    PublishSubject<UserStatistics> userEntityPublishSubject = PublishSubject.create();
    /**
     * Disposed before each new subscription, so only the handler for the current adapter reacts to
     * emitted statistics.
     */
    private Disposable userStatisticsDisposable;

    @BindView(R.id.txtv_title)
    TextView txtvTitle;
    @BindView(R.id.btn_all)
    TextView btnAll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public FeedCategoryTeacherListViewHolder(ViewGroup parent,
                                             Context context,
                                             FeedAdapter.Callback callback,
                                             LocalStore localStore,
                                             GlideRequests glide,
                                             String myNickName) {
        // Inflates with the parent's context. mContext is used later for the inner layout manager,
        // the strings and the toasts.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_teacher, parent, false));
        ButterKnife.bind(this, itemView);
        mContext = context;
        mCallback = callback;
        mRequestManager = glide;
        this.myNickName = myNickName;
    }

    @Override
    public void bindViewModel(int position, FeedBase feedbase) {
        // Items that are not CategoryTeachersFeed leave every view unchanged.
        if (feedbase instanceof CategoryTeachersFeed) {
            CategoryTeachersFeed feed = (CategoryTeachersFeed) feedbase;
            if(feed.getTeachersFeedData() != null) {
                txtvTitle.setText(feed.getTeachersFeedData().getTitle());
                // The "all" button is hidden whenever teachers feed data is present.
                btnAll.setVisibility(View.GONE);
            }

            // A new adapter is built only when there is at least one teacher. A null or empty list
            // clears the inner RecyclerView.
            if(feed.getCategoryTeachers() != null && feed.getCategoryTeachers().size() > 0) {
                mAdapter = new FeedCategoryTeacherAdapter(mContext,
                        feed.getCategoryTeachers(),
                        mRequestManager,
                        new CategoryTeacherListener() {
                            @Override
                            public Observable<FeedUser> likeTeacherAction(int myPosition, int userId) {
                                // position is the outer feed position captured by this bind, and
                                // myPosition is the inner card index. For example, liking the
                                // third teacher in the feed item at position 4 calls
                                // setUserFeedAction(4, 2, feedType, objectId, "teacher_like",
                                // userId).
                                return mCallback.setUserFeedAction(position,
                                        myPosition,
                                        feedbase.getFeedType(),
                                        feedbase.getObjectId(),
                                        "teacher_like",
                                        userId);
                            }

                            @Override
                            public Observable<FeedUser> unlikeTeacherAction(int myPosition, int userId) {
                                return mCallback.unsetUserFeedAction(position,
                                        myPosition,
                                        feedbase.getFeedType(),
                                        feedbase.getObjectId(),
                                        "teacher_like",
                                        userId);
                            }
                        });
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
                recyclerView.setAdapter(mAdapter);

                // Refresh the like state of a teacher after the profile dialog reports new statistics
                if (userStatisticsDisposable != null) {
                    userStatisticsDisposable.dispose();
                }
                // Only ids already recorded in userIdMap are handled, and only when the statistics
                // carry a teacher profile. The card's extra data is rebuilt from didLike, false
                // and the like count, and the card is then updated. Under RxJava rules an error
                // ends this subscription after it is logged.
                userStatisticsDisposable = userEntityPublishSubject.subscribe(statistics -> {
                    if (mAdapter.getUserIdMap().containsKey(statistics.getId())) {
                        int myPosition = mAdapter.getUserIdMap().get(statistics.getId());
                        if (statistics.getTeacherProfile() != null) {
                            FeedUser userFeed = mAdapter.getItem(myPosition);
                            userFeed.setExtraData(new FeedTeacherExtra(
                                    statistics.getTeacherProfile().getDidLike(),
                                    false,
                                    statistics.getTeacherProfile().getLikeCount()));
                            mAdapter.update(myPosition,userFeed);
                        }
                    }
                },e->QandaLoggerKt.log(e));
            } else {
                // With no teachers the adapter is removed, so cards from a previously bound feed
                // do not stay visible.
                recyclerView.setAdapter(null);
            }
        }
    }

    /**
     * Passes every argument straight through to the holder's constructor.
     */
    public static class FeedFactory implements FeedViewHolderFactory {
        @Override
        public BaseFeedViewHolder createViewHolder(ViewGroup parent, Context context, FeedAdapter.Callback callback, LocalStore localStore, GlideRequests glide, String myNickName) {
            return new FeedCategoryTeacherListViewHolder(parent, context, callback, localStore, glide, myNickName);
        }
    }

    /**
     * Non-static, so rows use the outer holder's mCallback, mRequestManager, mContext and
     * userEntityPublishSubject.
     */
    class FeedCategoryTeacherAdapter extends BaseRecyclerViewAdapter<FeedUser,FeedCategoryTeacherAdapter.FeedCategoryTeacherViewHolder> {

        // Maps user id to adapter position
        HashMap<Integer, Integer> userIdMap = new HashMap<Integer, Integer>();
        GlideRequests requests;
        CategoryTeacherListener listener;

        public HashMap<Integer, Integer> getUserIdMap() {
            return userIdMap;
        }

        public FeedCategoryTeacherAdapter(Context context, List<FeedUser> items, GlideRequests requests, CategoryTeacherListener liistener) {
            super(context, items);
            this.requests = requests;
            listener = liistener;
        }

        @Override
        public FeedCategoryTeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_teacher_2, parent, false);
            // Each row receives the outer holder's callback.
            return new FeedCategoryTeacherViewHolder(view, mCallback);
        }

        @Override
        public void onBindViewHolder(FeedCategoryTeacherViewHolder holder, int position) {
            holder.bindViewModel(position,mItems.get(position));
        }

        /**
         * Views are bound through ButterKnife, and each row's bindViewModel wires the card's
         * clicks.
         */
        class FeedCategoryTeacherViewHolder extends RecyclerView.ViewHolder {
            FeedAdapter.Callback callback;

            @BindView(R.id.imgvPortrait)
            CircleImageView imgvPortrait;
            @BindView(R.id.txtv_nickname)
            TextView txtvNickname;
            @BindView(R.id.txtv_school)
            TextView txtvSchool;
            @BindView(R.id.txtv_like_count)
            TextView txtvLikeCount;
            @BindView(R.id.btnLike)
            LinearLayout btnLike;
            @BindView(R.id.container)
            LinearLayout container;

            public FeedCategoryTeacherViewHolder(View itemView, FeedAdapter.Callback callback) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                this.callback = callback;
            }

            /**
             * When the user is null, nothing is recorded in the map and the text, image and card
             * click are left as they were. The like controls are still refreshed whenever extra
             * data exists.
             */
            public void bindViewModel(int position, FeedUser data) {
                User user = data.getUser();
                if (user != null) {
                    // Records this row's position so the subject handler can find the card by user
                    // id.
                    userIdMap.put(user.getId(), position);

                    txtvNickname.setText(user.getNickname());

                    // Shows the no-photo drawable while the image loads and when loading fails.
                    mRequestManager
                            .load(user.getProfileImageUrl())
                            .error(R.drawable.img_nophoto)
                            .placeholder(R.drawable.img_nophoto)
                            .into(imgvPortrait);

                    if(user.getTeacherProfile() != null) {
                        txtvSchool.setVisibility(View.VISIBLE);
                        txtvSchool.setText(user.getTeacherProfile().getSchoolText());
                    } else {
                        // INVISIBLE rather than GONE keeps the school line's space in the card.
                        txtvSchool.setVisibility(View.INVISIBLE);
                    }

                    container.setOnClickListener(view -> {
                        if (mCallback != null) {
                            // Passing the subject lets the dialog push updated statistics back to
                            // this list.
                            mCallback.showTeacherProfileDialog(user.getId(), userEntityPublishSubject);
                        }
                    });
                }

                // The cast throws ClassCastException if the extra data is some other type. When
                // the extra is null, the like state, count and click handler are not touched.
                FeedTeacherExtra feedTeacherExtra = (FeedTeacherExtra) data.getExtraData();
                if(feedTeacherExtra != null) {
                    setBtnLikeView(feedTeacherExtra.getDidLike());
                    txtvLikeCount.setText(String.format(mContext.getString(R.string.like_people_count_format), feedTeacherExtra.getLikeCount()));
                    btnLike.setOnClickListener(new OnSingleClickListener(v -> {
                        if (listener == null || user == null) return;
                        // The branch follows btnLike's selected state, which setBtnLikeView sets
                        // from didLike. An unselected button likes and a selected one unlikes.
                        if (!btnLike.isSelected()) {
                            listener.likeTeacherAction(position, user.getId()).subscribe(result -> {
                                // Replaces the row at the position captured at bind time with the
                                // FeedUser returned by the callback.
                                update(position, result);
                                ContextUtilsKt.showToastMessage(mContext, R.string.snack_like_teacher_success);
                            }, e -> {
                                ContextUtilsKt.showToastMessage(mContext, R.string.snack_like_teacher_error);
                                QandaLoggerKt.log(e);
                            });
                        } else {
                            listener.unlikeTeacherAction(position, user.getId()).subscribe(result -> {
                                update(position, result);
                                ContextUtilsKt.showToastMessage(mContext, R.string.snack_unlike_teacher_success);
                            }, e -> {
                                ContextUtilsKt.showToastMessage(mContext, R.string.snack_unlike_teacher_error);
                                QandaLoggerKt.log(e);
                            });
                        }
                    }));
                }
            }

            /**
             * Returns early when there is no teacher profile. Otherwise it writes the raw count
             * without the format string and notifies the whole adapter.
             */
            private void updateUserEntity(int position,UserStatistics userEntity) {
                if (userEntity == null || userEntity.getTeacherProfile() == null) {
                    return;
                }
                setBtnLikeView(userEntity.getTeacherProfile().getDidLike());
                txtvLikeCount.setText(String.valueOf(userEntity.getTeacherProfile().getLikeCount()));
                notifyDataSetChanged();
            }

            /**
             * Both the button and the count text take the isLiked value, so both selectors follow
             * the liked state.
             */
            private void setBtnLikeView(boolean isLiked) {
                if (isLiked) {
                    btnLike.setSelected(isLiked);
                    txtvLikeCount.setSelected(isLiked);
                } else {
                    btnLike.setSelected(isLiked);
                    txtvLikeCount.setSelected(isLiked);
                }
            }
        }
    }

    /**
     * position is the card's index within the inner list, and userId is that teacher's id. The
     * emitted FeedUser replaces the card on success.
     */
    public interface CategoryTeacherListener {
        Observable<FeedUser> likeTeacherAction(int position, int userId);
        Observable<FeedUser> unlikeTeacherAction(int position, int userId);
    }
}
