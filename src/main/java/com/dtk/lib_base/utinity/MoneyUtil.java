package com.dtk.lib_base.utinity;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Amounts as the server sends them (strings): parsed for comparisons and shaped for display.
 */
public class MoneyUtil {

    /**
     * The amount as a number; 0 for null, empty or non-numeric text.
     */
    public static double parseDouble(String amount) {
        try {
            // trim lets " 12.5 " parse. Null fails at trim and, like non-numeric text, gives 0.
            return Double.parseDouble(amount.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The amount without trailing zeros ("12.50" shows "12.5", "12.00" shows "12"); text that is
     * not a number is shown as it is.
     */
    public static String formatMoney(String amount) {
        if (TextUtils.isEmpty(amount)) {
            // Null stays null, and "" stays "".
            return amount;
        }
        try {
            // BigDecimal keeps the digits as written, with no binary rounding: "12.10" becomes
            // 12.1, and "100" becomes 1E+2, which toPlainString shows as "100".
            BigDecimal value = new BigDecimal(amount.trim()).stripTrailingZeros();
            // Some runtimes keep the scale when stripping a zero such as "0.00", so zero is always
            // shown as "0".
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * A count shown like an amount.
     */
    public static String formatNumber(String number) {
        return formatMoney(number);
    }

    /**
     * An 11-digit phone number with its middle four digits masked: "138****1234". Other text is
     * shown as it is.
     */
    public static String hidePhone(String phone) {
        // Only the length is checked, so any 11-character text is masked, digits or not.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
