package com.gardania.alseer.salesman;

import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/** The payment summary of one customer (the visit's "mallsDetails"): PaymentSummaryActivity's receipts of that customer only. */
public class CustomerPaymentSummaryActivity extends PaymentSummaryActivity {

	/** Keeps the customer's receipts in each mode's map (0 cash, 1 cheque, 3 card, 4 online, 5 POS) and totals them (2), each receipt once. */
	@SuppressWarnings("unchecked")
	@Override
	Object[] loadPaymentSummary(String fromDate, String toDate, String empNo) {
		Object[] objects = super.loadPaymentSummary(fromDate, toDate, empNo);
		JourneyPlanDO customer = (JourneyPlanDO) getIntent().getSerializableExtra("mallsDetails");
		float total = 0;
		HashSet<String> counted = new HashSet<String>();
		for (int index : new int[] { 0, 1, 3, 4, 5 }) {
			HashMap<String, Customer_InvoiceDO> hmReceipts = (HashMap<String, Customer_InvoiceDO>) objects[index];
			if (hmReceipts == null)
				continue;
			for (Iterator<Customer_InvoiceDO> iterator = hmReceipts.values().iterator(); iterator.hasNext();) {
				Customer_InvoiceDO receipt = iterator.next();
				if (customer != null && !customer.site.equalsIgnoreCase(receipt.customerSiteId))
					iterator.remove();
				else if (counted.add(receipt.receiptNo))
					total += StringUtils.getFloat(receipt.amount);
			}
		}
		objects[2] = total;
		return objects;
	}
}
