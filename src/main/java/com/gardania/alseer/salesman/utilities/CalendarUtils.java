package com.gardania.alseer.salesman.utilities;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app stores and shows them. Stored date-times are "yyyy-MM-dd'T'HH:mm:ss"
 * (DATE_TIME), stored dates "yyyy-MM-dd" (DATE); screens and prints show "dd MMM yyyy" and
 * similar. Methods taking a date string accept any of the formats in PARSE_FORMATS, so a shown
 * date can be read back; text that is none of them counts as today.
 */
public class CalendarUtils
{
	public static final String DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";
	public static final String DATE = "yyyy-MM-dd";
	public static final String DATE_SHOW = "dd MMM yyyy";
	public static final String DATE_PRINT = "dd/MM/yyyy";

	// A two-letter year reads "24" as 2024 and "2024" as it stands.
	private static final String[] PARSE_FORMATS = {DATE_TIME + ".SSS", DATE_TIME, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", DATE,
			"dd/MM/yy HH:mm:ss", "dd/MM/yy", "dd-MM-yy", "dd MMM yy hh:mm a", "dd MMM yy, hh:mm a", "dd MMM yy",
			"dd-MMM-yy", "MMM dd yy", "yyyyMMdd"};
	private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August",
			"September", "October", "November", "December"};
	private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

	public CalendarUtils()
	{
	}

	private static String format(String pattern, Date date)
	{
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
	}

	private static String now(String pattern)
	{
		return format(pattern, new Date());
	}

	private static String daysFromToday(int days, String pattern)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return format(pattern, calendar.getTime());
	}

	/** The date in the first of PARSE_FORMATS that reads the whole text, or null. */
	private static Date toDate(String value)
	{
		if (value == null)
			return null;
		String text = value.trim();
		for (String pattern : PARSE_FORMATS)
		{
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
			sdf.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = sdf.parse(text, position);
			if (date != null && position.getIndex() == text.length())
				return date;
		}
		return null;
	}

	private static Date toDateOrToday(String value)
	{
		Date date = toDate(value);
		return date == null ? new Date() : date;
	}

	/** The text reformatted; text in no known format is returned as it is. */
	private static String reformat(String value, String pattern)
	{
		Date date = toDate(value);
		return date == null ? (value == null ? "" : value) : format(pattern, date);
	}

	private static String fromParts(int year, int month0, int day, String pattern)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month0, day);
		return format(pattern, calendar.getTime());
	}

	/** Whole calendar days from the first date to the second (negative when the second is earlier). */
	private static int daysBetween(Date from, Date to)
	{
		return (int) Math.round((startOfDay(to) - startOfDay(from)) / 86400000d);
	}

	private static long startOfDay(Date date)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	// ---- current date and time as stored ----

	public static String getCurrentDateAsString()
	{
		return now(DATE_TIME);
	}

	public static String getCurrentDate()
	{
		return now(DATE_TIME);
	}

	public static String getCurrentDateTime()
	{
		return now(DATE_TIME);
	}

	public static String getCurrentDateAsStringForAuditor()
	{
		return now(DATE_TIME);
	}

	public static String getCurrentDateTimeForAddCustomer()
	{
		return now(DATE_TIME);
	}

	/** Today at midnight, the form journey plan dates are stored in. */
	public static String getCurrentDateAsStringForJourneyPlan()
	{
		return now(DATE) + "T00:00:00";
	}

	public static String getOrderPostDate()
	{
		return now(DATE);
	}

	public static String getCurrenetDate()
	{
		return now(DATE);
	}

	public static String getCurrentPostDate()
	{
		return now(DATE);
	}

	public static String getCurrentPostDate(String pattern)
	{
		return now(pattern);
	}

	public static String getCurrentDateAsStringforStoreCheck()
	{
		return now(DATE);
	}

	public static String getCurrentDateCollections()
	{
		return now(DATE);
	}

	/** Today as digits only, for ids. */
	public static String getCurrentDateCollections1()
	{
		return now("yyyyMMdd");
	}

	public static String getTodaydate()
	{
		return now(DATE);
	}

	public static String getPreviousDate()
	{
		return daysFromToday(-1, DATE);
	}

	/** The date the given number of days from today. */
	public static String getOverDueDate(int days)
	{
		return daysFromToday(days, DATE);
	}

	/** Year and month, as journey and transaction dates start ("2024-03"). */
	public static String getCurrentMonth()
	{
		return now("yyyy-MM");
	}

	public static String getCurrentMonthYear(String pattern)
	{
		return now(pattern);
	}

	/** Month number without a leading zero, as the target tables hold it. */
	public static String getTargetCurrentMonth()
	{
		return "" + (Calendar.getInstance().get(Calendar.MONTH) + 1);
	}

	public static String getTargetCurrentYear()
	{
		return "" + Calendar.getInstance().get(Calendar.YEAR);
	}

	/** Week of the month as the target queries count it: day of month / 7 + 1 (days 1-6 give 1). */
	public static int getCurrentWeek()
	{
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH) / 7 + 1;
	}

	/** Working days of the week so far, out of the five (Sunday to Thursday) the week targets use. */
	public static float getCurrentDayWeek()
	{
		return Math.min(5, Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
	}

	public static float getNumberODaysInMonth()
	{
		return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 24-hour time, "HH:mm". */
	public static String getHoursAndMins()
	{
		return now("HH:mm");
	}

	public static String getRetrunTime()
	{
		return now("HH:mm");
	}

	/** "hh:mm a": the time and the AM/PM marker split by a space. */
	public static String getCurrentTime()
	{
		return now("hh:mm a");
	}

	public static String getTimeSpecificFormat()
	{
		return now("HH:mm:ss");
	}

	public static String getTimeSpecificFormatNew()
	{
		return now("hh:mm a");
	}

	// ---- current date for prints ----

	public static String getCurrentDateAsStringForPrint()
	{
		return now(DATE_PRINT);
	}

	public static String getCurrentDateAsStringInFormat()
	{
		return now("dd-MM-yyyy HH:mm");
	}

	public static String getCurrentSynchDateTime()
	{
		return now("dd/MM/yyyy HH:mm:ss");
	}

	public static String getDateSpecificFormat()
	{
		return now(DATE_PRINT);
	}

	public static String getDateTimePatternOn()
	{
		return now("dd/MM/yyyy HH:mm");
	}

	public static String getDateTimePatternOns()
	{
		return now(DATE_PRINT);
	}

	// ---- dates from pickers (month0 is the picker's 0-based month) ----

	public static String getSetDate(int year, int month0, int day)
	{
		return fromParts(year, month0, day, DATE);
	}

	public static String getSetDateTime(int year, int month0, int day)
	{
		return fromParts(year, month0, day, DATE) + "T00:00:00";
	}

	public static String getOrderSummaryDate(int year, int month0, int day)
	{
		return fromParts(year, month0, day, DATE);
	}

	/** A shown date from a 1-based month. */
	public static String getCommonDateFormat(int month1, int day, int year)
	{
		return fromParts(year, month1 - 1, day, DATE_SHOW);
	}

	/** Year, 1-based month and day of a stored date, for opening a picker on it. */
	public static String[] getDateForDatePicker(String date)
	{
		return format("yyyy-MM-dd", toDateOrToday(date)).split("-");
	}

	// ---- stored text to shown text ----

	public static String parseDate(String inPattern, String outPattern, String value)
	{
		try
		{
			return new SimpleDateFormat(outPattern, Locale.ENGLISH).format(new SimpleDateFormat(inPattern, Locale.ENGLISH).parse(value));
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String getFormatedDatefromString(String date)
	{
		return reformat(date, DATE_SHOW);
	}

	public static String getFormatedDatefromStringCheque(String date)
	{
		return reformat(date, DATE_SHOW);
	}

	public static String getFormatedDatefromStringWithOnlyTime(String date)
	{
		return reformat(date, DATE_SHOW);
	}

	public static String getFormatedDatefromStringWithTime(String date)
	{
		return reformat(date, "dd MMM yyyy hh:mm a");
	}

	public static String getDateTimeAsStringNew(String date)
	{
		return reformat(date, "dd MMM yyyy, hh:mm a");
	}

	public static String getFormattedSummaryDate(String date)
	{
		return reformat(date, DATE_SHOW);
	}

	public static String getDateFromReturnOrderString(String date)
	{
		return reformat(date, DATE_SHOW);
	}

	public static String getDateToShow(String date)
	{
		return reformat(date, DATE_SHOW);
	}

	public static String getDateToShowForPayment(String date)
	{
		return reformat(date, DATE_SHOW);
	}

	public static String getRequiredDate_CD(String date)
	{
		return getRequiredDateFormat(date);
	}

	public static String getMonthFormatedDate(String date)
	{
		return reformat(date, DATE_SHOW);
	}

	public static String getDate(String date)
	{
		return reformat(date, DATE_PRINT);
	}

	/** Day and month, then "zz", then the year: "05 Mar zz2024" splits into "05 Mar" and "2024". */
	public static String getRequiredDateFormat(String date)
	{
		return reformat(date, "dd MMM'zz'yyyy");
	}

	/** A date from the server as a stored date. */
	public static String getParesdate(String date)
	{
		return reformat(date, DATE);
	}

	/** The saved start-of-journey time as a stored date-time. */
	public static String getOdometerDate(String date)
	{
		return format(DATE_TIME, toDateOrToday(date));
	}

	/** Today in the given pattern. */
	public static String getDateFromDateOfJourney(String pattern)
	{
		return now(pattern);
	}

	public static String getDateAsString(Date date)
	{
		return format(DATE, date);
	}

	// ---- differences ----

	/** Minutes from the first date-time to the second. */
	public static long getDateDifferenceInMinutes(String from, String to)
	{
		return (toDateOrToday(to).getTime() - toDateOrToday(from).getTime()) / 60000;
	}

	/** Minutes from the first date-time to the second: negative while the first is still ahead. */
	public static int getDateDifferenceInMinutesNew(String date, String reference)
	{
		return (int) ((toDateOrToday(reference).getTime() - toDateOrToday(date).getTime()) / 60000);
	}

	/** Days from the first date to the second. */
	public static int getDiffBtwDatesInDays(String from, String to)
	{
		return daysBetween(toDateOrToday(from), toDateOrToday(to));
	}

	public static int getDateDiffInInt(String from, String to)
	{
		return daysBetween(toDateOrToday(from), toDateOrToday(to));
	}

	/** Days from the date to today (0 for today). */
	public static int getDiffBtwDatesInDaysForStoreCheck(String date)
	{
		return daysBetween(toDateOrToday(date), new Date());
	}

	public static int getNumberOfDaysDifference(String date)
	{
		return daysBetween(toDateOrToday(date), new Date());
	}

	/** Days from today to the date (negative once it has passed). */
	public static long getDiffBtwDatesFromCurrentDate(String date)
	{
		return daysBetween(new Date(), toDateOrToday(date));
	}

	/**
	 * Days left on an invoice at the receipt date: the payment term (its digits are the number
	 * of days) counted from the invoice date.
	 */
	public static int getRemainingDays(String receiptDate, String invoiceDate, String paymentTermCode)
	{
		return StringUtils.getInt(paymentTermCode == null ? "" : paymentTermCode.replaceAll("[^0-9]", ""))
				- getDiffBtwDatesInDays(invoiceDate, receiptDate);
	}

	// ---- names ----

	/** "st", "nd", "rd" or "th" for a day of the month. */
	public static String getDateNotation(int day)
	{
		if (day >= 11 && day <= 13)
			return "th";
		switch (day % 10)
		{
			case 1:
				return "st";
			case 2:
				return "nd";
			case 3:
				return "rd";
			default:
				return "th";
		}
	}

	/** Full month name and a space, month0 0-based. */
	public static String getMonthAsString(int month0)
	{
		return MONTHS[(month0 % 12 + 12) % 12] + " ";
	}

	/** "Jan" for month0 0. */
	public static String getMonthAsShortString(int month0)
	{
		return MONTHS[(month0 % 12 + 12) % 12].substring(0, 3);
	}

	/** "Jan" for month 1. */
	public static String getMonthFromNumber(int month1)
	{
		return getMonthAsShortString(month1 - 1);
	}

	/** 0-based month (as a date picker takes it) of a month name such as "Mar," or "March"; 0 for text that is no month. */
	public static int getnumberFromMonth(String month)
	{
		String name = month == null ? "" : month.replaceAll("[^A-Za-z]", "").toLowerCase();
		for (int i = 0; name.length() >= 3 && i < MONTHS.length; i++)
			if (MONTHS[i].toLowerCase().startsWith(name))
				return i;
		return 0;
	}

	public static String getMonthAndYearString(int month0, int year)
	{
		return MONTHS[(month0 % 12 + 12) % 12] + " " + year;
	}

	/** English day name for a Calendar.DAY_OF_WEEK value (1 = Sunday). */
	public static String getDayOfWeek(int dayOfWeek)
	{
		return DAYS[((dayOfWeek - 1) % 7 + 7) % 7];
	}

	public static String getDayOfWeekNew(int dayOfWeek)
	{
		return getDayOfWeek(dayOfWeek);
	}
}
