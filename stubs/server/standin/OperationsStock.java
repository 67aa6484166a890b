/*
 * Stand-in for the company's web service (test and run aid, not app code): the operations of
 * van stock, load and unload requests, transfers, warehouse stock, vehicle log and printing (jobs C and G). Answers are computed from the Store in the shape the app's parser reads.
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
			default: return null;
		}
	}
}
