/*
 * Wraps Fragmentation navigation for the test screens. Each navigate method builds the target
 * fragment through its newInstance factory and pushes it with activity.start, logging before and
 * after. Back handling is centralised in handleBackPress, which chooses a destination by the
 * current fragment's type and delegates to popToHome, popToTestList or a single pop. popToTestList
 * reads the fragment manager's back stack by entry name and pops down to the first
 * TestListFragment entry. When that lookup or popping fails, it falls back to a class-based popTo
 * or one plain pop.
 */
package com.belrivio.me.util

import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.ui.test.TestDetailFragment
import com.belrivio.me.ui.test.TestListFragment
import com.belrivio.me.ui.test.TestQuestionFragment
import com.belrivio.me.ui.test.TestResultFragment
import me.yokeyword.fragmentation.SupportFragment

/**
 * 基于Fragmentation框架的Navigation工具类
 * 封装页面跳转和返回逻辑，能够处理复杂的情况
 */
object NavigationUtil {
    
    private const val TAG = "NavigationUtil"
    
    /**
     * 跳转到测试列表页面
     */
    fun navigateToTestList(activity: me.yokeyword.fragmentation.SupportActivity) {
        LogUtils.d("$TAG navigateToTestList: 开始导航到测试列表")
        val fragment = TestListFragment.newInstance()
        LogUtils.d("$TAG navigateToTestList: TestListFragment实例已创建")
        activity.start(fragment)
        LogUtils.d("$TAG navigateToTestList: 导航完成")
    }
    
    /**
     * 跳转到测试详情页面
     */
    fun navigateToTestDetail(activity: me.yokeyword.fragmentation.SupportActivity, testId: Int, fileName: String) {
        LogUtils.d("$TAG navigateToTestDetail: 开始导航 -> testId=$testId, fileName=$fileName")
        val fragment = TestDetailFragment.newInstance(testId, fileName)
        LogUtils.d("$TAG navigateToTestDetail: TestDetailFragment实例已创建")
        activity.start(fragment)
        LogUtils.d("$TAG navigateToTestDetail: 导航完成")
    }
    
    /**
     * 跳转到测试答题页面
     */
    fun navigateToTestQuestion(activity: me.yokeyword.fragmentation.SupportActivity, testId: Int, fileName: String) {
        LogUtils.d("$TAG navigateToTestQuestion: 开始导航 -> testId=$testId, fileName=$fileName")
        val fragment = TestQuestionFragment.newInstance(testId, fileName)
        LogUtils.d("$TAG navigateToTestQuestion: TestQuestionFragment实例已创建")
        activity.start(fragment)
        LogUtils.d("$TAG navigateToTestQuestion: 导航完成")
    }
    
    /**
     * 跳转到测试结果页面
     */
    fun navigateToTestResult(activity: me.yokeyword.fragmentation.SupportActivity, testId: Int, score: Int, resultText: String, fileName: String) {
        LogUtils.d("$TAG navigateToTestResult: 开始导航 -> testId=$testId, score=$score, fileName=$fileName")
        // Only the length of resultText is logged, not its content.
        LogUtils.d("$TAG navigateToTestResult: 结果文本长度=${resultText.length}")
        val fragment = TestResultFragment.newInstance(testId, score, resultText, fileName)
        LogUtils.d("$TAG navigateToTestResult: TestResultFragment实例已创建")
        activity.start(fragment)
        LogUtils.d("$TAG navigateToTestResult: 导航完成")
    }
    
    /**
     * 返回到首页
     */
    fun popToHome(fragment: SupportFragment) {
        LogUtils.d("$TAG popToHome: 开始返回首页")
        LogUtils.d("$TAG popToHome: 当前Fragment类型=${fragment.javaClass.simpleName}")
        
        // 检查Fragment是否已经附加到Activity
        if (!fragment.isAdded) {
            LogUtils.e("$TAG popToHome: Fragment未附加到Activity，无法执行导航操作")
            return
        }
        
        // Passing false keeps HomeFragment itself and removes only the fragments above it.
        fragment.popTo(HomeFragment::class.java, false)
        LogUtils.d("$TAG popToHome: 返回首页完成")
    }
    
