/*
 * Turns HTTP 400 error bodies into field messages, and rethrows the HttpException for any other
 * code or an absent body. handleNorlevioError maps every given field to a copy carrying its parsed
 * message. getErrorForField returns one field's first message from a JSON map of field name to
 * message list. Each call reads the error body, which OkHttp allows only once, so only one read
 * per exception can succeed.
 */
package com.norlevio.cdi.research.core.rest

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlevio.cdi.research.core.model.FieldValue
import com.norlevio.cdi.research.core.model.NorlevioError
import java.io.IOException
import retrofit2.HttpException

class NorlevioErrorHandler {

    fun handleNorlevioError(exception: HttpException, fields: List<FieldValue>): List<FieldValue> {
        if (exception.code() == 400) {
            val error = exception.response()?.errorBody()?.string()?.let {
                NorlevioError.parseError(it)
            } ?: throw exception

            return fields.map { field ->
                val errorMessage = error.getError(field.fieldName)
                // A blank message becomes null, so that field carries no error.
                field.copy(errorString = errorMessage.ifBlank { null })
            }
        } else {
            throw exception
        }
    }

    @Throws(IOException::class)
    fun getErrorForField(exception: HttpException, field: String): String {
        if (exception.code() == 400) {
            val error = exception.response()?.errorBody()?.string()?.let {
                getHashMap(it)
            } ?: throw exception

            // A missing key, an empty list or a blank first message all rethrow the exception.
            return error[field]?.firstOrNull()?.ifBlank { null } ?: throw exception
        } else {
            throw exception
        }
    }

    private fun getHashMap(json: String): HashMap<String, List<String>>? {
        val listType =
            object : TypeToken<HashMap<String, List<String>>>() {}.type
        return Gson().fromJson(json, listType)
    }
}
