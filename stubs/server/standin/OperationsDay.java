/*
 * Stand-in for the company's web service (test and run aid, not app code): the operations of
 * start and end of day, endorsements, audits and cash settlement. Answers are computed from the Store in the shape the app's parser reads.
 */
package standin;

import org.w3c.dom.Element;

import java.util.Map;

class OperationsDay implements Operations.Part {

	private final Operations operations;
	private final Store store;

	OperationsDay(Operations operations, Store store) {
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
