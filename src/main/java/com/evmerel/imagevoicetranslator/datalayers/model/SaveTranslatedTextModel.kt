package com.evmerel.imagevoicetranslator.datalayers.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class SaveTranslatedTextModel (
    @PrimaryKey(autoGenerate = true)  val id:Int = 0,
    val fromText:String,
    val toText:String,
    val from:String,
    val to:String,
    val date:Long,
    val isTextTranslator:Boolean = false
){
    /**
     * Not a column, so it resets to false whenever a row is loaded.
     */
    @Ignore
    var isSelected:Boolean = false
}
