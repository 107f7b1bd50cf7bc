package app.listener

/** A language row was tapped: its code, whether it came from the source list, and whether its model is there. */
interface CompleteListener {
    fun onComplete(languageCode: String, isSource: Boolean, isDownloaded: Boolean)
}
