/*
 * Sorts the device into LOW, MEDIUM or HIGH from its CPU name, total RAM, GPU line and
 * data-partition size, and caches the first result in cachedPerformanceLevel. initializeAsync
 * starts one background thread that runs the detection and then opens initializationLatch.
 * detectPerformanceLevel returns the cache if it is set. Otherwise it returns MEDIUM on the main
 * thread without caching, and on other threads it waits up to 100 ms for that run before detecting
 * synchronously. The remaining public methods build on detectPerformanceLevel.
 */
package com.belrivio.me.util

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.os.StatFs
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 设备性能检测工具类
 * 用于判断设备性能等级，优化低端设备的启动体验
 *
 * 优化说明：
 * 1. 耗时操作（文件读取、内存检测等）可在子线程异步执行，避免阻塞主线程导致ANR
 * 2. 使用异步初始化 + 缓存机制，主线程在无缓存时只返回默认值，不执行耗时操作
 * 3. 使用CountDownLatch让子线程调用时短暂等待异步初始化完成
 */

object DevicePerformanceDetector {
        
        /**
             * 性能等级
 */
enum class PerformanceLevel {
        /** 高端设备 - 全部功能无限制 */
        HIGH,
        /** 中端设备 - 部分功能优化 */
        MEDIUM,
        /** 低端设备 - 最大程度优化，确保流畅 */
        LOW
    }
    
    /**
     * 设备信息缓存
     * 使用懒加载和缓存机制，避免重复检测
     */
    private var cachedPerformanceLevel: PerformanceLevel? = null
    
    /**
     * CountDownLatch用于等待异步初始化完成
     * 子线程调用detectPerformanceLevel()时最多等待100ms
     */
    @Volatile
    private var initializationLatch: CountDownLatch? = null
    
