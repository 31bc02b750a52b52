/*
 * Binds each carousel column to a card with optional text, an optional thumbnail and caption, and
 * a nested button list. The text and image get listener objects built from this adapter and the
 * holder. The nested ChatButtonAdapter receives only the column's non-hidden actions, along with
 * this adapter's callback and reply token. The select_ocr_logs flag in LocalStore is read on each
 * bind and set through the setTooltipShown lambda, which shares onboarding state across columns
 * and later binds.
 */
package com.tortario.qanda.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.SimpleDividerItemDecoration
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.chat.model.ChatTemplate

class ChatCarouselAdapter(
    private val localStore: LocalStore,
    val carouselIndex: Int,
    val callback: ChatCarouselCallback,
    private val replyToken: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by position in onBindViewHolder and by getItemCount; the adapter does not notify itself
     * when this list changes.
     */
    var columns = arrayListOf<ChatTemplate.Carousel.Column>()
    /**
     * Holds only the button adapter created by the latest bind; each holder's own list keeps its
     * adapter through the assignment below.
     */
    private var buttonAdapter: ChatButtonAdapter? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chat_carousel, parent, false)
        return CarouselViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val carouselHolder = holder as CarouselViewHolder

        val column = columns[position] ?: return
        carouselHolder.contentText.visibility =
            if (column.text.isNotEmpty()) View.VISIBLE else View.GONE
        carouselHolder.imageContainer.visibility =
            if (column.thumbnailImageUrl.isNotEmpty()) View.VISIBLE else View.GONE

        if (column.text.isNotEmpty()) {
            carouselHolder.contentText.text = column.text
            carouselHolder.contentText.setOnLongClickListener(
                CarouselColumnLongClickListener(
                    this,
                    carouselHolder,
                    column
                )
            )
        }

        if (column.thumbnailImageUrl.isNotEmpty()) {
            carouselHolder.contentImage.loadImage(column.thumbnailImageUrl)
            // The caption label shows only when there is a thumbnail and a non-empty caption;
            // without a thumbnail the whole image card stays hidden, label included.
            if (column.caption.isNotEmpty()) {
                carouselHolder.labelText.visibility = View.VISIBLE
                carouselHolder.labelText.text = column.caption
            } else {
                carouselHolder.labelText.visibility = View.GONE
            }
        } else {
            carouselHolder.imageContainer.visibility = View.GONE
        }

        // Attached even when the image card is hidden, and carries the position as of this bind.
        carouselHolder.contentImage.setOnClickListener(
            CarouselItemClickListener(
                this,
                carouselHolder,
                position
            )
        )

        // A fresh adapter per bind reads the flag again, so once any column's onboarding calls
        // setTooltipShown, later binds treat it as enabled.
        buttonAdapter = ChatButtonAdapter(
            items = column.actions.filterTo(ArrayList()) { !it.isHidden },
            callback = callback,
            replyToken = replyToken,
            selectOcrEnabled = localStore.getFlag("select_ocr_logs"),
            setTooltipShown = { localStore.setFlagTrue("select_ocr_logs") }
        )

        carouselHolder.buttonList.layoutManager = LinearLayoutManager(carouselHolder.root.context)
        carouselHolder.buttonList.adapter = buttonAdapter
        // Holders are recycled, so the divider is added only on the first bind; adding it on every
        // bind would stack dividers.
        if (carouselHolder.buttonList.itemDecorationCount == 0) {
            carouselHolder.buttonList.addItemDecoration(
                SimpleDividerItemDecoration(carouselHolder.root.context)
            )
        }
    }

    override fun getItemCount(): Int = columns.size

    class CarouselViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val root = v
        val contentText: TextView = v.findViewById<TextView>(R.id.txtv_content)!!
        val contentImage: ImageView = v.findViewById<ImageView>(R.id.imgv_content)!!
        val buttonList: RecyclerView = v.findViewById<RecyclerView>(R.id.recyclerView)!!
        val imageContainer: CardView = v.findViewById<CardView>(R.id.container_image)!!
        val labelText: TextView = v.findViewById<TextView>(R.id.txtv_label)!!
    }

    /**
     * Extends ButtonCallback so the same callback object can be passed straight to
     * ChatButtonAdapter.
     */
    interface ChatCarouselCallback : ChatButtonAdapter.ButtonCallback {
        fun onImageClicked(index: Int, view: ImageView)
        fun onTextLongClick(view: TextView, text: String)
    }
}
