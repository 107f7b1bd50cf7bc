/*
 * Pairs a language name with its language code.
 */
package com.evmerel.imagevoicetranslator.datalayers.model

data class LanguageModel (
    var languageName:String,
    var languageCode:String,
)
