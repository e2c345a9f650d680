/*
 * Runs a birthday entry screen. onCreateView inflates the layout, stops early if a required child
 * is missing, builds the binding and moves focus off the phone field. If the PersonalFortune
 * preferences hold a key for today's date, it moves on to DetailsFragment. It then wires the
 * toolbar back icon, the birthday field, which opens a year, month and day picker dialog, and the
 * action layout. The companion holds locale mapping, back handling and the day-range clamp that
 * the picker listeners share.
 */
package unnamed

import com.belrivio.me.R
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.ui.personal_fortune.DetailsFragment
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.PrefUtils
import com.belrivio.me.util.Utils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PersonalFortuneFragment : BaseFragment() {
    /**
     * Set in onCreateView and reset to null in onDestroyView; every view access goes through it
     * with safe calls, so handlers do nothing while it is null.
     */
    var binding: HoroscopeDetailsListBinding? = null

    /**
     * A -1 for any argument starts that picker at today's value; OK writes the picked date into
     * the birthday field as yyyy-MM-dd in the app's chosen locale, and cancel leaves the field as
     * it was.
     */
    fun showDatePicker(year: Int, month: Int, day: Int) {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_date_picker, null)
        val yearPicker = view.findViewById<NumberPicker>(R.id.yearPicker)
        val monthPicker = view.findViewById<NumberPicker>(R.id.monthPicker)
        val dayPicker = view.findViewById<NumberPicker>(R.id.dayPicker)

        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)

        // Years run from 1900 to the current year, so no future year can be picked.
        yearPicker.minValue = 1900
        yearPicker.maxValue = currentYear
        yearPicker.value = if (year != -1) year else calendar.get(Calendar.YEAR)

        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        // The picker shows months 1 to 12 while Calendar.MONTH counts from 0, hence the +1 here
        // and the -1 when the date is read back on OK.
        monthPicker.value = if (month != -1) month else (calendar.get(Calendar.MONTH) + 1)

        dayPicker.minValue = 1
        // The day maximum must fit the selected month before the day value is set, e.g. February
        // of a non-leap year limits it to 28.
        updateDayRange(yearPicker, monthPicker, dayPicker)
        dayPicker.value = if (day != -1) day else calendar.get(Calendar.DAY_OF_MONTH)

        // Changing year or month recomputes the day maximum, so day 31 with March switched to
        // April becomes 30.
        yearPicker.setOnValueChangedListener { _, _, _ -> updateDayRange(yearPicker, monthPicker, dayPicker) }
        monthPicker.setOnValueChangedListener { _, _, _ -> updateDayRange(yearPicker, monthPicker, dayPicker) }

        AlertDialog.Builder(requireContext())
            .setView(view)
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                val selectedCalendar = Calendar.getInstance()
                selectedCalendar.set(yearPicker.value, monthPicker.value - 1, dayPicker.value)
                val locale = getLocale(requireContext())
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", locale)
                (binding?.etBirthday as EditText?)?.setText(dateFormat.format(selectedCalendar.time))
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.horoscope_details_list, container, false)

        // Reports a required child view that the inflated layout lacks
        fun missingView(id: Int): View? {
            ErrorUtils.fail("Missing required view with ID: " + view.resources.getResourceName(id))
            return null
        }

        // Each required child is looked up by id; the first one missing makes onCreateView return
        // null, and no binding is built.
        val etBirthday = ViewFinder.findChildViewById(2131361921, view) as EditText?
            ?: return missingView(2131361921)
        if (ViewFinder.findChildViewById(2131361922, view) as TextView? == null) {
            return missingView(2131361922)
        }
        if (ViewFinder.findChildViewById(2131362294, view) as TextView? == null) {
            return missingView(2131362294)
        }
        val toolbarView = ViewFinder.findChildViewById(2131362301, view)
            ?: return missingView(2131362301)
        // The toolbar child is bound as its own HoroscopeDetailsListBinding, whose etBirthday and
        // etPhone fields are later used as the back icon and the title text.
        val toolbar = HoroscopeDetailsListBinding.bind(toolbarView)
        val actionLayout = ViewFinder.findChildViewById(2131362302, view) as RelativeLayout?
            ?: return missingView(2131362302)
        if (ViewFinder.findChildViewById(2131362303, view) as RelativeLayout? == null) {
            return missingView(2131362303)
        }
        val etPhone = ViewFinder.findChildViewById(2131362733, view) as EditText?
            ?: return missingView(2131362733)
        if (ViewFinder.findChildViewById(2131362911, view) as TextView? == null) {
            return missingView(2131362911)
        }
        binding = HoroscopeDetailsListBinding(view as RelativeLayout, etBirthday, toolbar, actionLayout, etPhone)

        // Clears focus from the phone field and hands it to the root layout, so no input field has
        // focus when the screen opens.
        try {
            (binding?.etPhone as EditText?)?.clearFocus()
            (view as? RelativeLayout)?.run {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
        } catch (t: Throwable) {
        }

        val todayCal = Calendar.getInstance()
        val todayLocale = Locale.getDefault()
        // Today's date as yyyy-MM-dd in the device locale is the key checked in the
        // PersonalFortune preferences; if it is present, startWithPop is called with a new
        // DetailsFragment.
        val todayDate = java.text.SimpleDateFormat("yyyy-MM-dd", todayLocale).format(todayCal.time)
        val prefs = requireContext().getSharedPreferences("PersonalFortune", android.content.Context.MODE_PRIVATE)
        if (prefs.contains(todayDate.toString())) {
            startWithPop(DetailsFragment())
        }

        ((binding?.toolbar as HoroscopeDetailsListBinding?)?.etBirthday as ImageView?)?.setOnClickListener {
            onBackClicked(this, it)
        }


        ((binding?.toolbar as HoroscopeDetailsListBinding?)?.etPhone as TextView?)?.text =
            getString(R.string.personal_fortune)
        Utils.event(context, "user_view", "personal_fortune_fragment")

        // 读取本地存储的生日时间戳
        val savedBirthday = CommonUtils.getSharedLong("personal_birthday", 0L)
        // The default of 0 means no birthday is stored; a positive millisecond timestamp is shown
        // in the field as yyyy-MM-dd in the app's locale.
        if (savedBirthday > 0) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = savedBirthday
            val locale = getLocale(requireContext())
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", locale)
            (binding?.etBirthday as EditText?)?.setText(dateFormat.format(calendar.time))

            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            (binding?.etBirthday as EditText?)?.setOnClickListener { showDatePicker(year, month, day) }
        }

        (binding?.etBirthday as EditText?)?.setOnClickListener {
            showDatePicker(-1, -1, -1)
        }

        (binding?.actionLayout as RelativeLayout?)?.setOnClickListener {
            if (ClickUtil.isFastDoubleClick(it)) {
                return@setOnClickListener
            }

            Utils.event(_mActivity, "baby_back")

            if (needPop()) {
                pop()
            } else {
                popTo(HomeFragment::class.java, false)
            }
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding, so the fragment keeps no reference to the destroyed view hierarchy.
        binding = null
    }

    /**
     * Names the same layout that onCreateView inflates itself.
     */
    override fun getLayoutId(): Int = R.layout.horoscope_details_list

    override fun initPresenter() {
    }

    companion object {
        @JvmStatic
        fun getLocale(context: Context): Locale {
            // Maps the language code from PrefUtils to a Locale, e.g. zh_rTW gives Traditional
            // Chinese and ar_rSA gives Arabic for Saudi Arabia; any code not listed falls back to
            // the device default.
            return when (PrefUtils.getLanguage(context)) {
                "ar_rSA" -> java.util.Locale("ar", "SA")
                "de" -> java.util.Locale.GERMAN
                "en" -> java.util.Locale.ENGLISH
                "fr" -> java.util.Locale.FRENCH
                "es" -> java.util.Locale("es")
                "ko" -> java.util.Locale.KOREAN
                "hi" -> java.util.Locale("hi")
                "pt" -> java.util.Locale("pt")
                "ru" -> java.util.Locale("ru")
                "ja" -> java.util.Locale.JAPANESE
                "tr" -> java.util.Locale("tr")
                "in" -> java.util.Locale("in")
                "zh_rTW" -> java.util.Locale.TRADITIONAL_CHINESE
                "th" -> java.util.Locale("th")
                "it" -> java.util.Locale.ITALIAN
                "vn" -> java.util.Locale("vn")
                "zh_rCN" -> java.util.Locale.SIMPLIFIED_CHINESE
                else -> java.util.Locale.getDefault()
            }
        }

        @JvmStatic
        fun onBackClicked(fragment: PersonalFortuneFragment, view: View) {
            if (ClickUtil.isFastDoubleClick(view)) {
                return
            }

            Utils.event(fragment._mActivity, "baby_back")
            fragment.popTo(HomeFragment::class.java, false)
        }

        @JvmStatic
        fun updateDayRange(yearPicker: NumberPicker, monthPicker: NumberPicker, dayPicker: NumberPicker) {
            val calendar = Calendar.getInstance()
            // Day 1 keeps the calendar from rolling into the next month before the maximum is
            // read. A day past the new maximum is lowered to it, e.g. 31 with a leap-year February
            // becomes 29.
            calendar.set(yearPicker.value, monthPicker.value - 1, 1)
            val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            dayPicker.maxValue = days
            if (dayPicker.value > days) dayPicker.value = days
        }
    }
}
