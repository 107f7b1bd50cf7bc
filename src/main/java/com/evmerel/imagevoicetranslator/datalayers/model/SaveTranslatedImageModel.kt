/*
 * A Room entity for a saved image translation. An id of 0 lets Room assign the key on insert.
 */
package com.evmerel.imagevoicetranslator.datalayers.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
class SaveTranslatedImageModel (
    @PrimaryKey(autoGenerate = true)  val id:Int = 0,
    val imagePath:String,
    val lstAllText:String,
    val fromLang:String,
    val toLang:String,
    val date:Long,
){
    /**
     * Kept in memory only, so a loaded row always starts unselected.
     */
    @Ignore
    var isSelected:Boolean = false
}
