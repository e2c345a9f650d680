/*
 * Walks the user through a quiz one question at a time and sends the summed option scores to a
 * result screen. Arguments from newInstance give the test id and file name. onViewCreated binds
 * the views, then a coroutine reads a TestJson on the IO dispatcher and builds testDetail before
 * the first question is drawn. Each next-button press saves the checked option into userAnswers
 * and totalScore, then either draws the following question or, on the last one, picks the matching
 * result range and starts TestResultFragment. Radio button ids are the option index plus one, and
 * both saveAnswer and showQuestion depend on that mapping.
 */
package com.belrivio.me.ui.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.test.TestDetail
import com.belrivio.me.model.test.TestJson
import com.belrivio.me.model.test.TestQuestion
import com.belrivio.me.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.belrivio.me.databinding.FragmentTestQuestionBinding

class TestQuestionFragment : BaseFragment() {
    private val TAG = "TestQuestionFragment"
    
    private var _binding: FragmentTestQuestionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws, which
     * is why onBackPressedSupport reads _binding directly.
     */
    private val binding get() = _binding!!

    /**
     * The Main dispatcher lets code after withContext touch views. SupervisorJob keeps one failed
     * child from cancelling the scope, and onDestroy cancels the whole scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Assigned only when loadTestQuestions gets a non-null TestJson. The next-button handler,
     * showQuestion and the result code all read it without a check, so it must be set before any
     * of them runs.
     */
    private lateinit var testDetail: TestDetail
    /**
     * Zero-based position in testDetail.questions; it only ever moves forward, in the next-button
     * handler.
     */
    private var currentQuestionIndex = 0
    private val userAnswers = mutableMapOf<Int, Int>() // 问题ID -> 选择的选项索引
    
    // 保存视图引用，避免重复查找
    private lateinit var questionTextView: TextView
    private lateinit var optionsRadioGroup: RadioGroup
    private lateinit var nextButton: Button
    private lateinit var progressTextView: TextView
    
    // 测试ID和文件名，用于传递给结果页面
    private var testId: Int = 0
    /**
     * Read from the arguments in onCreate and forwarded unchanged to TestResultFragment.
     */
    internal var fileName: String = ""
    
    // 测试总分
    private var totalScore = 0

