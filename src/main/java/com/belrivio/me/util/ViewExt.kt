/*
 * Adds click-debounce helpers to View, plus a Context hook that hands the context to
 * ScreenAdapterUtils.adapter. The coroutine variant ignores taps while its last launched job is
 * still active. The plain variant compares wall-clock timestamps. The remaining helpers defer to
 * ClickUtil.isFastDoubleClick with a 1500 ms default.
 */
package com.belrivio.me.util

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun Context.applyScreenAdapter() {
    ScreenAdapterUtils.adapter(this)
}

/**
 * 安全防抖点击，可配置是否禁用点击效果
 * @param scope 启动协程的作用域
 * @param debounceTime 防抖时间（毫秒！）
 * @param disableView 是否在防抖期间禁用点击效果
 * @param action 挂起函数，用于处理点击事件
 */
fun View.clickWithDebounce(
    debounceTime: Long = 1500L,
    scope: CoroutineScope,
    disableView: Boolean = true,
    action: suspend () -> Unit
) {
    // The listener captures this variable, so each call keeps its own job, and installing the
    // listener again starts with no job.
    var job: Job? = null
    setOnClickListener {
        // 如果上一次协程还在执行，则直接忽略本次点击（防抖）
        if (job?.isActive == true) return@setOnClickListener

        if (disableView) {
            isEnabled = false
        }

        // The delay sits in finally inside the job, so the job stays active for debounceTime after
        // action returns or throws. Taps are therefore ignored until action has finished and the
        // delay has passed.
        job = scope.launch {
            try {
                action()
            } finally {
                // 等待防抖时间后恢复可点击
                delay(debounceTime)
                if (disableView) {
                    isEnabled = true
                }
            }
        }
    }
}


 fun View.clickWithDebounce(debounceTime: Long = 1500L, disableView: Boolean = true, action: () -> Unit) {
    // Starting at 0 lets the first tap through, because the current time minus 0 exceeds any
    // normal debounceTime.
    var lastClickTime = 0L
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // Example with 1500 ms: taps at t, t+1000 and t+1500 run at t and t+1500 only.
        if (currentTime - lastClickTime >= debounceTime) {
            if(disableView){
                isEnabled = false // 立即禁用按键
            }
            action()
            // 更新最后点击时间
            lastClickTime = currentTime
            if(disableView){
                postDelayed({ isEnabled = true }, debounceTime)
            }
        }
    }
}


/**
 * Drops the View argument and keeps the 1500 ms default.
 */
fun View.onClickWithDebounce(action: () -> Unit) {
    setOnClickListenerWithDebounceNoParam { action() }
}


//下面这个函数，内部会调用到防抖函数
fun View.onClickWithDebounceView(action: (View) -> Unit) {
    setOnClickListenerWithDebounce(action = action)
}


fun View.setOnClickListenerWithDebounce(debounceTime: Long = 1500L, action: (View) -> Unit) {

    setOnClickListener {
        if (!ClickUtil.isFastDoubleClick((it), debounceTime)) {//默认1500毫秒
            action(it)
        }
    }


}


fun View.setOnClickListenerWithDebounceNoParam(debounceTime: Long = 1500L, action: () -> Unit) {

    setOnClickListener {
        if (!ClickUtil.isFastDoubleClick((it), debounceTime)) {//默认1500毫秒
            action()
        }
    }


}
