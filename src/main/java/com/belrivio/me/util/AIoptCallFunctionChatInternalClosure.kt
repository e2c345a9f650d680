/*
 * Handles the asynchronous HTTP reply to a chat request made through AIopt and turns it into one
 * text string for AIopt.Callback. A network failure, a non-2xx status or a body read error goes
 * straight to onFailure. Otherwise the body is read once, checked for signs of truncation, and may
 * be requested again once through iopt.callFunctionChatInternal with the stored user, text, role
 * and language. A parsable body is then searched for text: first every element of a "predictions"
 * array, then data.message, then a top-level message, result or content. Found text goes to
 * onSuccess; when nothing is found, a body not starting with { or [ is delivered as it is, and
 * anything else fails.
 */
package com.belrivio.me.util

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * Callback implementation to handle response from callFunctionChatInternal.
 */
class AIoptCallFunctionChatInternalClosure(
    private val callback: AIopt.Callback,
    private val iopt: AIopt,
    private val retryCount: Int,
    private val userId: String,
    private val textContent: String,
    private val role: String,
    private val language: String
) : Callback {

        /**
         * OkHttp calls this when the request could not complete, for example on a connection
         * error, a timeout or cancellation. The exception is passed on unchanged and no retry is
         * made on this path.
         */
        override fun onFailure(call: Call, e: IOException) {
            LogUtils.e("Request failed: ${e.message}")
            callback.onFailure(e)
        }

        /**
         * OkHttp runs this on one of its worker threads, so every callback method below is invoked
         * on that thread too.
         */
        override fun onResponse(call: Call, response: Response) {
            // use closes the response, and its body with it, on every exit below, including the
            // early returns and the retry path.
            response.use {
                // Any status outside 200..299 is a failure; the body is not read and no retry is
                // tried.
                if (!response.isSuccessful) {
                    callback.onFailure(IOException("Unexpected code $response"))
                    return
                }

                // Check response headers for Content-Length
                val contentLength = response.header("Content-Length")?.toLongOrNull()
                // Both header values are only logged or compared below. A missing or non-numeric
                // Content-Length gives null and skips the length check.
                val transferEncoding = response.header("Transfer-Encoding")
                LogUtils.d("Response headers - Content-Length: $contentLength, Transfer-Encoding: $transferEncoding")
                
                // Read response body
                val body = response.body
                // string() consumes the body, so it can be read only once; responseData is reused
                // for every later step and log. A read error, such as a connection dropped partway
                // through the body, ends here with onFailure.
                val responseData: String? = try {
                    body?.string()
                } catch (e: IOException) {
                    LogUtils.e("Failed to read response body: ${e.message}")
                    callback.onFailure(e)
                    return
                }
                
                val actualLength = responseData?.length ?: 0
                LogUtils.d("Raw response received, length: $actualLength characters")
                // Content-Length counts bytes while length counts UTF-16 characters, so non-ASCII
                // text can also come out shorter. The check only logs and does not change the
                // flow.
                if (contentLength != null && actualLength < contentLength) {
                    LogUtils.w("Response might be incomplete - Content-Length: $contentLength, Actual: $actualLength")
                }
                iopt.logLongMessage("Response data", responseData ?: "null")
                
                // The text "null" passed to the log above is only log output; a missing body is
                // reported here as a failure.
                if (responseData == null) {
                    callback.onFailure(IllegalStateException("Response body is null"))
                    return
                }
                
                // Check if response data seems incomplete (doesn't end with proper JSON terminator)
                val trimmedResponse = responseData.trim()
                // A non-blank body that does not end in } or ] and mentions "predictions" is
                // treated as cut off. It is requested again only when it is under 100 characters
                // and this closure's retryCount is 0, passing retryCount + 1 and the same
                // callback, so this closure reports nothing further. For example, a 60-character
                // body ending mid-array with retryCount 0 is retried. The same body at retryCount
                // 1, or a 500-character one, falls through to parsing, which throws on the
                // unterminated array and leads to onFailure.
                if (trimmedResponse.isNotEmpty() && !trimmedResponse.endsWith("}") && !trimmedResponse.endsWith("]")) {
                    LogUtils.w("Response JSON might be incomplete - doesn't end with valid JSON terminator")
                    // Check if we found predictions array - if it's not closed properly, might be truncated
                    if (trimmedResponse.contains("\"predictions\"") && !trimmedResponse.endsWith("]}")) {
                        LogUtils.w("Predictions array might be incomplete")
                        // If response is too short, retry once
                        if (actualLength < 100 && retryCount == 0) {
                            LogUtils.w("Response appears incomplete (length: $actualLength), retrying request...")
                            iopt.callFunctionChatInternal(
                                userId, textContent, role, language, callback, retryCount + 1
                            )
                            return
                        }
                    }
                }

                // Any exception thrown inside this block, from JSON parsing through to the
                // callback.onSuccess calls, reaches the catch at the end and is reported through
                // onFailure.
                try {
                    // The root must be a JSON object; a top-level array or malformed text throws
                    // here.
                    val jsonResponse = JSONObject(responseData)
                    var result: String? = null

                    // Handle predictions array
                    val predictionsArray: JSONArray? = jsonResponse.optJSONArray("predictions")
                    // An absent, non-array or empty predictions value skips this block and leaves
                    // result null for the fallbacks.
                    if (predictionsArray != null && predictionsArray.length() > 0) {
                        LogUtils.d("Found predictions array with ${predictionsArray.length()} elements")
                        
                        // Collect all predictions if there are multiple
                        val allPredictions = StringBuilder()
                        var hasValidContent = false
                        
                        // Each element is turned into text on its own. Its own try/catch means
                        // that one element that throws is logged and skipped without losing the
                        // others.
                        for (i in 0 until predictionsArray.length()) {
                            try {
                                // Check if element is null first
                                if (predictionsArray.isNull(i)) {
                                    // isNull is true for JSON null, so such elements add no text,
                                    // though the separator logic below still counts their index.
                                    LogUtils.w("Prediction $i: isNull() returned true")
                                    continue
                                }
                                
                                // Try to get prediction as Object first (more flexible)
                                val predictionObj = predictionsArray.opt(i)
                                var predictionText: String? = null
                                
                                // Strings are used as they are, even when blank. Objects and
                                // arrays are flattened to text, and other values such as numbers
                                // or booleans go through toString.
                                when (predictionObj) {
                                    is String -> {
                                        predictionText = predictionObj
                                        LogUtils.d("Prediction $i: String type, length: ${predictionText.length}")
                                    }
                                    is JSONObject -> {
                                        // Try different common fields in order of priority
                                        val fields = listOf("text", "content", "message", "result", "response", "output", "answer")
                                        // Every listed field is read, but only the first non-blank
                                        // one is kept, so the list order is the priority. For
                                        // {"text": "", "content": "hi", "answer": "x"} the result
                                        // is "hi". optString also turns a non-string value such as
                                        // a number into its text.
                                        for (field in fields) {
                                            val value = predictionObj.optString(field, "")
                                            if (predictionText.isNullOrBlank() && value.isNotBlank()) {
                                                predictionText = value
                                            }
                                        }
                                        // If still not found, try to find any non-empty string field
                                        if (predictionText.isNullOrBlank()) {
                                            // No priority field held text, so every key is scanned
                                            // in keys() order and all usable values are joined
                                            // with single spaces. Usable values are non-blank
                                            // strings, non-blank strings one level down in nested
                                            // objects and arrays, and other values whose text does
                                            // not start with { or [. For {"id": 7, "tags": ["a",
                                            // "b"]} this gives "7 a b".
                                            val keys = predictionObj.keys()
                                            var foundAny = false
                                            val sb = StringBuilder()
                                            while (keys.hasNext()) {
                                                val key = keys.next()
                                                val value = predictionObj.opt(key)
                                                when (value) {
                                                    is String -> {
                                                        if (value.isNotBlank()) {
                                                            if (sb.isNotEmpty()) sb.append(" ")
                                                            sb.append(value)
                                                            foundAny = true
                                                        }
                                                    }
                                                    is JSONObject -> {
                                                        // Try to extract text from nested object
                                                        val nestedKeys = value.keys()
                                                        while (nestedKeys.hasNext()) {
                                                            val nestedKey = nestedKeys.next()
                                                            val nestedValue = value.opt(nestedKey)
                                                            if (nestedValue is String && nestedValue.isNotBlank()) {
                                                                if (sb.isNotEmpty()) sb.append(" ")
                                                                sb.append(nestedValue)
                                                                foundAny = true
                                                            }
                                                        }
                                                    }
                                                    is JSONArray -> {
                                                        // Handle arrays within JSONObject
                                                        for (j in 0 until value.length()) {
                                                            if (!value.isNull(j)) {
                                                                val arrayItem = value.opt(j)
                                                                if (arrayItem is String && arrayItem.isNotBlank()) {
                                                                    if (sb.isNotEmpty()) sb.append(" ")
                                                                    sb.append(arrayItem)
                                                                    foundAny = true
                                                                }
                                                            }
                                                        }
                                                    }
                                                    else -> {
                                                        // Try to convert any other type to string
                                                        if (value != null) {
                                                            // This branch takes numbers, booleans and JSON null,
                                                            // whose text is "null".
                                                            val stringValue = value.toString()
                                                            if (stringValue.isNotBlank() && !stringValue.startsWith("{") && !stringValue.startsWith("[")) {
                                                                if (sb.isNotEmpty()) sb.append(" ")
                                                                sb.append(stringValue)
                                                                foundAny = true
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // foundAny and a non-empty builder always go together
                                            // here, since every append also sets foundAny.
                                            if (foundAny && sb.isNotEmpty()) {
                                                predictionText = sb.toString()
                                                LogUtils.d("Prediction $i: Extracted text from all JSONObject fields, length: ${predictionText.length}")
                                            } else if (!foundAny) {
                                                // Last resort: if JSONObject has only one field, use that value
                                                if (predictionObj.length() == 1) {
                                                    // Reached when no key gave usable text, as in
                                                    // {"meta": {"x": {}}}. A lone key yields its value's
                                                    // text, here {"x":{}}, while several keys yield the
                                                    // whole object's JSON text.
                                                    val singleKey = predictionObj.keys().next()
                                                    val singleValue = predictionObj.opt(singleKey)
                                                    predictionText = singleValue?.toString() ?: predictionObj.toString()
                                                } else {
                                                    // If JSONObject has multiple fields but none are text, use the whole object as text
                                                    predictionText = predictionObj.toString()
                                                    LogUtils.w("Prediction $i: Using JSONObject.toString() as fallback, length: ${predictionText.length}")
                                                }
                                            }
                                        }
                                        LogUtils.d("Prediction $i: JSONObject type, extracted length: ${predictionText?.length ?: 0}")
                                    }
                                    is JSONArray -> {
                                        // If prediction is an array, concatenate all string elements
                                        val sb = StringBuilder()
                                        // Array items are joined with single spaces. Blank strings
                                        // are dropped, while nested objects, arrays and numbers
                                        // add their JSON or numeric text.
                                        for (j in 0 until predictionObj.length()) {
                                            if (!predictionObj.isNull(j)) {
                                                val item = predictionObj.opt(j)
                                                if (item is String && item.isNotBlank()) {
                                                    if (sb.isNotEmpty()) sb.append(" ")
                                                    sb.append(item)
                                                } else if (item != null) {
                                                    // Try to convert to string for non-string items
                                                    val itemStr = item.toString()
                                                    if (itemStr.isNotBlank()) {
                                                        if (sb.isNotEmpty()) sb.append(" ")
                                                        sb.append(itemStr)
                                                    }
                                                }
                                            }
                                        }
                                        // An array with no usable items, such as [] or [""], falls
                                        // back to its own JSON text, so predictionText is never
                                        // null on this path.
                                        predictionText = if (sb.isNotEmpty()) sb.toString() else predictionObj.toString()
                                        LogUtils.d("Prediction $i: JSONArray type, extracted length: ${predictionText.length}")
                                    }
                                    null -> {
                                        LogUtils.w("Prediction $i: is null")
                                    }
                                    else -> {
                                        // Try to convert any other type to string
                                        predictionText = predictionObj.toString()
                                        LogUtils.d("Prediction $i: Other type (${predictionObj.javaClass.simpleName}), converted length: ${predictionText.length}")
                                    }
                                }
                                
                                // Any non-null text counts as content, even when it is blank.
                                if (predictionText != null) {
                                    // Add separator between predictions if there are multiple
                                    val beforeLength = allPredictions.length
                                    allPredictions.append(predictionText)
                                    hasValidContent = true
                                    val addedLength = allPredictions.length - beforeLength
                                    LogUtils.d("Prediction $i: Added $addedLength characters (total so far: ${allPredictions.length})")
                                    // The separator depends only on the index, not on whether
                                    // later elements give text, so a skipped last element leaves a
                                    // trailing "\n\n". For example, ["a", null] builds "a\n\n",
                                    // which trimEnd below reduces to "a".
                                    if (i < predictionsArray.length() - 1) {
                                        allPredictions.append("\n\n")
                                    }
                                } else {
                                    LogUtils.w("Prediction $i: predictionText is null after processing")
                                }
                            } catch (e: Exception) {
                                LogUtils.e("Error processing prediction at index $i: ${e.message}")
                                LogUtils.e("Exception stack trace: ${e.stackTraceToString()}")
                            }
                        }
                        
                        if (hasValidContent) {
                            // trimEnd drops trailing separators and whitespace but keeps any
                            // leading whitespace of the first prediction. If every prediction was
                            // a blank string, the result is empty here and the fallbacks below
                            // still run.
                            result = allPredictions.toString().trimEnd()
                            LogUtils.d("Successfully extracted ${result.length} characters from predictions array")
                            LogUtils.d("Total predictions processed: ${predictionsArray.length()}, result length: ${result.length}")
                            // Verify we got the full response
                            if (responseData.length > result.length * 2) {
                                // This only logs: a 1,000-character body with a 300-character
                                // result triggers it, since 1,000 is more than 600.
                                LogUtils.w("Warning: Response data length (${responseData.length}) is much larger than extracted result (${result.length}). Some content might be missing.")
                                iopt.logLongMessage("Full response for comparison", responseData)
                            }
                        } else {
                            LogUtils.w("No valid content found in predictions array")
                            result = null
                        }
                    }

                    // Fallback: try data.message (only if result is still null or blank)
                    if (result == null || result.isBlank()) {
                        // Reached when the predictions gave no text or only whitespace.
                        // data.message is tried before the top-level fields.
                        val data = jsonResponse.optJSONObject("data")
                        val message = data?.optString("message", "")
                        if (!message.isNullOrBlank()) {
                            result = message
                        }
                    }

                    // Fallback: try direct message field (only if result is still null or blank)
                    if (result == null || result.isBlank()) {
                        // The top-level fields are tried in this order and the first non-blank one
                        // wins; optString also accepts non-string values as their text.
                        val fields = listOf("message", "result", "content")
                        for (field in fields) {
                            val value = jsonResponse.optString(field, "")
                            if (value.isNotBlank()) {
                                result = value
                                break
                            }
                        }
                    }

                    if (!result.isNullOrBlank()) {
                        // Passing the isNullOrBlank check above also smart-casts result to
                        // non-null for the uses below.
                        LogUtils.d("ChatFragment AI request SUCCESS - final result length: ${result.length} characters")
                        // take and takeLast return the whole string when it is shorter than 200
                        // characters, so both previews may show the same text.
                        LogUtils.d("Final result preview (first 200 chars): ${result.take(200)}...")
                        LogUtils.d("Final result preview (last 200 chars): ...${result.takeLast(200)}")
                        iopt.logLongMessage("ChatFragment AI response content", result)
                        if (result.trim().isEmpty()) {
                            LogUtils.e("ERROR: Final result is empty after trimming!")
                            callback.onFailure(IllegalStateException("Final result is empty"))
                        } else {
                            callback.onSuccess(result)
                        }
                    } else {
                        LogUtils.e("Unable to extract valid content from response.")
                        // Log the full response structure for debugging
                        LogUtils.e("Response keys: ${jsonResponse.keys().asSequence().joinToString()}")
                        // Reached when parsing succeeded but no text field was found. The raw body
                        // is delivered trimmed only if it does not begin with { or [; otherwise
                        // the request fails.
                        iopt.logLongMessage("Full response data for debugging", responseData)
                        // If response doesn't look like JSON, use it directly
                        if (responseData.isNotBlank() && !responseData.startsWith("{") && !responseData.startsWith("[")) {
                            LogUtils.w("Response appears to be plain text, using it directly")
                            callback.onSuccess(responseData.trim())
                        } else {
                            callback.onFailure(IllegalStateException("Unable to extract valid content from response. Check logs for response structure."))
                        }
                    }

                } catch (e: Exception) {
                    // This catches JSONException from a malformed or non-object body and any other
                    // exception thrown above, and passes the original exception to onFailure.
                    LogUtils.e("JSON parsing error: ${e.message}")
                    callback.onFailure(e)
                }
            }
        }
    }
