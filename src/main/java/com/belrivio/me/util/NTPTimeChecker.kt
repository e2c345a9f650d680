/*
 * Supplies a network-derived wall-clock time and falls back to the device clock when no NTP server
 * answers. Background callers query the servers in order with a 48-byte UDP request and read whole
 * seconds from the reply's transmit timestamp. The result is cached together with the
 * elapsed-realtime of the fetch. Main-thread callers never touch the network: they extrapolate
 * from that cache, and when it is empty or older than five minutes they start one background
 * refresh, guarded by an atomic flag.
 */
package com.belrivio.me.util

import android.os.SystemClock
import android.util.Log
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object NTPTimeChecker {
    private const val TAG = "NTPTimeChecker"
    // The "ntp.servers" system property (comma-separated) replaces the public servers, e.g. with
    // this machine for the tests.
    private val NTP_SERVERS = System.getProperty("ntp.servers")?.split(",")?.toTypedArray() ?: arrayOf(
        "time.google.com",
        "time.windows.com",
        "time.apple.com",
        "pool.ntp.org"
    )
    private const val NTP_PORT = 123
    private const val NTP_TIMEOUT = 5000 // 5秒
    
    // 网络时间缓存
    private var lastNetworkTime: Long = 0
    private var lastFetchElapsed: Long = 0
    private val CACHE_TTL_MS: Long = 5 * 60 * 1000
    /**
     * True while a refresh started from the main thread is running, so repeated main-thread calls
     * start at most one thread. Only that refresh's callback clears it.
     */
    private val isRefreshing = java.util.concurrent.atomic.AtomicBoolean(false)
    
    /**
     * 创建NTP请求包
     */
    private fun createNTPPacket(): ByteArray {
        val packet = ByteArray(48)
        packet[0] = 0x1B // 模式3（客户端模式）
        return packet
    }
    
    /**
     * 从NTP服务器获取时间
     */
    private fun getNTPTime(server: String): Long? {
        var socket: DatagramSocket? = null
        return try {
            socket = DatagramSocket()
            socket.soTimeout = NTP_TIMEOUT
            
            val address = InetAddress.getByName(server)
            val packet = createNTPPacket()
            val datagramPacket = DatagramPacket(packet, packet.size, address, NTP_PORT)
            
            socket.send(datagramPacket)
            
            val responsePacket = ByteArray(48)
            val responseDatagramPacket = DatagramPacket(responsePacket, responsePacket.size)
            // Blocks until a reply arrives or the 5-second timeout throws, which as an IOException
            // gives null. If every server times out, one background call can block about 20
            // seconds plus name lookups.
            socket.receive(responseDatagramPacket)
            
            // 解析NTP响应
            parseNTPResponse(responsePacket)
        } catch (e: IOException) {
            null
        } finally {
            socket?.close()
        }
    }
    
    /**
     * 解析NTP响应包
     */
    private fun parseNTPResponse(response: ByteArray): Long {
        // 提取传输时间戳（偏移40-47）
        val transmitTimeBytes = ByteArray(8)
        // Only the four seconds bytes are decoded and the fraction bytes are ignored, so the
        // result is always a whole number of seconds.
        System.arraycopy(response, 40, transmitTimeBytes, 0, 8)
        
        // 转换为长整型
        val seconds = ((transmitTimeBytes[0].toLong() and 0xFF) shl 24) or
                ((transmitTimeBytes[1].toLong() and 0xFF) shl 16) or
                ((transmitTimeBytes[2].toLong() and 0xFF) shl 8) or
                (transmitTimeBytes[3].toLong() and 0xFF)
        
        // NTP时间戳是从1900年1月1日开始计算的，需要转换为Unix时间戳（从1970年1月1日开始）
        val ntpEpochDiff = 2208988800L // 1970年1月1日与1900年1月1日的秒数差
        // Example: a seconds field of 2208988805 gives 5 Unix seconds, returned as 5000 ms.
        val unixSeconds = seconds - ntpEpochDiff
        
        // 转换为毫秒
        return unixSeconds * 1000
    }
    
    /**
     * 获取当前网络时间的日期字符串
     */
    fun getCurrentDateString(): String {
        val networkTime = getNetworkTime()
        val date = Date(networkTime)
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
    }
    
    /**
     * 获取网络时间（从NTP服务器）
     */
    fun getNetworkTime(): Long {
        val mainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper()
        val nowElapsed = android.os.SystemClock.elapsedRealtime()
        val cacheValid = lastNetworkTime != 0L && (nowElapsed - lastFetchElapsed) <= CACHE_TTL_MS
        if (mainThread) {
            if (!cacheValid) {
                if (isRefreshing.compareAndSet(false, true)) {
                    // 在后台线程刷新缓存
                    getNetworkTimeAsync { time ->
                        lastNetworkTime = time
                        lastFetchElapsed = SystemClock.elapsedRealtime()
                        isRefreshing.set(false)
                    }
                }
            }
            // Example: a value fetched at elapsed 10000 and read at elapsed 70000 is 60000 ms old,
            // within the 300000 ms TTL, so the result is the fetched time + 60000. Before any
            // value is cached, the device clock is returned.
            return if (lastNetworkTime != 0L) lastNetworkTime + (nowElapsed - lastFetchElapsed) else System.currentTimeMillis()
        } else {
            // Servers are tried in array order. The first non-null answer wins and refreshes the
            // cache, and it is returned as received, with no round-trip correction.
            for (server in NTP_SERVERS) {
                try {
                    val ntpTime = getNTPTime(server)
                    if (ntpTime != null) {
                        Log.d(TAG, "从服务器 $server 获取时间成功: $ntpTime")
                        lastNetworkTime = ntpTime
                        lastFetchElapsed = android.os.SystemClock.elapsedRealtime()
                        return ntpTime
                    }
                } catch (e: Exception) {
                }
            }
            return System.currentTimeMillis()
        }
    }

    fun getNetworkTimeAsync(callback: (Long) -> Unit) {
        // Starts a new thread per call, and the callback runs on that thread rather than the
        // caller's. In the main-thread refresh, the callback stores whatever getNetworkTime
        // returned, including a device-clock fallback.
        Thread {
            val ms = getNetworkTime()
            callback.invoke(ms)
        }.start()
    }
}
