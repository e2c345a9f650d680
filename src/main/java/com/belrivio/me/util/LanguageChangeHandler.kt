/*
 * Switches the app language at runtime by applying the new language code to the given Context,
 * saving it, applying it to the application context and then rebuilding the UI. One AtomicBoolean
 * gate lets only one switch run at a time; later callers return at once until it is cleared. An
 * Activity context is recreated on the main thread, with two fallbacks: relaunch it from a copy of
 * its Intent, then start MainActivity in a cleared task. A non-Activity context goes to the
 * task-rebuild path. The gate is cleared 800 ms after a recreate is requested, or when the task
 * rebuild finishes or fails.
 */
package com.belrivio.me.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.belrivio.me.ui.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AppHolder
import unnamed.ErrorLogger2

/**
 * 语言切换处理器，安全执行语言切换
 */
object LanguageChangeHandler {
    private const val TAG = "LanguageChangeHandler"

    // 使用原子布尔值防止语言切换过程中的状态不一致
    private val isChanging = AtomicBoolean(false)

    /**
     * 执行语言切换但不重启应用
     * @param context 当前Context
     * @param newLanguage 新语言代码
     */
    fun changeLanguageWithoutRestart(context: Context, newLanguage: String) {
        // 检查是否已经在切换过程中
        if (isChanging.getAndSet(true)) {
            // getAndSet reads the old value and sets true in one atomic step, so of two concurrent
            // callers only one sees false and continues; this one returns without touching the
            // flag.
            LogUtils.d("$TAG: 语言切换已在进行中")
            return
        }

        // Any exception that escapes the steps below is caught at the end, where the flag is
        // cleared so a later switch can run.
        try {
            LogUtils.d("$TAG: 开始不重启语言切换，新语言: $newLanguage")

            // 保存语言设置
            LanguageUtil.changeAppLanguage(context, newLanguage)
            // The code is also stored because the relaunch paths read it back through
            // PrefUtils.getLanguage for the "new_language" extra.
            PrefUtils.setLanguage(context, newLanguage)

            // 更新Application语言设置
            updateApplicationLanguage(newLanguage)

            // 安全地重新创建Activity
            if (context is Activity) {
                try {
                    LogUtils.d("$TAG: 重新创建Activity以应用新语言")
                    // Off the main thread this only posts the recreate, so the 800 ms reset below
                    // counts from the post, not from when recreation runs.
                    safeRecreateActivity(context)

                    // 延迟重置语言切换标志
                    Handler(Looper.getMainLooper()).postDelayed({
                        // The gate stays closed for 800 ms while the Activity is rebuilt, so
                        // switch requests made during that window are ignored.
                        clearChangingFlag()
                    }, 800)

                } catch (e: Exception) {
                    // Reached only if recreating or scheduling the reset throws; the task rebuild
                    // then owns clearing the flag.
                    LogUtils.e("$TAG: 重新创建Activity失败: ${e.message}")
                    // 失败时尝试备用方案 - 重启Activity栈
                    recreateActivityStack(context)
                }
            } else {
                // recreateActivityStack finds no Activity here, logs and just clears the flag, so
                // only the stored language changes and no screen is rebuilt.
                LogUtils.e("$TAG: Context不是Activity，使用Activity栈重建方式")
                // 重新创建Activity栈
                recreateActivityStack(context)
            }
        } catch (e: Exception) {
            // Clearing here keeps a failed switch from blocking every later one.
            ErrorLogger2.logError(e, StringBuilder("$TAG: 语言切换失败: "))
            isChanging.set(false)
        }
    }


    /**
     * 清理语言切换标志
     */
    private fun clearChangingFlag() {
        isChanging.set(false)
        LogUtils.d("$TAG: 语言切换状态已重置")
    }

