/*
 * Callback passing a CustomEditText and an int position to its implementer.
 */
package com.gardania.alseer.salesman.listeners;

import com.gardania.alseer.salesman.common.CustomEditText;

public interface KeyClickListener {
	void onEditClick(CustomEditText edtQuantity, int pos);
}
