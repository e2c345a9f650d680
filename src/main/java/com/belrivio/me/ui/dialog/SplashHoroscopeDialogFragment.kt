/*
 * Shows a frameless dialog that lists the twelve zodiac signs in a four-column grid, with a close
 * image and a SplashItemClickListener for item taps. onCreate sets the style before the dialog is
 * built. onViewCreated finds the close image and the recycler view and stores them together as one
 * pair. onStart runs after both: it writes a shared-preference flag, builds the sign list and
 * wires the adapter and listeners only if that pair exists. Touches outside the dialog do not
 * cancel it, and onDestroyView clears the pair.
 */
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

class SplashHoroscopeDialogFragment : BaseDialogFragment() {
    /**
     * first holds the close image and second the recycler view. The pair is null until
     * onViewCreated finds both views and again after onDestroyView; onStart skips all wiring while
     * it is null.
     */
    var binding: Pair<ImageView, RecyclerView>? = null
    companion object {

        /**
         * This is a custom getter, so each read returns a new instance.
         */
        val fragment: SplashHoroscopeDialogFragment
            get() = SplashHoroscopeDialogFragment()

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style when it creates its dialog, so the style must be set
        // here in onCreate, before that happens.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    override fun getLayoutId(): Int = R.layout.dialog_fragment_splash_horoscope

    override fun onStart() {
        super.onStart()
        // Written on every onStart, so the "isFirst" flag reads true once this dialog has started
        // at least once.
        CommonUtils.setSharedBoolean("isFirst", true)
        val dialog = dialog
        // Throws if there is no dialog. Unlike the selection dialog, this one ignores touches
        // outside its window.
        dialog!!.setCanceledOnTouchOutside(false)
        // Built anew on each onStart, in order from Aquarius to Capricorn. The range text is
        // month.day~month.day, and Capricorn's range crosses the year end.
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
        binding?.let { binding ->
            val recyclerView = binding.second as RecyclerView
            val adapter = HoroscopeListAdapter(datas, requireActivity())
            // Four columns over twelve entries give three full rows.
            recyclerView.layoutManager = GridLayoutManager(activity, 4)
            // The close image's clicks go to DialogClickListener2, which receives this fragment.
            recyclerView.adapter = adapter
            (binding.first as ImageView).setOnClickListener(DialogClickListener2(this, 7))
            val itemClickListener = SplashItemClickListener()
            // The listener gets this fragment through a property rather than its constructor, so
            // the property is set before the listener is attached and before any item can be
            // tapped.
            itemClickListener.fragment = this
            adapter.IOnItemClickListener = itemClickListener
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Holds the ID currently being looked up, so the failure message names the first required
        // view that was not found.
        var missingId = R.id.iv_close
        val ivClose = ViewFinder.findChildViewById(R.id.iv_close, view) as ImageView?
        if (ivClose != null) {
            // Example: if iv_close is found but recycler_view is not, missingId is now
            // recycler_view, and that is the name reported below.
            missingId = com.belrivio.me.R.id.recycler_view
            val recyclerView = ViewFinder.findChildViewById(com.belrivio.me.R.id.recycler_view, view) as RecyclerView?
            if (recyclerView != null) {
                val rootLayout = view as RelativeLayout
                binding = Pair(ivClose, recyclerView)
                // Returning here is the only way past the failure report; reaching the last line
                // means one of the two lookups failed.
                return
            }
        }
        // ErrorUtils.fail reports the missing view; binding stays null, so onStart wires nothing.
        ErrorUtils.fail("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }
}
