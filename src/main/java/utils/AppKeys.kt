package utils

import android.content.Context
import com.evmerel.imagevoicetranslator.application.BaseApplication
import java.io.File

/** Names of the extras the screens hand to each other, TextToSpeech utterance ids and the app's temp folder. */
object AppKeys {
    /** Result code ExitActivity hands back when the user stays in the app (No). */
    const val adFreeResultCode = 101

    /**
     * Sender and receiver of an extra both call these, so a key is changed in one place.
     */
    fun imagePathKey() = "imagePath"
    fun fromLanguageKey() = "fromLanguage"
    fun toLanguageKey() = "toLanguage"
    fun languageCodeKey() = "languageCode"
    fun fromSettingKey() = "fromSetting"
    fun fromGalleryKey() = "fromGallery"
    fun editModeKey() = "editMode"
    /**
     * These ids tell the TextToSpeech callbacks which side, source or translation, has finished
     * speaking.
     */
    fun speakFromUtteranceId() = "speakFrom"
    fun speakToUtteranceId() = "speakTo"

    /** Folder in the app's cache for captured and picked images; CameraActivity empties it each time it opens. */
    fun tempFolderPath(context: Context = BaseApplication.getInstance()): String =
        File(context.cacheDir, "temp").path
}
