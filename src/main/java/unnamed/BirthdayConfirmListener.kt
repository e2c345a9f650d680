package unnamed

import android.content.Context
import android.content.DialogInterface
import android.widget.NumberPicker
import com.belrivio.me.ui.chatai.ChatHoroscopeFragment
import com.belrivio.me.util.CommonUtils
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Writes the picked birthday into the fragment's birthday field as yyyy-MM-dd and stores it as
 * epoch millis under "personal_birthday".
 */
class BirthdayConfirmListener(
    private val yearPicker: NumberPicker,
    private val monthPicker: NumberPicker,
    private val dayPicker: NumberPicker,
    private val fragment: ChatHoroscopeFragment,
    private val context: Context
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Calendar.getInstance starts from the present, and set changes only the date, so the
        // hour, minute and second of the present moment stay in the stored millis.
        val calendar = Calendar.getInstance()
        // The pickers' months run 1 to 12 and Calendar's 0 to 11.
        calendar.set(yearPicker.value, monthPicker.value - 1, dayPicker.value)
        // The date is formatted in the fragment's locale; picking 2000, 3 and 15 gives
        // "2000-03-15".
        val format = SimpleDateFormat("yyyy-MM-dd", fragment.resolveLocale(context))
        // Calendar is lenient by default: a day past the month's end rolls over, e.g. February 30,
        // 2001 is stored as March 2.
        CommonUtils.setSharedLong("personal_birthday", calendar.timeInMillis)
        fragment.birthdayInput.setText(format.format(calendar.time))
    }
}
