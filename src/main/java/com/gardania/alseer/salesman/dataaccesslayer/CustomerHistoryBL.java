package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.CustomerReportDO;

import java.util.Vector;

/** The customer's sales history (tblCustomerSalesHistory, downloaded) and counts of its BDAs and listings. */
public class CustomerHistoryBL extends BaseDA {

	public void insertCustomerHistoryFromParser(Vector<CustomerReportDO> vecHistory) {
		insertAll("tblCustomerSalesHistory", vecHistory);
	}

	/** The customer's sales of the year by month. */
	public Vector<CustomerReportDO> getCustomerHistorybyYearNew(String site, String year) {
		return list(CustomerReportDO.class, "SELECT * FROM tblCustomerSalesHistory WHERE customerCode = ? AND year = ? ORDER BY CAST(month AS INTEGER)", site, year);
	}

	public long getCustomerBDAS(String site) {
		return num("SELECT COUNT(*) FROM tblBDACustomer WHERE CustomerCode = ?", site);
	}

	/** Number of items listed for the customer. */
	public long getCustomerListings(String site) {
		return num("SELECT COUNT(DISTINCT SAPArticleCode) FROM tblCustomerItemMapping WHERE CustomerCode = ?", site);
	}
}
