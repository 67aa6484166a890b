/*
 * Reads and writes the local SQLite user, reason, region, sales-target and perfect-store tables,
 * and computes target-versus-achieved figures from target rows and transaction headers or details.
 * Each method stands alone: it gets a database from DatabaseHelper.openDataBase, runs compiled
 * statements or raw queries, and closes cursors, statements and the database in finally. All
 * methods except insertLoggedUserInfo, insertUser and insertUserInfo hold the shared
 * MyApplication.APP_DB_LOCK monitor for their whole body. Sync writers follow an
 * update-then-insert or count-then-insert upsert pattern, several inside one transaction.
 * Reporting methods pick their SQL from a period string and from the static
 * VehicleListPresellerNew.getbyRange flag.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.MyApplicationNew;
import com.gardania.alseer.salesman.VehicleListPresellerNew;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.databaseaccess.DictionaryEntry;
import com.gardania.alseer.salesman.dataobject.BlaseUserDco;
import com.gardania.alseer.salesman.dataobject.CommonTargetDO;
import com.gardania.alseer.salesman.dataobject.CustomerToPerfectStoreGroupMapDO;
import com.gardania.alseer.salesman.dataobject.LoginUserInfo;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupDO;
import com.gardania.alseer.salesman.dataobject.StoreGroupKPIDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UserDetailDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.Calendar;
import java.util.Vector;

/**
 * Declares no fields, so every call works only through its arguments and its own database handle,
 * and any instance can serve any caller.
 */
public class UserInfoDA {

	/**
	 * Chooses between updateUserInfo and insertUserInfo by probing tblUsers through
	 * DatabaseHelper.get; any non-null result counts as the user row existing. The probe runs
	 * outside APP_DB_LOCK and outside any try, so an exception from it reaches the caller.
	 * updateUserInfo then takes the lock itself, while insertUserInfo does not.
	 */
	public void insertLoggedUserInfo(LoginUserInfo loggedUser) {
		// The code is spliced into the SQL with every single quote doubled, so a code such as AB'C
		// becomes the literal 'AB''C' and stays one value. String.valueOf turns a null id into the
		// text null rather than throwing.
		DictionaryEntry[][] loggedCursor = DatabaseHelper.get("select * from tblUsers where UserCode = '" + String.valueOf(loggedUser.strUserId).replace("'", "''") + "'");
		if (loggedCursor != null)
			updateUserInfo(loggedUser);
		else
			insertUserInfo(loggedUser);
	}

