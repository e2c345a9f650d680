/*
 * Shows the outcome of a finished test and sends the user either back to the test list or into a
 * fresh attempt. onCreate copies the arguments set by newInstance into fields and shows a reward
 * ad popup whose onNext callback leads back to the list. The view is inflated through ViewBinding,
 * filled by loadTestResult and updateUI, and wired to three buttons that are guarded against fast
 * repeat clicks. The back button, the back-to-list button and the system back key all end in
 * handleBackToList, which delegates to NavigationUtil.popToTestList. Retest instead starts a new
 * TestQuestionFragment with the same test id and file name.
 */
package com.belrivio.me.ui.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belrivio.me.R
import com.belrivio.me.model.ad.AdCompleteRouterCallback
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.test.TestResult
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.NavigationUtil

import me.yokeyword.fragmentation.SupportFragment

import unnamed.IdGenerator
import com.belrivio.me.databinding.FragmentTestResultBinding

/**
 * 测试结果页面Fragment
 * 显示测试分数和结果
 */
class TestResultFragment : SupportFragment() {

    // ViewBinding
    private var _binding: FragmentTestResultBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    /**
     * testId and fileName are read only to rebuild the question page on retest.
     */
    private var testId: Int = 0
    /**
     * Shown directly in the score label; the TestResult built in loadTestResult does not supply
     * it.
     */
    private var score: Int = 0
    private var resultText: String = ""
    private var fileName: String = ""
    private val TAG = "TestResultFragment"

    companion object {
        /**
         * 创建测试结果Fragment实例
         */
        fun newInstance(testId: Int, score: Int, resultText: String, fileName: String): TestResultFragment {
            // The keys written here must match those read in onCreate, such as test_id and score.
            val fragment = TestResultFragment()
            val args = Bundle()
            args.putInt("test_id", testId)
            args.putInt("score", score)
            args.putString("result_text", resultText)
            args.putString("file_name", fileName)
            fragment.arguments = args
            return fragment
        }
    }

    fun initPresenter() {
        // 不需要Presenter
    }

    fun getLayoutId(): Int = R.layout.fragment_test_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Missing keys fall back to 0 or an empty string, so a fragment created without
        // newInstance shows score 0 and an empty result text.
        arguments?.let {
            testId = it.getInt("test_id", 0)
            score = it.getInt("score", 0)
            resultText = it.getString("result_text", "")
            fileName = it.getString("file_name", "")
        }
        
