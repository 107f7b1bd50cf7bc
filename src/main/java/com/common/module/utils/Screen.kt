package com.common.module.utils

import android.content.res.Resources

/** Height of the device's screen in pixels. */
val SCREEN_HEIGHT: Int
    get() = Resources.getSystem().displayMetrics.heightPixels
