/*
 * A WebView that stays out of the soft keyboard path. init turns off both focus flags,
 * onCheckIsTextEditor reports false and onCreateInputConnection returns null, while touch events
 * still reach the default WebView handling. Rendering is forced onto a software layer.
 */
package com.belrivio.me.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebView

/**
 * 不会触发键盘的 WebView
 */
class NonImeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    init {
        // 禁用 WebView 的输入相关功能
        isFocusable = false
        isFocusableInTouchMode = false

        // 使用软件渲染层
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 交给 WebView 默认处理
        return super.onTouchEvent(event)
    }

    override fun onCheckIsTextEditor(): Boolean {
        // 告诉系统这不是文本编辑器，避免触发 IME
        return false
    }

    /**
     * With null returned, the input method gets no connection through which to send text into this
     * view.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        // 不创建 InputConnection，避免系统输入法连接
        return null
    }
}
