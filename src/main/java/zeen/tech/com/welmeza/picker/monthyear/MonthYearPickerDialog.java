/*
 * Builds an AlertDialog with two NumberPickers from the arguments newInstance packs, and reports
 * the chosen year and month to the listener only when OK is pressed. The year wheel's range comes
 * from the years of minDate and maxDate. The exact month range is enforced only at OK time, by
 * turning year and month into a single month count and clamping it.
 */
package zeen.tech.com.welmeza.picker.monthyear;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welmeza.childapp.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import zeen.tech.com.welmeza.picker.monthyear.listener.OnDateSetListener;

/**
 * Picks a month and a year between two dates. Months are 0-based, as in Calendar.
 */
public class MonthYearPickerDialog extends DialogFragment {
    /**
     * Not kept in the arguments, so after the fragment is recreated it is null and OK reports
     * nothing until it is set again.
     */
    private OnDateSetListener listener;

    /**
     * Both limits are epoch milliseconds, read in the default time zone; month and year only
     * preset the wheels.
     */
    public static MonthYearPickerDialog newInstance(int month, int year, long minDate, long maxDate) {
        Bundle args = new Bundle();
        args.putInt("month", month);
        args.putInt("year", year);
        args.putLong("min_date", minDate);
        args.putLong("max_date", maxDate);
        MonthYearPickerDialog dialog = new MonthYearPickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(args.getLong("min_date"));
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(args.getLong("max_date"));

        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_month_year_picker, null);
        NumberPicker monthPicker = view.findViewById(R.id.month_picker);
        NumberPicker yearPicker = view.findViewById(R.id.year_picker);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(new DateFormatSymbols().getShortMonths());
        monthPicker.setValue(args.getInt("month"));
        // Only the years of the two limits bound the year wheel, and the month wheel always runs
        // from 0 to 11, so months outside the range can be chosen and are clamped later.
        yearPicker.setMinValue(min.get(Calendar.YEAR));
        yearPicker.setMaxValue(max.get(Calendar.YEAR));
        yearPicker.setValue(args.getInt("year"));

        return new AlertDialog.Builder(requireContext())
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A month outside the range in the first or last year moves to the nearest
                    // month inside it.
                    int picked = yearPicker.getValue() * 12 + monthPicker.getValue();
                    // If minDate falls in March 2010, the lower bound is 2010*12+2 = 24122.
                    // Picking January 2010 gives 24120, which is raised to 24122, so the listener
                    // gets year 24122/12 = 2010 and month 24122%12 = 2.
                    picked = Math.max(picked, min.get(Calendar.YEAR) * 12 + min.get(Calendar.MONTH));
                    picked = Math.min(picked, max.get(Calendar.YEAR) * 12 + max.get(Calendar.MONTH));
                    if (listener != null) {
                        // Year comes first; division and remainder recover both values because the
                        // month part always lies between 0 and 11.
                        listener.onDateSet(picked / 12, picked % 12);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
