/*
 * Builds the four-page horoscope tab screen once the fragment is attached. It refills the
 * fragment's two lists with page fragments and title strings, binds them through a pager adapter
 * to the ViewPager and TabLayout, and gives each tab a single-line text view coloured for its
 * selection state. It also shows the bottom container when banners are on, then marks the fragment
 * initialized and no longer initializing.
 */
package unnamed

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.tabs.TabLayout
import com.belrivio.me.R
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.ui.horoscope.HoroscopeDetailsFragment
import com.belrivio.me.ui.horoscope.HoroscopeDetailsListFragment
import com.belrivio.me.util.LogUtils

// region 初始化/UI 方法
private fun setupTabs(fragment: HoroscopeDetailsListFragment) {
    if (!fragment.isAdded) return
    val titles = fragment.completedItems
    val subTitles = fragment.pendingItems
    // Precondition: the arguments must hold a String under "name"; a missing bundle or key makes
    // this cast throw.
    val initWindName: String = fragment.arguments?.get("name") as String

    // 清空数据
    subTitles.clear()
    titles.clear()
    // 添加子页面
    subTitles.add(HoroscopeDetailsFragment.create(1, initWindName))
    subTitles.add(HoroscopeDetailsFragment.create(2, initWindName))
    subTitles.add(HoroscopeDetailsFragment.create(3, initWindName))
    subTitles.add(HoroscopeDetailsFragment.create(4, initWindName))
    // 添加 Tab 标题
    titles.add(fragment.getString(R.string.today))
    titles.add(fragment.getString(2131886955))
    titles.add(fragment.getString(2131887119))
    titles.add(fragment.getString(2131886707))
    // 绑定 ViewPager + PagerAdapter
    val tl = fragment.binding!!.tabLayout
    val vp = fragment.binding!!.viewPager
    // Requires binding to be non-null; tabs are linked before the adapter is set, and the
    // TabLayout rebuilds its tabs when the adapter is assigned below, which getTabAt later relies
    // on.
    tl.setupWithViewPager(vp)

    // The adapter's titles parameter receives the fragment list and page receives the strings, so
    // adapter.titles.size in the loop counts pages (four).
    val adapter = HoroscopePagerAdapter(
        fragmentManager = fragment.childFragmentManager,
        titles = subTitles,
        page = titles
    )
    vp.adapter = adapter
    vp.offscreenPageLimit = 1
    vp.currentItem = 0

    // 设置 Tab 文字样式（颜色状态列表）
    val tabContentTextColor = tl.tabTextColors
    val currentPage = vp.currentItem
    // 遍历每个 Tab，设置自定义 View
    for (index in 0 until adapter.titles.size) {
        val tab: TabLayout.Tab? = tl.getTabAt(index)
        val text = adapter.getPageTitle(index)?.toString().orEmpty()

        val textView = AppCompatTextView(fragment.requireContext()).apply {
            setText(text)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            isAllCaps = true
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        tab?.customView = textView

        tabContentTextColor?.let {
            val color = if (index == currentPage) {
                it.getColorForState(intArrayOf(android.R.attr.state_selected), it.defaultColor)
            } else {
                it.defaultColor
            }
            textView.setTextColor(color)
        }
    }
    tabContentTextColor?.let { colorList ->
        tl.addOnTabSelectedListener(
            HoroscopeTabColorListener(
                colorList = colorList,
                fragment = fragment
            )
        )
    }

    val adBottomLayout = fragment.binding?.adContainer
    // The container is resized to the banner height and made visible only when banner mode is on;
    // otherwise its layout and visibility stay as they were.
    if (adBottomLayout != null && AdMobManager.get().isBanner()) {
        val layoutParams = adBottomLayout.layoutParams
        layoutParams.height = AdMobManager.get().getBannerHeight()
        adBottomLayout.layoutParams = layoutParams
        adBottomLayout.visibility = View.VISIBLE
    }
    fragment.initialized = true
    fragment.initializing = false
    LogUtils.d("HoroscopeDetailsListFragment: 初始化完成")
}
// endregion
