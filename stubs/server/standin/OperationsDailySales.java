/*
 * Stand-in for the company's web service (test and run aid, not app code): the operations of
 * the daily sales summary that Order Summary downloads. Answers are computed from the Store in the shape the app's parser reads.
 */
package standin;

import org.w3c.dom.Element;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class OperationsDailySales implements Operations.Part {

	private final Operations operations;
	private final Store store;

	OperationsDailySales(Operations operations, Store store) {
		this.operations = operations;
		this.store = store;
	}

	@Override
	public String answer(String op, Element request, Map<String, String> p) {
		switch (op) {
			case "DownloadExcelDailySalesSummary": return dailySales(p);
			default: return null;
		}
	}

	/**
	 * The daily sales summary of the user's sales (van and presales orders, not voided; the back office's and those he
	 * posted) from FromDate to ToDate: a sheet (CSV, which Excel opens) of each day's orders and net amount and their total.
	 * The stand-in has no file host for it, so the document's URL is a data: URL holding it.
	 */
	private String dailySales(Map<String, String> p) {
		Map<String, String> user = operations.user(p);
		if (user == null)
			return Operations.status("Failure", "Unknown user " + p.get("UserId"));
		String from = p.getOrDefault("FromDate", ""), to = p.getOrDefault("ToDate", "");
		TreeMap<String, double[]> days = new TreeMap<>();
		List<Map<String, String>> orders = new ArrayList<>(store.rows("trxheaders"));
		orders.addAll(store.rows("orders"));
		for (Map<String, String> order : orders) {
			order = Operations.today(order);
			String day = order.getOrDefault("TrxDate", "");
			day = day.length() > 10 ? day.substring(0, 10) : day;
			if ((user.get("UserId").equalsIgnoreCase(order.get("UserCode")) || user.get("EmpNo").equals(order.get("UserCode")))
					&& List.of("1", "5").contains(order.get("TrxType")) && !"300".equals(order.get("TrxStatus")) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
				double[] sums = days.computeIfAbsent(day, d -> new double[2]);
				sums[0]++;
				sums[1] += amount(order, "TotalAmount") - amount(order, "TotalDiscountAmount") + amount(order, "TotalTAXAmount");
			}
		}
		StringBuilder sheet = new StringBuilder("Date,Orders,Amount\n");
		double[] total = new double[2];
		for (Map.Entry<String, double[]> day : days.entrySet()) {
			sheet.append(day.getKey()).append(',').append((int) day.getValue()[0]).append(',').append(String.format(Locale.ROOT, "%.2f", day.getValue()[1])).append('\n');
			total[0] += day.getValue()[0];
			total[1] += day.getValue()[1];
		}
		sheet.append("Total,").append((int) total[0]).append(',').append(String.format(Locale.ROOT, "%.2f", total[1])).append('\n');
		return Operations.status("Success", "data:text/csv;base64," + Base64.getEncoder().encodeToString(sheet.toString().getBytes(StandardCharsets.UTF_8)));
	}

	private static double amount(Map<String, String> order, String column) {
		String value = order.getOrDefault(column, "");
		return value.isEmpty() ? 0 : Double.parseDouble(value);
	}
}
