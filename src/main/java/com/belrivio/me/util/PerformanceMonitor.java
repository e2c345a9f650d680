/*
 * Times named steps with SystemClock.elapsedRealtime and logs them, keeping start times, end times
 * and durations in concurrent maps keyed by step name. A step is measured by calling startStep and
 * then endStep with the same name, or it is stored directly with recordStep. printAllSteps and
 * checkSlowSteps sort the durations and log at most 30, moving that work to a single daemon logger
 * thread when called from the main thread. The recording, query and reporting entry points first
 * check shouldMonitor, which returns false, so they return at once.
 */
package com.belrivio.me.util;

import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class PerformanceMonitor {
    private static final String TAG = "PerformanceMonitor";
    
    // 存储每个步骤的开始时间
    private static final Map<String, Long> startTimes = new ConcurrentHashMap<String, Long>();
    // 存储每个步骤的结束时间
    private static final Map<String, Long> endTimes = new ConcurrentHashMap<String, Long>();
    // 存储每个步骤的耗时（毫秒）
    private static final Map<String, Long> durations = new ConcurrentHashMap<String, Long>();
    
    // 应用启动开始时间
    private static long appStartTime = 0;
    // 是否正在监控
    private static boolean isMonitoring = false;
    
    // 异步日志线程池（单个守护线程）
    private static final ExecutorService LOG_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        // A single thread keeps log reports in submission order, and the daemon flag stops a
        // queued report from keeping the JVM alive.
        Thread thread = new Thread(runnable, "PerfMon-Logger");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Guards printAllStepsInternal so that overlapping calls from the caller thread and the logger
     * thread never interleave two reports.
     */
    private static final AtomicBoolean isPrinting = new AtomicBoolean(false);
    
    /**
     * 检查慢步骤（带阈值参数）
     */
    public static void checkSlowSteps(final long thresholdMs) {
        if (!shouldMonitor()) return;
        final Runnable task = () -> runSlowStepCheck(thresholdMs);
        // On the main thread the sort and logging are queued on LOG_EXECUTOR to keep the UI thread
        // free; on any other thread they run synchronously in the caller.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LOG_EXECUTOR.execute(task);
        } else {
            task.run();
        }
    }
    
    /**
     * 执行慢步骤检查（最多输出 30 条）
     */
    private static void runSlowStepCheck(final long thresholdMs) {
        try {
            LogUtils.d("=== 检查慢步骤 (阈值: " + thresholdMs + "ms) ===");
            
            // 将 Map 转换为 List 便于过滤和排序
            ArrayList<Map.Entry<String, Long>> durationList = 
                new ArrayList<Map.Entry<String, Long>>(durations.entrySet());
            
            // 过滤掉未超过阈值的步骤
            durationList.removeIf(entry -> entry.getValue() <= thresholdMs);
            
            // 按耗时降序排序
            Collections.sort(durationList, (a, b) -> Long.compare(b.getValue(), a.getValue()));
            
            // 最多输出 30 条，避免日志轰炸
            final int MAX_OUTPUT = 30;
            // Entries equal to the threshold were removed, so a 100 ms step with a threshold of
            // 100 is not reported.
            int count = 0;
            for (Map.Entry<String, Long> entry : durationList) {
                if (count >= MAX_OUTPUT) break;
                LogUtils.w("慢步骤: " + entry.getKey() + " - " + entry.getValue() + "ms");
                count++;
            }
            
            // For example, 45 steps over the threshold log the 30 slowest, then one line saying 15
            // were omitted.
            if (durationList.size() > MAX_OUTPUT) {
                LogUtils.d("慢步骤过多，省略 " + (durationList.size() - MAX_OUTPUT) + " 条");
            }
        } catch (Throwable t) {
            // 禁用日志：静默处理
        }
    }
    
    /**
     * 开始监控应用启动
     */
    public static void startAppMonitoring() {
        // 禁用所有统计和监控
        isMonitoring = false;
    }
    
    /**
     * 开始计时某个步骤
     * @param stepName 步骤名称
     */
    public static void startStep(String stepName) {
        if (!shouldMonitor()) return;
        
        // elapsedRealtime is monotonic and ignores wall-clock changes; starting the same name
        // again overwrites the earlier start time.
        long startTime = SystemClock.elapsedRealtime();
        startTimes.put(stepName, startTime);
        LogUtils.d("步骤开始: " + stepName);
    }
    
    /**
     * 结束计时某个步骤
     * @param stepName 步骤名称
     */
    public static void endStep(String stepName) {
        if (!shouldMonitor()) return;
        
        long endTime = SystemClock.elapsedRealtime();
        endTimes.put(stepName, endTime);
        
        // endStep without a matching startStep stores the end time but no duration.
        Long startTime = startTimes.get(stepName);
        if (startTime == null) {
            // 禁用日志：未找到 Start 时间
            return;
        }
        
        // End minus the latest start, e.g. start 1000 and end 1350 gives 350 ms, which replaces
        // any earlier duration under the same name.
        long duration = endTime - startTime;
        durations.put(stepName, duration);
        
        LogUtils.d("步骤完成: " + stepName + ", 耗时: " + duration + "ms");
    }
    
    // 检查是否应该监控
    private static boolean shouldMonitor() {
        // 完全禁用性能监控
        return false;
    }
    
    /**
     * 获取某个步骤的耗时
     * @param stepName 步骤名称
     * @return 耗时（毫秒），如果未找到返回-1
     */
    public static long getStepDuration(String stepName) {
        if (!shouldMonitor()) return -1;
        
        // Gives -1 for a step with no recorded duration, the same value returned when monitoring
        // is off.
        return durations.getOrDefault(stepName, -1L);
    }
    
    /**
     * 获取总启动时间
     * @return 总启动时间（毫秒）
     */
    public static long getTotalAppTime() {
        // A zero appStartTime is treated as not started and yields 0 instead of the whole time
        // since boot.
        if (appStartTime == 0) return 0;
        return SystemClock.elapsedRealtime() - appStartTime;
    }
    
    /**
     * 打印所有步骤的耗时统计 (异步版本，使用 LOG_EXECUTOR)
     */
    public static void printAllSteps() {
        if (!shouldMonitor()) return;
        
        // 主线程中异步执行，避免阻塞 UI
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LOG_EXECUTOR.execute(() -> printAllStepsInternal());
        } else {
            printAllStepsInternal();
        }
    }
    
    /**
     * 内部方法：同步打印所有步骤的耗时统计
     */
    private static void printAllStepsInternal() {
        if (!shouldMonitor()) return;
        
        // 使用原子操作确保只有一个线程执行打印任务
        if (!isPrinting.compareAndSet(false, true)) {
            // Another thread already holds the flag, so this report is dropped rather than queued.
            return;
        }
        
        try {
            long totalTime = SystemClock.elapsedRealtime() - appStartTime;
            
            LogUtils.d("=== 应用启动性能统计 ===");
            LogUtils.d("总启动时间: " + totalTime + "ms");
            
            // 按耗时从长到短排序
            ArrayList<Map.Entry<String, Long>> durationList = 
                new ArrayList<Map.Entry<String, Long>>(durations.entrySet());
            
            Collections.sort(durationList, (a, b) -> Long.compare(b.getValue(), a.getValue()));
            
            // 打印前 30 条记录（避免日志过长）
            final int MAX_OUTPUT = 30;
            int count = 0;
            for (Map.Entry<String, Long> entry : durationList) {
                if (count >= MAX_OUTPUT) break;
                count++;
                String stepName = entry.getKey();
                long duration = entry.getValue();
                // Share of the total, e.g. 250 ms of 2000 ms prints 12.5%; a non-positive total
                // prints 0.0% instead of dividing by zero.
                double percentage = totalTime > 0 ? (double) duration / totalTime * 100 : 0;
                LogUtils.d(stepName + ": " + duration + "ms (" + String.format("%.1f", percentage) + "%)");
            }
            
            if (durationList.size() > MAX_OUTPUT) {
                LogUtils.d("... 其余 " + (durationList.size() - MAX_OUTPUT) + " 条已省略");
            }
            
            LogUtils.d("=== 性能统计结束 ===");
        } catch (Throwable t) {
            // 禁用日志：静默处理，避免影响主流程
        } finally {
            // Cleared in finally so that a failure inside the report cannot leave the flag set and
            // block every later print.
            isPrinting.set(false);
        }
    }
    
    /**
     * 手动记录一个已完成的步骤
     * @param stepName 步骤名称
     * @param duration 耗时（毫秒）
     */
    public static void recordStep(String stepName, long duration) {
        if (!shouldMonitor()) return;
        
        // Overwrites any duration measured by startStep and endStep under the same name.
        durations.put(stepName, duration);
        LogUtils.d("步骤记录: " + stepName + ", 耗时: " + duration + "ms");
    }
    
    /**
     * 停止监控（监控已禁用，不做任何操作）
     */
    public static void stopMonitoring() {
    }
    
    /**
     * 重置监控数据（监控已禁用，不做任何操作）
     */
    public static void reset() {
    }
    
    /**
     * 获取当前时间（毫秒）
     */
    public static long getCurrentTime() {
        // Same clock as the step timings, so differences between these values are on the same
        // scale as the recorded durations.
        return SystemClock.elapsedRealtime();
    }
}
