package webclient

/** Told of a web page's loading progress, 0 to 100. */
interface WebViewProgressListener {
    fun onProgressChanged(progress: Int)
}
