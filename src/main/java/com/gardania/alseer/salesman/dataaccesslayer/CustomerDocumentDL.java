/*
 * Stores a customer's or prospect's document records under the site code, then tags the untagged
 * ones with their kind and marks them unsent.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.AddCustomerFilesDO;

import java.util.List;

/** Documents (images) attached to a customer or a prospect, kept until they are sent. */
public class CustomerDocumentDL extends BaseDA {

	public void insertCustomerDocuments(List<AddCustomerFilesDO> vecFiles, String site) {
		insertDocuments(vecFiles, site, "Customer");
	}

	public void insertCustomerDocumentsProspect(List<AddCustomerFilesDO> vecFiles, String site) {
		insertDocuments(vecFiles, site, "Prospect");
	}

	private static void insertDocuments(List<AddCustomerFilesDO> vecFiles, String site, String type) {
		for (AddCustomerFilesDO filesDO : vecFiles)
			filesDO.CustomerCode = site;
		insertAll("tblCustomerDocument", vecFiles);
		// This runs after the insert and touches only rows whose DocumentOf is still NULL, so
		// documents already tagged Customer or Prospect keep their tag and push state.
		exec("UPDATE tblCustomerDocument SET DocumentOf = ?, PushStatus = 0 WHERE CustomerCode = ? AND DocumentOf IS NULL", type, site);
	}
}
