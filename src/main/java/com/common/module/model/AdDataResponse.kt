package com.common.module.model

import com.google.gson.annotations.SerializedName

/** The ad server's answer to GET /app/getAds (Gson model; JSON names equal the property names). */
data class AdDataResponse(
    val data: List<Category>? = null,
    @SerializedName("isError") val isError: Boolean = false,
    val changeStatus: ChangeStatus? = null,
) {
    /** One ad category and its ads (kept as the server sends them). */
    data class Category(val adsOfThisCategory: List<Any>? = null)

    /** Notice of a changed app status, shown by DemoActivity. buttonText is "prefix##label". */
    data class ChangeStatus(
        val appLogo: String? = null,
        val description: String? = null,
        val buttonText: String? = null,
        val playStoreUrl: String? = null,
    )
}
