package com.gardania.alseer.salesman.utilities;

import com.gardania.alseer.salesman.MyApplicationNew;
import com.gardania.alseer.salesman.common.Preference;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Lenient conversions of the text read from the server, cursors and edit fields, and the
 * rounding used for amounts. Text that is null, empty or not a number converts to 0.
 */
public class StringUtils
{
	public static int getInt(String value)
	{
		return (int) getDouble(value);
	}

	public static long getLong(String value)
	{
		if (value == null)
			return 0;
		try
		{
			return Long.parseLong(value.trim());
		}
		catch (NumberFormatException e)
		{
			return (long) getDouble(value);
		}
	}

	public static float getFloat(String value)
	{
		return (float) getDouble(value);
	}

	/** Thousands separators are dropped, so "1,250.50" reads as 1250.5. */
	public static double getDouble(String value)
	{
		if (value == null)
			return 0;
		try
		{
			double d = Double.parseDouble(value.trim().replace(",", ""));
			return Double.isNaN(d) || Double.isInfinite(d) ? 0 : d;
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/** "true", "yes", "y" and "1" in any case are true; anything else is false. */
	public static boolean getBoolean(String value)
	{
		if (value == null)
			return false;
		String v = value.trim();
		return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("y") || v.equals("1");
	}

	public static boolean isEmpty(String value)
	{
		return value == null || value.trim().length() == 0;
	}

	public static String getString(Object value)
	{
		return value == null ? "" : String.valueOf(value);
	}

	/**
	 * The callers pass either a string resource id (R.string.*) or a plain number; a resource
	 * id (package 0x7f) gives its text, any other number its digits.
	 */
	public static String getString(int value)
	{
		if ((value >>> 24) == 0x7f && MyApplicationNew.mContext != null)
			return MyApplicationNew.mContext.getString(value);
		return String.valueOf(value);
	}

	/** Plain decimal notation, never the exponent form. */
	public static String getStringFromDouble(double value)
	{
		return BigDecimal.valueOf(value).toPlainString();
	}

	public static String getUniqueUUID()
	{
		return UUID.randomUUID().toString();
	}

	/**
	 * The id of a customer's perfect store KPI row for one group in the current month: the same
	 * site, salesman, group and month always give the same id.
	 */
	public static String geMonthlyKPIUUID(String site, Preference preference, String perfectStoreGroupId)
	{
		String month = new SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(new Date());
		String key = site + "|" + preference.getStringFromPreference(Preference.EMP_NO, "") + "|" + perfectStoreGroupId + "|" + month;
		return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
	}

	/**
	 * The password as it may be kept on the device: the lower-case hex of its PBKDF2 (HMAC-SHA1,
	 * 10000 rounds, 256 bits), salted with the user's id. The same password and id give the same text.
	 */
	public static String passwordHash(String password, String salt)
	{
		try
		{
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password.toCharArray(),
					("user " + salt).getBytes(StandardCharsets.UTF_8), 10000, 256)).getEncoded(); // never an empty salt, which PBEKeySpec refuses
			StringBuilder hex = new StringBuilder();
			for (byte b : key)
				hex.append(String.format(Locale.ENGLISH, "%02x", b));
			return hex.toString();
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Half-up rounding on the decimal value, so 2.675 gives 2.68. */
	private static BigDecimal roundHalfUp(double value, int places)
	{
		if (Double.isNaN(value) || Double.isInfinite(value))
			return BigDecimal.ZERO;
		return BigDecimal.valueOf(value).setScale(Math.max(places, 0), RoundingMode.HALF_UP);
	}

	public static double round(double value, int places)
	{
		return roundHalfUp(value, places).doubleValue();
	}

	/** The number in the text, rounded. */
	public static double round(String value, int places)
	{
		return round(getDouble(value), places);
	}

	public static double roundDouble(double value, int places)
	{
		return roundHalfUp(value, places).doubleValue();
	}

	public static double roundDoubleNew(double value, int places)
	{
		return roundHalfUp(value, places).doubleValue();
	}

	public static double roundDoublePlaces(double value, int places)
	{
		return roundHalfUp(value, places).doubleValue();
	}

	public static float roundFloat(float value, int places)
	{
		return roundHalfUp(Double.parseDouble(Float.toString(value)), places).floatValue();
	}

	public static float roundFloatPlaces(float value, int places)
	{
		return roundFloat(value, places);
	}

	/** Rounds to the given places, then drops the fraction: the result is a whole quantity. */
	public static int roundFloatNew(float value, int places)
	{
		return (int) roundFloat(value, places);
	}
}
