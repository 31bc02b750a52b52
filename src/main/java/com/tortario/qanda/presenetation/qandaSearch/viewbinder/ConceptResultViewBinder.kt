/*
 * Adds a concept results panel to a given parent and fills two horizontal lists: concepts, and the
 * articles of the chosen concept. updateConceptResult shows the panel and picks the first-user
 * header or the titled header using a flag in LocalStore. It then reloads the concepts and shows
 * the first concept's articles. Tapping a concept reloads the articles, and tapping an article
 * sends a "view_concept_article" postback through the activity's presenter. Both adapters are
 * built on first use and reused afterwards, cleared and refilled on each later call.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewbinder

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.JsonObject
import com.tortario.domain.entity.chatSearch.Article
import com.tortario.domain.entity.chatSearch.ChatActionBase
import com.tortario.domain.entity.chatSearch.Concept
import com.tortario.qanda.R
import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.presenetation.base.GlideRequests
import com.tortario.qanda.presenetation.qandaSearch.QandaChatActivity
import com.tortario.qanda.presenetation.qandaSearch.adapter.ArticleAdapter
import com.tortario.qanda.presenetation.qandaSearch.adapter.ConceptAdapter
import kotlinx.android.synthetic.main.layout_concepts_result.view.*

class ConceptResultViewBinder(
        var activity: QandaChatActivity
        , var rootView: ViewGroup
        , var mGlideRequests: GlideRequests
        , var localStore: LocalStore
) {
    // Inflated with no parent, so the layout's root layout_ attributes are not applied when it is
    // added to rootView.
    var view: View

    init {
        val inflater = LayoutInflater.from(activity)
        view = inflater.inflate(R.layout.layout_concepts_result, null)
        rootView.addView(view)
    }

    // Null until the first update call; afterwards the same adapter instance is reused.
    var conceptAdapter: ConceptAdapter? = null
    var articleAdapter: ArticleAdapter? = null

    fun updateConceptResult(title: String?, concepts: List<Concept>?) {
        view.visibility = View.VISIBLE

        // The flag is set right away, so only the first call for this LocalStore key shows the
        // first-user header; every later call shows the normal title.
        if(!localStore.isTooltipShown("update_concpet_result")) {
            localStore.setTooltipShown("update_concpet_result")
            view.container_concepts_title_first_user.visibility = View.VISIBLE
            view.container_concepts_title.visibility = View.GONE
        } else {
            view.container_concepts_title.visibility = View.VISIBLE
            view.container_concepts_title_first_user.visibility = View.GONE

            // TextUtils.isEmpty is true for both null and "", so either hides the title.
            if(!TextUtils.isEmpty(title)) {
                view.concepts_title.text = title
                view.concepts_title.visibility = View.VISIBLE
            } else {
                view.concepts_title.visibility = View.GONE
            }
        }

                    // A new listener is built on each call, but the adapter receives it only when
                    // it is first constructed.
                    val conceptListner: ConceptAdapter.ConceptListener = object : ConceptAdapter.ConceptListener{
                        override fun onClicked(idx: Int, concept: Concept?) {
                            updateArticle(concept?.articles)
                        }
                    }
        // First call: create the adapter and set up the RecyclerView once. Later calls only clear
        // the existing items.
        if(conceptAdapter == null) {
            conceptAdapter = ConceptAdapter(activity, null, conceptListner, mGlideRequests)

            view.recyclerview_concepts.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            view.recyclerview_concepts.isNestedScrollingEnabled = false
            view.recyclerview_concepts.adapter = conceptAdapter
        } else {
            conceptAdapter?.clear()
        }
        conceptAdapter!!.add(concepts)

        // Shows the articles of the first concept by default; a null or empty concept list passes
        // null.
        updateArticle(concepts?.firstOrNull()?.articles)
    }

    fun updateArticle(articles: List<Article>?) {
        // Same lazy pattern as the concept list: configure once, then clear and refill.
        if(articleAdapter == null) {
            articleAdapter = ArticleAdapter(activity, null,
                    object : ArticleAdapter.ArticleListener {
                        override fun onClicked(idx: Int, article: Article) {
                            // Builds {"article_id": id} as the payload of the postback.
                            val jsonObject: JsonObject = JsonObject()
                            jsonObject.addProperty("article_id", article.id)
                            activity.searchChatPresenter.sendPostBack(ChatActionBase("view_concept_article", null, jsonObject))
                        }
                    }, mGlideRequests)

            view.recyclerview_concepts_article.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            view.recyclerview_concepts_article.isNestedScrollingEnabled = false
            view.recyclerview_concepts_article.adapter = articleAdapter
        } else {
            articleAdapter?.clear()
        }
        articleAdapter?.add(articles)
    }
}
