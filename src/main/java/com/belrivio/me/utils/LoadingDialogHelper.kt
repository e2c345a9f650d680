/*
 * Brackets a piece of work between showing and dismissing a loading dialog, either for a fragment
 * that starts another fragment or for any operation tied to a Context. Showing and hiding both
 * dispatch on the concrete host type. The try/catch/finally order makes the dismiss call run after
 * success and failure alike. Exceptions from the work or from onSuccess go to onError instead of
 * propagating.
 */
package com.belrivio.me.utils

import android.content.Context
import com.belrivio.me.R
import com.belrivio.me.base.BaseActivity
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.ui.MainActivity
import me.yokeyword.fragmentation.ISupportFragment

/**
 * 加载对话框辅助类
 * 提供统一的LoadingDialog显示和隐藏方法
 */
object LoadingDialogHelper {
    
    /**
     * 执行Fragment跳转
     * @param fragment 当前Fragment
     * @param targetFragment 目标Fragment
     * @param onSuccess 成功回调
     * @param onError 错误回调
     */
    fun executeFragmentTransition(
        fragment: BaseFragment,
        targetFragment: ISupportFragment,
        onSuccess: () -> Unit = {},
        onError: (Exception) -> Unit = {}
    ) {
        // Everything runs synchronously on the caller's thread, so the dialog is shown and
        // dismissed within this single call. An exception thrown by onSuccess is also caught and
        // reported through onError.
        try {
            showLoading(fragment)
            fragment.start(targetFragment)
            onSuccess()
        } catch (e: Exception) {
            onError(e)
        } finally {
            // hideLoading runs after onSuccess or onError has returned, and it still runs if
            // onError itself throws.
            hideLoading(fragment)
        }
    }
    
    /**
     * 执行带Loading的操作
     * @param context 上下文
     * @param operation 操作内容
     * @param onSuccess 成功回调
     * @param onError 错误回调
     */
    fun executeWithLoading(
        context: Context,
        operation: () -> Unit,
        onSuccess: () -> Unit = {},
        onError: (Exception) -> Unit = {}
    ) {
        // This follows the same sequence as executeFragmentTransition, but it uses the Context
        // overloads. A context that is neither activity type gets no dialog, while the operation
        // still runs.
        try {
            showLoading(context)
            operation()
            onSuccess()
        } catch (e: Exception) {
            onError(e)
        } finally {
            hideLoading(context)
        }
    }
    
    /**
     * 隐藏Loading Dialog
     */
    fun hideLoading(context: Context) {
        // The when branches are tested top to bottom and the first match wins, so a MainActivity
        // uses its dialog-fragment call even if it is also a BaseActivity. Any other Context is
        // ignored.
        when (context) {
            is MainActivity -> {
                context.dismissLoadingDialogFragment()
            }
            is BaseActivity -> {
                context.dismissLoadingDialog()
            }
        }
    }
    
    /**
     * 隐藏Loading Dialog（Fragment版本）
     */
    fun hideLoading(fragment: BaseFragment) {
        fragment.dismissLoadingDialog()
    }
    
    /**
     * 显示Loading Dialog
     * @param context 上下文
     * @param message 提示信息
     * @param cancelable 是否可取消
     */
    fun showLoading(context: Context, message: String? = null, cancelable: Boolean = false) {
        // This mirrors the dispatch in hideLoading: MainActivity gets a call with no arguments,
        // while BaseActivity receives the fixed R.string.loading text and the cancelable flag.
        when (context) {
            is MainActivity -> {
                context.showLoadingDialogFragment()
            }
            is BaseActivity -> {
                context.showLoadingDialog(R.string.loading, cancelable)
            }
        }
    }
    
    /**
     * 显示Loading Dialog（Fragment版本）
     */
    fun showLoading(fragment: BaseFragment, message: String? = null, cancelable: Boolean = false) {
        // The fragment path always shows R.string.loading and passes cancelable through to the
        // fragment's own dialog.
        fragment.showLoadingDialog(R.string.loading, cancelable)
    }
}
