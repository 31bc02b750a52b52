/*
 * Handles a row click for a RecyclerView adapter. The fixed kind picks the action and the fixed
 * position picks the row: kind 0 casts to d_2, and any other kind to NoticeDialogAdapter.
 */
package app.clicks

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.mainV2.notice.ui.NoticeDialogAdapter

class AdapterClickListener(
  val adapter: RecyclerView.Adapter<*>,
  val position: Int,
  val kind: Int
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        val speedAdapter = adapter as com.google.android.exoplayer2.ui.f_2.d_2
        // When position equals j, the call to b is skipped, but i1 is still dismissed.
        if (position != speedAdapter.j) {
          com.google.android.exoplayer2.ui.f_2.b(speedAdapter.`this$0`, speedAdapter.i[position])
        }
        speedAdapter.`this$0`.i1.dismiss()
      }
      else -> {
        val noticeAdapter = adapter as NoticeDialogAdapter
        // position must index into items. A null linkUrl leaves the click with no effect.
        val link = noticeAdapter.items[position].linkUrl
        if (link != null) {
          noticeAdapter.onLinkClick.invoke(link)
        }
      }
    }
  }
}
