package com.gardania.panasonic;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets an edit field hold a number with at most the given digits before and after the decimal
 * point: with (4, 2) "1234.56" is accepted and "12345" or "1.234" are not.
 */
public class DecimalDigitsInputFilterWithInt implements InputFilter
{
	private final Pattern pattern;

	public DecimalDigitsInputFilterWithInt(int digitsBeforeZero, int digitsAfterZero)
	{
		this("{0," + digitsBeforeZero + "}", digitsAfterZero);
	}

	/** beforeZero is the regular expression count of the digits before the point, e.g. "*". */
	protected DecimalDigitsInputFilterWithInt(String beforeZero, int digitsAfterZero)
	{
		pattern = Pattern.compile("[0-9]" + beforeZero + "(\\.[0-9]{0," + digitsAfterZero + "})?");
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
		return pattern.matcher(result).matches() ? null : "";
	}
}
