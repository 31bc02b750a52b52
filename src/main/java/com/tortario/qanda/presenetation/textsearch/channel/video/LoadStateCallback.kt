package com.tortario.qanda.presenetation.textsearch.channel.video

// Passes a visibility flag to the view; the type picks the loading or the empty state.
class LoadStateCallback(
    private val type: Int,
    private val presenter: ChannelVideoPresenter
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        // Only LOADING and EMPTY are handled; any other type throws on first call, not at
        // construction.
        when (type) {
            LOADING -> presenter.view?.showLoading(isVisible)
            EMPTY -> presenter.view?.showEmpty(isVisible)
            else -> throw NullPointerException()
        }
    }

    companion object {
        const val LOADING = 0
        const val EMPTY = 1
    }
}
