/*
 * Renders a feed entry that holds a horizontal list of teachers, each with a like button. bind()
 * accepts only a TeacherFeedEntity and builds a FeedCategoryTeacherAdapter over its teachers. It
 * gives that adapter a LikeApi that forwards like and unlike calls to the shared LikeRequester
 * along with the entity's id and type. Each inner view holder shows a teacher's nickname,
 * portrait, school and like count. It wires the like button to a DebouncedClickListener, whose
 * consumers write the FeedTeacher returned by the server back into the adapter.
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.BaseListAdapter
import com.tortario.qanda.baseapp.ui.CircleImageView
import databinding.FeedCategoryTeacherItemBinding
import databinding.FeedCategoryTeacherListBinding
import io.reactivex.rxjava3.core.n_2
import feedadapter.FeedAdapter
import feedviewholder.BaseFeedViewHolder
import feedviewholder.ViewHolderCreator
import image.ImageLoader
import feedmodel.FeedEntity
import feedmodel.FeedTeacher
import feedmodel.TeacherFeedEntity

class FeedCategoryTeacherListViewHolder(
    private val binding: FeedCategoryTeacherListBinding,
        var requester: FeedAdapter.LikeRequester?
) : BaseFeedViewHolder(binding.root) {

    private var adapter: FeedCategoryTeacherAdapter? = null

    override fun bind(position: Int, feedEntity: FeedEntity) {
        // Any other entity type returns here before anything is touched, so the views keep
        // whatever the last bind set.
        if (feedEntity !is TeacherFeedEntity) return

        binding.title.text = feedEntity.header().text

        // The empty view is hidden on both branches below, including when there are no teachers.
        binding.emptyView.visibility = View.GONE

        val teachers = feedEntity.teachers()
        // A null or empty teacher list clears the inner list.
        if (teachers?.isNotEmpty() == true) {
            // The `!!` relies on a second call to teachers() returning the same non-null list that
            // was checked above.
            val feedTeachers = feedEntity.teachers()!!

            // Request API
            adapter = FeedCategoryTeacherAdapter(feedTeachers, object : LikeApi {
                // Both calls pass position twice, plus the entity's id and type and the fixed key
                // "teacher_like". requester and feedEntity.id are read when the user taps, not at
                // bind time, and must be non-null then.
                override fun requestLike(position: Int, teacherId: Int): n_2<FeedTeacher>? {
                    return requester!!.like(
                        position, position,
                        feedEntity.id!!,
                        feedEntity.type,
                        "teacher_like"
                    , teacherId)
                }

                override fun requestUnlike(position: Int, teacherId: Int): n_2<FeedTeacher>? {
                    return requester!!.unlike(
                        position, position,
                        feedEntity.id!!,
                        feedEntity.type,
                        "teacher_like",teacherId
                    )
                }
            }, requester)
            // A new horizontal layout manager and adapter are set on every bind, so the inner list
            // is rebuilt from the current teachers.
            binding.recyclerView.layoutManager = LinearLayoutManager(
                    binding.root.context,
                    RecyclerView.HORIZONTAL,
                    false
            )
            binding.recyclerView.adapter = adapter
        } else {
            adapter = null
            binding.recyclerView.adapter = null
        }
    }

    /**
     * Inflates the list binding without attaching it to parent and passes the requester through
     * unchanged.
     */
    class ViewHolderFactory : ViewHolderCreator {
        override fun create(
                adapter: FeedAdapter,
                parent: ViewGroup,
            requester: FeedAdapter.LikeRequester?
        ): BaseFeedViewHolder {
            return FeedCategoryTeacherListViewHolder(
                    FeedCategoryTeacherListBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    ), requester
            )
        }
    }

    /**
     * likeApi and requester are handed unchanged to every view holder this adapter creates.
     */
    class FeedCategoryTeacherAdapter(
            data: List<FeedTeacher>,
            private var likeApi: LikeApi?,
        private val requester: FeedAdapter.LikeRequester?
    ) : BaseListAdapter<FeedTeacher, FeedCategoryTeacherAdapter.FeedCategoryTeacherViewHolder>(data) {

        override fun onBindViewHolder(viewHolder: FeedCategoryTeacherViewHolder, position: Int) {
            viewHolder.bind(position, items[position])
        }

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): FeedCategoryTeacherViewHolder {
            return FeedCategoryTeacherViewHolder(
                    FeedCategoryTeacherItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    ), requester, likeApi
            )
        }

        /**
         * Inner so that the card tap can call updateItem on the enclosing adapter.
         */
        inner class FeedCategoryTeacherViewHolder(
                binding: FeedCategoryTeacherItemBinding,
            private var requester: FeedAdapter.LikeRequester?,
                internal val likeApi: LikeApi?
        ) : RecyclerView.ViewHolder(binding.root) {

            private val portrait: CircleImageView = binding.imgvPortrait
            private val nickname: TextView = binding.txtvNickname
            private val school: TextView = binding.txtvSchool
            private val likeCount: TextView = binding.txtvLikeCount
            internal val likeButton: LinearLayout = binding.btnLike
            private val container: LinearLayout = binding.container

            fun bind(position: Int, feedUser: FeedTeacher) {
                // A teacher with no user returns before any view is set, so a reused holder keeps
                // its previous contents and listeners.
                val user = feedUser.user ?: return

                nickname.text = user.nickname
                ImageLoader.load(portrait, user.profileImageUrl)

                user.school?.let {
                    school.visibility = View.VISIBLE
                    school.text = it.name
                } ?: kotlin.run {
                    // INVISIBLE rather than GONE keeps the school row's space in the layout.
                    school.visibility = View.INVISIBLE
                }

                // Tapping the card fetches fresh statistics. It copies didLike and likeCount into
                // the item's existing like status, and does nothing when likeStatus is null. Then it
                // refreshes that position.
                container.setOnClickListener {
                    // With a null requester the tap does nothing.
                    requester?.fetchStatistics(user.id) { statistic ->
                        val didLikeTeacher = statistic.didLike
                        val likeCount = statistic.likeCount

                        val likeStatus = feedUser.likeStatus?.also {
                            it.isLiked = didLikeTeacher
                            it.likeCount = likeCount
                        } ?: return@fetchStatistics
                        feedUser.likeStatus = likeStatus
                        // position is the one captured when this card was bound.
                        this@FeedCategoryTeacherAdapter.updateItem(position, feedUser)
                    }
                }

                feedUser.likeStatus?.let { likeStatus ->
                    setLiked(likeStatus.isLiked)
                    likeCount.text = String.format(
                            itemView.context.getString(R.string.like_people_count_format),
                        likeStatus.likeCount
                    )
                    // Each bind installs a new listener that starts from 0, so the first tap after
                    // a bind is always accepted. Later taps are debounced at 2000 ms.
                    val lastClickTime = 0L
                    likeButton.setOnClickListener(
                        DebouncedClickListener(lastClickTime, 2000, this, position, user, this@FeedCategoryTeacherAdapter)
                    )
                } ?: run {
                    // Without a like status the button gets no listener and shows as unliked with
                    // an empty count.
                    likeButton.setOnClickListener(null)
                    setLiked(false)
                    likeCount.text = ""
                }
            }

            /**
             * Both views take the selected state. DebouncedClickListener reads
             * likeButton.isSelected to choose between like and unlike.
             */
            fun setLiked(liked: Boolean) {
                likeButton.isSelected = liked
                likeCount.isSelected = liked
            }
        }
    }

    /**
     * A null return means no request is sent, because DebouncedClickListener's safe-call chain
     * then subscribes nothing.
     */
    interface LikeApi {
        fun requestLike(position: Int, teacherId: Int): n_2<FeedTeacher>?
        fun requestUnlike(position: Int, teacherId: Int): n_2<FeedTeacher>?
    }
}
