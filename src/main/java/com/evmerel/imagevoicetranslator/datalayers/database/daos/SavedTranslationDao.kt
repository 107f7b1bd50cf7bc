/*
 * Declares the Room queries for the two saved-translation tables. Image rows are inserted, partly
 * updated by id, listed newest first and deleted by id. Text and voice rows are inserted, updated
 * whole, listed by their flag newest first and deleted by id.
 */
package com.evmerel.imagevoicetranslator.datalayers.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedImageModel
import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedTextModel

/**
 * Saved image, text and voice translations. Text and voice rows share one table and are told
 * apart by isTextTranslator.
 */
@Dao
interface SavedTranslationDao {

    /**
     * Room returns the new row's rowid.
     */
    @Insert
    fun saveTranslatedImage(model: SaveTranslatedImageModel): Long

    /**
     * Only these four columns change. Any other column keeps its stored value, and an id with no
     * row changes nothing.
     */
    @Query("UPDATE SaveTranslatedImageModel SET fromLang = :fromLang, toLang = :toLang, date = :date, lstAllText = :lstAllText WHERE id = :id")
    fun updateSavedText(id: Int, fromLang: String, toLang: String, date: Long, lstAllText: String)

    @Query("SELECT * FROM SaveTranslatedImageModel ORDER BY date DESC")
    fun getSavedImages(): List<SaveTranslatedImageModel>

    @Query("DELETE FROM SaveTranslatedImageModel WHERE id = :id")
    fun deleteImageTextTranslation(id: Int)

    @Insert
    fun saveTranslatedText(model: SaveTranslatedTextModel): Long

    /**
     * Room finds the row by the model's primary key and overwrites every column with the model's
     * values.
     */
    @Update
    fun updateText(model: SaveTranslatedTextModel)

    /**
     * Each list shows only one kind of row, with the latest date first.
     */
    @Query("SELECT * FROM SaveTranslatedTextModel WHERE isTextTranslator = :isTextTranslator ORDER BY date DESC")
    fun getSavedTexts(isTextTranslator: Boolean): List<SaveTranslatedTextModel>

    @Query("DELETE FROM SaveTranslatedTextModel WHERE id = :id")
    fun deleteTextTranslation(id: Int)
}
