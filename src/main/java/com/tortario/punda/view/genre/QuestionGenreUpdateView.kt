/*
 * Shows up to four genres in a vertical RecyclerView that plays a layout animation, plus an image
 * that is hidden only when the list holds four. Assigning genres trims the list, hands it to the
 * adapter and updates the image. Once the layout animation ends, onAnimationFinished runs one
 * second later on the main thread.
 */
package com.tortario.punda.view.genre

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.R
import genrelist.GenreAdapter
import model.Genre

class QuestionGenreUpdateView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {

    var genres: List<Genre>? = null
        set(value) {
            // Only the first four are kept, so with six genres four are shown and the image is
            // hidden; with three, all three are shown and the image stays visible.
            field = value?.take(4)
            adapter?.submitList(value?.take(4))
            imageView.visibility = if ((field?.size ?: 0) > 3) View.GONE else View.VISIBLE
        }

    lateinit var root: View
    lateinit var recvGenre: RecyclerView
    lateinit var imageView: ImageView

    var adapter: GenreAdapter? = null
    var onAnimationFinished: () -> Unit = {}

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        root = inflate(context, R.layout.view_punda_genre_lottie, this)

        imageView = root.findViewById(R.id.imageView)
        recvGenre = root.findViewById(R.id.recvGenre)
        // genres is still null here because its initializer runs before this init block, so the
        // adapter starts with no list and the image is visible.
        adapter = GenreAdapter(genres?.take(4))
        if ((genres?.size ?: 0) > 3) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
        }

        recvGenre.layoutManager = LinearLayoutManager(context)
        recvGenre.adapter = adapter

        startLayoutAnimation()
    }

    private fun startLayoutAnimation() {
        val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.genre_layout)
        recvGenre.layoutAnimation = controller
        recvGenre.layoutAnimationListener = object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                Handler(context.mainLooper).postDelayed({
                    onAnimationFinished.invoke()
                }, 1000)
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        }
    }
}
