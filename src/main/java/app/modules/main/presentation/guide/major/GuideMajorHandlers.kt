package app.modules.main.presentation.guide.major

import android.content.Intent
import android.view.View
import com.tortario.domain.entity.guide.GuideUniversityContents
import com.tortario.qanda.presenetation.guide.comment.GuideUniversityCommentActivity
import com.tortario.qanda.presenetation.guide.major.ContentsUserLoadedHandler
import com.tortario.qanda.presenetation.guide.major.GuideUniversityMajorActivity
import io.reactivex.functions.Consumer
import timber.log.Timber

/** The contents loaded: with the signed-in user's picture, they are shown. */
class ContentsLoadHandler(private val activity: GuideUniversityMajorActivity) : Consumer<GuideUniversityContents> {
    override fun accept(contents: GuideUniversityContents) {
        val handler = ContentsUserLoadedHandler(activity, contents)
        activity.disposables.add(activity.guideRepository.getMe().subscribe({ handler(it) }, LoadErrorHandler))
    }
}

/** The contents or the user could not be loaded: the screen stays empty. */
object LoadErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "guide contents not loaded")
    }
}

/** A like or the related contents failed: nothing changes on screen. */
object ErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}

/** The related contents arrived: they fill the related list. */
class LikeResponseHandler(private val activity: GuideUniversityMajorActivity) : Consumer<List<GuideUniversityContents>> {
    override fun accept(related: List<GuideUniversityContents>) {
        activity.relatedAdapter?.setItems(related)
    }
}

/** The like button: likes the contents or takes the like back, then shows the new state and count. */
class LikeClickListener(
    private val activity: GuideUniversityMajorActivity,
    private val contents: GuideUniversityContents
) : View.OnClickListener {
    private var requesting = false

    override fun onClick(v: View?) {
        if (requesting) return
        requesting = true
        val liked = !activity.binding.ivLike.isSelected
        activity.disposables.add(activity.guideRepository.setLiked(contents.id, liked).doFinally { requesting = false }.subscribe({
            activity.likeCount += if (liked) 1 else -1
            activity.binding.ivLike.isSelected = liked
            activity.binding.tvLikeCount.text = activity.likeCount.toString()
        }, ErrorHandler))
    }
}

/** The comment button: opens the comments of the contents. */
class ContentsClickListener(
    private val activity: GuideUniversityMajorActivity,
    private val contents: GuideUniversityContents
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, GuideUniversityCommentActivity::class.java).putExtra("contents", contents))
    }
}

/** A related contents item: opens its own guide page. */
class RelatedItemClickListener(private val activity: GuideUniversityMajorActivity) : (GuideUniversityContents) -> Unit {
    override fun invoke(contents: GuideUniversityContents) {
        activity.startActivity(Intent(activity, GuideUniversityMajorActivity::class.java).putExtra("contents_id", contents.id))
    }
}
