package fragments

import com.evmerel.imagevoicetranslator.activities.SaveImageTranslationActivity
import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedTextModel

/**
 * Voice tab of My Translation: the saved-text list over the voice rows (isTextTranslator false),
 * whose rows open VoiceTranslatorActivity for editing.
 */
class SaveVoiceFragment(owner: SaveImageTranslationActivity) : SaveTextFragment(owner, false) {

    /**
     * Runs loadTexts, which reads only rows with isTextTranslator false here.
     */
    fun loadVoices() = loadTexts()

    /**
     * The same live list as getTexts.
     */
    fun getVoices(): List<SaveTranslatedTextModel> = getTexts()
}
