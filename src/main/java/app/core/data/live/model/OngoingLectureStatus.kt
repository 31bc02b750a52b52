package app.core.data.live.model

/** The answer of LiveClassApi's OngoingLectureStatus call; nothing built reads a member of it. */
class OngoingLectureStatus
