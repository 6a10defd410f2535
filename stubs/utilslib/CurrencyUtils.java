/*
 * Stand-in for the utilslib library, which can't be had here: formats money with java.text.
 */
package utilslib;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class CurrencyUtils {


    /** Formats the amount as money for the locale, in the given currency (the locale's own when null).
     */
    public static String format(Locale locale, double amount, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        if (currencyCode != null) {
            Currency currency = Currency.getInstance(currencyCode);
            format.setCurrency(currency);
            format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
            format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        }
        return format.format(amount);
    }
}
