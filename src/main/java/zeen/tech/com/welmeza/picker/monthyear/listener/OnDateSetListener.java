/*
 * Year comes before month in the call, so callers must not swap the two ints.
 */
package zeen.tech.com.welmeza.picker.monthyear.listener;

/**
 * Receives the month and year picked in MonthYearPickerDialog; month is 0-based, as in Calendar.
 */
public interface OnDateSetListener {
    void onDateSet(int year, int month);
}
