package com.belrivio.me.ui.horoscope

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.belrivio.me.R

/**
 * The four pages of a sign's horoscope: today, tomorrow, this week and this month; page i shows
 * type i + 1 of the sign given by name.
 */
class HoroscopeDetailsListsAdapter(fm: FragmentManager, context: Context, private val name: String?) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Titles are read once from the constructor's context. Their count sets the page count, so
     * adding a title adds a page.
     */
    private val titles = listOf(R.string.today, R.string.tomorrow, R.string.week, R.string.month).map { context.getString(it) }

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment {
        val fragment = HoroscopeDetailsFragment()
        val bundle = Bundle()
        // Types start at 1: page 0 is type 1 (today) and page 3 is type 4 (month).
        bundle.putInt("type", position + 1)
        // A null name is passed on as it is.
        bundle.putString("name", name)
        fragment.arguments = bundle
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
