/*
 * Lets the user pick a date, and optionally a time, between two bounds, and passes the result to a
 * callback as text. The constructor parses both bounds once into calendars. show parses the
 * starting value, pulls it into the range and opens the system date dialog limited to that range.
 * Choosing a date either opens a 24-hour time dialog or reports at once, and every reported value
 * is clamped again.
 */
package com.belrimex.profitfriends.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期(时间)选择器：先选日期，showSpecificTime(true) 时再选时分，结果限制在起止时间之内。
 * 回调格式为 "yyyy-MM-dd HH:mm"，不选时分时为 "yyyy-MM-dd"。
 */
public class CustomDatePicker {

    /**
     * Receives the clamped selection, formatted with or without hour and minute depending on
     * showTime at the moment the date is chosen.
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    /**
     * Defaults to true, so unless showSpecificTime(false) is called, a time dialog follows every
     * date choice.
     */
    private boolean showTime = true;
    private boolean isLoop = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.startCalendar = parse(startDate);
        this.endCalendar = parse(endDate);
    }

    /**
     * 滚轮是否循环；系统日期控件没有循环滚动，这里只记下设置。
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * true: 日期之后再选时、分
     */
    public void showSpecificTime(boolean show) {
        this.showTime = show;
    }

    public void show(String currentDate) {
        // Both dialog callbacks change this one calendar. Clamping first keeps the dialog's
        // initial date inside the min and max limits set below.
        final Calendar selected = clamp(parse(currentDate));
        DatePickerDialog dateDialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            // Only year, month and day change here. The hour and minute of the clamped starting
            // value stay and become the time dialog's initial values.
            selected.set(year, month, dayOfMonth);
            if (showTime) {
                new TimePickerDialog(context, (timeView, hourOfDay, minute) -> {
                    selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    selected.set(Calendar.MINUTE, minute);
                    // Clamped again because the dialogs limit only the day. For example, with
                    // endDate "2020-05-10 18:00", picking May 10 at 20:30 reports "2020-05-10
                    // 18:00".
                    handler.handle(format(clamp(selected), FORMAT_DATE_TIME));
                }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true).show();
            } else {
                handler.handle(format(clamp(selected), FORMAT_DATE));
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dateDialog.getDatePicker().setMinDate(startCalendar.getTimeInMillis());
        dateDialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());
        dateDialog.show();
    }

    /**
     * Changes and returns the given calendar. A value equal to a bound is left as it is.
     */
    private Calendar clamp(Calendar calendar) {
        if (calendar.before(startCalendar)) {
            calendar.setTimeInMillis(startCalendar.getTimeInMillis());
        } else if (calendar.after(endCalendar)) {
            calendar.setTimeInMillis(endCalendar.getTimeInMillis());
        }
        return calendar;
    }

    /**
     * Tries the date-time pattern, then the date-only one, so "2020-05-10" yields midnight. If
     * both fail, including on null, the calendar keeps the current moment. Seconds and
     * milliseconds are zeroed so bound checks work to the minute.
     */
    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT_DATE_TIME, Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            try {
                calendar.setTime(new SimpleDateFormat(FORMAT_DATE, Locale.CHINA).parse(date));
            } catch (ParseException | NullPointerException e2) {
                e2.printStackTrace();
            }
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}
