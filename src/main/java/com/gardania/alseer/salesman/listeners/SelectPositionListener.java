/*
 * Single-method callback that reports a selected int position to its implementer.
 */
package com.gardania.alseer.salesman.listeners;

public interface SelectPositionListener {
	void SelectedPosition(int pos);
}
