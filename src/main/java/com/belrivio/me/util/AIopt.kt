/*
 * Posts JSON to two HTTP functions through one shared OkHttp client and reports outcomes through
 * the nested Callback interface. callFunction sends birthday and text to aihoroscope, and
 * CallFunctionCallback parses the reply. callFunctionChat starts callFunctionChatInternal at retry
 * count zero, which posts to chatmore with its own handler. Requests are enqueued, so the methods
 * return at once and replies arrive on OkHttp's dispatcher threads.
 */
package com.belrivio.me.util

import java.util.concurrent.TimeUnit

import org.json.JSONObject

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class AIopt {
    /**
     * One client per AIopt instance, reused by every request so connections are pooled; the
     * 60-second read timeout bounds how long a slow function may take to answer.
     */
    private val client = OkHttpClient.Builder().apply {
        connectTimeout(30, TimeUnit.SECONDS) // 连接超时
        writeTimeout(60, TimeUnit.SECONDS) // 写入超时
        readTimeout(60, TimeUnit.SECONDS) // 读取超时
        retryOnConnectionFailure(true) // 开启重试
    }.build()

    // The functions' base URL; the setting aiopt.functions.url points it elsewhere, such as at a
    // stand-in on this machine.
    private val functionsUrl: String
        get() = System.getProperty("aiopt.functions.url") ?: "https://functions.example"

    interface Callback {
        fun onSuccess(result: String)
        fun onFailure(exception: Exception)
    }

    fun callFunction(birthday: String, textContent: String, callback: Callback) {
        val requestJson = JSONObject().apply {
            put("birthday", birthday)
            put("textContent", textContent)
        }

        val callableUrl = "$functionsUrl/aihoroscope"
        LogUtils.d("callFunction addOnSuccessListener--> $callableUrl")

        val requestBody = requestJson.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder().apply {
            url(callableUrl)
            method("POST", requestBody)
        }.build()

        // The handler gets this instance so it can log the reply body through logLongMessage.
        client.newCall(request).enqueue(CallFunctionCallback(callback, this))
    }


    fun callFunctionChat(userId: String, textContent: String, role: String, language: String, callback: Callback) {
        callFunctionChatInternal(userId, textContent, role, language, callback, 0)
    }

    /**
     * retryCount is only logged here and handed to the handler along with the original arguments;
     * the request body is built the same way on every attempt.
     */
    internal fun callFunctionChatInternal(userId: String, textContent: String, role: String, language: String, callback: Callback, retryCount: Int) {
        val requestJson = JSONObject().apply {
            put("userId", userId)
            put("textContent", textContent)
            put("role", role)
            put("language", language)
        }

        LogUtils.d("callFunctionChat addOnSuccessListener--> $requestJson, retryCount: $retryCount")

        val callableUrl = "$functionsUrl/chatmore"
        val requestBody = requestJson.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder().apply {
            url(callableUrl)
            method("POST", requestBody)
        }.build()

        client.newCall(request).enqueue(AIoptCallFunctionChatInternalClosure(callback, this, retryCount, userId, textContent, role, language))
    }



    internal fun logLongMessage(tag: String, message: String) {
        // The limit counts UTF-8 bytes, not characters, so 2000 Chinese characters (about 6000
        // bytes) already take the split path.
        val maxLength = 3500
        val bytes = message.toByteArray(Charsets.UTF_8)
        if (bytes.size <= maxLength) {
            LogUtils.d("$tag: $message")
        } else {
            LogUtils.d("$tag (完整内容，分段输出，总字节数: ${bytes.size}):")
            var start = 0
            var part = 1
            // Ceiling division: an 8000-byte message gives (8000 + 3499) / 3500 = 3 parts.
            val totalParts = (bytes.size + maxLength - 1) / maxLength
            while (start < bytes.size) {
                var end = Math.min(start + maxLength, bytes.size)
                // 调整 end 以避免拆分多字节字符
                while (end < bytes.size && end > start && (bytes[end].toInt() and 0xC0) == 0x80) {
                    end--
                }
                val partStr = String(bytes.sliceArray(start until end), Charsets.UTF_8)
                LogUtils.d("$tag [Part $part/$totalParts, 字节数: ${end - start}]: $partStr")
                start = end
                part++
            }
            // message.length counts UTF-16 units, so for non-ASCII text it differs from the byte
            // total.
            LogUtils.d("$tag (总长度: ${message.length} 字符, ${bytes.size} 字节)")
        }
    }
}
