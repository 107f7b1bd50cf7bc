/*
 * A serializable media path with a Long date and a selection flag.
 */
package com.evmerel.imagevoicetranslator.datalayers.model

import java.io.Serializable

data class MediaModel (
    var path:String = "",
    var dateInLong:Long = 0,
    var isSelected:Boolean = false
    ) : Serializable
