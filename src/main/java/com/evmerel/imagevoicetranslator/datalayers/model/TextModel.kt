/*
 * Holds a text string, an array of Points and its translated text.
 */
package com.evmerel.imagevoicetranslator.datalayers.model

import android.graphics.Point

class TextModel(var text: String, var arrPoints: Array<Point>, var translatedText: String)
