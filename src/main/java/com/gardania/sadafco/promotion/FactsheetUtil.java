/*
 * Tracks a remaining discount allowance for each category and deducts costs from it while enough
 * remains.
 */
package com.gardania.sadafco.promotion;

import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class FactsheetUtil {

	private LinkedHashMap<String, Double> hashFact;

	public FactsheetUtil(LinkedHashMap<String, Double> hashFact) {
		this.hashFact = hashFact;
	}

	public FactsheetUtil(JourneyPlanDO journeyPlanDO, HashMap<String, HHInventryQTDO> hmInventory, int number,
			DecimalFormat decimalFormat) {
	}

	public boolean applyFactSheet(String category, double cost) {
		boolean isApplied = false;
		try {
			if ((hashFact != null) && hashFact.containsKey(category)) {
				double factSheetDiscount = hashFact.get(category);
				// A cost is taken only when the allowance strictly exceeds it: an allowance of 100
				// with cost 30 leaves 70 and returns true, while cost 100 returns false and
				// changes nothing.
				if (hashFact.get(category) > cost) {
					isApplied = true;
					hashFact.put(category, factSheetDiscount - cost);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isApplied;
	}
}
