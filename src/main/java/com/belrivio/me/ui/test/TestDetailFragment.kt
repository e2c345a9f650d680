/*
 * Shows the title, description and question count of one test and opens its question screen.
 * newInstance puts the test id and file name into the arguments, and onCreate reads them back.
 * onViewCreated starts loading the JSON file on the IO dispatcher and fills the views on the main
 * thread. The coroutine scope runs on Main with a SupervisorJob and is cancelled only in
 * onDestroy, so a load can finish after the view is gone; updateUI therefore checks _binding
 * first. The back button and system back both return to the test list.
 */
package com.belrivio.me.ui.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belrivio.me.R
import com.belrivio.me.model.test.Test
import com.belrivio.me.model.test.TestJson
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.NavigationUtil
import com.belrivio.me.util.TestJsonUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.yokeyword.fragmentation.SupportFragment

import com.belrivio.me.databinding.FragmentTestDetailBinding

class TestDetailFragment : SupportFragment() {
    
    private var testId = 0
    /**
     * Filled from the arguments in onCreate; empty if the fragment was built without newInstance.
     */
    var fileName = ""
    private var _binding: FragmentTestDetailBinding? = null
    /**
     * Throws once _binding is null, so it is only safe between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    
    private var testJson: TestJson? = null
    
    private val TAG = "TestDetailFragment"
    
    // 协程作用域
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    
    companion object {
        // The argument keys must match the ones onCreate reads.
        fun newInstance(testId: Int, fileName: String): TestDetailFragment {
            val fragment = TestDetailFragment()
            val args = Bundle()
            args.putInt("test_id", testId)
            args.putString("file_name", fileName)
            fragment.arguments = args
            return fragment
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument falls back to id 0 and an empty file name.
            testId = it.getInt("test_id", 0)
            fileName = it.getString("file_name", "")
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtils.d("$TAG onCreateView")
        _binding = FragmentTestDetailBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.d("$TAG onViewCreated")
        
        // Returns at once; the views keep their layout text until the coroutine calls updateUI.
        loadTestDetail()
        setupStartButton()

        // 添加返回按钮点击事件
        binding.backButton.setOnClickListener {
            if (ClickUtil.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            LogUtils.d("$TAG 点击返回按钮")
            NavigationUtil.popToTestList(this)
            LogUtils.d("$TAG 返回到测试列表完成")
        }
    }
    
    private fun loadTestDetail() {
        coroutineScope.launch {
            try {
                // requireContext throws if the fragment is detached; the catch below handles that
                // along with any parsing error.
                testJson = withContext(Dispatchers.IO) {
                    TestJsonUtil.loadTestJson(requireContext(), fileName)
                }
                
                // A null result leaves the views untouched.
                testJson?.let { json ->
                    val test = Test(
                        id = json.id,
                        title = json.title,
                        description = json.description,
                        questionsCount = json.questions.size,
                        fileName = fileName
                    )
                    updateUI(test)
                }
            } catch (e: Exception) {
                // Failures are only logged, and the screen keeps its default text.
                LogUtils.e("$TAG loadTestDetail error: ${e.message}")
            }
        }
    }
    
    private fun setupStartButton() {
        binding.startButton.setOnClickListener {
            if (ClickUtil.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // Pushes the question screen with the same id and file, leaving this fragment on the
            // stack.
            start(TestQuestionFragment.newInstance(testId, fileName))
        }
    }
    
    private fun updateUI(test: Test) {
        _binding?.let { binding ->
            binding.testTitle.text = test.title
            // Uses the local binding taken from _binding, so it does nothing after onDestroyView.
            binding.testDescription.text = test.description
            binding.questionsCount.text = getString(R.string.questions_count, test.questionsCount)
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Cancels any load still running; this happens in onDestroy rather than onDestroyView.
        coroutineScope.cancel()
    }

    // 重写返回键处理
    override fun onBackPressedSupport(): Boolean {
        // Returning true consumes back, so the default pop of this fragment alone does not run;
        // NavigationUtil decides where to go, as the back button does.
        LogUtils.d("$TAG onBackPressedSupport 开始")
        NavigationUtil.popToTestList(this)
        return true
    }
}
