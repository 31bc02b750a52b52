package core.app.liveclass.item

import com.tortario.liveClass.subject.LiveClassSubjectAdapter

/** A row of the live class subject list: a section title or a lecture. */
interface LiveClassItem {
    fun holderType(): LiveClassSubjectAdapter.LiveClassHolderType
}
