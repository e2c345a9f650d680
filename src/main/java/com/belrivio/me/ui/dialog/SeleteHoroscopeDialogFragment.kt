/*
 * Shows a dialog that lists the twelve zodiac signs in a four-column grid and hands item clicks to
 * a HoroscopeItemClickListener. onViewCreated looks up the recycler view and wraps it in the
 * generated binding. onStart, which runs after that, builds the sign list and attaches the adapter
 * only if that binding exists. The same list instance goes to both the adapter and the click
 * listener, so a position reported by the adapter indexes the same sign the listener reads.
 * onDestroyView clears the binding, so a recreated view is wired through its own new binding.
 */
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

class SeleteHoroscopeDialogFragment : BaseDialogFragment() {
    /**
     * Null before onViewCreated succeeds and after onDestroyView; onStart skips all adapter setup
     * while it is null.
     */
    var _binding: DialogFragmentSeleteHoroscopeBinding? = null
    private val binding get() = _binding
    var clickHandler: HoroscopeClickHandler? = null
    companion object {

        /**
         * This is a custom getter, so every read creates a new, separate dialog instance rather
         * than returning a shared one.
         */
        val fragment: SeleteHoroscopeDialogFragment
            get() = SeleteHoroscopeDialogFragment()

    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy so the fragment does not keep it
        // alive until the next onViewCreated.
        _binding = null
    }
    override fun getLayoutId(): Int = R.layout.dialog_fragment_selete_horoscope

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Assumes the fragment is shown as a dialog; if there is no dialog, the non-null assertion
        // throws. Touching outside the dialog cancels it.
        dialog!!.setCanceledOnTouchOutside(true)
        // Rebuilt on every onStart, so each restart gets a fresh list and adapter; getString works
        // here because the fragment is attached. Entries run in order from Aquarius to Capricorn.
        // The range text is month.day~month.day, and Capricorn's "12.22~1.20" crosses the year
        // end.
        val datas: MutableList<HoroscopeBean> = ArrayList()
        datas.add(
            HoroscopeBean(
                R.drawable.horoscope_aquarius,
                "Aquarius",
                getString(R.string.aquarius),
                "1.21~2.19",
                R.drawable.aquarius,
                R.string.aquarius_sign
            )
        )
        datas.add(
            HoroscopeBean(
                R.drawable.horoscope_pisces,
                "Pisces",
                getString(R.string.pisces),
                "2.20~3.20",
                R.drawable.pisces,
                R.string.pisces_sign
            )
        )
        datas.add(
            HoroscopeBean(
                R.drawable.horoscope_aries,
                "Aries",
                getString(R.string.aries),
                "3.21~4.20",
                R.drawable.aries,
                R.string.aries_sign
            )
        )
        datas.add(
            HoroscopeBean(
                R.drawable.horoscope_taurus,
                "Taurus",
                getString(R.string.taurus),
                "4.21~5.21",
                R.drawable.taurus,
                R.string.taurus_sign
            )
        )
        datas.add(
            HoroscopeBean(
                R.drawable.horoscope_gemini,
                "Gemini",
                getString(R.string.gemini),
                "5.22~6.21",
                R.drawable.gemini,
                R.string.gemini_sign
            )
        )
        datas.add(
            HoroscopeBean(
                R.drawable.horoscope_cancer,
                "Cancer",
                getString(R.string.cancer),
                "6.22~7.22",
                R.drawable.cancer,
                R.string.cancer_sign
            )
        )
        datas.add(
            HoroscopeBean(
                R.drawable.horoscope_leo,
                "Leo",
                getString(R.string.leo),
                "7.23~8.23",
                R.drawable.leo,
                R.string.leo_sign
            )
        )
        datas.add(
            HoroscopeBean(
                R.drawable.horoscope_virgo,
                "Virgo",
                getString(R.string.virgo),
                "8.24~9.23",
                R.drawable.virgo,
                R.string.virgo_sign
            )
        )
        datas.add(
            HoroscopeBean(
                R.drawable.horoscope_libra,
                "Libra",
                getString(R.string.libra),
                "9.24~10.23",
                R.drawable.libra,
                R.string.libra_sign
            )
        )
        datas.add(
            HoroscopeBean(
                R.drawable.horoscope_scorpio,
                "Scorpio",
                getString(R.string.scorpio),
                "10.24~11.22",
                R.drawable.scorpio,
                R.string.scorpio_sign
            )
        )
        datas.add(
            HoroscopeBean(
                R.drawable.horoscope_sagittarius,
                "Sagittarius",
                getString(R.string.sagittarius),
                "11.23~12.21",
                R.drawable.sagittarius,
                R.string.sagittarius_sign
            )
        )
        datas.add(
            HoroscopeBean(
                R.drawable.horoscope_capricorn,
                "Capricorn",
                getString(R.string.capricorn),
                "12.22~1.20",
                R.drawable.capricorn,
                R.string.capricorn_sign
            )
        )
        binding?.recyclerView?.let { recycler ->
            val adapter = HoroscopeListAdapter(datas, requireActivity())
            // Four columns for the twelve entries give exactly three full rows.
            recycler.layoutManager = GridLayoutManager(activity, 4)
            recycler.adapter = adapter
            // The listener gets the same datas list the adapter displays, so an adapter position
            // maps directly to an entry in that list.
            adapter.IOnItemClickListener = HoroscopeItemClickListener(this, datas, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null result means the inflated layout has no recycler_view.
        val bindingRecyclerView =
            ViewFinder.findChildViewById(R.id.recycler_view, view) as RecyclerView?
        if (bindingRecyclerView != null) {
            val root = view as RelativeLayout
            // The generated binding is built around the recycler view alone; onStart reaches it
            // through binding.
            _binding = DialogFragmentSeleteHoroscopeBinding(bindingRecyclerView)
        } else {
            // Reports the missing view's resource name through ErrorUtils.fail; _binding stays
            // null, so onStart sets nothing up.
            ErrorUtils.fail("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.recycler_view)))
        }
    }
}
