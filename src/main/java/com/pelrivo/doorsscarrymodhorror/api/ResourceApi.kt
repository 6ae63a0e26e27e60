/*
 * Fetches one page of one resource type on the IO dispatcher and maps the reply to an ApiResponse:
 * an error status, a blank body and a parsed page each get their own case. JSON that lacks a field
 * throws out of getList instead of becoming an ErrorResponse.
 */
package com.pelrivo.doorsscarrymodhorror.api

import com.pelrivo.doorsscarrymodhorror.api.response.ApiResponse
import com.pelrivo.doorsscarrymodhorror.api.response.DataResponse
import com.pelrivo.doorsscarrymodhorror.api.response.EmptyResponse
import com.pelrivo.doorsscarrymodhorror.api.response.ErrorResponse
import com.pelrivo.doorsscarrymodhorror.api.response.PagingResponseWrapper
import com.pelrivo.doorsscarrymodhorror.api.response.SuccessResponse
import com.pelrivo.doorsscarrymodhorror.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** The app's server: pages of resources by type. */
class ResourceApi(private val baseUrl: BaseUrlWrapper) {

    suspend fun getList(type: String, page: Int): ApiResponse<DataResponse<PagingResponseWrapper<Resource>>> =
        withContext(Dispatchers.IO) {
            // The base url is joined with no separator, so it must end with a slash; page 2 of a
            // type becomes …api/<type>?page=2.
            val connection = URL("${baseUrl.url}api/$type?page=$page").openConnection() as HttpURLConnection
            try {
                if (connection.responseCode >= 400) {
                    // Any status of 400 or above returns the error body's text, or the status
                    // message when there is no error body.
                    return@withContext ErrorResponse(connection.errorStream?.bufferedReader()?.readText() ?: connection.responseMessage)
                }
                val text = connection.inputStream.bufferedReader().readText()
                if (text.isBlank()) return@withContext EmptyResponse
                // The page sits under data.data, with currentPage beside the items array.
                val json = JSONObject(text).getJSONObject("data")
                val items = json.getJSONArray("data")
                // Each item's type is taken from the request, not from the JSON.
                SuccessResponse(DataResponse(PagingResponseWrapper(json.getInt("currentPage"), List(items.length()) {
                    val item = items.getJSONObject(it)
                    Resource(item.getInt("id"), item.getString("name"), item.getString("image"), type, item.getBoolean("rewarded"))
                })))
            } finally {
                connection.disconnect()
            }
        }
}
