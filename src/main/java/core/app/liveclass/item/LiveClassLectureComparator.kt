package core.app.liveclass.item

import com.tortario.liveClass.subject.LiveClassLecture

/** Lectures by their start, the earliest first. */
class LiveClassLectureComparator : Comparator<LiveClassLecture> {
    override fun compare(a: LiveClassLecture, b: LiveClassLecture): Int = a.startAt.compareTo(b.startAt)
}
