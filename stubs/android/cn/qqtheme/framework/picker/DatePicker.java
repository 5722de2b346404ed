// Stands in for AndroidPicker's DatePicker: year, month and day wheels within a range. Picked
// values are strings, month and day with two digits.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    private int startYear = 2010, startMonth = 1, startDay = 1;
    private int endYear = 2030, endMonth = 12, endDay = 31;
    private int selectedYear = -1, selectedMonth = 1, selectedDay = 1;
    private boolean resetWhileWheel = true;
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /** true: turning a wheel puts the wheels after it back to their first value. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(yearWheel != null ? yearWheel.getValue() : selectedYear);
    }

    public String getSelectedMonth() {
        return twoDigits(monthWheel != null ? monthWheel.getValue() : selectedMonth);
    }

    public String getSelectedDay() {
        return twoDigits(dayWheel != null ? dayWheel.getValue() : selectedDay);
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    @Override
    protected View makeWheels() {
        LinearLayout row = new LinearLayout(activity);
        yearWheel = newWheel();
        monthWheel = newWheel();
        dayWheel = newWheel();
        NumberPicker.Formatter format = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return twoDigits(value);
            }
        };
        monthWheel.setFormatter(format);
        dayWheel.setFormatter(format);
        LinearLayout.LayoutParams third = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        row.addView(yearWheel, third);
        row.addView(monthWheel, new LinearLayout.LayoutParams(third));
        row.addView(dayWheel, new LinearLayout.LayoutParams(third));

        if (selectedYear < 0) {
            selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        }
        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(endYear);
        yearWheel.setValue(selectedYear);
        yearWheel.setWrapSelectorWheel(!cycleDisable);
        setRange(monthWheel, monthMin(), monthMax(), selectedMonth, false);
        setRange(dayWheel, dayMin(), dayMax(), selectedDay, false);

        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setRange(monthWheel, monthMin(), monthMax(), monthWheel.getValue(), resetWhileWheel);
                setRange(dayWheel, dayMin(), dayMax(), dayWheel.getValue(), resetWhileWheel);
                if (wheelListener != null) {
                    wheelListener.onYearWheeled(newVal - startYear, getSelectedYear());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setRange(dayWheel, dayMin(), dayMax(), dayWheel.getValue(), resetWhileWheel);
                if (wheelListener != null) {
                    wheelListener.onMonthWheeled(newVal - monthMin(), getSelectedMonth());
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (wheelListener != null) {
                    wheelListener.onDayWheeled(newVal - dayMin(), getSelectedDay());
                }
            }
        });
        return row;
    }

    /** Sets the wheel's bounds and keeps its value within them (or puts it at min when reset). */
    private void setRange(NumberPicker wheel, int min, int max, int value, boolean reset) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(reset ? min : Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    private int monthMin() {
        return yearWheel.getValue() == startYear ? startMonth : 1;
    }

    private int monthMax() {
        return yearWheel.getValue() == endYear ? endMonth : 12;
    }

    private int dayMin() {
        return yearWheel.getValue() == startYear && monthWheel.getValue() == startMonth ? startDay : 1;
    }

    private int dayMax() {
        if (yearWheel.getValue() == endYear && monthWheel.getValue() == endMonth) {
            return endDay;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onSubmit() {
        if (pickListener != null) {
            pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
