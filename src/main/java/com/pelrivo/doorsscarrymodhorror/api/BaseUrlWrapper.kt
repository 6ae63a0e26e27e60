/*
 * Fetches url plus path on a new thread and posts the decoded bitmap to the view; a failed
 * download or decode leaves the view unchanged.
 */
package com.pelrivo.doorsscarrymodhorror.api

import android.graphics.BitmapFactory
import android.widget.ImageView
import java.net.URL

/** The app's server address (the base_url setting) and the loading of its images. */
class BaseUrlWrapper(val url: String) {
    fun loadInto(view: ImageView, path: String) = Thread {
        runCatching { URL(url + path).openStream().use(BitmapFactory::decodeStream) }
            .onSuccess { view.post { view.setImageBitmap(it) } }
    }.start()
}
