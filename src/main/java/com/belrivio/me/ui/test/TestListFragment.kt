/*
 * Shows a tabbed list of tests, one tab per CATEGORIES entry, and swaps loading, empty and error
 * panels around a RecyclerView. A tab tap goes through onCategorySelected, which either shows a
 * fresh entry from an in-memory per-category cache or calls loadTestList. loadTestList runs a
 * coroutine that reads tests on the IO dispatcher and then displays them on the main dispatcher,
 * passing both steps as closure objects that receive this fragment. selectedCategoryIndex,
 * isLoading and currentLoadJob are shared by these paths: a result is shown, and the loading flag
 * cleared, only while its captured category is still selected. Because the instance is retained,
 * the cache and coroutine scope outlive view recreation, while view references are rebound in
 * onViewCreated and the scope is cancelled only in onDestroy.
 */
package com.belrivio.me.ui.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrivio.me.R
import com.belrivio.me.databinding.FragmentTestListBinding
import com.belrivio.me.model.test.Test
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.NavigationUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment

class TestListFragment : SupportFragment() {
    internal val TAG = "TestListFragment"
    
    // 使用 lateinit
    private lateinit var recyclerView: RecyclerView
    /**
     * Assigned in onViewCreated from the binding; the state methods check view != null before
     * touching these, since the fields still point at the old views after onDestroyView.
     */
    private lateinit var loadingView: View
    private lateinit var errorView: View
    private lateinit var emptyView: View
    /**
     * One tab per CATEGORIES entry in the same order, so a position in this list equals the
     * category index used for selection and caching.
     */
    private lateinit var categoryViews: List<ViewGroup>
    

    private lateinit var adapter: TestListAdapter
    /**
     * Indexes CATEGORIES and keys categoryTestsCache; running loads compare their captured
     * category against it to drop stale results.
     */
    internal var selectedCategoryIndex: Int = 0

    
    // 标记是否正在加载
    private var isLoading = false
    

    /**
     * Keyed by category index; an entry older than CACHE_TIMEOUT counts as missing, and addToCache
     * keeps the size near MAX_CACHE_SIZE.
     */
    private val categoryTestsCache = mutableMapOf<Int, CacheEntry>()
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, so an entry stored at noon expires at noon the next
     * day.
     */
    private val CACHE_TIMEOUT = 24 * 60 * 60 * 1000L // 缓存1天
    private val MAX_CACHE_SIZE = 5 // 最多缓存5个分类
    
    private var _binding: FragmentTestListBinding? = null
    /**
     * Throws a NullPointerException outside the window from onCreateView to onDestroyView, so only
     * view-lifecycle code may read it.
     */
    private val binding get() = _binding!!
    
    // 协程作用域
    private val coroutineScope = CoroutineScope(Dispatchers.Main + Job())
    
    // 任务跟踪
    internal var currentLoadJob: Job? = null
    

    // 防抖相关变量
    private var lastClickTime = 0L
    private val CLICK_INTERVAL = 800L
    

    // 分类变更时间跟踪
    internal var lastCategoryChangeTime = 0L
    /**
     * Holds the index of a tap rejected by the debounce in onCategorySelected; cleared when a
     * later tap passes the debounce.
     */
    internal var pendingCategoryChange: Int? = null

    companion object {
        fun newInstance(): TestListFragment {
            return TestListFragment()
        }
        
        private const val LOAD_TIMEOUT = 1000L // 超时时间
        private const val UPDATE_UI_BATCH_SIZE = 10 // 每批更新的数据量
        private const val UPDATE_UI_INTERVAL = 500L // 更新UI的间隔(ms)
        /**
         * Example: a tap at t=1000 is applied, a tap at t=1200 (200 < 300) is only recorded in
         * pendingCategoryChange, and a tap at t=1350 is applied again.
         */
        private const val DEBOUNCE_INTERVAL = 300L // 防抖间隔

        // 分类配置
        internal val CATEGORIES = listOf(
            Category(R.string.category_recommended, R.drawable.ic_thumbs_up, "recommended.json"),
            Category(R.string.category_psychology, R.drawable.ic_brain, "psychological_tests.json"),
            Category(R.string.category_love_marriage, R.drawable.ic_heart, "love_marriage.json"),
            Category(R.string.category_career, R.drawable.ic_briefcase, "career.json"),
            Category(R.string.category_mental_health, R.drawable.ic_mental, "mental_health.json"),

            Category(R.string.category_social, R.drawable.ic_social, "social_skills.json"),
            Category(R.string.category_personality, R.drawable.ic_personality, "personality.json"),
            
            Category(R.string.category_lifestyle, R.drawable.ic_social, "lifestyle.json"),
            Category(R.string.category_health_risk, R.drawable.ic_mental, "health_risk.json"),
            Category(R.string.category_others, R.drawable.ic_advice, "others.json")
        )
    }

