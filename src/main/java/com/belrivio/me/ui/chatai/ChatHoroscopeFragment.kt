/*
 * Shows a form that takes a birthday and a free-text request, then opens DetailsFragment with
 * them. onCreateView binds the views and jumps straight to DetailsFragment when the
 * PersonalFortune preferences already hold a key for today's date. It also fills in the birthday
 * field from a stored millisecond birthday. Tapping the birthday field opens showBirthdayPicker,
 * which keeps the day range valid for the chosen month and hands the confirm button to
 * BirthdayConfirmListener. Pressing send on the request field with a birthday filled in starts
 * DetailsFragment with both texts as arguments.
 */
package com.belrivio.me.ui.chatai

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import com.belrivio.me.R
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
import unnamed.AnalyticsTracker
import unnamed.BirthdayConfirmListener

class ChatHoroscopeFragment : BaseFragment() {
    /**
     * Holds the birthday as yyyy-MM-dd text, and the send action on the request field refuses to
     * proceed while it is empty.
     */
    lateinit var birthdayInput: EditText
    private lateinit var layoutContent: RelativeLayout
    private lateinit var requestInput: EditText
    private lateinit var ivToolbarLeft: ImageView
    private lateinit var tvToolbarTitle: TextView
    private var role: String = ""
    /**
     * Read from the arguments in onCreateView, defaulting to "chat"; only the value
     * "horoscope_chat" logs the extra form-show event.
     */
    var entry: String = "chat"

