package com.belrivio.me.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrivio.me.R
import com.belrivio.me.base.BaseDialogFragment
import com.belrivio.me.model.bean.HoroscopeBean
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.ui.horoscope.HoroscopeListAdapter
import unnamed.DialogClickListener2
import unnamed.ErrorUtils
import unnamed.SplashItemClickListener
import unnamed.ViewFinder

/**
 * First-run sign picker: it cannot be dismissed by tapping outside, and it has a close icon as
 * well as the grid of signs.
 */
class SplashHoroscopeDialogFragment : BaseDialogFragment() {
    var binding: Pair<ImageView, RecyclerView>? = null
    companion object {

        /**
         * Each read returns a new instance.
         */
        val fragment: SplashHoroscopeDialogFragment
            get() = SplashHoroscopeDialogFragment()

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless, full Holo light theme, so the layout fills the window rather than sitting in
        // a normal dialog frame.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Released here so the views are not held after the view is destroyed.
        binding = null
    }
    override fun getLayoutId(): Int = 2131558482

    override fun onStart() {
        super.onStart()
        // Written on every onStart, before the list is built, so the flag is set as soon as the
        // dialog is shown, whether or not a sign is picked.
        CommonUtils.setSharedBoolean("isFirst", true)
        val dialog = dialog
        // Tapping outside does nothing; the close icon or an item tap is the only way out.
        dialog!!.setCanceledOnTouchOutside(false)
        val datas: MutableList<HoroscopeBean> = ArrayList()
        // Same order as the sign list in SeleteHoroscopeDialogFragment; the item click listener
        // sees positions in this order.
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
        binding?.let { binding ->
            val recyclerView = binding.second as RecyclerView
            val adapter = HoroscopeListAdapter(datas, requireActivity())
            recyclerView.layoutManager = GridLayoutManager(activity, 4)
            recyclerView.adapter = adapter
            (binding.first as ImageView).setOnClickListener(DialogClickListener2(this, 7))
            val itemClickListener = SplashItemClickListener()
            // Set before the listener is attached, so an item tap always finds its fragment.
            itemClickListener.fragment = this
            adapter.IOnItemClickListener = itemClickListener
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tracks the id being looked up, so the error names the first view that was not found.
        var missingId = R.id.iv_close
        // This id comes from the mediation library's R class, while the recycler id comes from the
        // app's own R class.
        val ivClose = ViewFinder.findChildViewById(R.id.iv_close, view) as ImageView?
        if (ivClose != null) {
            missingId = com.belrivio.me.R.id.recycler_view
            val recyclerView = ViewFinder.findChildViewById(com.belrivio.me.R.id.recycler_view, view) as RecyclerView?
            if (recyclerView != null) {
                val rootLayout = view as RelativeLayout
                // Builds the binding only when both views exist; the early return skips the error
                // below.
                binding = Pair(ivClose, recyclerView)
                return
            }
        }
        // Reached when either view is missing, and missingId names the one that failed.
        ErrorUtils.fail("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }
}