    /**
     * 安全地重新创建Activity
     */
    private fun safeRecreateActivity(activity: Activity) {
        // Off the main thread the work is posted to the main looper and this returns before
        // recreation; on the main thread it runs at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { recreateActivityOnMain(activity) }
        } else {
            recreateActivityOnMain(activity)
        }
    }

    /**
     * 在主线程上重新创建Activity
     */
    private fun recreateActivityOnMain(activity: Activity) {
        // Nothing is rebuilt for a finishing or destroyed Activity, but the caller's delayed flag
        // reset still fires.
        if (activity.isFinishing || activity.isDestroyed) {
            LogUtils.e("$TAG: Activity已结束或销毁，无法重新创建")
            return
        }

        try {
            activity.recreate()
            LogUtils.d("$TAG: Activity重新创建成功")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG: activity.recreate()失败: "))
            // Only a throwing recreate() leads here; the flag is still reset by the caller's 800
            // ms timer.
            fallbackRecreate(activity)
        }
    }

    /**
     * 备用方法：当recreate()失败时使用
     */
    private fun fallbackRecreate(activity: Activity) {
        try {
            LogUtils.d("$TAG: 使用备用方法重新创建Activity")

            // 使用Intent重新启动当前Activity
            val intent = activity.intent
            // With no launch Intent there is nothing to copy, so the Activity stays as it is.
            if (intent == null) {
                LogUtils.e("$TAG: 当前Activity Intent为空，无法重新创建")
                return
            }

            // The copy keeps the original target and extras; the two added extras tell the new
            // instance a change happened and which code is stored.
            val newIntent = Intent(intent)
            newIntent.putExtra("language_changed", true)
            newIntent.putExtra(
                "new_language",
                PrefUtils.getLanguage(activity)
            )

            // 去掉FLAG_ACTIVITY_CLEAR_TOP标志
            newIntent.flags = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP.inv()

            // FLAG_ACTIVITY_CLEAR_TOP was masked off the copied flags above, so this launch does
            // not clear activities over an existing instance; the old one is finished separately
            // 100 ms later.
            activity.startActivity(newIntent)

            // 结束当前Activity
            Handler(Looper.getMainLooper()).postDelayed({
                finishCurrentActivity(activity)
            }, 100)

        } catch (e: Exception) {
            // If the relaunch throws, restartApp is the last resort; it does not touch the flag.
            ErrorLogger2.logError(e, StringBuilder("$TAG: 备用重新创建方法失败: "))
            // 最后的备用方案 - 应用重启
            restartApp(activity)
        }
    }

    /**
     * 结束当前Activity
     */
    private fun finishCurrentActivity(activity: Activity) {
        try {
            // Skipping an Activity that is already finishing avoids a second finish() call.
            if (!activity.isFinishing) {
                activity.finish()
            }
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG: 结束当前Activity失败: "))
        }
    }

    /**
     * 重新创建Activity栈
     */
    private fun recreateActivityStack(context: Context) {
        try {
            val activity = context as? Activity
            if (activity == null) {
                LogUtils.e("$TAG: 当前context不是Activity")
                isChanging.set(false)
                return
            }

            // 创建一个新的MainActivity，并添加标志确保创建一个新的任务
            val intent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK together with CLEAR_TASK starts MainActivity as the root of a fresh
                // task with the task's existing activities removed.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra("language_changed", true)
                putExtra("new_language", PrefUtils.getLanguage(context))
            }

            // 启动新的Activity并关闭当前Activity
            Handler(Looper.getMainLooper()).postDelayed({
                // The flag stays set during the 100 ms wait and is cleared inside
                // startNewActivityAndFinish.
                startNewActivityAndFinish(context, intent, activity)
            }, 100)

        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG: 重新创建Activity栈失败: "))
            isChanging.set(false)
        }
    }

    /**
     * 启动新的Activity并关闭当前Activity
     */
    private fun startNewActivityAndFinish(context: Context, intent: Intent, activity: Activity) {
        try {
            // When called from recreateActivityStack, context and activity are the same object, so
            // the current Activity starts MainActivity and then finishes itself.
            LogUtils.d("$TAG: 启动新的MainActivity")
            (context as Activity).startActivity(intent)
            activity.finish()

            // 在启动新Activity后重置标志
            isChanging.set(false)
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG: 启动新Activity失败: "))
            isChanging.set(false)
        }
    }

    /**
     * 重启应用
     */
    private fun restartApp(context: Context) {
        // Failures here are only logged; the switch flag is cleared by the 800 ms timer started in
        // changeLanguageWithoutRestart.
        try {
            LogUtils.d("$TAG: 使用重启应用作为最后的备用方案")

            // 创建启动MainActivity的Intent
            val intent = Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra("language_changed", true)
                putExtra("new_language", PrefUtils.getLanguage(context))
            }

            context.startActivity(intent)
            (context as? Activity)?.finish()
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG: 重启应用失败: "))
        }
    }

    /**
     * 更新Application的语言设置
     */
    private fun updateApplicationLanguage(language: String) {
        // Applies the same change to the application context held by AppHolder; a failure is only
        // logged and the caller goes on to rebuild the UI.
        try {
            // 使用LanguageUtil中的方法更新语言
            LanguageUtil.changeAppLanguage(AppHolder.getInstance().applicationContext, language)
            LogUtils.d("$TAG: Application语言设置已更新")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("$TAG: 更新Application语言设置失败: "))
        }
    }

    /**
     * 重置语言切换状态
     */
    fun resetChangeState() {
        // Clears the gate unconditionally, even mid-switch, so a new switch can start before the
        // current one's delayed reset fires.
        isChanging.set(false)
    }

    /**
     * 检查是否正在切换语言
     */
    fun isChangingLanguage(): Boolean {
        // Returns a snapshot; the value can change right after it is read.
        return isChanging.get()
    }

    /**
     * 重新创建当前Activity以应用新语言
     * @param activity 要重新创建的Activity
     */
    fun recreateCurrentActivity(activity: Activity) {
        try {
            // Unlike changeLanguageWithoutRestart, this neither checks nor sets the switch flag,
            // so it is never blocked by a switch in progress.
            LogUtils.d(TAG + ": 重新创建当前Activity")

            // 使用安全的recreate方法
            safeRecreateActivity(activity)

        } catch (e: Exception) {
            // Errors are logged, not rethrown, so callers never see an exception from here.
            ErrorLogger2.logError(e, StringBuilder("$TAG: 重新创建Activity失败: "))
            // 不要抛出异常，只记录错误
        }
    }
}
