/*
 * Wraps a context so that on API 26 and above, a request for the autofill service returns null,
 * while every other service lookup passes through unchanged.
 */
package com.belrivio.me.util

import android.content.Context
import android.content.ContextWrapper
import android.os.Build

class NoAutofillContext(base: Context) : ContextWrapper(base) {
    override fun getSystemService(name: String): Any? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && name == Context.AUTOFILL_MANAGER_SERVICE) {
            // 返回null，使自动填充服务不可用
            return null
        }
        return super.getSystemService(name)
    }
}
