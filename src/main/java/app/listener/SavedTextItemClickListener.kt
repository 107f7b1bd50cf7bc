package app.listener

import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedTextModel

/** Taps (and long presses) on a saved text or voice row, and its share button. */
interface SavedTextItemClickListener {
    fun onTextItemClick(position: Int, model: SaveTranslatedTextModel, isLongClick: Boolean)
    /**
     * Share button tap; unlike onTextItemClick it carries no position.
     */
    fun onTextInfoClick(model: SaveTranslatedTextModel)
}
