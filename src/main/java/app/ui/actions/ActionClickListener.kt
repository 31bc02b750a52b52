/*
 * Routes a view click to one of seven handlers chosen by actionType, using a target and a second
 * argument fixed at construction. Both are stored as Any? and cast inside onClick to the types the
 * chosen branch expects, so a wrong pairing throws only when the view is clicked. Most branches
 * forward both objects to a static helper on the target's class or to a callback held by the
 * target; any value above 5 or below 0 reaches the video explanation case.
 */
package app.ui.actions

import android.view.View
import android.widget.TextView
import com.linecorp.linesdk.widget.LoginButton
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriBookContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor.HomeTutorTeacherFragment
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.shop.history.ui.ImageBasicV2Dialog
import com.tortario.qanda.textsearch.conceptinfo.all.ui.ConceptInfoAllAdapter
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity
import com.tortario.videoexplanation.presentation.VideoExplanationPlayerActivity

public class ActionClickListener(
	public val actionType: Int,
	public val target: Any?,
	public val argument: Any?,
) : View.OnClickListener {
	override fun onClick(view: View) {
		when (actionType) {
			0 -> {
				val loginButton: LoginButton = target as LoginButton
				val onClickListener:
					View.OnClickListener? = argument as View.OnClickListener
				// The clicked view is passed on together with the button and the listener; this is
				// the only branch that uses it.
				LoginButton.e(loginButton, onClickListener, view)
			}
			1 -> {
				// A null log is accepted here and simply skips logging, while the fragment
				// argument must be non-null.
				val homeWidgetLog: HomeWidgetLog? = target as HomeWidgetLog?
				val homeTutorTeacherFragment: HomeTutorTeacherFragment =
					argument as HomeTutorTeacherFragment
				if (homeWidgetLog != null) {
					val homeLogger: HomeLogger = homeTutorTeacherFragment.homeLogger
					val buttonName: String = "teacher"
					val widgetType: String = "content"
					val viewModel = homeTutorTeacherFragment.getViewModel()
					val vnClass: Boolean = viewModel.isVnClass()
					// The category is vn_class when the view model reports a vn class and tutor
					// otherwise.
					val serviceCategory: String = if (vnClass) "vn_class" else "tutor"
					homeLogger.logServiceIntroClick(homeWidgetLog, buttonName, widgetType, serviceCategory)
				}
			}
			2 -> {
				val playerActivity: PlayerActivity = target as PlayerActivity
				val contentPlatformKiriVideoContent:
					ContentPlatformKiriVideoContent? = argument as ContentPlatformKiriVideoContent
				PlayerActivity.reloadAfterSubscribe(playerActivity, contentPlatformKiriVideoContent)
			}
			3 -> {
				val function0: Function0<Unit> = target as Function0<Unit>
				val imageBasicV2Dialog: ImageBasicV2Dialog =
					argument as ImageBasicV2Dialog
				// The callback runs before the dialog is dismissed, so it executes while the
				// dialog is still showing.
				function0.invoke()
				imageBasicV2Dialog.dismiss()
			}
			4 -> {
				val videoHolder: ConceptInfoAllAdapter.VideoHolder = target as ConceptInfoAllAdapter.VideoHolder
				val contentPlatformChannel:
					ContentPlatformChannel = argument as ContentPlatformChannel
				val clickChannelListener:
					Function1<ContentPlatformChannel, Unit> = videoHolder.getClickChannelListener()
				// The channel fixed at construction is handed to whichever channel listener the
				// holder has when the click happens.
				clickChannelListener.invoke(contentPlatformChannel)
			}
			5 -> {
				val kiriBookActivity: KiriBookActivity = target as KiriBookActivity
				val contentPlatformKiriBookContent:
					ContentPlatformKiriBookContent? = argument as ContentPlatformKiriBookContent
				KiriBookActivity.onSubscribeChannelClick(kiriBookActivity, contentPlatformKiriBookContent)
			}
			else -> {
				// Any actionType other than 0 to 5 lands here, for example 6, and the argument
				// must be a non-null TextView.
				val videoExplanationPlayerActivity: VideoExplanationPlayerActivity =
					target as VideoExplanationPlayerActivity
				val textView: TextView? = argument as TextView
				VideoExplanationPlayerActivity.showPlayerSpeedDialog(videoExplanationPlayerActivity, textView)
			}
		}
	}
}
