/*
 * On every edit, afterTextChanged rebuilds the text from its digits and writes it back only when
 * the result differs. It detaches itself during the write, so its own change does not trigger it
 * again.
 */
package com.elvezo.konkretpam_customer.utilities

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Groups the digits of a number as it is typed, with the locale's separators ("1.250,5" for
 * Indonesian): up to maxDecimals digits after the decimal separator, none when allowDecimal is
 * false.
 */
class NumberTextWatcher(
    private val editText: EditText,
    locale: Locale,
    private val maxDecimals: Int,
    private val allowDecimal: Boolean
) : TextWatcher {

    private val symbols = DecimalFormatSymbols(locale)
    private val format = DecimalFormat("#,###", symbols)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val text = s.toString()
        // With decimals off, the separator is not looked for, so its digits join the whole part:
        // "12,5" becomes "125".
        val decimalAt = if (allowDecimal) text.indexOf(symbols.decimalSeparator) else -1
        val whole = (if (decimalAt >= 0) text.substring(0, decimalAt) else text).filter { it.isDigit() }
        // BigInteger keeps long inputs exact. With Indonesian symbols and maxDecimals 1,
        // "12500,75" becomes "12.500,7". An input of ",5" keeps an empty whole part and stays
        // ",5".
        var result = if (whole.isEmpty()) "" else format.format(whole.toBigInteger())
        if (decimalAt >= 0) {
            result += symbols.decimalSeparator + text.substring(decimalAt + 1).filter { it.isDigit() }.take(maxDecimals)
        }
        if (result != text) {
            editText.removeTextChangedListener(this)
            editText.setText(result)
            // Grouping shifts character positions, so the caret is put at the end.
            editText.setSelection(result.length)
            editText.addTextChangedListener(this)
        }
    }
}
