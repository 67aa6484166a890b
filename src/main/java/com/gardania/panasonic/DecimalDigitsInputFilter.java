package com.gardania.panasonic;

/**
 * Lets an amount field hold any number of digits before the decimal point and at most the given
 * number after it: with 3, "1234.567" is accepted and "1.2345" is not.
 */
public class DecimalDigitsInputFilter extends DecimalDigitsInputFilterWithInt
{
	public DecimalDigitsInputFilter(int digitsAfterZero)
	{
		super("*", digitsAfterZero);
	}
}
