/*
 * A serializable holder used in two shapes: a folder entry with a name, a path and a Vector of its
 * images, or a single indexed image wrapping one MediaModel.
 */
package com.evmerel.imagevoicetranslator.datalayers.model

import java.io.Serializable
import java.util.Vector

class AllImageModel : Serializable {
    var isSelected:Boolean = false
    var folderPath:String = ""
    var vectorFolderImages = Vector<MediaModel>()
    var index: Int  = 0
    var mediaModel:MediaModel? = null
    var folderName:String? = null
        /**
         * Set only by the folder constructor, so it stays null for image entries.
         */
        private set

    constructor(
        index: Int,
        mediaModel: MediaModel
    ) {
        this.index = index
        this.mediaModel = mediaModel
    }

    constructor(folderName: String?, folderPath: String) {
        this.folderName = folderName
        this.folderPath = folderPath
    }
}
