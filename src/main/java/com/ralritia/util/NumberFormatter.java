/*
 * Formats a double with exactly two decimal places; for example, 3.456 becomes 3.46 and 2 becomes
 * 2.00.
 */
package com.ralritia.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatter {
	public static String formatTwoDecimals(double from) {
        DecimalFormat twoDecimalFormatter = new DecimalFormat("0.00");
        return twoDecimalFormatter.format(new BigDecimal(from));
    }
}