        // 显示激励广告弹窗，onNext 时返回列表
        AdRouter.getInstance().showAwardPopupwindowAdComplete(_mActivity,
            "test", object : AdCompleteRouterCallback {
                override fun onShowAD() {

                }

                override fun onComplete() {
                }

                // Of the three ad callbacks, this is the only one that acts, since onShowAD and
                // onComplete are empty.
                override fun onNext() {
                    // 点击返回按钮后，返回到test的列表页面
                    LogUtils.d("${TAG} 点击返回按钮")
                    handleBackToList()
                }

            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentTestResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        IdGenerator.logDebugBuilder(StringBuilder(), TAG, " onViewCreated")

        // Both calls go through binding, so they must run after onCreateView has set it.
        loadTestResult()
        setupButtons()
        binding.backButton.setOnClickListener { onBackClick(it) }
    }

    /**
     * 加载测试结果
     */
    private fun loadTestResult() {
        // 直接使用传递过来的结果信息
        val result = TestResult(
            0,
            100,
            resultText
        )
        updateUI(result)
    }

    /**
     * 设置按钮
     */
    private fun setupButtons() {
        // 重新测试
        binding.retestButton.setOnClickListener { onRetestClick(it) }
        
        // 返回列表
        binding.backToListButton.setOnClickListener { onBackToListClick(it) }
    }

    /**
     * 更新UI
     */
    private fun updateUI(result: TestResult) {
        // The safe call makes this a no-op once the view has been destroyed.
        _binding?.apply {
            titleText.text = getString(R.string.test_result_title)
            // The score field from the arguments is formatted here, for example score 80 goes
            // through test_score_format. Inside this apply block, resultText names the binding's
            // view, not the fragment's string field, so only the result's text is taken from the
            // TestResult.
            scoreText.text = getString(R.string.test_score_format, score)

            // 显示结果文本
            resultText.text = result.text
        }
    }

    /**
     * 返回按钮点击
     */
    private fun onBackClick(view: View) {
        // 防止重复点击
        if (ClickUtil.isFastDoubleClick(view)) {
            // Drops the click when ClickUtil reports a fast repeat on this view, so the navigation
            // does not run twice.
            return
        }
        IdGenerator.logDebugBuilder(StringBuilder(), TAG, " 点击返回按钮")
        handleBackToList()
    }

    /**
     * 重新测试按钮点击
     */
    private fun onRetestClick(view: View) {
        // 防止重复点击
        if (ClickUtil.isFastDoubleClick(view)) {
            return
        }
        IdGenerator.logDebugBuilder(StringBuilder(), TAG, " 点击重新测试按钮")
        
        // When no host activity is set, the retest is abandoned with only a log entry.
        if (_mActivity == null) {
            IdGenerator.logDebugBuilder(StringBuilder(), TAG, " 重新测试: Activity为空，返回失败")
            return
        }
        
        // 重新开始测试，返回到测试页面
        start(TestQuestionFragment.newInstance(testId, fileName))
        IdGenerator.logDebugBuilder(StringBuilder(), TAG, " 导航到问题页面完成")
    }

    /**
     * 返回列表按钮点击
     */
    private fun onBackToListClick(view: View) {
        // 防止重复点击
        if (ClickUtil.isFastDoubleClick(view)) {
            return
        }
        IdGenerator.logDebugBuilder(StringBuilder(), TAG, " 点击返回列表按钮")
        handleBackToList()
    }

    /**
     * 处理返回列表逻辑
     */
    private fun handleBackToList() {
        IdGenerator.logDebugBuilder(StringBuilder(), TAG, " handleBackToList: 开始处理返回列表")
        
        // 检查Activity是否为空
        if (_mActivity == null) {
            LogUtils.d("${TAG} handleBackToList: Activity为空，返回失败")
            return
        }
        
        LogUtils.d("${TAG} handleBackToList: Activity不为空，继续处理")
        
        // 检查Fragment状态
        LogUtils.d("${TAG} handleBackToList: 当前Fragment栈大小=${fragmentManager?.backStackEntryCount}")
        LogUtils.d("${TAG} handleBackToList: 父Fragment=${parentFragment?.javaClass?.simpleName}")

        // Any exception from popToTestList is logged and swallowed, so this page stays shown
        // instead of the error propagating.
        try {
            NavigationUtil.popToTestList(this)
            LogUtils.d("${TAG} handleBackToList: NavigationUtil.popToTestList调用完成")
        } catch (e: Exception) {
            LogUtils.e("${TAG} handleBackToList: 发生异常 -> ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 处理返回键
     */
    override fun onBackPressedSupport(): Boolean {
        IdGenerator.logDebugBuilder(StringBuilder(), TAG, " onBackPressedSupport 开始")
        // 处理返回列表逻辑
        handleBackToList()
        // Returning true consumes the back press, so the default pop does not run and
        // handleBackToList decides where to go.
        return true
    }

    override fun onStop() {
        super.onStop()
        IdGenerator.logDebugBuilder(StringBuilder(), TAG, " onStop")
    }

    override fun onDestroy() {
        super.onDestroy()

        IdGenerator.logDebugBuilder(StringBuilder(), TAG, " onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        IdGenerator.logDebugBuilder(StringBuilder(), TAG, " onDestroyView")
        // Released here because the view hierarchy is gone while the fragment instance may live
        // on; later access through binding would throw.
        _binding = null
    }
}