    companion object {
        /**
         * 创建TestQuestionFragment实例的工厂方法
         * 
         * @param testId 测试ID
         * @param fileName 测试文件名
         */
        fun newInstance(testId: Int, fileName: String): TestQuestionFragment {
            // The keys "test_id" and "file_name" must match the ones onCreate reads back.
            val fragment = TestQuestionFragment()
            val bundle = Bundle()
            bundle.putInt("test_id", testId)
            bundle.putString("file_name", fileName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initPresenter() {
        // 不需要presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.d("{$TAG} onCreate")
        
        // 获取传递的参数
        arguments?.let {
            // Missing arguments fall back to id 0 and an empty file name.
            testId = it.getInt("test_id", 0)
            fileName = it.getString("file_name", "")
            LogUtils.d("{$TAG} 获取参数 testId = $testId, fileName = $fileName")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.d("{$TAG} onCreateView")
        // attachToParent is false because the returned root is handed back to the fragment to
        // place in container.
        _binding = FragmentTestQuestionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.d("$TAG onViewCreated")
        
        // initViews must run first, because showQuestion, called once loading completes, writes to
        // the view fields it assigns.
        initViews()
        loadTestQuestions()
        
        // 设置返回按钮点击事件
        binding.btnBack.setOnClickListener {
            // Unlike onBackPressedSupport, this button pops without checking whether the current
            // question is answered.
            LogUtils.d("$TAG 点击返回按钮")
            pop()
            LogUtils.d("$TAG 返回到详情页面完成")
        }
    }

    /**
     * 初始化视图组件
     */
    private fun initViews() {
        // These fields are reassigned whenever the view is recreated, since onViewCreated calls
        // initViews again.
        questionTextView = binding.tvQuestion
        optionsRadioGroup = binding.rgOptions
        nextButton = binding.btnNext
        progressTextView = binding.tvProgress
        
        // 设置下一题按钮点击事件
        nextButton.setOnClickListener {
            LogUtils.d("$TAG nextButton onClick: 当前题目索引 = $currentQuestionIndex")
            // checkedRadioButtonId is -1 when nothing in the group is checked, which is why option
            // ids start at 1.
            val selectedId = optionsRadioGroup.checkedRadioButtonId
            LogUtils.d("$TAG nextButton onClick: 选中的ID = $selectedId")
            
            if (selectedId == -1) {
                // 没有选择任何选项
                LogUtils.d("$TAG nextButton onClick: 未选择选项，显示提示")
                Toast.makeText(context, getString(R.string.please_select_answer), Toast.LENGTH_SHORT).show()
                
                // 选项区域闪烁提示
                optionsRadioGroup.alpha = 0.4f
                // Dims the options to 40% opacity and fades them back to full over 500 ms as a
                // hint.
                optionsRadioGroup.animate()
                    .alpha(1.0f)
                    .setDuration(500)
                    .start()
                
                // Returning here leaves the index and the score unchanged, so the same question
                // stays on screen.
                return@setOnClickListener
            }
            
            LogUtils.d("$TAG nextButton onClick: 已选择选项，保存答案")
            // 保存用户选择的答案
            saveAnswer()
            
            // 检查是否还有下一题
            if (currentQuestionIndex < testDetail.questions.size - 1) {
                // Example: with 5 questions, indexes 0 to 3 advance here; at index 4 the else
                // branch computes the result.
                currentQuestionIndex++
                LogUtils.d("$TAG nextButton onClick: 进入下一题 index = $currentQuestionIndex")
                showQuestion(testDetail.questions[currentQuestionIndex])
            } else {
                LogUtils.d("$TAG nextButton onClick: 已是最后一题，显示结果")
                // 已是最后一题，显示结果
                calculateAndShowResult()
            }
        }
        
        // 隐藏多余的按钮
        binding.btnAction.visibility = View.GONE
    }

    /**
     * 加载测试问题
     */
    private fun loadTestQuestions() {
        // Launched on the Main-based scope, so the code after withContext runs back on the main
        // thread and may update views.
        coroutineScope.launch {
            try {
                // The closure object built from this fragment is the block run on the IO
                // dispatcher; its result, possibly null, comes back here.
                val testJson: TestJson? = withContext(
                    Dispatchers.IO,
                    TestQuestionFragmentLoadTestQuestionsTestJsonClosure1x1(this@TestQuestionFragment)
                )
                
                // A null result leaves testDetail unset and no question is shown.
                testJson?.let {
                    // 从TestJson构建TestDetail对象
                    testDetail = TestDetail(
                        id = it.id,
                        title = it.title,
                        description = it.description,
                        questions = it.questions,
                        results = it.results
                    )
                    
                    // 显示当前问题
                    showQuestion(testDetail.questions[currentQuestionIndex])
                }
            } catch (e: Exception) {
                // Catches failures from reading and from the first showQuestion call, such as an
                // empty question list making questions[0] throw. CancellationException is also an
                // Exception, so a load cancelled in onDestroy is logged here too.
                LogUtils.e("$TAG loadTestQuestions error: ${e.message}")
            }
        }
    }

    /**
     * 保存用户选择的答案
     */
    private fun saveAnswer() {
        val selectedId = optionsRadioGroup.checkedRadioButtonId
        LogUtils.d("$TAG saveAnswer: 开始保存答案 selectedId = $selectedId")
        if (selectedId != -1) {
            // RadioButton从1开始，所以需要减1来匹配从0开始的索引
            val selectedIndex = selectedId - 1
            // Example: the third button has id 3 and maps to option index 2.
            LogUtils.d("$TAG saveAnswer: 选中的选项索引 = $selectedIndex")
            
            // The buttons are built from the current question's options, so the index should fit.
            // Any out-of-range index is only logged, and nothing is stored or scored.
            if (selectedIndex >= 0 && selectedIndex < testDetail.questions[currentQuestionIndex].options.size) {
                val selectedOption = testDetail.questions[currentQuestionIndex].options[selectedIndex]
                // Answers are keyed by question id, not by position, so a repeated answer to one
                // question replaces the stored index and the score it added.
                val previousIndex = userAnswers.put(testDetail.questions[currentQuestionIndex].id, selectedIndex)
                // A question saved again has its earlier option score taken off before the new
                // one is added, so each question counts once.
                if (previousIndex != null) {
                    // Example: a question saved first with an option worth 1 and then with one
                    // worth 3 has 1 removed and 3 added, so it contributes 3 rather than 4.
                    totalScore -= testDetail.questions[currentQuestionIndex].options[previousIndex].score
                }
                totalScore += selectedOption.score
                LogUtils.d("$TAG saveAnswer: 答案保存成功，当前总分 = $totalScore")
            } else {
                LogUtils.e("$TAG saveAnswer: 选项索引超出范围")
            }
        } else {
            LogUtils.e("$TAG saveAnswer: 未选择任何选项")
        }
    }

    /**
     * 显示问题和选项
     */
    private fun showQuestion(question: TestQuestion) {
        LogUtils.d("$TAG showQuestion: 开始显示题目 id = ${question.id}, index = $currentQuestionIndex")
        questionTextView.text = question.question
        
        // 清空RadioGroup中的所有选项
        optionsRadioGroup.removeAllViews()
        // Resets the group's remembered checked id, so checkedRadioButtonId reads -1 until an
        // option of this question is picked or restored.
        optionsRadioGroup.clearCheck() // 清除任何之前的选择
        
        // 动态创建RadioButton选项
        for ((index, option) in question.options.withIndex()) {
            // One button per option in list order, so button position, id and option index stay
            // aligned.
            val radioButton = RadioButton(context)
            radioButton.id = index + 1 // 将索引+1作为ID，避免与-1（未选中）冲突
            radioButton.tag = index // 用于记录原始索引，方便后续处理
            radioButton.text = option.text
            LogUtils.d("$TAG showQuestion: 创建选项 index = $index, id = ${radioButton.id}, text = ${radioButton.text}")
            radioButton.setTextColor(radioButton.resources.getColor(R.color.text_primary))
            radioButton.textSize = 18f
            
            // Removes the radio circle; the selected state shows only through the selector
            // background.
            radioButton.setButtonDrawable(null) // 完全移除默认样式
            radioButton.background = radioButton.resources.getDrawable(R.drawable.selector_option_background)
            
            // 设置选项布局参数
            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            params.bottomMargin = radioButton.resources.getDimensionPixelSize(R.dimen.margin_small)
            radioButton.layoutParams = params
            radioButton.setPadding(
                radioButton.resources.getDimensionPixelSize(R.dimen.padding_standard),
                radioButton.resources.getDimensionPixelSize(R.dimen.padding_small) * 2,
                radioButton.resources.getDimensionPixelSize(R.dimen.padding_standard),
                radioButton.resources.getDimensionPixelSize(R.dimen.padding_small) * 2
            )
            
            optionsRadioGroup.addView(radioButton)
        }
        
        // 检查当前问题是否已有用户答案，如果有则恢复选择
        val previousAnswer = userAnswers[question.id]
        if (previousAnswer != null) {
            LogUtils.d("$TAG showQuestion: 尝试恢复之前的选择 answerId = $previousAnswer")
            // previousAnswer(索引) + 1 = id
            val optionId = previousAnswer + 1
            
            LogUtils.d("$TAG showQuestion: 设置选中状态 id = $optionId")
            // Restores the saved choice for this question id, e.g. a saved index 2 checks the
            // button with id 3.
            optionsRadioGroup.check(optionId)
        }
        
        // 添加事件监听器，帮助调试
        optionsRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            LogUtils.d("$TAG onCheckedChanged: 选项变化 checkedId = $checkedId")
            // 无效的checkedId转换为-1
            val index = if (checkedId > 0) checkedId - 1 else -1
            // The mapped index is only logged; answers are read from checkedRadioButtonId when
            // next is pressed. Each showQuestion call replaces this listener.
            LogUtils.d("$TAG onCheckedChanged: 转换后的索引 = $index")
        }
        
        // 更新进度
        updateProgress()
        
        // 更新下一题按钮文本
        updateNextButtonText()
        
        LogUtils.d("$TAG showQuestion: 题目显示完成")
    }

    /**
     * 更新下一题按钮文本
     */
    private fun updateNextButtonText() {
        // Index size - 1 gets the view-result label, matching the branch in the next-button
        // handler that ends the test.
        if (currentQuestionIndex == testDetail.questions.size - 1) {
            // 当前是最后一题
            nextButton.text = getString(R.string.view_result)
        } else {
            // 不是最后一题
            nextButton.text = getString(R.string.next_question)
        }
    }

    /**
     * 更新进度显示
     */
    private fun updateProgress() {
        // Shown one-based, e.g. index 2 of 5 questions reads "3/5".
        val progress = "${currentQuestionIndex + 1}/${testDetail.questions.size}"
        progressTextView.text = progress
    }

    /**
     * 根据总分显示结果
     */
    private fun calculateAndShowResult() {
        LogUtils.d("$TAG calculateAndShowResult: 开始计算结果")
        
        // 根据分数找出对应的结果
        val result = testDetail.results.firstOrNull { 
            // Both ends are inclusive and ranges are tried in list order, so with 0..10 and 10..20
            // a score of 10 picks the first.
            totalScore in it.min..it.max 
        }
        // A score inside no range gives a null result, which reaches TestResultFragment as an
        // empty text.
        LogUtils.d("$TAG calculateAndShowResult: 总分 = $totalScore, 结果文本长度 = ${result?.text?.length ?: 0}")
        
        // 导航到结果页面，传递必要的参数
        val resultFragment = TestResultFragment.newInstance(
            testId = this.testId,
            score = this.totalScore,
            resultText = result?.text ?: "",
            fileName = this.fileName
        )
        
        start(resultFragment)
        LogUtils.d("$TAG calculateAndShowResult: 导航到结果页面完成")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("{$TAG} onResume")
    }
    
    override fun onPause() {
        super.onPause()
        LogUtils.d("{$TAG} onPause")
    }

    override fun onStop() {
        super.onStop()
        LogUtils.d("$TAG onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.d("$TAG onDestroyView")
        // Drops the view hierarchy; the lateinit view fields keep pointing at the old views until
        // initViews runs again.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops an unfinished load, and the cancelled scope cannot launch again
        // afterwards.
        LogUtils.d("{$TAG} onDestroy")
        // 取消协程
        coroutineScope.cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    /**
     * Every path returns true, so the back press is always consumed here.
     */
    override fun onBackPressedSupport(): Boolean {
        LogUtils.d("$TAG onBackPressedSupport 开始")
        
        // 如果不是第一题，检查当前题目是否已选择
        if (currentQuestionIndex > 0) {
            // Back is held only after the first question when nothing is checked; otherwise it
            // falls through to pop.
            if (optionsRadioGroup.checkedRadioButtonId == -1) {
                // 没有选择任何选项且不是第一题，显示提示
                val view = _binding
                // _binding is read without !!, so a back press after the view is gone skips the
                // Snackbar and the animation but is still consumed.
                if (view != null) {
                    // 使用Snackbar显示提示，更加醒目
                    val snackbar = Snackbar.make(
                        view.root,
                        getString(R.string.please_answer_question),
                        Snackbar.LENGTH_SHORT
                    )
                    
                    // 设置Snackbar样式
                    snackbar.setBackgroundTint(resources.getColor(R.color.colorPrimary))
                    snackbar.setTextColor(resources.getColor(android.R.color.white))
                    snackbar.show()
                    
                    // 添加视觉反馈（脉冲效果）
                    optionsRadioGroup.alpha = 0.4f
                    optionsRadioGroup.animate()
                        .alpha(1.0f)
                        .setDuration(300)
                        .start()
                }
                // Returning true without pop keeps the user on the unanswered question.
                return true
            }
        }
        
        // 已是第一题或已选择选项，返回到上一页（详情页）
        pop()
        LogUtils.d("$TAG onBackPressedSupport: 返回到详情页面完成")
        return true
    }
}
