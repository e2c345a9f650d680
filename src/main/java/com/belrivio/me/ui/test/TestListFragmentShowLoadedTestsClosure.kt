/*
 * Applies a finished category load to the fragment, doing nothing if it is detached or has no
 * view. An empty result shows the empty state. Otherwise the tests become currentTests, are cached
 * under loadingCategory and are shown.
 */
package com.belrivio.me.ui.test

import com.belrivio.me.model.test.Test
import com.belrivio.me.util.LogUtils
import kotlinx.coroutines.CoroutineScope

internal class TestListFragmentShowLoadedTestsClosure(
    private val fragment: TestListFragment,
    private val tests: List<Test>,
    private val loadingCategory: Int
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? = with(fragment) {
        if (!isAdded || view == null) {
            LogUtils.w("$TAG loadTestList: Fragment已销毁或view为null，取消更新")
            return Unit
        }
        // Empty results return before addToCache, so they are not cached here.
        if (tests.isEmpty()) {
            LogUtils.w("$TAG loadTestList: 加载结果为空，显示空状态")
            showEmptyState()
            return Unit
        }
        LogUtils.d("$TAG loadTestList: 更新UI和缓存")
        currentTests = tests
        addToCache(loadingCategory, tests)
        updateTestList(tests)
        // A category switch queued during the load runs only after the list is shown. If the last
        // switch is too recent, it stays pending and this call does not handle it.
        pendingCategoryChange?.let { pending ->
            // 距上次切换分类至少300毫秒才处理待处理的切换
            if (System.currentTimeMillis() - lastCategoryChangeTime >= 300L) {
                LogUtils.d("$TAG loadTestList: 处理待处理的分类切换 = $pending")
                onCategorySelected(pending)
            }
        }
    }
}
