/*
 * Handles the HTTP reply to AIopt.callFunction and turns it into one string for the caller's
 * AIopt.Callback. Transport errors, non-2xx statuses, unreadable or missing bodies, malformed JSON
 * and an empty message all go to onFailure. Otherwise the message text goes to onSuccess.
 */
package com.belrivio.me.util

import java.io.IOException

import org.json.JSONObject

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class CallFunctionCallback(private val callback: AIopt.Callback, private val iopt: AIopt): Callback {
    override fun onFailure(call: Call, e: IOException) {
        LogUtils.e("Request failed: ${e.message}")
        callback.onFailure(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response on every path, including the early returns.
        response.use {
            if (!response.isSuccessful) {
                callback.onFailure(IOException("Unexpected code $response"))
                return
            }
            // Reading the body can fail partway through; that IOException is reported and the
            // method returns.
            val responseData = try { response.body?.string() } catch (e: IOException) { callback.onFailure(e); return }
            iopt.logLongMessage("Response data", responseData ?: "null")
            if (responseData != null) {
                try {
                    val json = JSONObject(responseData)
                    // Expects a body like {"data":{"message":"..."}}. A missing data object yields
                    // null and a missing message yields "", and the check below rejects both.
                    val resultText = json.optJSONObject("data")?.optString("message", "")
                    LogUtils.d("Parsed message: $resultText")
                    if (resultText.isNullOrEmpty()) {
                        callback.onFailure(IllegalStateException("Message is null or empty"))
                    } else {
                        callback.onSuccess(resultText)
                    }
                } catch (e: Exception) {
                    LogUtils.e("JSON parsing error: ${e.message}")
                    callback.onFailure(e)
                }
            } else {
                callback.onFailure(IllegalStateException("Response body is null"))
            }
        }
    }
}
