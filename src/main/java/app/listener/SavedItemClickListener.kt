package app.listener

import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedImageModel

/** Taps (and long presses) on a saved image row. */
interface SavedItemClickListener {
    /**
     * isLongClick tells a long press from a tap; position is the row's place.
     */
    fun onItemClick(position: Int, model: SaveTranslatedImageModel, isLongClick: Boolean)
}
