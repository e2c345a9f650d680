/*
 * Wraps loading of the test JSON as a suspending function value over a coroutine scope, returning
 * a possibly null TestJson built from the fragment's context and file name.
 */
package com.belrivio.me.ui.test

import com.belrivio.me.model.test.TestJson
import com.belrivio.me.util.TestJsonUtil
import kotlinx.coroutines.CoroutineScope

/**
 * 在协程中加载测试题的 JSON 数据
 */
internal class TestQuestionFragmentLoadTestQuestionsTestJsonClosure1x1(
    private val fragment: TestQuestionFragment
) : suspend (CoroutineScope) -> TestJson? {

    /**
     * 加载test json
     */
    override suspend fun invoke(scope: CoroutineScope): TestJson? {
        // requireContext throws if the fragment is not attached, so this must run while it is
        // attached.
        return TestJsonUtil.loadTestJson(fragment.requireContext(), fragment.fileName)
    }
}
