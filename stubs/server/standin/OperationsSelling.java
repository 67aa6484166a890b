/*
 * Stand-in for the company's web service (test and run aid, not app code): the operations of
 * orders, returns, liquidity, sampling, promotions, price list and product info. Answers are computed from the Store in the shape the app's parser reads.
 */
package standin;

import org.w3c.dom.Element;

import java.util.Map;

class OperationsSelling implements Operations.Part {

	private final Operations operations;
	private final Store store;

	OperationsSelling(Operations operations, Store store) {
		this.operations = operations;
		this.store = store;
	}

	@Override
	public String answer(String op, Element request, Map<String, String> p) {
		switch (op) {
			case "getOrderStatusResponse": return orderStatus(p);
			default: return null;
		}
	}

	/**
	 * The ERP status of a posted order (DocNo: its invoice number or code): delivered and billed once
	 * delivered (TrxStatus 200), cancelled when voided (300), open otherwise; with its lines.
	 */
	private String orderStatus(Map<String, String> p) {
		String docNo = p.getOrDefault("DocNo", "");
		Map<String, String> order = store.first("orders", "InvoiceNumber", docNo);
		if (order == null)
			order = store.first("orders", "TrxCode", docNo);
		if (order == null)
			return Operations.status("Failure", "Order " + docNo + " is not known to the server");
		boolean delivered = "200".equals(order.get("TrxStatus"));
		boolean voided = "300".equals(order.get("TrxStatus"));
		String number = order.getOrDefault("InvoiceNumber", order.get("TrxCode"));
		StringBuilder bapi = new StringBuilder(), header = new StringBuilder(), lines = new StringBuilder();
		Operations.tag(bapi, "ORDERNUMBER", number);
		Operations.tag(bapi, "TYPE", "S");
		Operations.tag(bapi, "MESSAGE", "Order " + number + (voided ? " cancelled" : delivered ? " delivered and billed" : " open"));
		Operations.tag(header, "ORDERNUMBER", number);
		Operations.tag(header, "VBELN", number);
		for (String column : new String[]{"LFSTK", "LFGSK", "WBSTK", "FKSTK", "GBSTK"})
			Operations.tag(header, column, voided || delivered ? "C" : "A");
		Operations.tag(header, "ABSTK", voided ? "C" : "A");
		Operations.tag(header, "CMPS", "A");
		StringBuilder items = new StringBuilder();
		for (Map<String, String> line : store.find("orderdetails", "TrxCode", order.get("TrxCode"))) {
			double quantity = Double.parseDouble(line.getOrDefault("QuantityBU", "0")), price = Double.parseDouble(line.getOrDefault("PriceUsedLevel1", "0"));
			lines.append("<STATUSINFODco>");
			Operations.tag(lines, "ORDERNUMBER", number);
			Operations.tag(lines, "DOC_NUMBER", number);
			Operations.tag(lines, "DOC_DATE", order.get("TrxDate"));
			Operations.tag(lines, "ITM_NUMBER", line.get("LineNo"));
			Operations.tag(lines, "MATERIAL", line.get("ItemCode"));
			Map<String, String> item = store.first("items", "ItemCode", line.get("ItemCode"));
			Operations.tag(lines, "SHORT_TEXT", item == null ? "" : item.get("Description"));
			Operations.tag(lines, "REQ_QTY", Operations.number(quantity));
			Operations.tag(lines, "DLV_QTY", Operations.number(delivered ? quantity : 0));
			Operations.tag(lines, "SALES_UNIT", line.get("UOM"));
			Operations.tag(lines, "NET_PRICE", Operations.number(price));
			Operations.tag(lines, "NET_VALUE", Operations.number(Math.round(quantity * price * 100) / 100.0));
			Operations.tag(lines, "CURRENCY", order.get("CurrencyCode"));
			lines.append("</STATUSINFODco>");
			items.append("<I_VBUP_STATUSDco>");
			Operations.tag(items, "ORDERNUMBER", number);
			Operations.tag(items, "VBELN", number);
			Operations.tag(items, "POSNR", line.get("LineNo"));
			for (String column : new String[]{"LFSTA", "LFGSA", "WBSTA", "FKSTA", "GBSTA"})
				Operations.tag(items, column, voided || delivered ? "C" : "A");
			Operations.tag(items, "ABSTA", voided ? "C" : "A");
			items.append("</I_VBUP_STATUSDco>");
		}
		// the stamps first: the app's parser reads nothing else until ModifiedTime closes them
		return Operations.status("Success", "") + operations.stamps() + "<BAPIRETURNs><BAPIRETURNDco>" + bapi + "</BAPIRETURNDco></BAPIRETURNs><I_VBUK_STATUSs><I_VBUK_STATUSDco>"
				+ header + "</I_VBUK_STATUSDco></I_VBUK_STATUSs><I_VBUP_STATUSs>" + items + "</I_VBUP_STATUSs><STATUSINFOs>" + lines + "</STATUSINFOs>";
	}
}
