package com.gardania.alseer.salesman.utilities;

/**
 * Amounts in English words for the printed documents' "Amount In Words" line.
 */
public class NumberUtils
{
	private static final String[] UNITS = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
			"Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
	private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};
	private static final String[] SCALES = {"", " Thousand", " Million", " Billion"};

	/** "One Hundred Twenty Three and 45/100 Only" for 123.45. */
	public String convertNumtoLetter(float amount)
	{
		long[] parts = split(amount);
		return words(parts[0]) + (parts[1] > 0 ? " and " + parts[1] + "/100" : "") + " Only";
	}

	/** The fraction named after the currency's minor unit: "Ten and Five Halala Only". */
	public String convertNumtoLetter(float amount, String fractionName)
	{
		long[] parts = split(amount);
		return words(parts[0]) + (parts[1] > 0 ? " and " + words(parts[1]) + " " + fractionName : "") + " Only";
	}

	/** Whole units and hundredths of the absolute amount, rounded half up. */
	private long[] split(float amount)
	{
		long cents = Math.round(Math.abs((double) StringUtils.roundFloat(amount, 2)) * 100);
		return new long[]{cents / 100, cents % 100};
	}

	private String words(long number)
	{
		if (number == 0)
			return "Zero";
		String result = "";
		for (int scale = 0; number > 0 && scale < SCALES.length; scale++, number /= 1000)
		{
			int group = (int) (number % 1000);
			if (group > 0)
				result = hundreds(group) + SCALES[scale] + (result.isEmpty() ? "" : " " + result);
		}
		return result;
	}

	private String hundreds(int number)
	{
		String text = number >= 100 ? UNITS[number / 100] + " Hundred" : "";
		int rest = number % 100;
		if (rest > 0)
		{
			String restText = rest < 20 ? UNITS[rest] : TENS[rest / 10] + (rest % 10 > 0 ? " " + UNITS[rest % 10] : "");
			text = text.isEmpty() ? restText : text + " " + restText;
		}
		return text;
	}
}
