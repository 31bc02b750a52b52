package content

import com.tortario.original.main.network.OriginalContent

/** One row of the original list (written from its callers): the content and the click handler the list binds to it. */
class AccountInfoViewModelDelegate(private val content: OriginalContent) {
    private var onClick: ((AccountInfoViewModelDelegate) -> Unit)? = null

    fun getOriginalContent(): OriginalContent = content

    fun bindClickHandler(handler: (AccountInfoViewModelDelegate) -> Unit) {
        onClick = handler
    }

    fun onClick() {
        onClick?.invoke(this)
    }
}
