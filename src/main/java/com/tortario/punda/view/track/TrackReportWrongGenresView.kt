/*
 * Shows a titled list of genres in a RecyclerView backed by a WrongGenresAdapter. init calls
 * initView, which binds tvTitle and the list and builds the adapter, so the property setters can
 * use them afterwards. nickname rewrites the title, while worstGenres and callback are passed on
 * to the adapter.
 */
package com.tortario.punda.view.track

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.PundaQuestionGenre
import com.tortario.qanda.R

// 틀린장르
class TrackReportWrongGenresView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    var nickname: String? = null
        set(value) {
            field = value
            // The title is built from a format string with the nickname, or with the unnamed-user
            // string when the nickname is null. tvTitle must already be bound, which init ensures
            // before any caller can assign.
            tvTitle.text = context.getString(R.string.friend_track_report_wrong_genre_my_title,
                value ?: context.getString(R.string.punda_unnamed_user))
        }

    var worstGenres: List<PundaQuestionGenre>? = null
        set(value) {
            field = value
            adapter?.submitList(value)
        }

    var callback: WrongGenresAdapter.WrongGenresCallback? = null
        set(value) {
            field = value
            adapter?.setCallback(value)
        }

    lateinit var root: View
    lateinit var tvTitle: TextView
    lateinit var recyclerView: RecyclerView
    var adapter: WrongGenresAdapter? = null

    init {
        initView(context)
    }

    fun initView(context: Context?) {
        root = inflate(context, R.layout.view_track_report_worst_genres, this)

        tvTitle = root.findViewById<TextView>(R.id.tvTitle)!!
        recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!

        // callback and worstGenres are still null here, so the adapter starts with a null list and
        // no callback.
        adapter = WrongGenresAdapter(callback).apply {
            submitList(worstGenres)
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false

        // At construction nickname is still null, so the initial title always uses the
        // unnamed-user text.
        if (context != null) {
            tvTitle.text = context.getString(R.string.friend_track_report_wrong_genre_my_title,
                nickname ?: context.getString(R.string.punda_unnamed_user))
        }
    }
}
