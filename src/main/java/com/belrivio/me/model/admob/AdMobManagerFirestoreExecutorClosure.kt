/*
 * Thread factory that makes daemon threads named AdMob-Firestore-1, -2 and so on, one step below
 * normal priority, so they never keep the JVM alive.
 */
package com.belrivio.me.model.admob

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Firestore 执行器的线程工厂
 *
 * 创建名为 "AdMob-Firestore-N" 的守护线程。
 */
class AdMobManagerFirestoreExecutorClosure : ThreadFactory {
    private val index = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable, "AdMob-Firestore-${index.getAndIncrement()}").apply {
            isDaemon = true
            priority = Thread.NORM_PRIORITY - 1
        }
    }
}
