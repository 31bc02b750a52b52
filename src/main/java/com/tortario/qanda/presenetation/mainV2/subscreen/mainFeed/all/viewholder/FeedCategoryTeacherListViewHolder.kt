/*
 * Shows one feed entry that lists the teachers of a category as a horizontal row, each with a
 * portrait, nickname, school and like button. Factory inflates the row layout and hands over the
 * feed listener. Each bindFeed builds a fresh inner adapter from the feed's teachers. Like and
 * unlike taps go from a teacher row through LikeActions, which forwards them to the feed listener
 * with this feed's id and type. The FeedUser that comes back is written into the row with
 * updateItem. Tapping a teacher card calls onTeacherClick, and its callback rewrites that row's
 * like info.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.all.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tortario.baseapp.view.BaseRecyclerViewAdapter
import com.tortario.baseapp.view.CircleImageView
import com.tortario.baseapp.view.OnSingleClickListener
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.all.MyFeedAdapter

import databinding.ItemFeedCategoryTeacherBinding
import databinding.ItemFeedCategoryTeacherListBinding

import feed.CategoryTeacherFeed
import feed.FeedEntity
import feed.FeedUser

import feedholder.FeedViewHolder
import feedholder.FeedViewHolderFactory

import image.ImageLoader

import io.reactivex.rxjava3.core.n_2

import timber.log.Timber

import util.ContextUtils

class FeedCategoryTeacherListViewHolder(
    private val binding: ItemFeedCategoryTeacherListBinding,
    var listener: MyFeedAdapter.FeedActionListener?,
) : FeedViewHolder(binding.root) {

    /**
     * Replaced on every bind. It is set to null when the feed has no teachers.
     */
    private var adapter: FeedCategoryTeacherAdapter? = null

    class Factory : FeedViewHolderFactory {
        override fun create(
            adapter: MyFeedAdapter,
            parent: ViewGroup,
            listener: MyFeedAdapter.FeedActionListener?
        ): FeedViewHolder {
            // The layout is inflated without attaching to the parent, because the RecyclerView
            // attaches the holder view itself.
            return FeedCategoryTeacherListViewHolder(
                ItemFeedCategoryTeacherListBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener
            )
        }
    }

    override fun bindFeed(position: Int, feed: FeedEntity) {
        // Feeds of any other type return before any view is touched, so the views keep what an
        // earlier bind set.
        if (feed !is CategoryTeacherFeed) return

        with(binding) {
            feedTitleTv.text = feed.category.name
            categorySpinner.visibility = View.GONE

            val categoryTeacherList = feed.teachers
            // With no teachers, only the title and spinner are updated and the list is cleared.
            if (categoryTeacherList.isNullOrEmpty()) {
                adapter = null
                recyclerView.adapter = null
                return
            }

            // Built again on each bind, so it captures the current feed. Each call passes the row
            // position as both leading arguments, then the feed id and type, the "teacher_like"
            // key and page. It throws if the holder's listener or feed.id is null at tap time.
            val likeActions = object : LikeActions {
                override fun like(position: Int, page: Int): n_2<FeedUser> {
                    return listener!!.requestLike(
                        position,
                        position,
                        feed.id!!,
                        feed.type,
                        "teacher_like",
                        page
                    )
                }

                override fun unlike(position: Int, page: Int): n_2<FeedUser> {
                    return listener!!.requestUnlike(
                        position,
                        position,
                        feed.id!!,
                        feed.type,
                        "teacher_like",
                        page
                    )
                }

            }

            // A new adapter on each bind keeps the rows in step with feed.teachers.
            adapter = FeedCategoryTeacherAdapter(
                context = root.context,
                data = categoryTeacherList,
                listener = likeActions
            )

            recyclerView.layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = adapter
        }
    }

    /**
     * Lets teacher rows ask for a like change without knowing about the feed listener or the
     * feed's id and type.
     */
    interface LikeActions {
        fun like(position: Int, page: Int): n_2<FeedUser>
        fun unlike(position: Int, page: Int): n_2<FeedUser>
    }

    /**
     * Declared inner so that its rows can reach the enclosing holder's FeedActionListener.
     */
    inner class FeedCategoryTeacherAdapter(
        context: Context,
        data: List<FeedUser>,
        var listener: LikeActions?,
    ) : BaseRecyclerViewAdapter<FeedUser, FeedCategoryTeacherAdapter.FeedCategoryTeacherViewHolder>(context, data) {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FeedCategoryTeacherViewHolder {
            return FeedCategoryTeacherViewHolder(
                ItemFeedCategoryTeacherBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                listener = this@FeedCategoryTeacherListViewHolder.listener
            )
        }

        override fun onBindViewHolder(viewHolder: FeedCategoryTeacherViewHolder, position: Int) {
            viewHolder.bindData(position, mItems[position])
        }

        /**
         * The listener constructor parameter is not stored. Inside bindData, the name listener
         * resolves to the adapter's LikeActions.
         */
        inner class FeedCategoryTeacherViewHolder(
            private val binding: ItemFeedCategoryTeacherBinding,
            listener: MyFeedAdapter.FeedActionListener?
        ) : RecyclerView.ViewHolder(binding.root) {

            private val portraitIv: CircleImageView = binding.imgvPortrait
            private val nicknameTv: TextView = binding.txtvNickname
            private val schoolNameTv: TextView = binding.txtvSchool
            private val likeCountTv: TextView = binding.txtvLikeCount
            val likeBtn: LinearLayout = binding.btnLike
            private val container: LinearLayout = binding.container

            fun bindData(position: Int, feedUser: FeedUser) {
                // A FeedUser without a user returns here, before any view or click listener is
                // reset for this row.
                val user = feedUser.user ?: return

                nicknameTv.text = user.nickname
                ImageLoader.load(portraitIv, user.profileImageUrl)

                user.school?.let { school ->
                    schoolNameTv.visibility = View.VISIBLE
                    schoolNameTv.text = school.name
                } ?: run {
                    // INVISIBLE rather than GONE keeps the school line's space, so rows without a
                    // school keep the same height.
                    schoolNameTv.visibility = View.INVISIBLE
                }

                // The click callback returns fresh like state, which is written back into this
                // item. Nothing is written when feedUser.like is null.
                container.setOnClickListener {
                    // The callback's second and fourth components become didLike and likeCount.
                    this@FeedCategoryTeacherListViewHolder.listener?.onTeacherClick(user.id) { (_, didLike, _, likeCount) ->
                        feedUser.like?.let { likeInfo ->
                            likeInfo.didLike = didLike
                            likeInfo.likeCount = likeCount
                            feedUser.like = likeInfo
                            updateItem(position, feedUser)
                        }
                    }
                }

                // The like button is active only when like info is present.
                feedUser.like?.let { likeInfo ->
                    setLiked(likeInfo.didLike)

                    likeCountTv.text = String.format(
                        mContext.getString(R.string.like_people_count_format),
                        likeInfo.likeCount
                    )

                    likeBtn.setOnClickListener(OnSingleClickListener {
                        // With no LikeActions set, the tap is ignored.
                        listener ?: return@OnSingleClickListener

                        // The button's selected state, set by setLiked, picks the request. For
                        // example, when isSelected is false the tap sends like, and when it is
                        // true the tap sends unlike.
                        if (!likeBtn.isSelected) {
                            listener!!.like(position, user.id)
                                .subscribe(
                                    { onLikeSuccess(position, it) },
                                    { onLikeError(it) }
                                )
                        } else {
                            listener!!.unlike(position, user.id)
                                .subscribe(
                                    { onUnLikeSuccess(position, it) },
                                    { onUnLikeError(it) }
                                )
                        }
                    })
                } ?: run {
                    // A recycled row may still carry an earlier row's listener and like state, so
                    // both are cleared here.
                    likeBtn.setOnClickListener(null)
                    setLiked(false)
                    likeCountTv.text = ""
                }
            }

            /**
             * Keeps the button and the count in the same selected state. bindData reads
             * likeBtn.isSelected on the next tap to decide between like and unlike.
             */
            fun setLiked(isLiked: Boolean) {
                likeBtn.isSelected = isLiked
                likeCountTv.isSelected = isLiked
            }

            /**
             * The FeedUser returned by the request replaces the row's data at the same position.
             */
            private fun onLikeSuccess(position: Int, data: FeedUser) {
                updateItem(position, data)
                ContextUtils.showToast(mContext, R.string.snack_like_teacher_success)
            }

            /**
             * On failure the row is left unchanged. A toast is shown and the error is logged.
             */
            private fun onLikeError(e: Throwable) {
                ContextUtils.showToast(mContext, R.string.snack_like_teacher_error)
                Timber.d(e)
            }

            private fun onUnLikeSuccess(position: Int, data: FeedUser) {
                updateItem(position, data)
                ContextUtils.showToast(mContext, R.string.snack_unlike_teacher_success)
            }

            private fun onUnLikeError(e: Throwable) {
                ContextUtils.showToast(mContext, R.string.snack_unlike_teacher_error)
                Timber.d(e)
            }
        }
    }
}
