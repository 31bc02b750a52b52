/*
 * Inflates the chat activity layout and binds its required views into an ActvChatBinding, throwing
 * a NullPointerException that names the first view it could not find. Three nested labelled run
 * blocks cover the root, the bottom include and the keyboard include. Each block keeps an id
 * variable that is set before each lookup, so a labelled return jumps to the throw after that
 * block with the id still naming the missing view. Success returns from inside the innermost
 * block, so reaching any throw means a lookup failed.
 */
package com.tortario.qanda.chat.ui

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.tortario.qanda.baseapp.databinding.LayoutChatBottomBinding
import com.tortario.qanda.baseapp.databinding.LayoutChatKeyboardBinding
import com.tortario.qanda.databinding.ActvChatBinding

class ActvChatBindingInitializer(
        private val activity: AppCompatActivity
) : Function0<ActvChatBinding> {

    override fun invoke(): ActvChatBinding {
        // Inflated with a null parent and attachToRoot false, so the root is returned without
        // being attached to any parent.
        val view = activity.layoutInflater.inflate(2131558507, null, false)
        // id of the view that could not be found, reported against the view that was searched
        var missingId = 2131362060
        run root@{
            // This relative layout is only required to exist; it is not passed into the binding.
            if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131362060) == null) return@root
            missingId = 2131362362
            val bottomView = ViewBindings.findChildViewById<View>(view, 2131362362) ?: return@root
            // Failures inside the bottom include are reported through bottomMissingId against
            // bottomView's resources, not through missingId.
            var bottomMissingId = 2131362358
            run bottom@{
                val firstLayout =
                    ViewBindings.findChildViewById<RelativeLayout>(bottomView, 2131362358) ?: return@bottom
                bottomMissingId = 2131362361
                val secondLayout =
                    ViewBindings.findChildViewById<RelativeLayout>(bottomView, 2131362361) ?: return@bottom
                bottomMissingId = 2131363030
                val bottomImage =
                    ViewBindings.findChildViewById<ImageView>(bottomView, 2131363030) ?: return@bottom
                bottomMissingId = 2131363838
                val choiceList =
                    ViewBindings.findChildViewById<RecyclerView>(bottomView, 2131363838) ?: return@bottom
                // The casts assume each included root is a LinearLayout; any other type throws
                // ClassCastException instead of the missing-view error.
                val layoutChatBottom = LayoutChatBottomBinding(
                        bottomView as LinearLayout,
                        firstLayout,
                        secondLayout,
                        bottomImage,
                        choiceList
                )
                val keyboardView = ViewBindings.findChildViewById<View>(view, 2131362390)
                // missingId still holds the bottom include's id here, so it must be set before
                // leaving or the error would name the wrong view.
                if (keyboardView == null) {
                    missingId = 2131362390
                    return@root
                }
                var keyboardMissingId = 2131362614
                run keyboard@{
                    val chatEditTxt =
                        ViewBindings.findChildViewById<EditText>(keyboardView, 2131362614) ?: return@keyboard
                    keyboardMissingId = 2131363037
                    val chatColorChangeImg =
                        ViewBindings.findChildViewById<ImageView>(keyboardView, 2131363037) ?: return@keyboard
                    keyboardMissingId = 2131363027
                    val chatSendImg =
                        ViewBindings.findChildViewById<ImageView>(keyboardView, 2131363027) ?: return@keyboard
                    val layoutChatKeyboard = LayoutChatKeyboardBinding(
                            keyboardView as LinearLayout,
                            chatEditTxt,
                            chatColorChangeImg,
                            chatSendImg
                    )
                    // The drawer layout, like the first relative layout, is checked for presence
                    // only and is not stored.
                    if (ViewBindings.findChildViewById<DrawerLayout>(view, 2131362588) == null) {
                        missingId = 2131362588
                        return@root
                    }
                    val chatRvMessages = ViewBindings.findChildViewById<RecyclerView>(view, 2131363844)
                    if (chatRvMessages == null) {
                        missingId = 2131363844
                        return@root
                    }
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131364283)
                    if (toolbar == null) {
                        missingId = 2131364283
                        return@root
                    }
                    // Returning from invoke here skips all three throws below.
                    return ActvChatBinding(
                            view as RelativeLayout,
                            layoutChatBottom,
                            layoutChatKeyboard,
                            chatRvMessages,
                            toolbar
                    )
                }
                // Reached only through return@keyboard, so keyboardMissingId names the keyboard
                // child that was null.
                val resourceName = keyboardView.resources.getResourceName(keyboardMissingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Reached only through return@bottom; a return@root from a deeper block skips this
            // throw and goes to the last one.
            val resourceName = bottomView.resources.getResourceName(bottomMissingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Reached through any return@root, including those from nested blocks, which set missingId
        // first; for example, a missing toolbar leaves missingId at 2131364283 and the message
        // names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
