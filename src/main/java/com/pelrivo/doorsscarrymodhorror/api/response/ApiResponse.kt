/*
 * A server call ends in one of three ways: a body, a blank reply or an error message; since the
 * class is sealed, a when over it must cover all three.
 */
package com.pelrivo.doorsscarrymodhorror.api.response

/** An answer of the app's server. */
sealed class ApiResponse<out T>

data class SuccessResponse<T>(val body: T) : ApiResponse<T>()

object EmptyResponse : ApiResponse<Nothing>()

data class ErrorResponse(val message: String) : ApiResponse<Nothing>()

/** The body of a successful answer. */
class DataResponse<T>(val data: T)

/** One page of items. */
class PagingResponseWrapper<T>(val currentPage: Int, val data: List<T>)
