package com.gardania.alseer.salesman.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gardania.panasonic.R;

/**
 * The add-SKU pop-up of the order, load and check screens: the VTOV pop-up with its pieces-quantity
 * column and the separator before it.
 */
public class Add_new_SKU_Dialog extends Add_new_SKU_DialogVTOV
{
	public TextView tvPCQty;
	public View vwSeprator;

	public Add_new_SKU_Dialog(Context context)
	{
		super(context);
		tvPCQty = (TextView) findViewById(R.id.tvPCQty);
		vwSeprator = findViewById(R.id.vwSeprator);
	}

	public Add_new_SKU_Dialog(Context context, boolean isCancelable)
	{
		this(context);
		setCancelable(isCancelable);
	}
}
