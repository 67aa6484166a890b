/*
 * Stand-in for the company's web service (test and run aid, not app code): the operations of
 * van stock, load and unload requests, transfers, warehouse stock, vehicle log and printing. Answers are computed from the Store in the shape the app's parser reads.
 */
package standin;

import org.w3c.dom.Element;

import java.util.Map;

class OperationsStock implements Operations.Part {

	private final Operations operations;
	private final Store store;

	OperationsStock(Operations operations, Store store) {
		this.operations = operations;
		this.store = store;
	}

	@Override
	public String answer(String op, Element request, Map<String, String> p) {
		switch (op) {
			case "PostVehicleMaintenanceFromXML": return postVehicleMaintenance(request);
			default: return null;
		}
	}

	/** The vehicle log's entries of a known user, kept once each (user and time of entry). */
	private String postVehicleMaintenance(Element request) {
		for (Element entry : Operations.elements(request, "VehicleMaintenanceDco")) {
			Map<String, String> values = Operations.fields(entry);
			if (operations.user(values) == null)
				return Operations.status("Failure", "Unknown user " + values.get("UserCode"));
			boolean known = false;
			for (Map<String, String> stored : store.find("vehiclemaintenance", "UserCode", values.get("UserCode")))
				known |= stored.get("VisitDate").equals(values.get("VisitDate"));
			if (!known)
				store.insert("vehiclemaintenance", values);
		}
		return Operations.status("Success", "");
	}
}
