/*
 * Stand-in for the company's web service (test and run aid, not app code): the operations of
 * home screens, upload, settings, reminders, push inbox, messages and chat. Answers are computed from the Store in the shape the app's parser reads.
 */
package standin;

import org.w3c.dom.Element;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OperationsHome implements Operations.Part {

	private final Operations operations;
	private final Store store;

	OperationsHome(Operations operations, Store store) {
		this.operations = operations;
		this.store = store;
	}

	@Override
	public String answer(String op, Element request, Map<String, String> p) {
		switch (op) {
			default: return null;
		}
	}

	/**
	 * The home's sections of GetCommonMasterDataSync: the distributor's users with this month's
	 * working days, targets and what their posted orders and payments achieved (Users/UserDco), and
	 * the month's item targets of the user (objCommonTargetDcos/CommonTargetDco).
	 */
	String masterData(Map<String, String> user) {
		Calendar today = Calendar.getInstance();
		String month = new SimpleDateFormat("yyyy-MM").format(today.getTime());
		int[] days = workingDays(today);
		List<Map<String, String>> users = new ArrayList<>();
		for (Map<String, String> u : store.rows("users")) {
			Map<String, String> target = store.first("usertargets", "UserId", u.get("UserId"));
			double achieved = 0, collected = 0;
			for (Map<String, String> order : store.find("orders", "UserCode", u.get("UserId")))
				if (order.getOrDefault("TrxDate", "").startsWith(month))
					achieved += Double.parseDouble(order.getOrDefault("TotalAmount", "0"));
			for (Map<String, String> payment : store.find("payments", "EmpNo", u.get("EmpNo")))
				if (payment.getOrDefault("PaymentDate", "").startsWith(month))
					collected += Double.parseDouble(payment.getOrDefault("Amount", "0"));
			Map<String, String> row = new LinkedHashMap<>();
			row.put("UserId", u.get("UserId"));
			row.put("UserName", u.get("UserName"));
			row.put("Description", u.get("UserName"));
			row.put("RoleId", u.get("ROLE"));
			// the employee number of the user's manager (the start of day lists a salesman's helpers by it)
			row.put("ParentCode", u.getOrDefault("ManagerEmpNo", ""));
			row.put("IsActive", "" + !"true".equalsIgnoreCase(u.get("IsBlocked")));
			row.put("UserType", u.get("UserType"));
			row.put("RouteCode", u.get("RouteCode"));
			row.put("intUserId", u.get("intUserId"));
			row.put("IsOnlineOnly", u.get("IsOnlineOnly"));
			row.put("Target", target == null ? "0" : target.get("Target"));
			row.put("AchievedTarget", Operations.number(achieved));
			row.put("CollectionTarget", target == null ? "0" : target.get("CollectionTarget"));
			row.put("AchievedCollectionTarget", Operations.number(collected));
			row.put("TotalWorkingDays", "" + days[0]);
			row.put("WorkingDays", "" + days[1]);
			users.add(row);
		}
		List<Map<String, String>> targets = new ArrayList<>();
		String first = month + "-01", last = month + "-" + today.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (Map<String, String> t : store.find("commontargets", "SalesmanCode", user.get("UserId"))) {
			Map<String, String> row = new LinkedHashMap<>(t);
			row.remove("_v");
			row.put("TimeFrame", "Month");
			row.put("StartDate", first);
			row.put("EndDate", last);
			row.put("Year", "" + today.get(Calendar.YEAR));
			row.put("Month", "" + (today.get(Calendar.MONTH) + 1));
			row.put("CustomerKey", "");
			row.put("IsActive", "true");
			targets.add(row);
		}
		return Operations.list("Users", "UserDco", users) + Operations.list("objCommonTargetDcos", "CommonTargetDco", targets);
	}

	/** The month's working days (every day but the weekly day off, a setting) and those up to today. */
	private int[] workingDays(Calendar today) {
		int dayOff = "SATURDAY".equalsIgnoreCase(operations.setting("WeeklyDayOff", "FRIDAY")) ? Calendar.SATURDAY : Calendar.FRIDAY;
		Calendar day = (Calendar) today.clone();
		int total = 0, passed = 0;
		for (int d = 1; d <= today.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			day.set(Calendar.DAY_OF_MONTH, d);
			if (day.get(Calendar.DAY_OF_WEEK) == dayOff)
				continue;
			total++;
			if (d <= today.get(Calendar.DAY_OF_MONTH))
				passed++;
		}
		return new int[]{total, passed};
	}
}