	/**
	 * Upserts the logged-in user in one locked pass: a COUNT(*) query decides whether the prepared
	 * insert or the prepared update runs. Because the check and the write share one handle under
	 * the lock, no other locked writer can add the row between them. Any failure is printed and
	 * swallowed, so the caller gets no signal that nothing was written.
	 */
	public void insertUpdateUserInfo(LoginUserInfo loggedUser) {

		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteStatement sqCompInsert = null;
			SQLiteStatement sqCompUpdate = null;
			SQLiteStatement sqlCheckUserExist = null;
			String strCheckIfExists = "select COUNT(*) from tblUsers where UserCode = ?";
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				sqlCheckUserExist = database.compileStatement(strCheckIfExists);
				sqlCheckUserExist.bindString(1, String.valueOf(loggedUser.strUserId));

				// Both write statements are compiled before the decision even though only one
				// runs, so finally can close whichever ones were created, whatever point a failure
				// happened at.
				sqCompInsert = database.compileStatement("INSERT INTO tblUsers (UserCode, RoleId, UserName, Description, ParentCode) VALUES(?,?,?,?,?)");

				sqCompUpdate = database.compileStatement("Update tblUsers set RoleId=?, UserName=?, Description=?, ParentCode=? where UserCode = ?");

				// simpleQueryForLong reads the single COUNT value; a count of 2 or more still
				// takes the update path, which then rewrites every row carrying that UserCode.
				if (sqlCheckUserExist.simpleQueryForLong() <= 0) { // If the record does not exist then add it.
					// strUserName fills both UserName and Description, and strSalesmanCode is
					// stored as ParentCode; the same column mapping is used by the update below,
					// by updateUserInfo and by insertUserInfo.
					sqCompInsert.bindString(1, loggedUser.strUserId);
					sqCompInsert.bindString(2, loggedUser.strRole);
					sqCompInsert.bindString(3, loggedUser.strUserName);
					sqCompInsert.bindString(4, loggedUser.strUserName);
					sqCompInsert.bindString(5, loggedUser.strSalesmanCode);
					sqCompInsert.executeInsert();

				} else {
					sqCompUpdate.bindString(1, loggedUser.strRole);
					sqCompUpdate.bindString(2, loggedUser.strUserName);
					sqCompUpdate.bindString(3, loggedUser.strUserName);
					sqCompUpdate.bindString(4, loggedUser.strSalesmanCode);
					// The id goes last because it feeds the WHERE placeholder, the fifth ? in the
					// update text; the four SET values come first in column order.
					sqCompUpdate.bindString(5, String.valueOf(loggedUser.strUserId));
					sqCompUpdate.execute();
				}

			} catch (Exception e) {
				e.printStackTrace();
				return;
			} finally {
				// Statements are closed before the database so none outlives its connection; each
				// null check covers a failure partway through setup, for example when openDataBase
				// itself throws.
				if (sqlCheckUserExist != null)
					sqlCheckUserExist.close();
				if (sqCompInsert != null)
					sqCompInsert.close();
				if (sqCompUpdate != null)
					sqCompUpdate.close();
				if (database != null) {
					database.close();
					database = null;
				}
			}

		}
	}

	/**
	 * Matches on the EmpNo column and returns the UserId column of the first matching row. The
	 * empty string is returned when nothing matches or the query throws, so callers cannot tell a
	 * missing employee from a failure.
	 */
	public String getNameByEmpNO(String empNo) {
		synchronized (MyApplication.APP_DB_LOCK) {
			String user_id = "";
			SQLiteDatabase database = null;
			Cursor populatingUserDetails = null;
			try {
				database = DatabaseHelper.openDataBase();
				// String.valueOf keeps a null argument from reaching the bind arguments as null;
				// it is sent as the text null and simply matches nothing.
				populatingUserDetails = database.rawQuery("select UserId from tblUsers where EmpNo = ?",
						new String[] { String.valueOf(empNo) });
				if (populatingUserDetails.moveToFirst()) {
					user_id = populatingUserDetails.getString(0);
				}

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				// The cursor is closed before the database it was read from; the isClosed check
				// lets finally run after any earlier close without repeating it.
				if (populatingUserDetails != null && !populatingUserDetails.isClosed()) {
					populatingUserDetails.close();
					populatingUserDetails = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}
			}
			return user_id;
		}
		
	}
	/**
	 * Returns UserSubType for the given UserCode, or the empty string when no row matches or the
	 * query throws. Only the first matching row is read.
	 */
	public String getSubUserType(String EmpiID) {
		synchronized (MyApplication.APP_DB_LOCK) {
			String user_type = "";
			SQLiteDatabase database = null;
			Cursor populatingUserDetails = null;
			try {
				database = DatabaseHelper.openDataBase();
				populatingUserDetails = database.rawQuery("select UserSubType from tblUsers where UserCode = ?",
						new String[] { String.valueOf(EmpiID) });
				if (populatingUserDetails.moveToFirst()) {
					user_type = populatingUserDetails.getString(0);
				}

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (populatingUserDetails != null && !populatingUserDetails.isClosed()) {
					populatingUserDetails.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return user_type;
		}
		
	}

	/**
	 * Returns the stored AchievedCollectionTarget as a float, 0 when the user is absent or the
	 * query throws. Within this class the column is written only by insertUser during sync;
	 * nothing here recomputes it.
	 */
	public float getAchievedCollectionTarget(String userCode) {

		synchronized (MyApplication.APP_DB_LOCK) {
			float achieved_collection_target = 0;
			SQLiteDatabase database = null;
			Cursor populatingUserDetails = null;
			try {
				database = DatabaseHelper.openDataBase();
				populatingUserDetails = database.rawQuery("select AchievedCollectionTarget from tblUsers where UserCode = ?",
						new String[] { String.valueOf(userCode) });
				if (populatingUserDetails.moveToFirst()) {
					achieved_collection_target = populatingUserDetails.getFloat(0);
				}

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (populatingUserDetails != null && !populatingUserDetails.isClosed()) {
					populatingUserDetails.close();
					populatingUserDetails = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}
			}
			return achieved_collection_target;
		}
	}

	/**
	 * Reads every tblUsers row by column position, so it depends on the physical column order of
	 * the table, using indexes 0 to 4 and 7. Each row becomes a new LoginUserInfo; an exception
	 * mid-loop stops reading, but the users already added are still returned.
	 */
	public Vector<LoginUserInfo> getAllUsersInfo() {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<LoginUserInfo> userInfos = new Vector<LoginUserInfo>();
			SQLiteDatabase database = null;
			Cursor populatingUserDetails = null;
			try {
				database = DatabaseHelper.openDataBase();
				populatingUserDetails = database.rawQuery("select * from tblUsers", null);
				// moveToFirst returns false for an empty table, leaving the vector empty rather
				// than null.
				if (populatingUserDetails.moveToFirst()) {
					do {
						LoginUserInfo userInfo = new LoginUserInfo();
						userInfo.strUserId = populatingUserDetails.getString(0);
						userInfo.strRole = populatingUserDetails.getString(1);
						// Index 3 is assigned to strUserName right after index 2, so the value
						// kept is the one from index 3.
						userInfo.strUserName = populatingUserDetails.getString(2);
						userInfo.strUserName = populatingUserDetails.getString(3);
						userInfo.strSalesmanCode = populatingUserDetails.getString(4);
						// Index 7 is read as the employee number; adding or reordering columns
						// ahead of it in tblUsers shifts every positional read here.
						userInfo.strEmpNo = populatingUserDetails.getString(7);
                        userInfos.add(userInfo);
					} while (populatingUserDetails.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (populatingUserDetails != null && !populatingUserDetails.isClosed()) {
					populatingUserDetails.close();
					populatingUserDetails = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}
			}
			return userInfos;
		}
	}

	/**
	 * Lists every user except the given UserCode, naming columns explicitly so the table's column
	 * order does not matter. DISTINCT over all six columns removes only rows identical in every
	 * selected value, and IFNULL turns a missing EmpNo into the empty string so strEmpNo is never
	 * null.
	 */
	public Vector<LoginUserInfo> getAllUsersInfo(String strUserId) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<LoginUserInfo> userInfos = new Vector<LoginUserInfo>();
			SQLiteDatabase database = null;
			Cursor populatingUserDetails = null;
			try {
				database = DatabaseHelper.openDataBase();
				populatingUserDetails = database.rawQuery("Select Distinct  UserCode, RoleId, Description, UserName, ParentCode, IFNULL(EmpNo, '') from tblUsers  where UserCode != ?",
						new String[] { String.valueOf(strUserId) });

				if (populatingUserDetails.moveToFirst()) {
					do {
						LoginUserInfo userInfo = new LoginUserInfo();
						userInfo.strUserId = populatingUserDetails.getString(0);
						userInfo.strRole = populatingUserDetails.getString(1);
						// Description and then UserName are written to the same field, so UserName
						// wins: a row with Description X and UserName Y ends with strUserName
						// equal to Y.
						userInfo.strUserName = populatingUserDetails.getString(2);
						userInfo.strUserName = populatingUserDetails.getString(3);
						userInfo.strSalesmanCode = populatingUserDetails.getString(4);
						userInfo.strEmpNo = populatingUserDetails.getString(5);
						userInfos.add(userInfo);
					} while (populatingUserDetails.moveToNext());
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (populatingUserDetails != null && !populatingUserDetails.isClosed()) {
					populatingUserDetails.close();
					populatingUserDetails = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}

			}
			return userInfos;
		}
	}

	/**
	 * Returns three slots read straight from the user row: Target, AchievedTarget and WorkingDays.
	 * Values are read with getInt, so a stored 99.7 becomes 99 before widening to float. All three
	 * stay 0 when the user row is missing or the query throws.
	 */
	public float[] getUserTargetAndAcheive(String salesPersonCode, String period, int saleType, boolean isSalesMan,
			int VISIT_STATUS, String startDate, String endDate) {

		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			Cursor cur_target_ach = null;
			float[] targetDetails = { 0, 0, 0 };
			try {
				database = DatabaseHelper.openDataBase();
				cur_target_ach = database.rawQuery("select Target, AchievedTarget,WorkingDays from tblUsers where UserCode = ?",
						new String[] { String.valueOf(salesPersonCode) });
				// moveToNext on a fresh cursor moves to the first row, so this behaves like
				// moveToFirst; only the first matching row is read.
				if (cur_target_ach.moveToNext()) {
					targetDetails[0] = cur_target_ach.getInt(0);
					targetDetails[1] = cur_target_ach.getInt(1);
					// Achieved is capped at the target, so the pair never reads as over 100
					// percent: a target of 500 with 620 achieved gives 500 and 500.
					if (targetDetails[1] > targetDetails[0])
						targetDetails[1] = targetDetails[0];
					targetDetails[2] = cur_target_ach.getInt(2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cur_target_ach != null && !cur_target_ach.isClosed()) {
					cur_target_ach.close();
					cur_target_ach = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}
			}
			return targetDetails;
		}
	}

	/**
	 * Builds four slots, target, achieved, elapsed days and total days, for the literal periods
	 * Today, WEEK or Month, matched case-insensitively; any other string returns all zeros. Each
	 * branch reuses one cursor variable and closes it before the next rawQuery, so only one cursor
	 * is open at a time. Month and year for the target filter and the dates for the sales filter
	 * come from CalendarUtils.
	 */
	public float[] getUserTargetAndAcheive(String strUserCode, String period, int saleType, boolean isSalesMan) {

		synchronized (MyApplication.APP_DB_LOCK) {
			// target, achieved, elapsed days, total days
			float[] targetDetails = { 0, 0, 0, 0 };
			// The calendar is taken once at entry, so the days-in-month default below reflects the
			// month at the start of the call.
			Calendar cal = Calendar.getInstance();
			SQLiteDatabase database = null;
			Cursor target_details = null;
			try {
				if (saleType == 200) {
					TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
				} else if (saleType == 100) {
					TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER();
				}

				database = DatabaseHelper.openDataBase();
				// String.valueOf makes a null user code the text null, so no null ever reaches the
				// bind arguments of the queries below.
				String[] userArgs = { String.valueOf(strUserCode) };

				// Today's target is the monthly target divided by TotalWorkingDays: a monthly sum
				// of 26000 over 26 working days gives 1000 for the day.
				if (period.equalsIgnoreCase("Today"))
				{
					target_details = database.rawQuery("select WorkingDays,TotalWorkingDays from tblUsers where UserCode=?", userArgs);
					// When the user row is missing the divisor falls back to 1, so the whole
					// monthly target is then reported as today's.
					int totWorkDays = target_details.moveToFirst() ? target_details.getInt(1) : 1;
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					// Only target rows with an empty CustomerKey count, and the join to
					// tblProducts drops targets whose ItemKey is not a product ItemCode. With
					// GROUP BY, an empty match yields no row at all, so slot 0 simply stays 0.
					target_details = database
							.rawQuery(
									"SELECT SUM(TCT.AMOUNT) FROM tblCommonTarget TCT \n INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey  where CustomerKey='' AND SalesmanCode = ? AND Month = '"
											+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
											+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ",
									userArgs);

					if (target_details.moveToNext()) {
						targetDetails[0] = target_details.getFloat(0) / totWorkDays;
					}

					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}

					// Net sales for today: each header adds TotalAmount minus TotalDiscountAmount,
					// both negated when TrxType is 4, so type-4 rows reduce the total. A 100 sale
					// with 10 discount plus a type-4 row of 30 with 5 discount gives 90 - 25 = 65.
					// TrxDate is matched by prefix with LIKE, and rows whose CollectionType equals
					// the credit-note type are left out.
					target_details = database
							.rawQuery(
									"Select SUM(CASE WHEN TrxType = 4 THEN -TotalAmount ELSE TotalAmount END-CASE WHEN TrxType = 4 THEN -TotalDiscountAmount ELSE TotalDiscountAmount END) from tblTrxHeader Where UserCode=? AND TrxDate like '"
											+ CalendarUtils.getCurrentDateAsStringforStoreCheck() + "%' AND TrxType IN ("
											+ TrxHeaderDO.get_TRXTYPE_SALES_ORDER() + ","
											+ TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + ") AND CollectionType!="
											+ TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE() + " AND TrxStatus IN ("
											+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + ","
											+ TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING() + ","
											+ TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED() + ")",
									userArgs);

					// SUM without GROUP BY always returns exactly one row, so this branch always
					// runs and sets elapsed and total days to 1, even on a day with no sales.
					if (target_details.moveToFirst()) {
						targetDetails[1] = target_details.getFloat(0);
						targetDetails[2] = 1;
						targetDetails[3] = 1;
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
				} else if (period.equalsIgnoreCase("WEEK")) {
					target_details = database.rawQuery("SELECT SUM(AMOUNT) FROM tblCommonTarget where CustomerKey='' AND SalesmanCode = ? AND Month = '"
							+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
							+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ", userArgs);
					if (target_details.moveToFirst()) {
						targetDetails[0] = target_details.getFloat(0) / 26;
					}

					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					// The week of the month is derived from the day in TrxDate as day/7 + 1 with
					// integer division: days 1 to 6 give 1, day 7 gives 2, day 15 gives 3 and day
					// 28 gives 5. It is compared with CalendarUtils.getCurrentWeek, and only the
					// delivered status counts here.
					target_details = database
							.rawQuery(
									"Select SUM(CASE WHEN TrxType = 4 THEN -TotalAmount ELSE TotalAmount END-CASE WHEN TrxType = 4 THEN -TotalDiscountAmount ELSE TotalDiscountAmount END) from tblTrxHeader Where UserCode=? AND ((cast (strftime('%d', TrxDate) as integer)/7)+1) = "
											+ CalendarUtils.getCurrentWeek() + " AND TrxType IN ("
											+ TrxHeaderDO.get_TRXTYPE_SALES_ORDER() + ","
											+ TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + ") AND CollectionType!="
											+ TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE() + " AND TrxStatus="
											+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED(),
									userArgs);

					// Slot 2 comes from CalendarUtils.getCurrentDayWeek and slot 3 is a fixed 5,
					// so the caller gets elapsed days out of five.
					if (target_details.moveToNext()) {
						targetDetails[1] = target_details.getFloat(0);
						targetDetails[2] = CalendarUtils.getCurrentDayWeek();
						targetDetails[3] = 5;
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
				} else if (period.equalsIgnoreCase("Month")) {
					target_details = database.rawQuery("SELECT SUM(TCT.AMOUNT) FROM tblCommonTarget TCT \n INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey where CustomerKey='' AND SalesmanCode = ? AND Month = '"
							+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
							+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ", userArgs);
					if (target_details.moveToFirst()) {
						targetDetails[0] = target_details.getFloat(0);
					}

					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					target_details = database
							.rawQuery(
									"Select SUM(CASE WHEN TrxType = 4 THEN -TotalAmount ELSE TotalAmount END-CASE WHEN TrxType = 4 THEN -TotalDiscountAmount ELSE TotalDiscountAmount END) from tblTrxHeader Where UserCode=? AND TrxDate like '"
											+ CalendarUtils.getCurrentMonth() + "%' AND TrxType IN ("
											+ TrxHeaderDO.get_TRXTYPE_SALES_ORDER() + ","
											+ TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + ") AND CollectionType!="
											+ TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE() + " AND TrxStatus="
											+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED(),
									userArgs);

					// Slot 2 defaults to 1 and slot 3 to the days in the current month, for
					// example 30 for a 30-day month; both are replaced below when the user row
					// supplies its working days.
					if (target_details.moveToFirst()) {
						targetDetails[1] = target_details.getFloat(0);
						targetDetails[2] = 1;
						targetDetails[3] = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					// The working-day pair overrides the calendar defaults, so with 18 worked of
					// 26 the result is target, achieved, 18, 26.
					target_details = database.rawQuery("select WorkingDays,TotalWorkingDays from tblUsers where UserCode=?", userArgs);
					if (target_details.moveToFirst()) {
						targetDetails[2] = target_details.getFloat(0);
						targetDetails[3] = target_details.getFloat(1);
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Only the last cursor can still be open here, since every earlier one is closed
				// before the variable is reassigned; after an exception mid-branch this is what
				// releases it.
				if (target_details != null && !target_details.isClosed()) {
					target_details.close();
					target_details = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}
			}
			return targetDetails;
		}
	}
	/**
	 * Same four-slot result as the literal-period overload, but Today and the month period are
	 * matched against the resource strings R.string.Today and R.string.month_data through
	 * MyApplicationNew.mContext, while WEEK stays literal. Targets join tblProducts on category
	 * and tblCustomer on Attribute22 instead of filtering on an empty CustomerKey. Achieved sums
	 * add tax and use VISIT_STATUS as the sales TrxType next to the return type. The static
	 * getbyRange flag switches only the Today achieved query to a caller-given date range.
	 */
	public float[] getUserTargetAndAcheive(String strUserCode, String period, int saleType, boolean isSalesMan,int VISIT_STATUS, String startDate, String endDate, String ipAddressed) {

		synchronized (MyApplication.APP_DB_LOCK) {
			float[] targetDetails = { 0, 0, 0, 0 };
			Calendar cal = Calendar.getInstance();
			// This line runs before the try, so a null period or an unset
			// MyApplicationNew.mContext throws to the caller instead of being caught.
			Log.e("ipAddressed", "qwer1sdfsdf " + period.equalsIgnoreCase(MyApplicationNew.mContext.getString(R.string.Today)) + " " + period);
			SQLiteDatabase database = null;
			Cursor target_details = null;
			try {
				database = DatabaseHelper.openDataBase();
				String[] userArgs = { String.valueOf(strUserCode) };

				// Because the comparison uses the resource text, the caller must pass the same
				// localized string the resources hold; a literal Today that differs from it falls
				// through to the other branches.
				if (period.equalsIgnoreCase(MyApplicationNew.mContext.getString(R.string.Today)))
				{
					target_details = database.rawQuery("select WorkingDays,TotalWorkingDays from tblUsers where UserCode=?", userArgs);
					// As in the literal overload, a missing user row gives a divisor of 1.
					int totWorkDays = target_details.moveToFirst() ? target_details.getInt(1) : 1;
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					// The target counts rows whose ItemKey matches a product category and whose
					// CustomerKey matches some customer's Attribute22, summed for the current
					// target month and year.
					String targetSql = "SELECT SUM(TCT.AMOUNT) FROM tblCommonTarget TCT \n  INNER JOIN tblProducts TP ON TP.category=TCT.ItemKey  \n INNER Join tblCustomer  TC ON TC.Attribute22 = TCT.CustomerKey\n where  SalesmanCode = ? AND Month = '"
							+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
							+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ";
					Log.e("ipAddressed", "qwer1 " + targetSql);
					target_details = database.rawQuery(targetSql, userArgs);
					Log.e("ipAddressed", "qwer1 " + target_details);

					if (target_details.moveToNext()) {
						targetDetails[0] = target_details.getFloat(0) / totWorkDays;
					}

					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}

					String achievedSql;
					// When getbyRange is false, today's rows are matched by TrxDate prefix; when
					// true, the caller's startDate and endDate bound the range instead.
					if (!VehicleListPresellerNew.getbyRange) {
						// Net value here adds tax: TotalAmount minus TotalDiscountAmount plus
						// TotalTAXAmount, all negated for TrxType 4. A sale of 100 with 10
						// discount and 5 tax adds 95; a type-4 row of 40 with 2 tax subtracts 42.
						// IFNULL lets rows with a NULL CollectionType pass the credit-note
						// exclusion, and rows whose JourneyCode is one of the four listed portal
						// and SKU note names are dropped.
						achievedSql = "Select SUM(CASE WHEN TrxType = 4 THEN -TotalAmount ELSE TotalAmount END-CASE WHEN TrxType = 4 THEN -TotalDiscountAmount ELSE TotalDiscountAmount END+CASE WHEN TrxType = 4 THEN -TotalTAXAmount ELSE TotalTAXAmount END) from tblTrxHeader Where UserCode=? AND TrxDate like '"
								+ CalendarUtils.getCurrentDateAsStringforStoreCheck()
								+ "%' AND TrxType IN (" + VISIT_STATUS + ","
								+ TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()
								+ ") AND IFNULL(CollectionType,0)!="
								+ TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()
								+ " AND TrxStatus IN ("
								+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + ","
								+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ","
								+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_ERP_PUSHED() + ","
								+ TrxHeaderDO.get_TRX_STATUS_CREDIT_LIMIT_EXCEED()
								+ ")AND ifnull(JourneyCode,'') not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')";
						target_details = database.rawQuery(achievedSql, userArgs);
					} else {
						// The three bound values are user code, startDate and endDate with a
						// percent sign appended. Inside BETWEEN that sign is plain text, not a
						// wildcard; it raises the upper bound just above the bare endDate string,
						// so a value made of endDate, a space and a time still falls inside the
						// range.
						achievedSql = "Select SUM(CASE WHEN TrxType = 4 THEN -TotalAmount ELSE TotalAmount END-CASE WHEN TrxType = 4 THEN -TotalDiscountAmount ELSE TotalDiscountAmount END +CASE WHEN TrxType = 4 THEN -TotalTAXAmount ELSE TotalTAXAmount END) from tblTrxHeader Where UserCode=? AND TrxDate BETWEEN ? AND ? AND TrxType IN ("
								+ VISIT_STATUS + ","
								+ TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()
								+ ") AND IFNULL(CollectionType,0)!="
								+ TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()
								+ " AND TrxStatus IN ("
								+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + ","
								+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ","
								+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_ERP_PUSHED() + ","
								+ TrxHeaderDO.get_TRX_STATUS_CREDIT_LIMIT_EXCEED()
								+ ")AND ifnull(JourneyCode,'') not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')";
						target_details = database.rawQuery(achievedSql,
								new String[] { String.valueOf(strUserCode), String.valueOf(startDate), endDate + "%" });
					}
					Log.e("ipAddressed", "qwer1 " + achievedSql);

					// SUM without GROUP BY always returns one row, so slots 2 and 3 are set to 1
					// whenever the query runs without error.
					if (target_details.moveToFirst()) {
						targetDetails[1] = target_details.getFloat(0);
						targetDetails[2] = 1;
						targetDetails[3] = 1;
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
				} else if (period.equalsIgnoreCase("WEEK")) {
					target_details = database.rawQuery("SELECT SUM(AMOUNT) FROM tblCommonTarget where CustomerKey='' AND SalesmanCode = ? AND Month = '"
							+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
							+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ", userArgs);
					if (target_details.moveToFirst()) {
						targetDetails[0] = target_details.getFloat(0) / 26;
					}

					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					target_details = database
							.rawQuery(
									"Select SUM(CASE WHEN TrxType = 4 THEN -TotalAmount ELSE TotalAmount END-CASE WHEN TrxType = 4 THEN -TotalDiscountAmount ELSE TotalDiscountAmount END) from tblTrxHeader Where UserCode=? AND ((cast (strftime('%d', TrxDate) as integer)/7)+1) = "
											+ CalendarUtils.getCurrentWeek() + " AND TrxType IN (" + VISIT_STATUS
											+ "," + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()
											+ ") AND IFNULL(CollectionType,0)!="
											+ TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()
											+ " AND TrxStatus="
											+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED(),
									userArgs);

					if (target_details.moveToNext()) {
						targetDetails[1] = target_details.getFloat(0);
						targetDetails[2] = CalendarUtils.getCurrentDayWeek();
						targetDetails[3] = 5;
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
				} else if (period.equalsIgnoreCase(MyApplicationNew.mContext.getString(R.string.month_data))) {
					target_details = database.rawQuery("SELECT SUM(TCT.AMOUNT) FROM tblCommonTarget TCT \n INNER JOIN tblProducts TP ON TP.category = TCT.ItemKey \n INNER Join tblCustomer  TC ON TC.Attribute22 = TCT.CustomerKey where SalesmanCode = ? AND Month = '"
							+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
							+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ", userArgs);
					if (target_details.moveToFirst()) {
						targetDetails[0] = target_details.getFloat(0);
					}

					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					String achievedSql = "Select SUM(CASE WHEN TrxType = 4 THEN -TotalAmount ELSE TotalAmount END-CASE WHEN TrxType = 4 THEN -TotalDiscountAmount ELSE TotalDiscountAmount END +CASE WHEN TrxType = 4 THEN -TotalTAXAmount ELSE TotalTAXAmount END) from tblTrxHeader Where UserCode=? AND TrxDate like '"
							+ CalendarUtils.getCurrentMonth() + "%' AND TrxType IN ("
							+ VISIT_STATUS + "," + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()
							+ ") AND IFNULL(CollectionType,0)!="
							+ TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()
							+ "  AND TrxStatus IN ("
							+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + ","
							+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ","
							+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_ERP_PUSHED()
							+ ")AND ifnull(JourneyCode,'') not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')";
					Log.e("ipAddressed", "qwer1 " + achievedSql);
					target_details = database.rawQuery(achievedSql, userArgs);

					if (target_details.moveToFirst()) {
						targetDetails[1] = target_details.getFloat(0);
						targetDetails[2] = 1;
						targetDetails[3] = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					// WorkingDays and TotalWorkingDays overwrite the 1 and days-in-month defaults
					// whenever the user row exists.
					target_details = database.rawQuery("select WorkingDays,TotalWorkingDays from tblUsers where UserCode=?", userArgs);
					Log.e("ipAddressed", "qwer1 " + achievedSql);
					if (target_details.moveToFirst()) {
						targetDetails[2] = target_details.getFloat(0);
						targetDetails[3] = target_details.getFloat(1);
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (target_details != null && !target_details.isClosed()) {
					target_details.close();
					target_details = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}
			}
			return targetDetails;
		}
	}
	/**
	 * Four-slot target and achieved figures where the static VehicleListPresellerNew.getbyRange
	 * flag is checked first. When it is false, the work branches on the localized Today, literal
	 * WEEK and localized month period, with targets filtered by an empty CustomerKey and joined on
	 * ItemCode. When it is true, period is ignored and targets and sales inside the startDate to
	 * endDate window are summed. Achieved values in each branch of this method include tax.
	 */
	public float[] getUserTargetAndAcheive1(String strUserCode, String period, int saleType, boolean isSalesMan,int VISIT_STATUS, String startDate, String endDate) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Log.e("ipAddressed","qwer1  "+period);
			float[] targetDetails = { 0, 0, 0, 0 };
			Calendar cal = Calendar.getInstance();
			SQLiteDatabase database = null;
			Cursor target_details = null;
			try {
				database = DatabaseHelper.openDataBase();
				// A null user code is passed as the text null, so no null reaches the bind
				// arguments.
				String[] userArgs = { String.valueOf(strUserCode) };
				if (!VehicleListPresellerNew.getbyRange) {
					if (period.equalsIgnoreCase(MyApplicationNew.mContext.getString(R.string.Today)))
					{
						target_details = database.rawQuery("select WorkingDays,TotalWorkingDays from tblUsers where UserCode=?", userArgs);
						// A missing user row gives a divisor of 1, as in the other value
						// overloads.
						int totWorkDays = target_details.moveToFirst() ? target_details.getInt(1) : 1;
						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}
						String targetSql = "SELECT SUM(TCT.AMOUNT) FROM tblCommonTarget TCT \n INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey  where CustomerKey='' AND SalesmanCode = ? AND Month = '"
								+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
								+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ";
						Log.e("ipAddressed", "qwer1  " + targetSql);
						target_details = database.rawQuery(targetSql, userArgs);

						if (target_details.moveToNext()) {
							targetDetails[0] = target_details.getFloat(0) / totWorkDays;
						}

						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}

						// Today's achieved adds tax, accepts the delivered and advance-delivered
						// statuses for VISIT_STATUS and return rows, and drops the four listed
						// JourneyCode names.
						target_details = database
								.rawQuery(
										"Select SUM(CASE WHEN TrxType = 4 THEN -TotalAmount ELSE TotalAmount END-CASE WHEN TrxType = 4 THEN -TotalDiscountAmount ELSE TotalDiscountAmount END+ CASE WHEN TrxType = 4 THEN -TotalTAXAmount ELSE TotalTAXAmount END) from tblTrxHeader Where UserCode=? AND TrxDate like '"
												+ CalendarUtils.getCurrentDateAsStringforStoreCheck()
												+ "%' AND TrxType IN (" + VISIT_STATUS + ","
												+ TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()
												+ ") AND IFNULL(CollectionType,0)!='"
												+ TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()
												+ "' AND TrxStatus IN ("
												+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + ","
												+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()
												+ ")AND ifnull(JourneyCode,'') not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')",
										userArgs);

						if (target_details.moveToFirst()) {
							targetDetails[1] = target_details.getFloat(0);
							targetDetails[2] = 1;
							targetDetails[3] = 1;
						}
						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}
					} else if (period.equalsIgnoreCase("WEEK")) {
						// The weekly target is again the monthly sum divided by 26 without the
						// product join.
						target_details = database.rawQuery("SELECT SUM(AMOUNT) FROM tblCommonTarget where CustomerKey='' AND SalesmanCode = ? AND Month = '"
								+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
								+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ", userArgs);
						if (target_details.moveToFirst()) {
							targetDetails[0] = target_details.getFloat(0) / 26;
						}

						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}
						// Week achieved includes tax here, unlike the WEEK branches of the other
						// two value overloads, and matches the week as day/7 + 1 against
						// CalendarUtils.getCurrentWeek.
						target_details = database
								.rawQuery(
										"Select SUM(CASE WHEN TrxType = 4 THEN -TotalAmount ELSE TotalAmount END-CASE WHEN TrxType = 4 THEN -TotalDiscountAmount ELSE TotalDiscountAmount END+ CASE WHEN TrxType = 4 THEN -TotalTAXAmount ELSE TotalTAXAmount END) from tblTrxHeader Where UserCode=? AND ((cast (strftime('%d', TrxDate) as integer)/7)+1) = "
												+ CalendarUtils.getCurrentWeek() + " AND TrxType IN ("
												+ VISIT_STATUS + "," + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()
												+ ") AND IFNULL(CollectionType,0)!="
												+ TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()
												+ " AND TrxStatus="
												+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED(),
										userArgs);

						if (target_details.moveToNext()) {
							targetDetails[1] = target_details.getFloat(0);
							targetDetails[2] = CalendarUtils.getCurrentDayWeek();
							targetDetails[3] = 5;
						}
						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}
					} else if (period.equalsIgnoreCase(MyApplicationNew.mContext.getString(R.string.month_data))) {
						// The monthly target is not divided; achieved is matched on the TrxDate
						// prefix of the current month with the same status and JourneyCode filters
						// as Today.
						target_details = database.rawQuery("SELECT SUM(TCT.AMOUNT) FROM tblCommonTarget TCT \n INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey where CustomerKey='' AND SalesmanCode = ? AND Month = '"
								+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
								+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ", userArgs);
						if (target_details.moveToFirst()) {
							targetDetails[0] = target_details.getFloat(0);
						}

						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}
						target_details = database
								.rawQuery(
										"Select SUM(CASE WHEN TrxType = 4 THEN -TotalAmount ELSE TotalAmount END-CASE WHEN TrxType = 4 THEN -TotalDiscountAmount ELSE TotalDiscountAmount END+ CASE WHEN TrxType = 4 THEN -TotalTAXAmount ELSE TotalTAXAmount END) from tblTrxHeader Where UserCode=? AND TrxDate like '"
												+ CalendarUtils.getCurrentMonth()
												+ "%' AND TrxType IN (" + VISIT_STATUS + ","
												+ TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()
												+ ") AND IFNULL(CollectionType,0)!='"
												+ TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()
												+ "' AND TrxStatus IN ("
												+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + ","
												+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()
												+ ")AND ifnull(JourneyCode,'') not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')",
										userArgs);

						if (target_details.moveToFirst()) {
							targetDetails[1] = target_details.getFloat(0);
							targetDetails[2] = 1;
							targetDetails[3] = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
						}
						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}
						// Working days from the user row replace the 1 and days-in-month defaults
						// when the row exists.
						target_details = database.rawQuery("select WorkingDays,TotalWorkingDays from tblUsers where UserCode=?", userArgs);
						if (target_details.moveToFirst()) {
							targetDetails[2] = target_details.getFloat(0);
							targetDetails[3] = target_details.getFloat(1);
						}
						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}
					}
				}else{
					// Range mode sums targets whose StartDate and EndDate both fall within the
					// window, joining by category and Attribute22 like the localized overload.
					// Bind values are user code, startDate, endDate plus a percent sign,
					// startDate, and endDate plus a space; these suffixes are literal characters
					// that lift each upper bound just above the bare endDate string.
					target_details = database.rawQuery("SELECT SUM(TCT.AMOUNT) FROM tblCommonTarget TCT \n INNER JOIN tblProducts TP ON TP.category = TCT.ItemKey \n INNER Join tblCustomer  TC ON TC.Attribute22 = TCT.CustomerKey where SalesmanCode = ? AND StartDate BETWEEN ? AND ? AND EndDate BETWEEN ? AND ?  Group BY SalesmanCode ",
							new String[] { String.valueOf(strUserCode), String.valueOf(startDate), endDate + "%",
									String.valueOf(startDate), endDate + " " });
					Log.e("isValueSelected", "1 SELECT SUM(TCT.AMOUNT) FROM tblCommonTarget TCT \n INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey where CustomerKey='' AND SalesmanCode = '"
							+ strUserCode + "'AND StartDate BETWEEN '" + startDate + "' AND '" + endDate
							+ "' AND EndDate BETWEEN '" + startDate + "' AND '" + endDate
							+ " '  Group BY SalesmanCode ", null);

					if (target_details.moveToFirst()) {
						targetDetails[0] = target_details.getFloat(0);
					}

					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}

					// Range achieved uses the same tax-inclusive net formula and JourneyCode
					// exclusions as the Today branch, bounded by startDate and endDate with a
					// percent sign appended.
					String achievedSql = "Select SUM(CASE WHEN TrxType = 4 THEN -TotalAmount ELSE TotalAmount END-CASE WHEN TrxType = 4 THEN -TotalDiscountAmount ELSE TotalDiscountAmount END+ CASE WHEN TrxType = 4 THEN -TotalTAXAmount ELSE TotalTAXAmount END) from tblTrxHeader Where UserCode=? AND TrxDate BETWEEN ? AND ? AND TrxType IN ("
							+ VISIT_STATUS + ","
							+ TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()
							+ ") AND IFNULL(CollectionType,0)!='"
							+ TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()
							+ "' AND TrxStatus IN ("
							+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + ","
							+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()
							+ ")AND ifnull(JourneyCode,'') not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')";
					Log.e("isValueSelected", "3 " + achievedSql);
					target_details = database.rawQuery(achievedSql,
							new String[] { String.valueOf(strUserCode), String.valueOf(startDate), endDate + "%" });
					// Defaults of 1 and days in the current month are replaced below by
					// WorkingDays and TotalWorkingDays when the user row exists.
					if (target_details.moveToFirst()) {
						targetDetails[1] = target_details.getFloat(0);
						targetDetails[2] = 1;
						targetDetails[3] = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					target_details = database.rawQuery("select WorkingDays,TotalWorkingDays from tblUsers where UserCode=?", userArgs);
					if (target_details.moveToFirst()) {
						targetDetails[2] = target_details.getFloat(0);
						targetDetails[3] = target_details.getFloat(1);
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (target_details != null && !target_details.isClosed()) {
					target_details.close();
					target_details = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}
			}
			return targetDetails;
		}
	}

	/**
	 * Returns three slots for a user: TotalWorkingDays, WorkingDays, and the share worked as a
	 * percentage. All stay 0 when the user row is missing or the query throws.
	 */
	public float[] getUserWorkingDaysDetails(String strUserCode, String period, int saleType) {

		synchronized (MyApplication.APP_DB_LOCK) {
			// total working days, worked days, worked percentage
			float[] targetDetails = { 0, 0, 0 };
			Calendar.getInstance();
			SQLiteDatabase database = null;
			Cursor target_details = null;
			try {
				if (saleType == 200) {
					TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
				} else if (saleType == 100) {
					TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER();
				}

				database = DatabaseHelper.openDataBase();

				target_details = database.rawQuery(" SELECT TotalWorkingDays,WorkingDays from tblUsers where UserCode=?",
						new String[] { String.valueOf(strUserCode) });
				if (target_details.moveToFirst()) {
					targetDetails[0] = target_details.getFloat(0);
					targetDetails[1] = target_details.getFloat(1);
					// The percentage is computed only when the total is positive, so a total of 0
					// leaves slot 2 at 0 instead of dividing; 13 worked of 26 gives 50.
					if (target_details.getFloat(0) > 0) {
						targetDetails[2] = (target_details.getFloat(1) / target_details.getFloat(0)) * 100;
					}
				}

				// Closing here and again in finally does no harm, because finally checks isClosed
				// before closing.
				if (target_details != null && !target_details.isClosed()) {
					target_details.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (target_details != null && !target_details.isClosed()) {
					target_details.close();
					target_details = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}
			}
			return targetDetails;
		}
	}

	/**
	 * Volume counterpart of the value overloads: targets and achieved sales are summed as quantity
	 * divided by the product's Liter value, and rows whose Liter is not positive are excluded.
	 * With getbyRange false it branches on the literal periods Today, WEEK and Month; with it true
	 * it always computes today's share of the monthly target and sums order lines between
	 * startDate and endDate. Slots mean target, achieved, elapsed days and total days.
	 */
	public float[] getUserTargetAndAcheiveQuantity(String strUserCode, String period, int saleType, int VISIT_STATUS, String startDate, String endDate) {

		synchronized (MyApplication.APP_DB_LOCK) {
			float[] targetDetails = { 0.0f, 0.0f, 0.0f, 0.0f };
			Calendar cal = Calendar.getInstance();
			SQLiteDatabase database = null;
			Cursor target_details = null;
			try {
				if (VISIT_STATUS == 200) {
					TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
				} else if (VISIT_STATUS == 100) {
					TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER();
				}

				database = DatabaseHelper.openDataBase();
				String[] userArgs = { String.valueOf(strUserCode) };
				if (!VehicleListPresellerNew.getbyRange) {
					if (period.equalsIgnoreCase("Today"))
					{
						target_details = database.rawQuery("select WorkingDays,TotalWorkingDays from tblUsers where UserCode=?", userArgs);
						// Here the divisor falls back to 0 when no user row is found, whereas the
						// value overloads fall back to 1.
						int totworkingDays = target_details.moveToFirst() ? target_details.getInt(1) : 0;
						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}
						// Each target row adds quantity/Liter, so a quantity of 120 with Liter 12
						// adds 10; the category and Attribute22 joins work as in the localized
						// value overload.
						target_details = database
								.rawQuery(
										"SELECT SUM(TCT.quantity/TP.Liter)  FROM tblCommonTarget TCT \nINNER JOIN tblProducts TP ON TP.category=TCT.ItemKey INNER Join tblCustomer  TC ON TC.Attribute22 = TCT.CustomerKey\nwhere  TP.Liter>0 AND SalesmanCode = ? AND Month = '"
												+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
												+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ",
										userArgs);
						if (target_details.moveToNext()) {
							targetDetails[0] = target_details.getFloat(0) / totworkingDays;
						}
						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}
						// Achieved volume sums QuantityBU/Liter over detail lines of the order
						// item type in delivered headers dated today, for both presales and sales
						// order types; unlike the target, products are joined by itemCode.
						target_details = database
								.rawQuery(
										"Select SUM(TD.QuantityBU/TP.Liter) from tblTrxDetail TD inner join tblProducts TP on TP.itemCode=TD.ItemCode  inner join tblTrxHeader TH on\n TH.TrxCode=TD.TrxCode\n Where  TP.Liter>0 AND  TD.ItemType='"
												+ TrxDetailsDO.get_TRX_ORDER_ITEM() + "'  AND TH.TrxStatus="
												+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()
												+ " AND UserCode=? AND TrxDate like '"
												+ CalendarUtils.getCurrentDateAsStringforStoreCheck()
												+ "%'   AND TrxType IN (" + TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()
												+ "," + TrxHeaderDO.get_TRXTYPE_SALES_ORDER() + ") ",
										userArgs);
						if (target_details.moveToFirst()) {
							targetDetails[1] = target_details.getFloat(0);
							targetDetails[2] = 1;
							targetDetails[3] = 1;
						}
						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}

					} else if (period.equalsIgnoreCase("WEEK")) {
						// The weekly target is read directly from rows whose Week column equals
						// CalendarUtils.getCurrentWeek, rather than derived from the monthly sum
						// as in the value overloads.
						target_details = database.rawQuery("SELECT SUM(TCT.quantity/TP.Liter) FROM tblCommonTarget TCT \n INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey where CustomerKey='' AND  SalesmanCode = ? AND Week = '"
								+ CalendarUtils.getCurrentWeek() + "' AND Month = '"
								+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
								+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ", userArgs);
						if (target_details.moveToFirst()) {
							targetDetails[0] = target_details.getFloat(0);
						}

						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}

						// The week of the month is again computed as day/7 + 1 from TrxDate, so
						// day 10 falls in week 2.
						target_details = database.rawQuery("Select SUM(TD.QuantityBU/TP.Liter) from tblTrxDetail TD inner join tblProducts TP on TP.itemCode=TD.ItemCode inner join tblTrxHeader TH on\n TH.TrxCode=TD.TrxCode\n Where TP.Liter>0 AND  TD.ItemType='"
								+ TrxDetailsDO.get_TRX_ORDER_ITEM() + "'  AND TH.TrxStatus="
								+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()
								+ " AND UserCode=?  AND ((cast (strftime('%d', TrxDate) as integer)/7)+1) = "
								+ CalendarUtils.getCurrentWeek() + " AND TrxType IN ("
								+ TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() + ","
								+ TrxHeaderDO.get_TRXTYPE_SALES_ORDER() + ") ", userArgs);
						if (target_details.moveToNext()) {
							targetDetails[1] = target_details.getFloat(0);
							targetDetails[2] = CalendarUtils.getCurrentDayWeek();
							targetDetails[3] = 5;
						}
						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}
					} else if (period.equalsIgnoreCase("Month")) {
						target_details = database
								.rawQuery(
										"SELECT SUM(TCT.quantity/TP.Liter)  FROM tblCommonTarget TCT \n INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey where CustomerKey='' AND  SalesmanCode = ? AND Month = '"
												+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
												+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ",
										userArgs);
						if (target_details.moveToFirst()) {
							targetDetails[0] = target_details.getFloat(0);
						}

						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}
						// Monthly achieved volume compares TrxStatus with the quoted literal '200'
						// rather than a TrxHeaderDO getter, and counts presales and sales order
						// lines dated in the current month.
						target_details = database.rawQuery("Select SUM(TD.QuantityBU/TP.Liter) from tblTrxDetail TD inner join tblProducts TP on TP.itemCode=TD.ItemCode inner join tblTrxHeader TH on\n TH.TrxCode=TD.TrxCode\n Where TP.Liter>0 AND  TH.TrxStatus='200' AND TD.ItemType='"
								+ TrxDetailsDO.get_TRX_ORDER_ITEM() + "' AND UserCode=? AND TrxDate like '"
								+ CalendarUtils.getCurrentMonth() + "%' \n AND TrxType IN ("
								+ TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() + ","
								+ TrxHeaderDO.get_TRXTYPE_SALES_ORDER() + ") ", userArgs);
						if (target_details.moveToFirst()) {
							targetDetails[1] = target_details.getFloat(0);
							targetDetails[2] = 1;
							targetDetails[3] = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
						}
						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}
						// Only WorkingDays is read, so slot 3 keeps the days-in-month value set
						// above: 18 worked in a 31-day month gives target, achieved, 18, 31.
						target_details = database.rawQuery("select WorkingDays from tblUsers where UserCode=?", userArgs);
						if (target_details.moveToFirst()) {
							targetDetails[2] = target_details.getFloat(0);
						}
						if (target_details != null && !target_details.isClosed()) {
							target_details.close();
						}
					}
				} else {
					// Range mode ignores period: the target is the monthly sum divided by
					// TotalWorkingDays, with the same 0 fallback.
					target_details = database.rawQuery("select WorkingDays,TotalWorkingDays from tblUsers where UserCode=?", userArgs);
					int totworkingDays = target_details.moveToFirst() ? target_details.getInt(1) : 0;
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					target_details = database
							.rawQuery(
									"SELECT SUM(TCT.quantity/TP.Liter)  FROM tblCommonTarget TCT \nINNER JOIN tblProducts TP ON TP.category=TCT.ItemKey INNER Join tblCustomer  TC ON TC.Attribute22 = TCT.CustomerKey \nwhere  TP.Liter>0 AND SalesmanCode =  ? AND Month = '"
											+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
											+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ",
									userArgs);
					if (target_details.moveToNext()) {
						targetDetails[0] = target_details.getFloat(0) / totworkingDays;
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					// Range bounds are startDate and endDate exactly as given, with no suffix,
					// unlike the value methods, which append a percent sign to endDate.
					target_details = database
							.rawQuery(
									"Select SUM(TD.QuantityBU/TP.Liter) from tblTrxDetail TD inner join tblProducts TP on TP.itemCode=TD.ItemCode  inner join tblTrxHeader TH on\n TH.TrxCode=TD.TrxCode\n Where  TP.Liter>0 AND  TD.ItemType='"
											+ TrxDetailsDO.get_TRX_ORDER_ITEM() + "'  AND TH.TrxStatus  IN ("
											+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + ","
											+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()
											+ ")   AND UserCode=? AND TrxDate BETWEEN ? AND ?  AND TrxType IN ("
											+ TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() + ","
											+ TrxHeaderDO.get_TRXTYPE_SALES_ORDER() + ") ",
									new String[] { String.valueOf(strUserCode), String.valueOf(startDate), String.valueOf(endDate) });
					// Slots 2 and 3 are both 1 in range mode; no working-day lookup replaces them.
					if (target_details.moveToFirst()) {
						targetDetails[1] = target_details.getFloat(0);
						targetDetails[2] = 1;
						targetDetails[3] = 1;
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (target_details != null && !target_details.isClosed()) {
					target_details.close();
					target_details = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}
			}
			return targetDetails;
		}

	}
	/**
	 * Localized-period volume overload: Today and the month period are matched against
	 * R.string.Today and R.string.month_data, while WEEK stays literal. Achieved volume counts
	 * detail lines of item types O, R, D and F and uses VISIT_STATUS as the only TrxType, except
	 * in the month branch, which also adds the return type with its quantities negated. getbyRange
	 * changes only the Today achieved window.
	 */
	public float[] getUserTargetAndAcheiveQuantity(String strUserCode, String period, int saleType, int VISIT_STATUS, String startDate, String endDate, String ipAddressed) {

		synchronized (MyApplication.APP_DB_LOCK) {
			// These logs run before the try, so an unset MyApplicationNew.mContext or a null
			// period throws to the caller.
			Log.e("ipAddressed","qwer1f "+period.equalsIgnoreCase(MyApplicationNew.mContext.getString(R.string.Today)));
			Log.e("ipAddressed","qwer1 ");
			float[] targetDetails = { 0.0f, 0.0f, 0.0f, 0.0f };
			Calendar cal = Calendar.getInstance();
			SQLiteDatabase database = null;
			Cursor target_details = null;
			try {
				database = DatabaseHelper.openDataBase();
				String[] userArgs = { String.valueOf(strUserCode) };

				Log.e("FilterCase", " " + MyApplicationNew.mContext.getString(R.string.Today));
				if (period.equalsIgnoreCase(MyApplicationNew.mContext.getString(R.string.Today)))
				{
					target_details = database.rawQuery("select WorkingDays,TotalWorkingDays from tblUsers where UserCode=?", userArgs);
					// As in the other volume overload, a missing user row leaves the divisor at 0.
					int totworkingDays = target_details.moveToFirst() ? target_details.getInt(1) : 0;
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					// Today's volume target is the monthly category and Attribute22 sum for the
					// current target month and year, divided by TotalWorkingDays in the next step.
					String targetSql = "SELECT SUM(TCT.quantity/TP.Liter)  FROM tblCommonTarget TCT \nINNER JOIN tblProducts TP ON TP.category=TCT.ItemKey \nINNER Join tblCustomer  TC ON TC.Attribute22 = TCT.CustomerKey where  TP.Liter>0 AND  SalesmanCode = ? AND Month = '"
							+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
							+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ";
					Log.e("ipAddressed", "qwer1 " + targetSql);
					target_details = database.rawQuery(targetSql, userArgs);
					if (target_details.moveToNext()) {
						targetDetails[0] = target_details.getFloat(0) / totworkingDays;
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					String achievedSql;
					String[] achievedArgs;
					// With getbyRange set, the achieved bounds come from the caller with a percent
					// sign appended to endDate, so three values are bound; otherwise today's date
					// prefix is spliced into the SQL and the user code is the only bound value.
					if(VehicleListPresellerNew.getbyRange) {
						achievedSql = "Select SUM(TD.QuantityBU/TP.Liter) from tblTrxDetail TD inner join tblProducts TP on TP.itemCode=TD.ItemCode  inner join tblTrxHeader TH on\n TH.TrxCode=TD.TrxCode\n Where  TP.Liter>0 AND TD.ItemType IN ('O','R','D','F') AND TH.TrxStatus IN ("
								+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + ","
								+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()
								+ ")  AND UserCode=? AND TrxDate BETWEEN ? AND ?   AND TrxType IN (" + VISIT_STATUS
								+ ") ";
						achievedArgs = new String[] { String.valueOf(strUserCode), String.valueOf(startDate), endDate + "%" };
					}else {
						achievedSql = "Select SUM(TD.QuantityBU/TP.Liter) from tblTrxDetail TD inner join tblProducts TP on TP.itemCode=TD.ItemCode  inner join tblTrxHeader TH on\n TH.TrxCode=TD.TrxCode\n Where  TP.Liter>0 AND TD.ItemType IN ('O','R','D','F') AND TH.TrxStatus IN ("
								+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + ","
								+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()
								+ ")  AND UserCode=? AND TrxDate like '"
								+ CalendarUtils.getCurrentDateAsStringforStoreCheck()
								+ "%'   AND TrxType IN (" + VISIT_STATUS + ") ";
						achievedArgs = userArgs;
					}
					Log.e("ipAddressed", "qwer2 " + achievedSql);
					target_details = database.rawQuery(achievedSql, achievedArgs);
					if (target_details.moveToFirst()) {
						targetDetails[1] = target_details.getFloat(0);
						targetDetails[2] = 1;
						targetDetails[3] = 1;
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}

				} else if (period.equalsIgnoreCase("WEEK")) {
					// The weekly volume target reads rows whose Week column equals the current
					// week, restricted to an empty CustomerKey and joined on ItemCode.
					target_details = database.rawQuery("SELECT SUM(TCT.quantity/TP.Liter) FROM tblCommonTarget TCT \n INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey where CustomerKey='' AND  SalesmanCode = ? AND Week = '"
							+ CalendarUtils.getCurrentWeek() + "' AND Month = '"
							+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
							+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ", userArgs);
					if (target_details.moveToFirst()) {
						targetDetails[0] = target_details.getFloat(0);
					}

					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}

					// Week achieved counts only the order item type, accepts delivered and
					// advance-delivered headers, and matches the week as day/7 + 1.
					target_details = database.rawQuery("Select SUM(TD.QuantityBU/TP.Liter) from tblTrxDetail TD inner join tblProducts TP on TP.itemCode=TD.ItemCode inner join tblTrxHeader TH on\n TH.TrxCode=TD.TrxCode\n Where TP.Liter>0 AND  TD.ItemType='"
							+ TrxDetailsDO.get_TRX_ORDER_ITEM() + "'  AND TH.TrxStatus IN ("
							+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + ","
							+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()
							+ ")  AND UserCode=?  AND ((cast (strftime('%d', TrxDate) as integer)/7)+1) = "
							+ CalendarUtils.getCurrentWeek() + " AND TrxType IN (" + VISIT_STATUS + ") ",
							userArgs);
					if (target_details.moveToNext()) {
						targetDetails[1] = target_details.getFloat(0);
						targetDetails[2] = CalendarUtils.getCurrentDayWeek();
						targetDetails[3] = 5;
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
				} else if (period.equalsIgnoreCase(MyApplicationNew.mContext.getString(R.string.month_data))) {
					// The monthly volume target sums over the category and Attribute22 joins for
					// the current target month and year.
					target_details = database.rawQuery("SELECT SUM(TCT.quantity/TP.Liter)  FROM tblCommonTarget TCT \n INNER JOIN tblProducts TP ON TP.category=TCT.ItemKey INNER Join tblCustomer  TC ON TC.Attribute22 = TCT.CustomerKey \n where SalesmanCode = ? AND Month = '"
							+ CalendarUtils.getTargetCurrentMonth() + "' AND Year = '"
							+ CalendarUtils.getTargetCurrentYear() + "'  Group BY SalesmanCode ", userArgs);

					if (target_details.moveToFirst()) {
						targetDetails[0] = target_details.getFloat(0);
					}

					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					// returns (TrxType 4) are subtracted from the delivered quantity
					target_details = database
							.rawQuery(
									"Select SUM((CASE WHEN TrxType = 4 THEN -TD.QuantityBU ELSE TD.QuantityBU END)/TP.Liter) from tblTrxDetail TD inner join tblProducts TP on TP.itemCode=TD.ItemCode inner join tblTrxHeader TH on\n TH.TrxCode=TD.TrxCode\n Where TP.Liter>0 AND  TH.TrxStatus IN ("
											+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + ","
											+ TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDINGNEW()
											+ ") AND TD.ItemType IN ('O','R','D','F') AND UserCode=? AND TrxDate like '"
											+ CalendarUtils.getCurrentMonth()
											+ "%' \nAND IFNULL(CollectionType,0)!="
											+ TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()
											+ "  AND TrxType IN (" + VISIT_STATUS + ","
											+ TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + ") ",
									userArgs);

					// Slot 2 starts at 1 and slot 3 at the days in the month; the achieved status
					// list pairs the delivered status with the one from
					// get_TRXTYPE_RETURN_ORDER_STATUS_PENDINGNEW.
					if (target_details.moveToFirst()) {
						targetDetails[1] = target_details.getFloat(0);
						targetDetails[2] = 1;
						targetDetails[3] = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
					// Only WorkingDays is read, so slot 3 keeps the days-in-month count from
					// above.
					target_details = database.rawQuery("select WorkingDays from tblUsers where UserCode=?", userArgs);
					if (target_details.moveToFirst()) {
						targetDetails[2] = target_details.getFloat(0);
					}
					if (target_details != null && !target_details.isClosed()) {
						target_details.close();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (target_details != null && !target_details.isClosed()) {
					target_details.close();
					target_details = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}
			}
			return targetDetails;
		}

	}

	/**
	 * Adds a delta to the stored AchievedTarget inside one SQL statement rather than reading and
	 * writing it back, so the increment happens atomically while the lock is held. A stored 120.5
	 * with a delta of 30 becomes 150.5, and a negative delta lowers it. An unknown UserCode
	 * changes no row and raises no error.
	 */
	public void updateUserAchievedTarget(float updatedAchieveValue, String usercode) {
		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();

				// Both sides are cast to float, so a value stored as text, which insertUser writes
				// through bindString, is still added numerically.
				SQLiteStatement updtTargetDetailsWithConstraints = database
						.compileStatement("update tblUsers set AchievedTarget=Cast((Cast(AchievedTarget as float)+?) as float) where UserCode=?");

				updtTargetDetailsWithConstraints.bindDouble(1, updatedAchieveValue);
				updtTargetDetailsWithConstraints.bindString(2, usercode);
				updtTargetDetailsWithConstraints.execute();
				updtTargetDetailsWithConstraints.close();

			} catch (Exception e) {
				e.printStackTrace();
				return;
			} finally {
				// The handle is closed here even on the early return from catch, and the isOpen
				// check skips a handle that is already closed.
				if (database != null && database.isOpen()) {
					database.close();
					database = null;
				}
			}

		}

	}

	/**
	 * Syncs a batch of users by trying an UPDATE keyed on UserCode first and inserting only when
	 * it changed no rows. It runs without APP_DB_LOCK and without a transaction: each row commits
	 * on its own, and an exception stops the batch, keeps the rows already written and returns
	 * false. Null entries in the list are skipped.
	 */
	public boolean insertUser(Vector<BlaseUserDco> userList) {
		SQLiteStatement sqCompInsert = null;
		SQLiteStatement sqCompUpdate = null;
		SQLiteDatabase database = null;
		try {
			database = DatabaseHelper.openDataBase();

			sqCompInsert = database.compileStatement("INSERT INTO tblUsers (UserCode, Password, Description, UserName, Email, Region,RoleId,ParentCode,IsActive, CreditLimit, PhoneNumber, UserType,Category, Target, AchievedTarget, WorkingDays,intUserId,IsOnlineOnly,TotalWorkingDays,RouteCode,CollectionTarget,AchievedCollectionTarget,IsFOC,UserIMagePath) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			sqCompUpdate = database.compileStatement("UPDATE tblUsers SET Password=?, Description=?, UserName=?, Email=?, Region=?,RoleId=?,ParentCode=?,IsActive=?, CreditLimit=?, PhoneNumber=?, UserType=?, Target=?, AchievedTarget=?, WorkingDays=?,intUserId=?,IsOnlineOnly=?,TotalWorkingDays=?,RouteCode=?,CollectionTarget=?,AchievedCollectionTarget=?,IsFOC=?,UserIMagePath=? WHERE UserCode = ?");

			for (int i = 0; i < userList.size(); i++) {
				BlaseUserDco userdco = userList.get(i);
				if (userdco != null) {
					// Every value is bound as text through "" + field, so numbers and booleans are
					// stored in their string form and a null field becomes the text null rather
					// than reaching bindString as null.
					sqCompUpdate.bindString(1, "password");
					sqCompUpdate.bindString(2, "" + userdco.description);
					sqCompUpdate.bindString(3, "" + userdco.strUserName);
					sqCompUpdate.bindString(4, "" + userdco.email);
					sqCompUpdate.bindString(5, "" + userdco.strREGION);
					sqCompUpdate.bindString(6, "" + userdco.strRoleId);
					sqCompUpdate.bindString(7, "" + userdco.parentCode);
					sqCompUpdate.bindString(8, "" + userdco.isActive);
					sqCompUpdate.bindString(9, "" + userdco.creditLimit);
					sqCompUpdate.bindString(10, "" + userdco.phoneNumber);
					sqCompUpdate.bindString(11, "" + userdco.strUserType);
					sqCompUpdate.bindString(12, "" + userdco.Target);
					sqCompUpdate.bindString(13, "" + userdco.AchievedTarget);
					sqCompUpdate.bindString(14, "" + userdco.workingDays);
					sqCompUpdate.bindString(15, "" + userdco.intUserId);
					sqCompUpdate.bindString(16, "" + userdco.IsOnlineOnly);
					sqCompUpdate.bindString(17, "" + userdco.totalWorkingDays);
					sqCompUpdate.bindString(18, "" + userdco.RouteCode);
					sqCompUpdate.bindString(19, "" + userdco.CollectionTarget);
					sqCompUpdate.bindString(20, "" + userdco.AchievedCollectionTarget);
					sqCompUpdate.bindString(21, "" + userdco.IsFOC);
					sqCompUpdate.bindString(22, "" + userdco.UserIMagePath);
					sqCompUpdate.bindString(23, "" + userdco.strUserid); // WHERE
					int rowIds = sqCompUpdate.executeUpdateDelete();
					// Zero changed rows means the UserCode is new; Category is bound only on this
					// insert path, so later syncs leave a user's stored Category untouched.
					if (rowIds <= 0) {
						sqCompInsert.bindString(1, "" + userdco.strUserid);
						sqCompInsert.bindString(2, "password");
						sqCompInsert.bindString(3, "" + userdco.description);
						sqCompInsert.bindString(4, "" + userdco.strUserName);
						sqCompInsert.bindString(5, "" + userdco.email);
						sqCompInsert.bindString(6, "" + userdco.strREGION);
						sqCompInsert.bindString(7, "" + userdco.strRoleId);
						sqCompInsert.bindString(8, "" + userdco.parentCode);
						sqCompInsert.bindString(9, "" + userdco.isActive);
						sqCompInsert.bindString(10, "" + userdco.creditLimit);
						sqCompInsert.bindString(11, "" + userdco.phoneNumber);
						sqCompInsert.bindString(12, "" + userdco.strUserType);
						sqCompInsert.bindString(13, "" + userdco.category);
						sqCompInsert.bindString(14, "" + userdco.Target);
						sqCompInsert.bindString(15, "" + userdco.AchievedTarget);
						sqCompInsert.bindString(16, "" + userdco.workingDays);
						sqCompInsert.bindString(17, "" + userdco.intUserId);
						sqCompInsert.bindString(18, "" + userdco.IsOnlineOnly);
						sqCompInsert.bindString(19, "" + userdco.totalWorkingDays);
						sqCompInsert.bindString(20, "" + userdco.RouteCode);
						sqCompInsert.bindString(21, "" + userdco.CollectionTarget);
						sqCompInsert.bindString(22, "" + userdco.AchievedCollectionTarget);
						sqCompInsert.bindString(23, "" + userdco.IsFOC);
						sqCompInsert.bindString(24, "" + userdco.UserIMagePath);
						sqCompInsert.executeInsert();
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (sqCompUpdate != null)
				sqCompUpdate.close();
			if (sqCompInsert != null)
				sqCompInsert.close();
			if (database != null)
			{
				database.close();
				database = null;
			}
		}
		return true;
	}

	/**
	 * Upserts reasons into tblReasons using BlaseUserDco as the carrier: strUserid is ReasonId,
	 * strRole is Type, strUserName is Name and strUserNameAr is Name_ar, with GroupType and
	 * GroupCode copied as is. Name plus Type acts as the key, checked with a COUNT before each
	 * write, and ReasonId is written only on insert. It runs under the lock without a transaction,
	 * so rows written before a failure stay.
	 */
	public boolean insertReasons(Vector<BlaseUserDco> userList) {

		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteStatement sqCompInsert = null;
			SQLiteStatement sqCompUpdate = null;
			SQLiteStatement sqCompCount = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();

				sqCompCount = database.compileStatement("SELECT COUNT(*) from tblReasons WHERE Name = ? AND Type = ?");

				sqCompInsert = database.compileStatement("INSERT INTO tblReasons (ReasonId, Type, Name,GroupType,GroupCode,Name_ar) VALUES(?,?,?,?,?,?)");

				sqCompUpdate = database.compileStatement("UPDATE tblReasons SET Type = ?, Name = ? , GroupType=?,GroupCode = ? , Name_ar=? WHERE Name = ? AND Type = ?");

				for (int i = 0; i < userList.size(); i++) {
					BlaseUserDco userdco = userList.get(i);

					// A compiled statement keeps its bindings between executions; rebinding both
					// placeholders on every pass keeps each count specific to the current reason.
					sqCompCount.bindString(1, userdco.strUserName);
					sqCompCount.bindString(2, userdco.strRole);
					long rowIds = sqCompCount.simpleQueryForLong();

					if (userdco != null) {
						// A count of 0 inserts; any positive count updates every row sharing that
						// Name and Type.
						if (rowIds == 0) {
							sqCompInsert.bindString(1, userdco.strUserid);
							sqCompInsert.bindString(2, userdco.strRole);
							sqCompInsert.bindString(3, userdco.strUserName);
							sqCompInsert.bindString(4, userdco.GroupType);
							sqCompInsert.bindString(5, userdco.GroupCode);
							sqCompInsert.bindString(6, userdco.strUserNameAr);
							sqCompInsert.executeInsert();
						} else {
							sqCompUpdate.bindString(1, userdco.strRole);
							sqCompUpdate.bindString(2, userdco.strUserName);
							sqCompUpdate.bindString(3, userdco.GroupType);
							sqCompUpdate.bindString(4, userdco.GroupCode);
							sqCompUpdate.bindString(5, userdco.strUserNameAr);
							sqCompUpdate.bindString(6, userdco.strUserName);
							sqCompUpdate.bindString(7, userdco.strRole);
							sqCompUpdate.execute();
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (sqCompCount != null)
					sqCompCount.close();
				if (sqCompUpdate != null)
					sqCompUpdate.close();
				if (sqCompInsert != null)
					sqCompInsert.close();
				if (database != null)
				{
					database.close();
					database = null;
				}
			}
			return true;
		}

	}

	/**
	 * Upserts regions keyed by LocationID: a COUNT decides between insert and update for each
	 * entry, and the update refreshes name, code, delivery days and cut-off time. It runs under
	 * the lock without a transaction and returns false on the first exception, keeping rows
	 * already written.
	 */
	public boolean insertRegionList(Vector<NameIDDo> regionList) {

		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteStatement sqCompInsert = null;
			SQLiteStatement sqCompUpdate = null;
			SQLiteStatement sqCompCount = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();

				sqCompCount = database.compileStatement("SELECT COUNT(*) from tblRegions WHERE LocationID = ?");

				sqCompInsert = database.compileStatement("INSERT INTO tblRegions (LocationID, LocationName,LocationCode,DeliveryDays,CutOffTime) VALUES(?,?,?,?,?)");

				sqCompUpdate = database.compileStatement("UPDATE tblRegions SET LocationName = ?,LocationCode= ?,DeliveryDays= ?,CutOffTime= ? WHERE LocationID = ?");

				for (int i = 0; i < regionList.size(); i++) {
					NameIDDo regiondco = regionList.get(i);

					sqCompCount.bindString(1, regiondco.strId);
					long rowIds = sqCompCount.simpleQueryForLong();

					if (regiondco != null) {
						// LocationID is bound only on insert; on update it serves solely as the
						// WHERE key in the fifth placeholder.
						if (rowIds == 0) {
							sqCompInsert.bindString(1, regiondco.strId);
							sqCompInsert.bindString(2, regiondco.strName);
							sqCompInsert.bindString(3, regiondco.LocationCode);
							sqCompInsert.bindString(4, regiondco.DeliveryDays);
							sqCompInsert.bindString(5, regiondco.CutOffTime);
							sqCompInsert.executeInsert();
						} else {
							sqCompUpdate.bindString(1, regiondco.strName);
							sqCompUpdate.bindString(2, regiondco.LocationCode);
							sqCompUpdate.bindString(3, regiondco.DeliveryDays);
							sqCompUpdate.bindString(4, regiondco.CutOffTime);
							sqCompUpdate.bindString(5, regiondco.strId);
							sqCompUpdate.execute();
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (sqCompCount != null)
					sqCompCount.close();
				if (sqCompUpdate != null)
					sqCompUpdate.close();
				if (sqCompInsert != null)
					sqCompInsert.close();
				if (database != null)
				{
					database.close();
					database = null;
				}
			}
			return true;
		}

	}

	/**
	 * Returns the UserType column for the UserCode; the loop keeps the last matching row, and null
	 * comes back when nothing matches or the query throws.
	 */
	public String getUserRole(String userId) {

		synchronized (MyApplication.APP_DB_LOCK) {
			String user_role = null;
			SQLiteDatabase database = null;
			Cursor populatingUserDetails = null;
			try {
				database = DatabaseHelper.openDataBase();
				populatingUserDetails = database
						.rawQuery("SELECT UserType FROM tblUsers WHERE UserCode = ?",
								new String[] { String.valueOf(userId) });
				while (populatingUserDetails.moveToNext()) {
					user_role = populatingUserDetails.getString(0);
				}
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (populatingUserDetails != null && !populatingUserDetails.isClosed()) {
					populatingUserDetails.close();
					populatingUserDetails = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}
			}
			return user_role;
		}

	}

    /**
     * Returns RoleId for the UserCode; with several matches the last row read wins, and null means
     * no match or a failure.
     */
    public String getUserRoleID(String userId) {

        synchronized (MyApplication.APP_DB_LOCK) {
            String user_role = null;
            SQLiteDatabase database = null;
            Cursor populatingUserDetails = null;
            try {
                database = DatabaseHelper.openDataBase();
                populatingUserDetails = database
                        .rawQuery("SELECT RoleId FROM tblUsers WHERE UserCode = ?",
                                new String[] { String.valueOf(userId) });
                while (populatingUserDetails.moveToNext()) {
                    user_role = populatingUserDetails.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (populatingUserDetails != null && !populatingUserDetails.isClosed()) {
                    populatingUserDetails.close();
                    populatingUserDetails = null;
                }
                if (database != null) {
                    database.close();
                    database = null;
                }
            }
            return user_role;
        }

    }
	/**
	 * Joins Site and RegionCode with SQL || for the user's active locations, so Site ABC with
	 * RegionCode 01 yields ABC01. COLLATE NOCASE makes True, true and TRUE all pass the IsActive
	 * test. The last active row wins, and null is returned when none exists.
	 */
	public String getUserLocationDetails(String username) {

		synchronized (MyApplication.APP_DB_LOCK) {
			String user_role = null;
			SQLiteDatabase database = null;
			Cursor populatingUserDetails = null;
			try {
				database = DatabaseHelper.openDataBase();
				populatingUserDetails = database
						.rawQuery("SELECT Site||RegionCode FROM tblUserLocations Where IsActive='True' COLLATE NOCASE AND UserCode=?",
								new String[] { String.valueOf(username) });
				while (populatingUserDetails.moveToNext()) {
					user_role = populatingUserDetails.getString(0);
				}
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (populatingUserDetails != null && !populatingUserDetails.isClosed()) {
					populatingUserDetails.close();
					populatingUserDetails = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}
			}
			return user_role;
		}

	}
	/**
	 * Returns PhoneNumber for the UserCode, the last match winning, or null when the user is
	 * absent or the query throws.
	 */
	public String getUserMobileNumber(String userId) {

		synchronized (MyApplication.APP_DB_LOCK) {
			String user_role = null;
			SQLiteDatabase database = null;
			Cursor populatingUserDetails = null;
			try {
				database = DatabaseHelper.openDataBase();
				populatingUserDetails = database
						.rawQuery("SELECT PhoneNumber FROM tblUsers WHERE UserCode = ?",
								new String[] { String.valueOf(userId) });
				while (populatingUserDetails.moveToNext()) {
					user_role = populatingUserDetails.getString(0);

				}
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (populatingUserDetails != null && !populatingUserDetails.isClosed()) {
					populatingUserDetails.close();
					populatingUserDetails = null;
				}
				if (database != null && database.isOpen()) {
					database.close();
					database = null;
				}
			}
			return user_role;
		}

	}

	/**
	 * Returns UserName for the UserCode; the writers in this class store strUserName in that
	 * column, so it holds whatever name the last sync or login wrote.
	 */
	public String getUserName(String userId) {

		synchronized (MyApplication.APP_DB_LOCK) {
			String user_role = null;
			SQLiteDatabase database = null;
			Cursor populatingUserDetails = null;
			try {
				database = DatabaseHelper.openDataBase();
				populatingUserDetails = database
						.rawQuery("SELECT UserName FROM tblUsers WHERE UserCode = ?",
								new String[] { String.valueOf(userId) });
				while (populatingUserDetails.moveToNext()) {
					user_role = populatingUserDetails.getString(0);

				}
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (populatingUserDetails != null && !populatingUserDetails.isClosed()) {
					populatingUserDetails.close();
					populatingUserDetails = null;
				}
				if (database != null && database.isOpen()) {
					database.close();
					database = null;
				}
			}
			return user_role;
		}

	}

	/**
	 * Upserts sales targets inside one transaction: either every row in the list is committed, or
	 * after any exception endTransaction runs without setTransactionSuccessful and all of them are
	 * rolled back before false is returned. A target matches on RouteCode, ItemLevel, ItemKey,
	 * Month and Year; on a miss it is inserted with its TargetId, which the update never changes.
	 * These rows feed the target sums of the reporting methods above.
	 */
	public boolean insertCommonTargetData(Vector<CommonTargetDO> commonTargetList) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteStatement sqCompInsert = null;
			SQLiteStatement sqCompUpdate = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();

				sqCompInsert = database.compileStatement("INSERT INTO tblCommonTarget (TargetId,TimeFrame,StartDate,EndDate,Year,Semister,Quarter,Month,Week,Day,SalesmanCode,Amount,Currency,Quantity,UOM,ItemLevel,ItemKey,CustomerLevel,CustomerKey,IsActive,ModifiedDate,ModifiedTime,RouteCode,SalesorgCode,WastageTarget) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

				sqCompUpdate = database.compileStatement("UPDATE tblCommonTarget  SET TimeFrame=? ,  StartDate=? , EndDate = ? , Year = ? , Semister = ? , Quarter=? , Month =? , Week=? , Day =? , SalesmanCode =? , Amount=? ,Currency = ?, Quantity = ? , UOM= ? , ItemLevel= ? , ItemKey=? ,CustomerLevel=? , CustomerKey=? ,IsActive= ?,ModifiedDate=?,ModifiedTime=?,SalesorgCode=?,WastageTarget=? WHERE RouteCode =? AND ItemLevel=? AND ItemKey=? AND Month=? AND Year=?");

				// The transaction begins after both statements compile; finally checks
				// inTransaction, so endTransaction runs only when begin was reached.
				database.beginTransaction();
				for (CommonTargetDO commontargetdo : commonTargetList) {
					sqCompUpdate.bindString(1, commontargetdo.TimeFrame);
					sqCompUpdate.bindString(2, commontargetdo.StartDate);
					sqCompUpdate.bindString(3, commontargetdo.EndDate);
					// Numeric fields go through bindDouble, so Year, Month and the other counters
					// are sent as real numbers in the SET part, while the WHERE part binds Month
					// and Year with bindLong.
					sqCompUpdate.bindDouble(4, commontargetdo.Year);
					sqCompUpdate.bindDouble(5, commontargetdo.Semister);
					sqCompUpdate.bindDouble(6, commontargetdo.Quarter);
					sqCompUpdate.bindDouble(7, commontargetdo.Month);
					sqCompUpdate.bindDouble(8, commontargetdo.Week);
					sqCompUpdate.bindDouble(9, commontargetdo.Day);
					sqCompUpdate.bindString(10, commontargetdo.SalesmanCode);
					sqCompUpdate.bindDouble(11, commontargetdo.Amount);
					sqCompUpdate.bindString(12, commontargetdo.Currency);
					sqCompUpdate.bindDouble(13, commontargetdo.Quantity);
					sqCompUpdate.bindString(14, commontargetdo.UOM);
					sqCompUpdate.bindString(15, commontargetdo.ItemLevel);
					sqCompUpdate.bindString(16, commontargetdo.ItemKey);
					sqCompUpdate.bindString(17, commontargetdo.CustomerLevel);
					sqCompUpdate.bindString(18, commontargetdo.CustomerKey);
					sqCompUpdate.bindString(19, StringUtils.getString(commontargetdo.IsActive));
					sqCompUpdate.bindDouble(20, commontargetdo.ModifiedDate);
					sqCompUpdate.bindDouble(21, commontargetdo.ModifiedTime);
					sqCompUpdate.bindString(22, commontargetdo.SalesorgCode);
					sqCompUpdate.bindDouble(23, commontargetdo.WastageTarget);
					// The last five placeholders form the match key; RouteCode appears only in the
					// key, so an update never moves a target to another route.
					sqCompUpdate.bindString(24, commontargetdo.RouteCode);// WHERE
					sqCompUpdate.bindString(25, commontargetdo.ItemLevel);// WHERE
					sqCompUpdate.bindString(26, commontargetdo.ItemKey);// WHERE
					sqCompUpdate.bindLong(27, commontargetdo.Month);// WHERE
					sqCompUpdate.bindLong(28, commontargetdo.Year);// WHERE

					int rowIds = sqCompUpdate.executeUpdateDelete();
					if (rowIds <= 0) {
						sqCompInsert.bindDouble(1, commontargetdo.TargetId);
						sqCompInsert.bindString(2, commontargetdo.TimeFrame);
						sqCompInsert.bindString(3, commontargetdo.StartDate);
						sqCompInsert.bindString(4, commontargetdo.EndDate);
						sqCompInsert.bindDouble(5, commontargetdo.Year);
						sqCompInsert.bindDouble(6, commontargetdo.Semister);
						sqCompInsert.bindDouble(7, commontargetdo.Quarter);
						sqCompInsert.bindDouble(8, commontargetdo.Month);
						sqCompInsert.bindDouble(9, commontargetdo.Week);
						sqCompInsert.bindDouble(10, commontargetdo.Day);
						sqCompInsert.bindString(11, commontargetdo.SalesmanCode);
						sqCompInsert.bindDouble(12, commontargetdo.Amount);
						sqCompInsert.bindString(13, commontargetdo.Currency);
						sqCompInsert.bindDouble(14, commontargetdo.Quantity);
						sqCompInsert.bindString(15, commontargetdo.UOM);
						sqCompInsert.bindString(16, commontargetdo.ItemLevel);
						sqCompInsert.bindString(17, commontargetdo.ItemKey);
						sqCompInsert.bindString(18, commontargetdo.CustomerLevel);
						sqCompInsert.bindString(19, commontargetdo.CustomerKey);
						sqCompInsert.bindString(20, StringUtils.getString(commontargetdo.IsActive));
						sqCompInsert.bindDouble(21, commontargetdo.ModifiedDate);
						sqCompInsert.bindDouble(22, commontargetdo.ModifiedTime);
						sqCompInsert.bindString(23, commontargetdo.RouteCode);
						sqCompInsert.bindString(24, commontargetdo.SalesorgCode);
						sqCompInsert.bindDouble(25, commontargetdo.WastageTarget);
						sqCompInsert.executeInsert();
					}
				}
				// The commit mark is set only after every entry succeeded; a return inside catch
				// still runs finally, which ends the transaction unmarked and so discards every
				// write from this call.
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (database != null && database.inTransaction())
					database.endTransaction();
				if (database != null && database.isOpen()) {
					database.close();
					database = null;
				}
			}
			return true;
		}
	}

	/**
	 * Upserts cross-merchandising sections in one transaction, matching on PerfectStoreGroupKPIId
	 * plus the section id; the update rewrites the section id with the value it matched on and
	 * leaves the KPI id alone. Unmatched entries are inserted with both ids. Every value is bound
	 * with bindString, so a null field throws and the whole batch is rolled back.
	 */
	public boolean PerfectStoreCrossMerchandisingSection(Vector<StoreGroupKPIDO> PerfectStoreCrossMerchandisingSectionDO) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteStatement sqCompInsert = null;
			SQLiteStatement sqCompUpdate = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();

				sqCompInsert = database.compileStatement("INSERT INTO tblPerfectStoreCrossMerchandisingSection (PerfectStoreCrossMerchandisingSectionId,PerfectStoreGroupId,Section,SectionDescription,IsActive,CreatedBy,ModifiedBy,ModifiedDate,ModifiedTime,CreatedOn,PerfectStoreGroupKPIId) VALUES(?,?,?,?,?,?,?,?,?,?,?)");

				sqCompUpdate = database.compileStatement("UPDATE tblPerfectStoreCrossMerchandisingSection  SET PerfectStoreCrossMerchandisingSectionId=?,PerfectStoreGroupId=?,Section=?,SectionDescription=?,IsActive=?,CreatedBy=?,ModifiedBy=?,ModifiedDate=?,ModifiedTime=?,CreatedOn=? WHERE PerfectStoreGroupKPIId=? AND PerfectStoreCrossMerchandisingSectionId=?");

				database.beginTransaction();
				for (StoreGroupKPIDO commontargetdo : PerfectStoreCrossMerchandisingSectionDO) {
					sqCompUpdate.bindString(1, commontargetdo.PerfectStoreCrossMerchandisingSectionId);
					sqCompUpdate.bindString(2, commontargetdo.PerfectStoreGroupId);
					sqCompUpdate.bindString(3, commontargetdo.Section);
					sqCompUpdate.bindString(4, commontargetdo.SectionDescription);
					sqCompUpdate.bindString(5, commontargetdo.IsActive);
					sqCompUpdate.bindString(6, commontargetdo.CreatedBy);
					sqCompUpdate.bindString(7, commontargetdo.ModifiedBy);
					sqCompUpdate.bindString(8, commontargetdo.ModifiedDate);
					sqCompUpdate.bindString(9, commontargetdo.ModifiedTime);
					sqCompUpdate.bindString(10, commontargetdo.CreatedOn);
					sqCompUpdate.bindString(11, commontargetdo.PerfectStoreGroupKPIId);
					sqCompUpdate.bindString(12, commontargetdo.PerfectStoreCrossMerchandisingSectionId);

					int rowIds = sqCompUpdate.executeUpdateDelete();
					if (rowIds <= 0) {
						sqCompInsert.bindString(1, commontargetdo.PerfectStoreCrossMerchandisingSectionId);
						sqCompInsert.bindString(2, commontargetdo.PerfectStoreGroupId);
						sqCompInsert.bindString(3, commontargetdo.Section);
						sqCompInsert.bindString(4, commontargetdo.SectionDescription);
						sqCompInsert.bindString(5, commontargetdo.IsActive);
						sqCompInsert.bindString(6, commontargetdo.CreatedBy);
						sqCompInsert.bindString(7, commontargetdo.ModifiedBy);
						sqCompInsert.bindString(8, commontargetdo.ModifiedDate);
						sqCompInsert.bindString(9, commontargetdo.ModifiedTime);
						sqCompInsert.bindString(10, commontargetdo.CreatedOn);
						sqCompInsert.bindString(11, commontargetdo.PerfectStoreGroupKPIId);
						sqCompInsert.executeInsert();
					}
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (database != null && database.inTransaction())
					database.endTransaction();
				if (database != null && database.isOpen()) {
					database.close();
					database = null;
				}
			}
			return true;
		}
	}
	/**
	 * Upserts KPI definitions keyed by PerfectStoreGroupKPIId in one transaction; every field,
	 * including Target, Cutoff, MaxPoints and KPIPercentShare, is bound as the text received, and
	 * any failure rolls back the whole list.
	 */
	public boolean PerfectStoreGroupKPI(Vector<StoreGroupKPIDO> PerfectStoreGroupKPIDO) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteStatement sqCompInsert = null;
			SQLiteStatement sqCompUpdate = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();

				sqCompInsert = database.compileStatement("INSERT INTO tblPerfectStoreGroupKPI (PerfectStoreGroupKPIId,PerfectStoreGroupId,KPIType,KPIName,ProductGroupCode,Target,Cutoff,MaxPoints,KPIPercentShare,SelectionType,IsActive,CreatedBy,ModifiedBy,ModifiedDate,ModifiedTime,CreatedOn) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

				sqCompUpdate = database.compileStatement("UPDATE tblPerfectStoreGroupKPI  SET PerfectStoreGroupId=?,KPIType=?,KPIName=?,ProductGroupCode=?,Target=?,Cutoff=?,MaxPoints=?,KPIPercentShare=?,SelectionType=?,IsActive=?,CreatedBy=?,ModifiedBy=?,ModifiedDate=?,ModifiedTime=?,CreatedOn=? WHERE PerfectStoreGroupKPIId=? ");

				database.beginTransaction();
				for (StoreGroupKPIDO commontargetdo : PerfectStoreGroupKPIDO) {
					sqCompUpdate.bindString(1, commontargetdo.PerfectStoreGroupId);
					sqCompUpdate.bindString(2, commontargetdo.KPIType);
					sqCompUpdate.bindString(3, commontargetdo.KPIName);
					sqCompUpdate.bindString(4, commontargetdo.ProductGroupCode);
					sqCompUpdate.bindString(5, commontargetdo.Target);
					sqCompUpdate.bindString(6, commontargetdo.Cutoff);
					sqCompUpdate.bindString(7, commontargetdo.MaxPoints);
					sqCompUpdate.bindString(8, commontargetdo.KPIPercentShare);
					sqCompUpdate.bindString(9, commontargetdo.SelectionType);
					sqCompUpdate.bindString(10, commontargetdo.IsActive);
					sqCompUpdate.bindString(11, commontargetdo.CreatedBy);
					sqCompUpdate.bindString(12, commontargetdo.ModifiedBy);
					sqCompUpdate.bindString(13, commontargetdo.ModifiedDate);
					sqCompUpdate.bindString(14, commontargetdo.ModifiedTime);
					sqCompUpdate.bindString(15, commontargetdo.CreatedOn);
					sqCompUpdate.bindString(16, commontargetdo.PerfectStoreGroupKPIId);

					int rowIds = sqCompUpdate.executeUpdateDelete();
					if (rowIds <= 0) {
						sqCompInsert.bindString(1, commontargetdo.PerfectStoreGroupKPIId);
						sqCompInsert.bindString(2, commontargetdo.PerfectStoreGroupId);
						sqCompInsert.bindString(3, commontargetdo.KPIType);
						sqCompInsert.bindString(4, commontargetdo.KPIName);
						sqCompInsert.bindString(5, commontargetdo.ProductGroupCode);
						sqCompInsert.bindString(6, commontargetdo.Target);
						sqCompInsert.bindString(7, commontargetdo.Cutoff);
						sqCompInsert.bindString(8, commontargetdo.MaxPoints);
						sqCompInsert.bindString(9, commontargetdo.KPIPercentShare);
						sqCompInsert.bindString(10, commontargetdo.SelectionType);
						sqCompInsert.bindString(11, commontargetdo.IsActive);
						sqCompInsert.bindString(12, commontargetdo.CreatedBy);
						sqCompInsert.bindString(13, commontargetdo.ModifiedBy);
						sqCompInsert.bindString(14, commontargetdo.ModifiedDate);
						sqCompInsert.bindString(15, commontargetdo.ModifiedTime);
						sqCompInsert.bindString(16, commontargetdo.CreatedOn);
						sqCompInsert.executeInsert();
					}
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (database != null && database.inTransaction())
					database.endTransaction();
				if (database != null && database.isOpen()) {
					database.close();
					database = null;
				}
			}
			return true;
		}
	}
	/**
	 * Upserts perfect-store groups keyed by PerfectStoreGroupId in one transaction; IsActive is
	 * converted with "" + so whatever type it has is stored in its string form, while the other
	 * fields are bound as given.
	 */
	public boolean insertPerfectStoreGroupDO(Vector<PerfectStoreGroupDO> PerfectStoreGroupDOList) {

		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteStatement sqCompInsert = null;
			SQLiteStatement sqCompUpdate = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				sqCompInsert = database.compileStatement("INSERT INTO tblPerfectStoreGroup(PerfectStoreGroupId,SalesOrgCode,Code,Name,FromDate,ToDate,IsActive,CreatedBy,ModifiedBy,ModifiedDate,ModifiedTime,CreatedOn) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");

				sqCompUpdate = database.compileStatement("UPDATE tblPerfectStoreGroup  SET SalesOrgCode=?,Code=?,Name=?,FromDate=?,ToDate=?,IsActive=?,CreatedBy=?,ModifiedBy=?,ModifiedDate=?,ModifiedTime=?,CreatedOn=? WHERE PerfectStoreGroupId=? ");

				database.beginTransaction();
				for (PerfectStoreGroupDO commontargetdo : PerfectStoreGroupDOList) {
					 sqCompUpdate.bindString(1, commontargetdo.SalesOrgCode);
					 sqCompUpdate.bindString(2, commontargetdo.Code);
					 sqCompUpdate.bindString(3, commontargetdo.Name);
					 sqCompUpdate.bindString(4, commontargetdo.FromDate);
					 sqCompUpdate.bindString(5, commontargetdo.ToDate);
					 sqCompUpdate.bindString(6, ""+commontargetdo.IsActive);
					 sqCompUpdate.bindString(7, commontargetdo.CreatedBy);
					 sqCompUpdate.bindString(8, commontargetdo.ModifiedBy);
					 sqCompUpdate.bindString(9, commontargetdo.ModifiedDate);
					 sqCompUpdate.bindString(10, commontargetdo.ModifiedTime);
					 sqCompUpdate.bindString(11, commontargetdo.CreatedOn);
					 sqCompUpdate.bindString(12, commontargetdo.PerfectStoreGroupId);

					int rowIds = sqCompUpdate.executeUpdateDelete();
					if (rowIds <= 0) {
						sqCompInsert.bindString(1, commontargetdo.PerfectStoreGroupId);
						sqCompInsert.bindString(2, commontargetdo.SalesOrgCode);
						sqCompInsert.bindString(3, commontargetdo.Code);
						sqCompInsert.bindString(4, commontargetdo.Name);
						sqCompInsert.bindString(5, commontargetdo.FromDate);
						sqCompInsert.bindString(6, commontargetdo.ToDate);
						sqCompInsert.bindString(7, ""+commontargetdo.IsActive);
						sqCompInsert.bindString(8, commontargetdo.CreatedBy);
						sqCompInsert.bindString(9, commontargetdo.ModifiedBy);
						sqCompInsert.bindString(10, commontargetdo.ModifiedDate);
						sqCompInsert.bindString(11, commontargetdo.ModifiedTime);
						sqCompInsert.bindString(12, commontargetdo.CreatedOn);
						sqCompInsert.executeInsert();
					}
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (database != null && database.inTransaction())
					database.endTransaction();
				if (database != null && database.isOpen()) {
					database.close();
					database = null;
				}
			}
			return true;
		}
	}

	/**
	 * Upserts customer-to-group mappings matched on both CustomerToPerfectStoreGroupMapId and
	 * PerfectStoreGroupId, in one transaction. A mapping whose group id differs from the stored
	 * one does not match and is inserted as a new row, leaving the earlier row in place.
	 */
	public boolean insertCustomerToPerfectStoreGroupMapDO(Vector<CustomerToPerfectStoreGroupMapDO> CustomerToPerfectStoreGroupMapDO) {

		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteStatement sqCompInsert = null;
			SQLiteStatement sqCompUpdate = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				sqCompInsert = database.compileStatement("INSERT INTO tblCustomerToPerfectStoreGroupMap(CustomerToPerfectStoreGroupMapId,PerfectStoreGroupId,GroupType,GroupCode,IsActive,CreatedBy,ModifiedBy,ModifiedDate,ModifiedTime,CreatedOn) VALUES(?,?,?,?,?,?,?,?,?,?)");

				sqCompUpdate = database.compileStatement("UPDATE tblCustomerToPerfectStoreGroupMap  SET GroupType=?,GroupCode=?,IsActive=?,CreatedBy=?,ModifiedBy=?,ModifiedDate=?,ModifiedTime=?,CreatedOn=? WHERE CustomerToPerfectStoreGroupMapId=? AND PerfectStoreGroupId=? ");

				database.beginTransaction();
				for (CustomerToPerfectStoreGroupMapDO commontargetdo : CustomerToPerfectStoreGroupMapDO) {

					sqCompUpdate.bindString(1, commontargetdo.GroupType);
					sqCompUpdate.bindString(2, commontargetdo.GroupCode);
					sqCompUpdate.bindString(3, ""+commontargetdo.IsActive);
					sqCompUpdate.bindString(4, commontargetdo.CreatedBy);
					sqCompUpdate.bindString(5, commontargetdo.ModifiedBy);
					sqCompUpdate.bindString(6, commontargetdo.ModifiedDate);
					sqCompUpdate.bindString(7, commontargetdo.ModifiedTime);
					sqCompUpdate.bindString(8, commontargetdo.CreatedOn);
					sqCompUpdate.bindString(9, commontargetdo.CustomerToPerfectStoreGroupMapId);
					sqCompUpdate.bindString(10, commontargetdo.PerfectStoreGroupId);

					int rowIds = sqCompUpdate.executeUpdateDelete();
					if (rowIds <= 0) {
						sqCompInsert.bindString(1, commontargetdo.CustomerToPerfectStoreGroupMapId);
						sqCompInsert.bindString(2, commontargetdo.PerfectStoreGroupId);
						sqCompInsert.bindString(3, commontargetdo.GroupType);
						sqCompInsert.bindString(4, commontargetdo.GroupCode);
						sqCompInsert.bindString(5, ""+commontargetdo.IsActive);
						sqCompInsert.bindString(6, commontargetdo.CreatedBy);
						sqCompInsert.bindString(7, commontargetdo.ModifiedBy);
						sqCompInsert.bindString(8, commontargetdo.ModifiedDate);
						sqCompInsert.bindString(9, commontargetdo.ModifiedTime);
						sqCompInsert.bindString(10, commontargetdo.CreatedOn);
						sqCompInsert.executeInsert();
					}
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (database != null && database.inTransaction())
					database.endTransaction();
				if (database != null && database.isOpen()) {
					database.close();
					database = null;
				}
			}
			return true;
		}
	}


	/**
	 * Locked update of role, name, description and parent code for an existing UserCode, used by
	 * insertLoggedUserInfo; a null user is ignored, and a missing row simply updates nothing.
	 * UserName also fills Description, as in insertUpdateUserInfo.
	 */
	public void updateUserInfo(LoginUserInfo loggedUser) {
		synchronized (MyApplication.APP_DB_LOCK) {

			if (loggedUser != null) {
				SQLiteDatabase database = null;
				try {
					database = DatabaseHelper.openDataBase();
					SQLiteStatement sqCompUpdate = database.compileStatement("Update tblUsers set RoleId=?, UserName=?, Description=?, ParentCode=? where UserCode = ?");
					sqCompUpdate.bindString(1, loggedUser.strRole);
					sqCompUpdate.bindString(2, loggedUser.strUserName);
					sqCompUpdate.bindString(3, loggedUser.strUserName);
					sqCompUpdate.bindString(4, loggedUser.strSalesmanCode);
					sqCompUpdate.bindString(5, String.valueOf(loggedUser.strUserId));
					sqCompUpdate.execute();
					// The statement is closed inside the try, so on a failure before this point
					// only the database handle is released by finally.
					sqCompUpdate.close();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				} finally {
					if (database != null && database.isOpen()) {
						database.close();
						database = null;
					}
				}
			}
		}
	}

	/**
	 * Inserts the five login columns for a new user without taking APP_DB_LOCK; when loggedUser is
	 * null the statement is compiled but nothing is bound or inserted. An insert failure is
	 * printed and swallowed.
	 */
	public void insertUserInfo(LoginUserInfo loggedUser) {

		SQLiteDatabase database = null;
		try {
			database = DatabaseHelper.openDataBase();
			SQLiteStatement sqCompInsert = database.compileStatement("INSERT INTO tblUsers (UserCode, RoleId, UserName, Description, ParentCode) VALUES(?,?,?,?,?)");
			if (loggedUser != null) {
				sqCompInsert.bindString(1, loggedUser.strUserId);
				sqCompInsert.bindString(2, loggedUser.strRole);
				sqCompInsert.bindString(3, loggedUser.strUserName);
				sqCompInsert.bindString(4, loggedUser.strUserName);
				sqCompInsert.bindString(5, loggedUser.strSalesmanCode);
				sqCompInsert.executeInsert();
				sqCompInsert.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
				database = null;
			}
		}
	}

    /**
     * Returns the VEHICLE_NO of tblVehicle rows whose EMPNO equals the value and also matches a
     * tblUsers UserCode; the inner join drops vehicles whose employee has no user row. With
     * several vehicles the last one read wins, and the empty string means none.
     */
    public String getOwnUsers(String value) {
        synchronized (MyApplication.APP_DB_LOCK) {
            String strVehicleNo = "";
            SQLiteDatabase database = null;
            Cursor populatingUserDetails = null;
            try {
                database = DatabaseHelper.openDataBase();
                populatingUserDetails = database.rawQuery("SELECT TV.VEHICLE_NO  FROM tblUsers TU INNER JOIN tblVehicle TV ON TU.UserCode = TV.EMPNO WHERE TV.EMPNO=? ",
                        new String[] { String.valueOf(value) });
                while (populatingUserDetails.moveToNext()){
                    strVehicleNo = populatingUserDetails.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (populatingUserDetails != null && !populatingUserDetails.isClosed()) {
                    populatingUserDetails.close();
                    populatingUserDetails = null;
                }
                if (database != null && database.isOpen()) {
                    database.close();
                    database = null;
                }
            }
            return strVehicleNo;
        }
    }

	/**
	 * Lists one entry per vehicle number from tblVehicle, skipping entries whose EMPNO equals the
	 * given value. userName is always the empty string selected as the first column. GROUP BY
	 * VEHICLE_NO keeps one row per vehicle; which EMPNO and Route SQLite reports for a group with
	 * differing values is not fixed by the query.
	 */
	public Vector<UserDetailDO> getOtherUsers(String value) {

		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<UserDetailDO> userList = new Vector<UserDetailDO>();
			// This first instance is replaced on every row and never added, so an empty table
			// returns an empty list.
			UserDetailDO userDetailDO = new UserDetailDO();
			SQLiteDatabase database = null;
			Cursor populatingUserDetails = null;
			try {
				database = DatabaseHelper.openDataBase();
                populatingUserDetails = database.rawQuery("SELECT '',EMPNO,VEHICLE_NO,Route FROM tblVehicle GROUP BY VEHICLE_NO",null);
				while (populatingUserDetails.moveToNext()) {
				    userDetailDO = new UserDetailDO();
					userDetailDO.userName = populatingUserDetails.getString(0);
					userDetailDO.userId = populatingUserDetails.getString(1);
					userDetailDO.VehicleNo = populatingUserDetails.getString(2);
					userDetailDO.Route = populatingUserDetails.getString(3);
					// The comparison ignores case, so an EMPNO of ab12 is skipped when the value
					// is AB12.
					if(!userDetailDO.userId.equalsIgnoreCase(value))
					userList.add(userDetailDO);
				}

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (populatingUserDetails != null && !populatingUserDetails.isClosed()) {
					populatingUserDetails.close();
					populatingUserDetails = null;
				}
				if (database != null && database.isOpen()) {
					database.close();
					database = null;
				}
			}
			return userList;
		}

	}

	/**
	 * Returns RouteCode for the UserCode from the first row only, and the empty string when none
	 * matches or the query throws, whereas getUserRole, getUserRoleID, getUserLocationDetails,
	 * getUserMobileNumber and getUserName return null in that case.
	 */
	public String getUserRoute(String userName) {

		synchronized (MyApplication.APP_DB_LOCK) {
			String user_role = "";
			SQLiteDatabase database = null;
			Cursor populatingUserDetails = null;
			try {
				database = DatabaseHelper.openDataBase();
				populatingUserDetails = database
						.rawQuery("SELECT RouteCode from tblUsers where UserCode =?",
								new String[] { String.valueOf(userName) });
				if (populatingUserDetails.moveToFirst()) {
					user_role = populatingUserDetails.getString(0);

				}
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (populatingUserDetails != null && !populatingUserDetails.isClosed()) {
					populatingUserDetails.close();
					populatingUserDetails = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}
			}
			return user_role;
		}

	}
}