    /**
     * The timestamp is taken when the entry is built, so re-adding a category renews it; it drives
     * both expiry and oldest-first eviction.
     */
    data class CacheEntry(
        val tests: List<Test>,
        val timestamp: Long = System.currentTimeMillis()
    )

    /**
     * A category is identified by its position in CATEGORIES, not by any field here.
     */
    data class Category(
        val titleResId: Int,
        val iconResId: Int,
        val configFile: String
    )

    internal var currentTests = emptyList<Test>()

    private var isFirstLoad = true // 区分首次加载的标记

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.d("$TAG onCreate")
        // With the instance retained, the cache, selection and coroutine scope survive
        // configuration changes while only the view is rebuilt.
        setRetainInstance(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtils.d("$TAG onCreateView")
        // Inflated with attachToRoot false; the fragment framework attaches the returned root.
        _binding = FragmentTestListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.d("$TAG onViewCreated")
        
        // 初始化视图引用
        loadingView = binding.loadingView
        errorView = binding.errorView
        emptyView = binding.emptyView
        
        // 返回按钮点击事件
        binding.backButton.setOnClickListener {
            LogUtils.d("$TAG \u70b9\u51fb\u8fd4\u56de\u6309\u94ae")
            NavigationUtil.popToHome(this)
        }
        
        // 初始化 RecyclerView 和 Adapter
        setupRecyclerView()
        // 设置分类
        setupCategories()
        
        // 检查是否有缓存数据
        if (categoryTestsCache.containsKey(selectedCategoryIndex)) {
            // containsKey only tests presence; showCachedData still checks age and size and may
            // fall back to loadTestList.
            LogUtils.d("$TAG \u4f7f\u7528\u7f13\u5b58\u6570\u636e")
            showCachedData()
        } else {
            LogUtils.d("$TAG \u9996\u6b21\u52a0\u8f7d\u6570\u636e")
            loadTestList()
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("$TAG onResume")

        // 只有在列表为空时才加载数据，避免每次 onResume 都刷新
        if (adapter.itemCount == 0) {
            // An empty adapter triggers a load; if onViewCreated already started one, the
            // isLoading guard in loadTestList skips this call.
            loadTestList()
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtils.d("$TAG onPause")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.d("$TAG onDestroyView")
        // Only the binding is released; the lateinit view fields keep the old views until
        // onViewCreated rebinds them.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("$TAG onDestroy")
        currentLoadJob?.cancel()
        // A cancelled scope stays cancelled, so coroutines launched in it afterwards never run;
        // this is done only when the fragment itself is destroyed.
        coroutineScope.cancel()
    }

    override fun onStop() {
        super.onStop()
        LogUtils.d("$TAG onStop")
    }


    override fun onBackPressedSupport(): Boolean {
        LogUtils.d("$TAG onBackPressedSupport \u5f00\u59cb")
        // The result of NavigationUtil.handleBackPress is passed back to the fragment library as
        // whether the back press was consumed.
        return NavigationUtil.handleBackPress(this)
    }

    private fun setupRecyclerView() {
        LogUtils.d("{$TAG} setupRecyclerView")
        recyclerView = binding.recyclerView

        // Opens the detail screen with the test's id and fileName; requireActivity is cast to
        // SupportActivity, so the host must be one.
        adapter = TestListAdapter { test ->
            LogUtils.d("{$TAG} \u70b9\u51fb\u6d4b\u8bd5\u9879: testId = ${test.id}")
            NavigationUtil.navigateToTestDetail(requireActivity() as SupportActivity, test.id, test.fileName)
        }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@TestListFragment.context)
            adapter = this@TestListFragment.adapter
        }

    }

