package com.belrivio.me.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrivio.me.R
import com.belrivio.me.base.BaseDialogFragment
import com.belrivio.me.model.bean.HoroscopeBean
import com.belrivio.me.databinding.DialogFragmentSeleteHoroscopeBinding
import com.belrivio.me.ui.horoscope.HoroscopeListAdapter
import unnamed.HoroscopeClickHandler
import unnamed.HoroscopeItemClickListener
import unnamed.ErrorUtils
import unnamed.ViewFinder

/**
 * Dialog that lists the twelve signs in a four-column grid; it can be dismissed by tapping
 * outside, and item taps go to a HoroscopeItemClickListener given the same list.
 */
class SeleteHoroscopeDialogFragment : BaseDialogFragment() {
    var _binding: DialogFragmentSeleteHoroscopeBinding? = null
    /**
     * Null before onViewCreated and after onDestroyView, so every use goes through a safe call and
     * does nothing in those windows.
     */
    private val binding get() = _binding
    var clickHandler: HoroscopeClickHandler? = null
    companion object {

        /**
         * A getter, not a stored value: each read builds a new, separate dialog instance.
         */
        val fragment: SeleteHoroscopeDialogFragment
            get() = SeleteHoroscopeDialogFragment()

    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the binding does not keep the recycler view alive after the view is
        // destroyed.
        _binding = null
    }
    override fun getLayoutId(): Int = 2131558480

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog!!.setCanceledOnTouchOutside(true)
        // Built again on every onStart, so a fresh adapter and list are attached each time the
        // dialog becomes visible.
        val datas: MutableList<HoroscopeBean> = ArrayList()
        // Order matters: the adapter and click listener share this list, so a position maps to a
        // sign by this order, starting at Aquarius.
        datas.add(
            HoroscopeBean(
                2131231124,
                "Aquarius",
                getString(2131886137),
                "1.21~2.19",
                2131230873,
                2131886138
            )
        )
        datas.add(
            HoroscopeBean(
                2131231157,
                "Pisces",
                getString(2131886802),
                "2.20~3.20",
                2131231471,
                2131886803
            )
        )
        datas.add(
            HoroscopeBean(
                2131231127,
                "Aries",
                getString(2131886139),
                "3.21~4.20",
                2131230874,
                2131886140
            )
        )
        datas.add(
            HoroscopeBean(
                2131231169,
                "Taurus",
                getString(2131886901),
                "4.21~5.21",
                2131231535,
                2131886902
            )
        )
        datas.add(
            HoroscopeBean(
                2131231137,
                "Gemini",
                getString(2131886522),
                "5.22~6.21",
                2131231090,
                2131886523
            )
        )
        datas.add(
            HoroscopeBean(
                2131231130,
                "Cancer",
                getString(2131886195),
                "6.22~7.22",
                2131230976,
                2131886196
            )
        )
        datas.add(
            HoroscopeBean(
                2131231146,
                "Leo",
                getString(2131886586),
                "7.23~8.23",
                2131231258,
                2131886587
            )
        )
        datas.add(
            HoroscopeBean(
                2131231173,
                "Virgo",
                getString(2131887112),
                "8.24~9.23",
                2131231645,
                2131887113
            )
        )
        datas.add(
            HoroscopeBean(
                2131231149,
                "Libra",
                getString(2131886588),
                "9.24~10.23",
                2131231259,
                2131886589
            )
        )
        datas.add(
            HoroscopeBean(
                2131231163,
                "Scorpio",
                getString(2131886864),
                "10.24~11.22",
                2131231496,
                2131886865
            )
        )
        datas.add(
            HoroscopeBean(
                2131231160,
                "Sagittarius",
                getString(2131886853),
                "11.23~12.21",
                2131231494,
                2131886854
            )
        )
        // Capricorn's range crosses the year end, running from December into January.
        datas.add(
            HoroscopeBean(
                2131231133,
                "Capricorn",
                getString(2131886197),
                "12.22~1.20",
                2131230977,
                2131886198
            )
        )
        // Skipped silently when the binding is null, leaving the dialog with an empty list.
        binding?.recyclerView?.let { recycler ->
            val adapter = HoroscopeListAdapter(datas, requireActivity())
            recycler.layoutManager = GridLayoutManager(activity, 4)
            recycler.adapter = adapter
            // The listener gets the same list instance as the adapter, so the indexes of the two
            // line up.
            adapter.IOnItemClickListener = HoroscopeItemClickListener(this, datas, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler view is required; without it an error is raised rather than leaving the
        // binding null.
        val bindingRecyclerView =
            ViewFinder.findChildViewById(R.id.recycler_view, view) as RecyclerView?
        if (bindingRecyclerView != null) {
            // The cast throws if the root of the layout is not a RelativeLayout, even though the
            // result is not used.
            val constraintlayout = view as RelativeLayout
            _binding = DialogFragmentSeleteHoroscopeBinding(bindingRecyclerView)
        } else {
            ErrorUtils.fail("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.recycler_view)))
        }
    }
}
