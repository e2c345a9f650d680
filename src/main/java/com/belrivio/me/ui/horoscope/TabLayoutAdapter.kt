/*
 * Serves a fixed list of fragments and tab titles to a ViewPager, pairing them by index.
 */
package com.belrivio.me.ui.horoscope

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabLayoutAdapter(fm: FragmentManager, private val list_fragment: List<Fragment>, private val list_Title: List<String>) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        // The page count comes from the titles, so list_fragment needs at least as many entries.
        return list_Title.size
    }

    override fun getItem(i: Int): Fragment {
        return list_fragment[i]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The modulo wraps the index, so position 5 with 3 titles gives title 2.
        return list_Title[position % list_Title.size]
    }
}
