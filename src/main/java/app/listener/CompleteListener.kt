package app.listener

/** A language row was tapped: its code, whether its model is there, and whether it needs no model download. */
interface CompleteListener {
    /**
     * Both flags describe the tapped row's language model.
     */
    fun onComplete(languageCode: String, isDownloaded: Boolean, isSkipDownload: Boolean)
}
