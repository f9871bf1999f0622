package com.belrimex.profitfriends.view.custom;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for money amounts: digits with one decimal point, at most 2 decimals, no extra
 * leading zero and at most 9999999. A point typed first becomes "0.".
 */
public class CashierInputFilter implements InputFilter {
    private static final double MAX_VALUE = 9999999;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        if (input.isEmpty()) {
            return null; // deletions are always allowed
        }
        String before = dest.subSequence(0, dstart).toString();
        String after = dest.subSequence(dend, dest.length()).toString();
        if (before.isEmpty() && input.startsWith(".")) {
            input = "0" + input;
        }
        String result = before + input + after;
        if (!result.matches("(0|[1-9]\\d*)(\\.\\d{0,2})?")) {
            return "";
        }
        if (Double.parseDouble(result) > MAX_VALUE) {
            return "";
        }
        return input.equals(source.subSequence(start, end).toString()) ? null : input;
    }
}