    /**
     * 返回到测试列表页面
     */
    fun popToTestList(fragment: SupportFragment) {
        LogUtils.d("$TAG popToTestList: 开始返回测试列表")
        LogUtils.d("$TAG popToTestList: 当前Fragment类型=${fragment.javaClass.simpleName}")
        
        // 检查Fragment是否已经附加到Activity
        if (!fragment.isAdded) {
            LogUtils.e("$TAG popToTestList: Fragment未附加到Activity，无法执行导航操作")
            return
        }
        
        // 检查Fragment栈状态
        LogUtils.d("$TAG popToTestList: 当前Fragment栈大小=${fragment.fragmentManager?.backStackEntryCount}")
        
        // 打印Fragment栈中的所有Fragment
        fragment.fragmentManager?.let { fm ->
            for (i in 0 until fm.backStackEntryCount) {
                val entry = fm.getBackStackEntryAt(i)
                LogUtils.d("$TAG popToTestList: 栈中第${i}个Fragment: ${entry.name}")
            }
        }
        
        try {
            LogUtils.d("$TAG popToTestList: 尝试执行popTo操作")
            
            // 计算需要pop的次数
            val fragmentManager = fragment.fragmentManager
            // find returns the lowest matching index, so with several list entries the oldest one
            // is the target. -1 covers both no match and a null manager. Matching is by the entry
            // name containing the class's simple name, so this depends on back-stack entries being
            // named that way.
            val testListFragmentIndex = fragmentManager?.let { fm ->
                (0 until fm.backStackEntryCount).find { index ->
                    val entry = fm.getBackStackEntryAt(index)
                    // 通过名称查找TestListFragment
                    entry.name?.contains("TestListFragment") == true
                } ?: -1
            } ?: -1
            
            if (testListFragmentIndex != -1) {
                LogUtils.d("$TAG popToTestList: 找到TestListFragment，位置=${testListFragmentIndex}")
                // Example: 5 entries with the list at index 1 gives 5 - (1 + 1) = 3 pops, which
                // leaves entries 0 and 1 with the list on top.
                val popCount = (fragmentManager?.backStackEntryCount ?: 0) - (testListFragmentIndex + 1)
                LogUtils.d("$TAG popToTestList: 需要pop的次数=${popCount}")
                
                // 执行pop操作
                for (i in 0 until popCount) {
                    LogUtils.d("$TAG popToTestList: 执行第${i + 1}次pop")
                    // Every pop goes through the same fragment. The count computed above is used
                    // as is, and the stack is not re-read between pops.
                    fragment.pop()
                }
                LogUtils.d("$TAG popToTestList: pop操作完成")
            } else {
                LogUtils.e("$TAG popToTestList: 未找到TestListFragment，尝试备用方案")
                // 备用方案：使用popTo
                fragment.popTo(TestListFragment::class.java, true)
            }
            
            LogUtils.d("$TAG popToTestList: 操作后Fragment栈大小=${fragment.fragmentManager?.backStackEntryCount}")
        } catch (e: Exception) {
            // Any exception from the lookup or the pops lands here and triggers exactly one plain
            // pop. That pop has its own try, so a failure there is only logged.
            LogUtils.e("$TAG popToTestList: 返回失败 -> ${e.message}")
            LogUtils.e("$TAG popToTestList: 异常堆栈 -> ${e.stackTraceToString()}")
            
            // 最后的备用方案：直接pop一次
            try {
                LogUtils.d("$TAG popToTestList: 尝试备用方案 - 直接pop一次")
                LogUtils.d("$TAG popToTestList: pop前Fragment栈大小=${fragment.fragmentManager?.backStackEntryCount}")
                fragment.pop()
                LogUtils.d("$TAG popToTestList: pop后Fragment栈大小=${fragment.fragmentManager?.backStackEntryCount}")
                LogUtils.d("$TAG popToTestList: 备用方案执行完成")
            } catch (e2: Exception) {
                LogUtils.e("$TAG popToTestList: 备用方案也失败 -> ${e2.message}")
                LogUtils.e("$TAG popToTestList: 备用方案异常堆栈 -> ${e2.stackTraceToString()}")
            }
        }
        
        // Runs whichever branch was taken, and logs the resulting stack for comparison with the
        // listing at the start.
        LogUtils.d("$TAG popToTestList: 最终Fragment栈大小=${fragment.fragmentManager?.backStackEntryCount}")
        
        // 打印最终Fragment栈中的所有Fragment
        fragment.fragmentManager?.let { fm ->
            for (i in 0 until fm.backStackEntryCount) {
                val entry = fm.getBackStackEntryAt(i)
                LogUtils.d("$TAG popToTestList: 操作后栈中第${i}个Fragment: ${entry.name}")
            }
        }
    }
    
    /**
     * 处理返回按钮逻辑
     * 处理复杂的Fragment返回逻辑，能够处理复杂的情况
     */
    fun handleBackPress(fragment: SupportFragment): Boolean {
        LogUtils.d("$TAG handleBackPress: 处理返回按钮 -> Fragment类型=${fragment.javaClass.simpleName}")
        
        // Returns true when navigation was handled here. Only HomeFragment returns false, which
        // lets the caller pass the back press to the activity. TestQuestionFragment and any
        // unlisted type fall into else and get one pop.
        return when (fragment) {
            is TestListFragment -> {
                LogUtils.d("$TAG handleBackPress: TestListFragment -> 返回首页")
                // 在测试列表页面，返回到首页
                popToHome(fragment)
                true
            }
            
            is TestDetailFragment -> {
                LogUtils.d("$TAG handleBackPress: TestDetailFragment -> 返回测试列表")
                // 在测试详情页面，返回到测试列表页面
                popToTestList(fragment)
                true
            }
            
            is TestResultFragment -> {
                LogUtils.d("$TAG handleBackPress: TestResultFragment -> 返回测试列表")
                // 在测试结果页面，返回到测试列表页面
                popToTestList(fragment)
                true
            }
            
            is HomeFragment -> {
                LogUtils.d("$TAG handleBackPress: HomeFragment -> 交由Activity处理")
                // 在首页，不处理返回事件，让Activity处理（退出应用）
                false
            }
            
            else -> {
                LogUtils.d("$TAG handleBackPress: 其他Fragment -> 返回上一页")
                // 默认处理：返回到上一个页面
                fragment.pop()
                true
            }
        }
    }
    
    /**
     * 检查当前是否在首页
     */
    fun isAtHome(fragment: SupportFragment): Boolean {
        // Checks only the passed fragment's type and does not look at the back stack.
        val isAtHome = fragment is HomeFragment
        LogUtils.d("$TAG isAtHome: 检查是否在首页 -> $isAtHome")
        return isAtHome
    }
}
