package app.core.liveclass.info

import androidx.lifecycle.ViewModel

/** The live class's screen-wide state shared by its subject pages; the subject page reads no member of it. */
class LiveClassInfoViewModel : ViewModel()