    /**
     * 获取CPU型号信息
     */
    private fun getCpuInfo(): String {
        // Takes the value after the colon of the first 'Hardware' or 'model name' line that splits
        // into exactly two parts. A line with extra colons is passed over and the scan goes on.
        // With no match, or an IOException, Build.HARDWARE is returned instead.
        return try {
            val cpuInfoReader = FileReader("/proc/cpuinfo")
            val bufferedReader = BufferedReader(cpuInfoReader)
            val cpuInfo = StringBuilder()
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                if (line?.startsWith("Hardware") == true || line?.startsWith("model name") == true) {
                    val parts = line?.split(":")
                    if (parts?.size == 2) {
                        cpuInfo.append(parts[1].trim())
                        break
                    }
                }
            }
            bufferedReader.close()
            cpuInfo.toString().ifEmpty { Build.HARDWARE }
        } catch (e: IOException) {
            LogUtils.e("获取CPU信息失败: ${e.message}")
            Build.HARDWARE
        }
    }
    
    /**
     * 获取GPU信息
     * 通过/proc/gpuinfo读取GPU型号
     */
    private fun getGpuInfo(): String {
        // Keeps the whole first line containing 'GPU' or 'gpu', label included; the tier checks
        // only search it by substring. With no such line or an unreadable file, the text 'Unknown
        // GPU' comes back, which matches none of their keywords.
        return try {
            val gpuInfoReader = FileReader("/proc/gpuinfo")
            val bufferedReader = BufferedReader(gpuInfoReader)
            val gpuInfo = StringBuilder()
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                if (line?.contains("GPU") == true || line?.contains("gpu") == true) {
                    gpuInfo.append(line)
                    break
                }
            }
            bufferedReader.close()
            gpuInfo.toString().ifEmpty { "Unknown GPU" }
        } catch (e: IOException) {
            LogUtils.e("获取GPU信息失败: ${e.message}")
            "Unknown GPU"
        }
    }
    
    /**
     * 获取总内存大小（字节）
     */
    private fun getMemoryInfo(): Long {
        // The MemTotal line must split into exactly three tokens (name, number, unit), and the kB
        // number is turned into bytes: 'MemTotal: 3891204 kB' gives 3,984,592,896. If no line
        // matches, 0 is returned, which isLowEndDevice counts as at most 2 GiB, so LOW.
        return try {
            val memInfoReader = FileReader("/proc/meminfo")
            val bufferedReader = BufferedReader(memInfoReader)
            var memTotal: Long = 0
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                if (line?.startsWith("MemTotal") == true) {
                    val match = line?.split("\\s+".toRegex())
                    if (match?.size == 3) {
                        memTotal = match[1].toLong() * 1024 // KB转换为字节
                        break
                    }
                }
            }
            bufferedReader.close()
            memTotal
        } catch (e: IOException) {
            // The fallback below is twice the VM heap limit, so a 512 MiB limit yields 1 GiB,
            // itself under the 2 GiB LOW threshold.
            LogUtils.e("获取内存信息失败: ${e.message}")
            // 备用方案：按虚拟机最大内存估算
            Runtime.getRuntime().maxMemory() * 2
        }
    }
    
    /**
     * 获取存储空间大小（字节）
     */
    private fun getStorageInfo(): Long {
        // Total size of the data partition, not its free space. Any exception yields 16 GiB, which
        // is above the 8 GiB storage limit in isLowEndDevice.
        return try {
            val stat = StatFs(Environment.getDataDirectory().path)
            stat.blockSizeLong * stat.blockCountLong
        } catch (e: Exception) {
            LogUtils.e("获取存储信息失败: ${e.message}")
            16L * 1024 * 1024 * 1024 // 默认16GB
        }
    }
    
    /**
     * 异步初始化设备信息（在子线程执行耗时操作）
     *
     * 使用try-catch确保即使初始化失败，countDown()也会被调用
     * 避免initializationLatch一直等待
     */
    private fun initializeAsyncBody() {
        // The low test wins in the when below, so a device passing both tests, such as a
        // Cortex-A53 with 8 GiB RAM, is cached as LOW.
        try {
            val cpuInfo = getCpuInfo()
            val memoryInfo = getMemoryInfo()
            val gpuInfo = getGpuInfo()
            val storageInfo = getStorageInfo()

            // 判断是否为低端设备
            val isLowEnd = isLowEndDevice(cpuInfo, memoryInfo, gpuInfo, storageInfo)
            // 判断是否为高端设备
            val isHighEnd = isHighEndDevice(cpuInfo, memoryInfo, gpuInfo, storageInfo)

            // 缓存结果
            cachedPerformanceLevel = when {
                isLowEnd -> PerformanceLevel.LOW
                isHighEnd -> PerformanceLevel.HIGH
                else -> PerformanceLevel.MEDIUM
            }

            isInitialized.set(true)
            LogUtils.d("设备性能检测(异步): CPU=$cpuInfo, 内存=${memoryInfo / 1024 / 1024 / 1024}GB, GPU=$gpuInfo, 性能等级=${cachedPerformanceLevel}")
        } catch (e: Exception) {
            LogUtils.e("设备性能检测异步初始化失败: ${e.message}")
        } finally {
            // 无论成功还是失败，都要释放锁
            isInitializing.set(false)
            // Counting down in finally wakes threads blocked in detectPerformanceLevel even after
            // an exception; they then find no cache and detect synchronously. isInitialized stays
            // false on failure, so initializeAsync may start a new run.
            initializationLatch?.countDown()
        }
    }
    
    /**
     * 初始化状态标志
     */
    private val isInitializing = AtomicBoolean(false)
    private val isInitialized = AtomicBoolean(false)
    
    /**
     * 判断是否为高端设备
     * 基于CPU型号、内存大小、GPU型号判断
     */
    private fun isHighEndDevice(cpu: String, memory: Long, gpu: String, storage: Long): Boolean {
        // CPU型号判断
        val highEndCpuKeywords = listOf(
            "Cortex-A76", "Cortex-A77", "Cortex-A78", "Cortex-X1"
        )
        // Any one signal gives HIGH: a case-insensitive keyword match in the CPU or GPU string, or
        // at least 6 GiB (6,442,450,944 bytes) of RAM. storage is not used here.
        val cpuHighEnd = highEndCpuKeywords.any { cpu.contains(it, ignoreCase = true) }

        // 内存判断（6GB以上）
        val memoryHighEnd = memory >= 6L * 1024 * 1024 * 1024

        // GPU判断
        val highEndGpuKeywords = listOf(
            "Mali-G76", "Mali-G77", "Mali-G78",
            "Adreno 650", "Adreno 660", "Adreno 680"
        )
        val gpuHighEnd = highEndGpuKeywords.any { gpu.contains(it, ignoreCase = true) }

        // 综合判断：满足任一条件即可
        return cpuHighEnd || memoryHighEnd || gpuHighEnd
    }

    /**
     * 判断是否为低端设备
     * 针对Cortex-A53等老旧架构进行优化
     */
    private fun isLowEndDevice(cpu: String, memory: Long, gpu: String, storage: Long): Boolean {
        // Cortex-A53 及以下架构
        val lowEndCpuKeywords = listOf(
            "Cortex-A53", "Cortex-A7", "Cortex-A35"
        )
        // A listed CPU keyword or RAM of at most 2 GiB is enough alone. The secondary rule needs
        // all three: a listed GPU, RAM under 3 GiB and storage under 8 GiB. A Mali-450 with 2.5
        // GiB RAM and 16 GiB storage is therefore not LOW.
        val cpuLowEnd = lowEndCpuKeywords.any { cpu.contains(it, ignoreCase = true) }

        // 内存判断（2GB以下）
        val memoryLowEnd = memory <= 2L * 1024 * 1024 * 1024

        // 内存警戒线（3GB以下）
        val memoryWarning = memory < 3L * 1024 * 1024 * 1024

        // GPU判断
        val lowEndGpuKeywords = listOf(
            "Mali-400", "Mali-450", "Mali-T720", "Mali-T820"
        )
        val gpuLowEnd = lowEndGpuKeywords.any { gpu.contains(it, ignoreCase = true) }

        // 存储空间判断（8GB以下）
        val storageLowEnd = storage < 8L * 1024 * 1024 * 1024

        // 综合判断：满足CPU或内存的主要条件，或同时满足多个副条件
        return cpuLowEnd || memoryLowEnd ||
                ((gpuLowEnd && memoryWarning) && storageLowEnd)
    }
    
    /**
     * 获取当前设备性能等级
     * 使用缓存机制，避免重复检测
     *
     * 重要说明：
     * 1. 主线程调用时只返回缓存值或默认值，不执行任何耗时操作
     * 2. 异步初始化在子线程中完成，不会阻塞主线程
     * 3. 子线程调用时最多等待初始化100ms，仍无结果则执行同步检测
     *
     * 推荐使用方式：
     * - 在Application.onCreate()中调用initializeAsync()
     */
    fun detectPerformanceLevel(context: Context): PerformanceLevel {
        // 如果已有缓存结果，直接返回
        cachedPerformanceLevel?.let { return it }

        // 检查是否在主线程
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()

        // No file is read and nothing is cached here: both branches give MEDIUM, so main-thread
        // callers see the real level only once a background run or a worker-thread call has filled
        // the cache.
        if (isMainThread) {
            // 主线程调用：直接返回默认值，避免阻塞
            val isInitializing = isInitializing.get()
            return if (isInitializing) {
                LogUtils.d("设备性能检测: 主线程调用，正在初始化，返回默认值 MEDIUM（避免ANR）")
                // 正在初始化时，也返回默认值，避免阻塞
                PerformanceLevel.MEDIUM
            } else {
                LogUtils.d("设备性能检测: 主线程调用，未初始化，返回默认值 MEDIUM（避免ANR）")
                // 主线程调用未初始化时，直接返回默认值，避免执行耗时操作
                PerformanceLevel.MEDIUM
            }
        }

        // 子线程可以等待
        initializationLatch?.let { latch ->
            if (isInitializing.get()) {
                // If the latch opens within 100 ms after a successful run, the cache is returned.
                // A timeout, an interrupt, a failed run or no run at all falls through to
                // synchronous detection.
                try {
                    // 等待初始化完成，最多等待100ms
                    if (latch.await(100, TimeUnit.MILLISECONDS)) {
                        // 初始化完成，返回缓存
                        cachedPerformanceLevel?.let { return it }
                    }
                } catch (e: InterruptedException) {
                    LogUtils.e("等待设备性能检测初始化被中断: ${e.message}")
                }
            }
        }

        // 备用方案：如果异步初始化失败或超时，立即执行同步检测并缓存结果
        if (cachedPerformanceLevel == null) {
            LogUtils.d("设备性能检测: 使用同步降级方案")
            // Same steps and LOW-before-HIGH order as initializeAsyncBody, run on the calling
            // thread. The cached result then serves every later call, including those from the
            // main thread.
            val cpuInfo = getCpuInfo()
            val memoryInfo = getMemoryInfo()
            val gpuInfo = getGpuInfo()
            val storageInfo = getStorageInfo()

            val isLowEnd = isLowEndDevice(cpuInfo, memoryInfo, gpuInfo, storageInfo)
            val isHighEnd = isHighEndDevice(cpuInfo, memoryInfo, gpuInfo, storageInfo)

            cachedPerformanceLevel = when {
                isLowEnd -> PerformanceLevel.LOW
                isHighEnd -> PerformanceLevel.HIGH
                else -> PerformanceLevel.MEDIUM
            }

            LogUtils.d("设备性能检测(同步): CPU=$cpuInfo, 内存=${memoryInfo / 1024 / 1024 / 1024}GB, GPU=$gpuInfo, 性能等级=${cachedPerformanceLevel}")
        }

        return cachedPerformanceLevel ?: PerformanceLevel.MEDIUM
    }
    
    /**
     * 获取设备详细信息（用于调试）
     * 注意：会读取系统文件，在主线程调用时应确保初始化已完成
     */
    fun getDeviceDetails(context: Context): Map<String, String> {
        // Reads the /proc files and StatFs afresh on each call rather than using the cache. Sizes
        // are whole GiB by integer division, so 3,984,592,896 bytes shows '3GB'.
        return mapOf(
            "manufacturer" to Build.MANUFACTURER,
            "model" to Build.MODEL,
            "brand" to Build.BRAND,
            "product" to Build.PRODUCT,
            "device" to Build.DEVICE,
            "hardware" to Build.HARDWARE,
            "cpu" to getCpuInfo(),
            "gpu" to getGpuInfo(),
            "memory" to "${getMemoryInfo() / 1024 / 1024 / 1024}GB",
            "storage" to "${getStorageInfo() / 1024 / 1024 / 1024}GB",
            "android_version" to Build.VERSION.RELEASE,
            "sdk_version" to Build.VERSION.SDK_INT.toString(),
            "performance_level" to detectPerformanceLevel(context).name
        )
    }
    
    /**
     * 根据设备性能生成优化建议
     * 注意：会调用detectPerformanceLevel()，在主线程调用时可能返回默认值
     */
    fun getOptimizationSuggestions(context: Context): List<String> {
        val suggestions = mutableListOf<String>()
        // Five entries come back for LOW, three for MEDIUM and two for HIGH. A main-thread call
        // before the cache is filled gets the MEDIUM three.
        val level = detectPerformanceLevel(context)

        when (level) {
            PerformanceLevel.LOW -> {
                suggestions.add("禁用Lottie动画，使用静态启动画面")
                suggestions.add("减少内存缓存大小")
                suggestions.add("限制并发任务数量")
                suggestions.add("延迟非关键组件初始化")
                suggestions.add("优化图片加载质量")
            }
            PerformanceLevel.MEDIUM -> {
                suggestions.add("使用简化版Lottie动画")
                suggestions.add("适度减少内存缓存")
                suggestions.add("限制部分并发任务")
            }
            PerformanceLevel.HIGH -> {
                suggestions.add("使用完整功能")
                suggestions.add("启用所有优化功能")
            }
        }
        
        return suggestions
    }
    
    /**
     * 检测是否为Cortex-A53架构的设备
     * 通过性能等级是否为LOW进行判断
     */
    fun isCortexA53Device(context: Context): Boolean {
        // True for every LOW result, including those reached by the RAM limit or the GPU rule, not
        // only the CPU keyword.
        return detectPerformanceLevel(context) == PerformanceLevel.LOW
    }
    
    /**
     * 启动异步初始化（应在Application或Activity首次调用时执行）
     * 在后台线程异步执行，不阻塞调用线程
     */
    fun initializeAsync(context: Context) {
        // Checked again under synchronized so two racing callers cannot both start a run.
        if (isInitialized.get() || isInitializing.get()) {
            return
        }

        synchronized(this) {
            if (isInitialized.get() || isInitializing.get()) {
                return
            }

            isInitializing.set(true)
            // A fresh latch with count 1 per run, since a CountDownLatch cannot be reset and a
            // retry after failure needs a closed one.
            initializationLatch = CountDownLatch(1)
        }

        // 在后台线程初始化，不阻塞调用线程
        Thread {
            initializeAsyncBody()
        }.start()
    }
}