    override fun getLayoutId(): Int = R.layout.fragment_personal_fortune_home
    override fun initPresenter() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments or keys fall back to these defaults, so the fragment also works when
        // created without a Bundle.
        role = arguments?.getString("role") ?: ""
        entry = arguments?.getString("entry") ?: "chat"
        val view = inflater.inflate(R.layout.fragment_personal_fortune_home, container, false)
        birthdayInput = view.findViewById(R.id.ai_birthday_input)
        layoutContent = view.findViewById(R.id.layout_content)
        requestInput = view.findViewById(R.id.request_input)
        ivToolbarLeft = view.findViewById(R.id.iv_toolbar_left)
        tvToolbarTitle = view.findViewById(R.id.tv_toolbar_title)
        // Takes focus away from the request field and gives it to the root view, so the screen
        // does not open with that field focused; any failure here is ignored and setup continues.
        try { 
            requestInput?.clearFocus()
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.requestFocus()
        } catch (_: Throwable) {}
        val now = Calendar.getInstance()
        // Today's date in yyyy-MM-dd form is used as a preference key; if the PersonalFortune
        // preferences contain it, the user is sent straight to DetailsFragment.
        val todayStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now.time)
        val sp = context?.getSharedPreferences("PersonalFortune", Context.MODE_PRIVATE)
        val hasShownToday = sp?.contains(todayStr) == true
        if (hasShownToday) {
            // startWithPop replaces this fragment, but the rest of onCreateView still runs and the
            // view is still returned.
            startWithPop(DetailsFragment())
        }
        ivToolbarLeft?.setOnClickListener {
            // Repeated taps within ClickUtil's threshold are ignored, so the pop to HomeFragment
            // does not run twice.
            if (ClickUtil.isFastDoubleClick(it)) return@setOnClickListener
            Utils.event(_mActivity,"baby_back")
            // Passing false keeps HomeFragment itself and removes everything above it on the
            // stack.
            popTo(HomeFragment::class.java,false)
        }
        tvToolbarTitle?.text = getString(R.string.find_your_personal_horoscope)
        Utils.event(context, "user_view","chat_horoscope_fragment")
        if (entry == "horoscope_chat") {
            AnalyticsTracker.logEvent("f_horoscope_chat_form_show", "horoscope", mapOf("entry" to entry))
        }
        // The stored birthday is in epoch milliseconds; 0L, the default when nothing is stored,
        // skips the prefill.
        val personalBirthday = CommonUtils.getSharedLong("personal_birthday", 0L)
        if (isAdded && context != null && personalBirthday != 0L) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = personalBirthday
            // The date text is formatted in the locale of the app's chosen language from
            // resolveLocale, not just the device locale.
            val currentLocale = resolveLocale(requireContext())
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", currentLocale)
            birthdayInput.setText(dateFormat.format(calendar.time))
            val year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so January's 0 becomes 1 to match the month picker's
            // 1..12 range.
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            birthdayInput.setOnClickListener { showBirthdayPicker(year, month, day) }
        }
        // Passing -1 for all three fields makes the picker start on the current year, month and
        // day.
        birthdayInput.setOnClickListener { showBirthdayPicker(-1, -1, -1) }
        layoutContent.setOnClickListener { hideSoftInput() }
        // The request sent with a picked birthday opens the personal report for them, not yet
        // generated.
        requestInput.setOnEditorActionListener { _, actionId, _ ->
            val birthday = birthdayInput.text.toString()
            // For any other action, or with no birthday, returning false leaves the event
            // unconsumed and the editor handles it as usual.
            if (actionId != EditorInfo.IME_ACTION_SEND || birthday.isEmpty()) return@setOnEditorActionListener false
            start(DetailsFragment().apply { arguments = Bundle().apply { putString("birthday", birthday); putString("text", requestInput.text.toString()); putString("savedReport", "") } })
            true
        }
        return view
    }

    // 显示生日选择对话框
    private fun showBirthdayPicker(
        year: Int,  month: Int, day: Int
    ) {
        // A local val shadows the property so the null check smart-casts it for the rest of the
        // method; a detached fragment gets no dialog.
        val context = context
        if (!isAdded || context == null) return
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null)
        val yearPicker = dialogView.findViewById<NumberPicker>(R.id.year_picker)
        val monthPicker = dialogView.findViewById<NumberPicker>(R.id.month_picker)
        val dayPicker = dialogView.findViewById<NumberPicker>(R.id.day_picker)
        // 设置年份选择器
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Years run from 1900 up to the current year, so no later year can be picked.
        yearPicker.minValue = 1900
        yearPicker.maxValue = currentYear
        yearPicker.value = if (year != -1) year else Calendar.getInstance().get(Calendar.YEAR)
        // 设置月份选择器
        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        monthPicker.value = if (month != -1) month else (Calendar.getInstance().get(Calendar.MONTH) + 1)
        // 设置日期选择器
        dayPicker.minValue = 1
        // The first day range comes from the current month; updateMaxDay adjusts it once the year
        // or month is changed.
        dayPicker.maxValue = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)
        dayPicker.value = if (day != -1) day else Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // 更新日期选择器的最大值
        val updateMaxDay = {
            val selectedYear = yearPicker.value
            val selectedMonth = monthPicker.value - 1 // 月份从0开始
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.YEAR, selectedYear)
            calendar.set(Calendar.MONTH, selectedMonth)
            val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            dayPicker.maxValue = maxDay
            if (dayPicker.value > maxDay) {
                // A selected day beyond the new maximum is clamped, e.g. 31 becomes 30 after
                // switching to April.
                dayPicker.value = maxDay
            }
        }
        // updateMaxDay sets day 1 before the year and month, so the lenient Calendar cannot roll
        // over. On the 31st, setting February without that step would land in March and report 31
        // days. With it, February yields 28, or 29 in a leap year.
        yearPicker.setOnValueChangedListener { _, _, _ -> updateMaxDay() }
        monthPicker.setOnValueChangedListener { _, _, _ -> updateMaxDay() }
        // 显示对话框
        AlertDialog.Builder(context)
            .setView(dialogView)
            .setPositiveButton(getString(R.string.confirm), BirthdayConfirmListener(
                yearPicker,
                monthPicker,
                dayPicker,
                this,
                context
            ))
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }


    /**
     * Maps the language tag saved by PrefUtils to a Locale for date formatting. Region variants
     * use resource-style tags, so "ar_rSA" gives Arabic for Saudi Arabia and "zh_rTW" gives
     * Traditional Chinese. Any unrecognised or missing tag falls back to the device default
     * locale.
     */
    fun resolveLocale(context: Context): Locale {
        val tag = PrefUtils.getLanguage(context)
        return when (tag) {
            "pt" -> Locale("pt")
            "hi" -> Locale("hi")
            "th" -> Locale("th")
            "in" -> Locale("in")
            "vn" -> Locale("vn")
            "ko" -> Locale.KOREAN
            "ja" -> Locale.JAPANESE
            "fr" -> Locale.FRENCH
            "it" -> Locale.ITALIAN
            "es" -> Locale("es")
            "ru" -> Locale("ru")
            "de" -> Locale.GERMAN
            "tr" -> Locale("tr")
            "en" -> Locale.ENGLISH
            "ar_rSA" -> Locale("ar","SA")
            "zh_rCN" -> Locale.SIMPLIFIED_CHINESE
            "zh_rTW" -> Locale.TRADITIONAL_CHINESE
            else -> Locale.getDefault()
        }
    }

    companion object

}
