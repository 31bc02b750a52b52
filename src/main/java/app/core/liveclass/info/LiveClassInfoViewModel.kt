package app.core.liveclass.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The live class's screen-wide state shared by its pager and subject pages: the category (subject id) whose page the
 * pager shows (the pager observes it; nothing built sets it).
 */
class LiveClassInfoViewModel : ViewModel() {
    val selectedCategoryId = MutableLiveData<Int>()
}
