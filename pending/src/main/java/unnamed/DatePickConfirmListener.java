/*
 * Handles the confirm button of a year, month and day picker dialog. It reads the three pickers
 * and builds a Calendar date from them. The date's epoch milliseconds are stored through
 * CommonUtils.setSharedLong under "personal_birthday", and the date is shown as yyyy-MM-dd in the
 * EditText held in the fragment binding's first field.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.belrivio.me.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DatePickConfirmListener implements DialogInterface.OnClickListener {
    public final NumberPicker yearPicker;
    public final NumberPicker monthPicker;
    public final NumberPicker dayPicker;
    public final PersonalFortuneFragment fragment;

    public DatePickConfirmListener(
            NumberPicker yearPicker,
            NumberPicker monthPicker,
            NumberPicker dayPicker,
            PersonalFortuneFragment fragment) {
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int year = yearPicker.getValue();
        // The picker value is shifted down by one because Calendar months are zero-based; a picked
        // 3 becomes index 2, which is March.
        int month = monthPicker.getValue() - 1;
        int day = dayPicker.getValue();
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set, so hour, minute, second and millisecond keep the
        // current time, and the stored millis depend on when the dialog is confirmed.
        calendar.set(year, month, day);
        Context context = fragment.requireContext();
        Locale locale = PersonalFortuneFragment.resolveLocale(context);
        // Formats with the locale that PersonalFortuneFragment resolves for the fragment's
        // context.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", locale);
        String formattedDate = formatter.format(calendar.getTime());
        CommonUtils.Companion.setSharedLong("personal_birthday", calendar.getTimeInMillis());
        HoroscopeDetailsListBinding binding = fragment.binding;
        EditText editText = (EditText) binding.first;
        editText.setText((CharSequence) formattedDate);
    }
}
