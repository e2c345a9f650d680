/*
 * Loads the tests for one category as a suspend function that runs with the fragment as receiver.
 * It reads the category's config through the fragment's context and turns each entry into a Test.
 * Before each entry it checks fragment state (isAdded, currentLoadJob, selectedCategoryIndex), and
 * it pushes partial results to the fragment's list on the main dispatcher while loading. It
 * returns the collected list.
 */
package com.belrivio.me.ui.test

import com.belrivio.me.model.test.Test
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.TestJsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal class TestListFragmentReadCategoryTestsClosure(
    private val loadingCategory: Int,
    private val fragment: TestListFragment,
    private val startLoadingTime: Long
) : suspend (CoroutineScope) -> List<Test> {

    override suspend fun invoke(scope: CoroutineScope): List<Test> = with(fragment) {
        // CATEGORIES is indexed directly, so loadingCategory must be a valid index or this throws
        // before any config is read.
        val category = TestListFragment.CATEGORIES[loadingCategory]
        LogUtils.d("$TAG loadTestList: 正在读取配置文件 = ${category.configFile}")
        val configs = TestJsonUtil.loadConfigJson(requireContext(), category.configFile)
        LogUtils.d("$TAG loadTestList: 配置文件读取完成，找到配置数量 = ${configs.size}")
        LogUtils.d("$TAG loadTestList: 配置内容预览 = ${configs.take(2)}")
        LogUtils.d("$TAG loadTestList: 配置内容详细信息:")
        configs.forEachIndexed { index, config ->
            LogUtils.d("$TAG loadTestList: 配置[$index] = {sort=${config.sort}, source_file='${config.source_file}', title='${config.title}', description='${config.description}', reason='${config.reason}'}")
        }
        // With no configs nothing is built, and the caller gets an empty list.
        if (configs.isEmpty()) {
            LogUtils.w("$TAG loadTestList: 配置为空，返回空列表")
            return emptyList()
        }
        val loadedTestsLocal = mutableListOf<Test>()
        // startLoadingTime seeds the throttle clock, so the first batch push needs 500 ms since
        // the load began, not since this call started.
        var lastUIUpdateTime = startLoadingTime
        // Each config is checked for staleness first: a detached fragment, a cancelled load job or
        // another selected category makes return@forEachIndexed skip only that config, so the loop
        // keeps running and skips each remaining one the same way.
        configs.forEachIndexed { index, config ->
            if (!isAdded || currentLoadJob?.isCancelled == true || loadingCategory != selectedCategoryIndex) {
                LogUtils.w("$TAG loadTestList: 加载被取消，isAdded=$isAdded, isCancelled=${currentLoadJob?.isCancelled}, categoryChanged=${loadingCategory != selectedCategoryIndex}")
                return@forEachIndexed
            }
            try {
                // Each config gets its own 1000 ms budget; a timeout throws inside this try, is
                // caught below, and that config is left out while the loop goes on.
                withTimeout(1000L) {
                    LogUtils.d("$TAG loadTestList: 正在处理配置项 [${index + 1}/${configs.size}]")
                    LogUtils.d("$TAG loadTestList: 配置项内容 = $config")
                    // 创建Test对象
                    LogUtils.d("$TAG loadTestList: 创建 Test 对象，字段值：")
                    LogUtils.d("$TAG loadTestList: - sort = ${config.sort}")
                    LogUtils.d("$TAG loadTestList: - source_file = ${config.source_file}")
                    LogUtils.d("$TAG loadTestList: - title = ${config.title}")
                    LogUtils.d("$TAG loadTestList: - description = ${config.description}")

                    val test = Test(config.sort, config.title, config.description, 0, config.source_file)

                    LogUtils.d("$TAG loadTestList: 创建的 Test 对象 = $test")
                    LogUtils.d("$TAG loadTestList: Test 对象字段验证:")
                    LogUtils.d("$TAG loadTestList: - id = ${test.id}")
                    LogUtils.d("$TAG loadTestList: - title = ${test.title}")
                    LogUtils.d("$TAG loadTestList: - description = ${test.description}")
                    LogUtils.d("$TAG loadTestList: - fileName = ${test.fileName}")
                    loadedTestsLocal.add(test)
                    LogUtils.d("$TAG loadTestList: 当前已加载测试数量 = ${loadedTestsLocal.size}")
                    LogUtils.v("$TAG loadTestList: 成功加载测试项 [${index + 1}/${configs.size}] ${test.title}")
                    // 智能UI更新策略：只在合适时机更新UI
                    val currentTime = System.currentTimeMillis()
                    // Pushes happen only on every tenth item, and only if 500 ms passed since the
                    // last push. For example, at index 9 with 600 ms elapsed the UI updates; at
                    // index 19 only 300 ms later it does not, and the next chance is index 29.
                    val shouldUpdateUI = (index + 1) % 10 == 0
                    if (shouldUpdateUI && (currentTime - lastUIUpdateTime >= 500L)) {
                        lastUIUpdateTime = currentTime
                        LogUtils.d("$TAG loadTestList: 执行批量更新 UI，当前加载进度 = ${index + 1}/${configs.size}")
                        withContext(Dispatchers.Main) {
                            // The fragment may have been detached or switched category before this
                            // runs on the main thread, so it is checked again here.
                            if (isAdded && view != null && loadingCategory == selectedCategoryIndex) {
                                // toList hands the UI a snapshot, so later adds to
                                // loadedTestsLocal do not change what is shown.
                                updateTestList(loadedTestsLocal.toList())
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure in one config is logged and skipped, so one bad entry does not stop
                // the rest.
                LogUtils.e("$TAG loadTestList: 配置加载失败 = ${config.source_file}, error = ${e.message}")
                LogUtils.e("$TAG loadTestList: 错误堆栈 = ${e.stackTraceToString()}")
            }
        }
        LogUtils.d("$TAG loadTestList: 所有测试项加载完成，总数 = ${loadedTestsLocal.size}")
        LogUtils.d("$TAG loadTestList: 加载的测试列表预览 = ${loadedTestsLocal.take(2)}")
        // The list is returned even if the load went stale midway; it then holds only the configs
        // handled before the stale check started skipping.
        return loadedTestsLocal
    }
}