    private fun setupCategories() {
        val categoryContainer = binding.categoryContainer
        
        // 创建分类按钮
        categoryViews = CATEGORIES.mapIndexed { index, category ->
            val view = LayoutInflater.from(context).inflate(
                R.layout.item_category_tab,
                categoryContainer,
                false
            ) as ViewGroup
            
            view.findViewById<TextView>(R.id.categoryTitle).setText(category.titleResId)
            view.findViewById<ImageView>(R.id.categoryIcon).setImageResource(category.iconResId)
            // Each listener captures its own index, matching the tab's position in CATEGORIES.
            view.setOnClickListener { onCategorySelected(index) }
            
            // Inflating with attachToRoot false returns the tab itself rather than the container,
            // so it is added here and kept in categoryViews.
            categoryContainer.addView(view)
            view
        }

        // 更新分类选中状态
        updateCategorySelection()
    }

    private fun updateCategorySelection() {
        categoryViews.forEachIndexed { index, view ->
            val isSelected = index == selectedCategoryIndex
            // The selected tab gets R.color.selected_text for both title text and icon tint; all
            // others get R.color.unselected_text.
            view.isSelected = isSelected
            
            // 更新文字和图标颜色
            view.findViewById<TextView>(R.id.categoryTitle).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isSelected) R.color.selected_text else R.color.unselected_text
                )
            )
            view.findViewById<ImageView>(R.id.categoryIcon).setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    if (isSelected) R.color.selected_text else R.color.unselected_text
                )
            )
        }
    }

    internal fun onCategorySelected(index: Int) {
        LogUtils.d("$TAG \u9009\u62e9\u5206\u7c7b: index = $index")
        
        // 防抖
        val currentTime = System.currentTimeMillis()
        // Taps closer together than DEBOUNCE_INTERVAL are not applied; only the index is
        // remembered and lastCategoryChangeTime is not moved.
        if (currentTime - lastCategoryChangeTime < DEBOUNCE_INTERVAL) {
            LogUtils.d("$TAG \u5207\u6362\u8fc7\u5feb\uff0c\u5ef6\u8fdf\u5904\u7406")
            pendingCategoryChange = index
            return
        }
        lastCategoryChangeTime = currentTime
        pendingCategoryChange = null
        
        // Tapping the tab that is already selected does nothing, so it never restarts a load.
        if (selectedCategoryIndex != index) {
            try {
                // 取消当前正在进行的加载
                currentLoadJob?.cancel()
                // Needed because the cancelled job's finally only clears isLoading while its
                // category is still selected; e.g. loading 0 then tapping 2 would otherwise leave
                // isLoading true and loadTestList would skip loading 2.
                isLoading = false
                
                selectedCategoryIndex = index
                updateCategorySelection()
                
                // 显示加载状态
                showLoadingState()
                
                // 检查缓存
                val cachedData = categoryTestsCache[selectedCategoryIndex]
                // A fresh entry is shown whatever its size here, unlike showCachedData, which
                // reloads entries of ten tests or fewer.
                if (cachedData != null && System.currentTimeMillis() - cachedData.timestamp < CACHE_TIMEOUT) {
                    LogUtils.d("$TAG \u4f7f\u7528\u7f13\u5b58\u6570\u636e for category $selectedCategoryIndex")
                    updateTestList(cachedData.tests)
                } else {
                    // 缓存不存在或已过期，重新加载
                    loadTestList()
                }
            } catch (e: Exception) {
                LogUtils.e("$TAG onCategorySelected error: ${e.message}")
                showErrorState()
            }
        }
    }

    /**
     * 加载测试列表
     */
    private fun loadTestList() {
        // 1. 防止重复加载
        if (isLoading) {
            LogUtils.d("$TAG loadTestList: \u5df2\u5728\u52a0\u8f7d\u4e2d\uff0c\u8df3\u8fc7")
            return
        }

        LogUtils.d("$TAG loadTestList: \u5f00\u59cb\u65b0\u7684\u52a0\u8f7d\u6d41\u7a0b ============================")
        LogUtils.d("$TAG loadTestList: \u5f53\u524d\u9009\u4e2d\u5206\u7c7b = $selectedCategoryIndex")
        LogUtils.d("$TAG loadTestList: \u5f53\u524d\u7f13\u5b58\u72b6\u6001 = ${categoryTestsCache.keys}")

        // 2. 取消之前的加载任务
        currentLoadJob?.cancel()

        // 3. 设置加载状态
        val startTime = System.currentTimeMillis()
        // Captured before the coroutine starts so that, after the IO step, the result can be
        // matched against the category selected at that moment.
        val targetCategory = selectedCategoryIndex
        // Set synchronously before launch so a second call in the same frame, e.g. from onResume,
        // returns at the guard.
        isLoading = true
        showLoadingState()
        
        // 4. 创建新的加载任务
        currentLoadJob = coroutineScope.launch {
            try {
                LogUtils.d("$TAG loadTestList: \u5f00\u59cb\u52a0\u8f7d\u5206\u7c7b $targetCategory \u7684\u914d\u7f6e\u6587\u4ef6")
                
                // 在 IO 线程加载数据
                val tests = withContext(
                    Dispatchers.IO,
                    TestListFragmentReadCategoryTestsClosure(
                        loadingCategory = targetCategory,
                        fragment = this@TestListFragment,
                        startLoadingTime = startTime
                    )
                )
                
                // 检查分类是否仍然有效
                if (targetCategory == selectedCategoryIndex) {
                    val loadTime = System.currentTimeMillis() - startTime
                    LogUtils.d("$TAG loadTestList: \u52a0\u8f7d\u5b8c\u6210\uff0c\u8017\u65f6 = ${loadTime}ms, \u6570\u91cf = ${tests.size}")
                    
                    // 在主线程更新 UI
                    withContext(
                        Dispatchers.Main,
                        TestListFragmentShowLoadedTestsClosure(
                            fragment = this@TestListFragment,
                            tests = tests,
                            loadingCategory = targetCategory
                        )
                    )
                } else {
                    // Reached when another tab was selected during the IO step; the loaded list is
                    // not displayed.
                    LogUtils.w("$TAG loadTestList: \u5206\u7c7b\u5df2\u6539\u53d8\uff0c\u53d6\u6d88\u66f4\u65b0\uff0c\u539f\u5206\u7c7b=$targetCategory, \u65b0\u5206\u7c7b=$selectedCategoryIndex")
                }
            } catch (e: Exception) {
                LogUtils.e("$TAG loadTestList error: ${e.message}")
                LogUtils.e("$TAG loadTestList error stacktrace: ${e.stackTraceToString()}")
                
                // 在主线程显示错误状态
                withContext(
                    Dispatchers.Main,
                    TestListFragmentShowLoadErrorClosure(
                        fragment = this@TestListFragment,
                        loadingCategory = targetCategory
                    )
                )
            } finally {
                // Only the job for the still-selected category clears the shared state; a stale
                // job finishing after a newer load started would otherwise set isLoading false and
                // drop currentLoadJob of the newer load.
                if (targetCategory == selectedCategoryIndex) {
                    isLoading = false
                    currentLoadJob = null
                    LogUtils.d("$TAG loadTestList: \u52a0\u8f7d\u6d41\u7a0b\u7ed3\u675f ============================")
                }
            }
        }
    }

    // 记录分类和测试列表的缓存
    internal fun addToCache(categoryIndex: Int, tests: List<Test>) {
        LogUtils.d("$TAG addToCache: \u6dfb\u52a0\u7f13\u5b58\uff0c\u5206\u7c7b = $categoryIndex, \u6570\u636e\u91cf = ${tests.size}")
        // 判断缓存大小
        if (categoryTestsCache.size >= MAX_CACHE_SIZE) {
            // 找到最旧的项（且不是当前分类）
            val oldestEntry = categoryTestsCache.entries.minByOrNull { it.value.timestamp }
            // Eviction runs before insertion when the map already has five entries; if the oldest
            // is the selected category nothing is removed, so the map can grow to six.
            val oldestKey = oldestEntry?.key
            
            // 只有当最旧的项不是当前分类时，才执行移除
            if (oldestKey != null && oldestKey != selectedCategoryIndex) {
                LogUtils.d("$TAG addToCache: \u7f13\u5b58\u5df2\u6ee1\uff0c\u79fb\u9664\u6700\u65e7\u7684\u5206\u7c7b = $oldestKey")
                categoryTestsCache.remove(oldestKey)
            }
        }
        
        // Overwrites any entry for the same category with a new timestamp.
        categoryTestsCache[categoryIndex] = CacheEntry(tests)
        LogUtils.d("$TAG addToCache: \u7f13\u5b58\u6dfb\u52a0\u5b8c\u6210\uff0c\u5f53\u524d\u7f13\u5b58\u72b6\u6001 = ${categoryTestsCache.keys}")
    }

    private fun showCachedData() {
        // The lateinit views and adapter are only usable while attached with a view.
        if (!isAdded || view == null) return
        
        try {
            val cachedData = categoryTestsCache[selectedCategoryIndex]
            if (cachedData != null && System.currentTimeMillis() - cachedData.timestamp < CACHE_TIMEOUT) {
                // Example: a cached entry of 8 tests triggers loadTestList, while one of 25 tests
                // is shown directly.
                if (cachedData.tests.size <= 10) {  // 不超过10个测试视为预加载数据
                    LogUtils.d("$TAG \u68c0\u6d4b\u5230\u9884\u52a0\u8f7d\u6570\u636e\uff0c\u5f3a\u5236\u91cd\u65b0\u52a0\u8f7d")
                    loadTestList()
                    return
                }
                LogUtils.d("$TAG \u663e\u793a\u7f13\u5b58\u6570\u636e for category $selectedCategoryIndex")
                updateTestList(cachedData.tests)
            } else if (cachedData != null) {
                LogUtils.d("$TAG \u7f13\u5b58\u6570\u636e\u5df2\u8fc7\u671f\uff0c\u91cd\u65b0\u52a0\u8f7d")
                // Removed first so the expired entry is not found again before the new load stores
                // its result.
                categoryTestsCache.remove(selectedCategoryIndex)
                loadTestList()
            } else {
                LogUtils.d("$TAG \u6ca1\u6709\u7f13\u5b58\u6570\u636e\uff0c\u5f00\u59cb\u52a0\u8f7d")
                loadTestList()
            }
        } catch (e: Exception) {
            LogUtils.e("$TAG showCachedData error: ${e.message}")
            // Any failure while reading or showing the cache falls back to a normal load.
            loadTestList()
        }
    }


    internal fun updateTestList(tests: List<Test>) {
        // Calls can arrive from the load coroutine after the view is gone; they are dropped.
        if (!isAdded || view == null) {
            LogUtils.w("$TAG updateTestList: Fragment\u672a\u6dfb\u52a0\u6216view\u4e3anull\uff0c\u8df3\u8fc7\u66f4\u65b0")
            return
        }
        
        try {
            LogUtils.d("$TAG updateTestList: \u5f00\u59cb\u66f4\u65b0\u5217\u8868\uff0c\u6570\u636e\u6570\u91cf = ${tests.size}")
            
            // 隐藏加载和错误视图
            loadingView.visibility = View.GONE
            errorView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            
            if (tests.isEmpty()) {
                LogUtils.d("$TAG updateTestList: \u6570\u636e\u4e3a\u7a7a\uff0c\u663e\u793a\u7a7a\u72b6\u6001")
                // An empty list goes to the empty panel, which also clears the adapter.
                showEmptyState()
            } else {
                LogUtils.d("$TAG updateTestList: \u663e\u793a\u6570\u636e\u5217\u8868")
                emptyView.visibility = View.GONE
                
                // 淡入显示列表
                recyclerView.alpha = 0f
                // The list fades from transparent to opaque over 300 ms each time data is shown.
                recyclerView.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .start()
                
                // The adapter is given the new list; the fade above already covers the switch.
                adapter.submitList(tests)
                LogUtils.d("$TAG updateTestList: \u5217\u8868\u66f4\u65b0\u5b8c\u6210")
            }
        } catch (e: Exception) {
            LogUtils.e("$TAG updateTestList error: ${e.message}")
            LogUtils.e("$TAG updateTestList error stacktrace: ${e.stackTraceToString()}")
            showErrorState()
        }
    }


    private fun showLoadingState() {
        LogUtils.d("$TAG showLoadingState: \u663e\u793a\u52a0\u8f7d\u72b6\u6001")
        if (view != null) {
            loadingView.visibility = View.VISIBLE
            errorView.visibility = View.GONE
            emptyView.visibility = View.GONE
            // INVISIBLE keeps the list's layout space while the loading panel is shown, unlike
            // GONE.
            recyclerView.visibility = View.INVISIBLE
            
            loadingView.alpha = 0f
            loadingView.animate()
                .alpha(1f)
                .setDuration(300)
                .start()
        }
    }

    internal fun showEmptyState() {
        LogUtils.d("$TAG showEmptyState: \u663e\u793a\u7a7a\u72b6\u6001")
        if (view != null) {
            // Clearing the adapter leaves itemCount at 0, which makes onResume start another load.
            adapter.submitList(emptyList())
            loadingView.visibility = View.GONE
            errorView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.VISIBLE
            
            emptyView.alpha = 0f
            emptyView.animate()
                .alpha(1f)
                .setDuration(300)
                .start()
        }
    }

    internal fun showErrorState() {
        LogUtils.d("$TAG showErrorState: \u663e\u793a\u9519\u8bef\u72b6\u6001")
        if (view != null) {
            loadingView.visibility = View.GONE
            errorView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            // The list stays visible under the error panel, so rows from the previous category may
            // remain behind it.
            recyclerView.visibility = View.VISIBLE
            
            errorView.alpha = 0f
            errorView.animate()
                .alpha(1f)
                .setDuration(300)
                .start()
        }
    }

    private fun showToast(message: String) {
        // Posted to the UI thread; if the fragment has no activity, nothing is shown.
        activity?.runOnUiThread {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Fragment 尚未附加到宿主时直接跳过默认行为
        if (!isAdded) {
            LogUtils.w("$TAG onHiddenChanged: Fragment\u672a\u9644\u52a0\uff0c\u8df3\u8fc7\u5904\u7406 hidden=$hidden")
            return
        }

        try {
            // Exceptions from the base class are logged and reported but not rethrown, so the hide
            // or show call returns normally.
            super.onHiddenChanged(hidden)
        } catch (e: IllegalStateException) {
            // 兜底捕获状态异常，记录日志后继续
            LogUtils.e("$TAG onHiddenChanged: \u5ffd\u7565Fragment\u72b6\u6001\u5f02\u5e38 hidden=$hidden, error=${e.message}")
            reportHiddenChangedException(hidden, e)
        } catch (throwable: Throwable) {
            // 兜底捕获其他异常
            LogUtils.e("$TAG onHiddenChanged: \u5ffd\u7565\u672a\u77e5\u5f02\u5e38 hidden=$hidden, error=${throwable.message}")
            reportHiddenChangedException(hidden, throwable)
        }
    }

    // 上报 onHiddenChanged 异常细节，借助 Crashlytics 收集 Fragment 状态与异常栈；上报失败时忽略。
    private fun reportHiddenChangedException(hidden: Boolean, throwable: Throwable) {
        runCatching {
            val crashlytics = FirebaseCrashlytics.getInstance().apply {
                setCustomKey("test_list_hidden_changed_hidden", hidden)
                setCustomKey("test_list_fragment_added", isAdded)
                setCustomKey("test_list_fragment_removing", isRemoving)
                setCustomKey("test_list_fragment_detached", isDetached)
                // The lifecycle state name, such as RESUMED or DESTROYED, is stored next to the
                // added, removing and detached flags.
                setCustomKey("test_list_fragment_state", lifecycle.currentState.name)
                log("$TAG onHiddenChanged intercepted hidden=$hidden error=${throwable.message}")
            }
            // The custom keys and log are set before this call so they accompany the recorded
            // non-fatal report.
            crashlytics.recordException(throwable)
        }
    }
}
