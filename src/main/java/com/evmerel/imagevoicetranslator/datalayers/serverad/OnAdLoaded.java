/*
 * Callback that reports whether an ad load succeeded, through one boolean.
 */
package com.evmerel.imagevoicetranslator.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean isAdLoaded);
}
