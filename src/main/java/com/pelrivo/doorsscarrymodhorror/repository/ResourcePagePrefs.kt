/*
 * Keeps, per type, the last server page stored; the default of 0 makes the next append ask for
 * page 1.
 */
package com.pelrivo.doorsscarrymodhorror.repository

import android.content.Context

/** The app's preferences: the last page loaded per resource type, and APK_NAME. */
class ResourcePagePrefs(context: Context) {
    val prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)!!

    fun getLastPageLoaded(type: String) = prefs.getInt(type, 0)

    fun setLastPageLoaded(type: String, page: Int) = prefs.edit().putInt(type, page).apply()
}
