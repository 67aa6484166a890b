package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The survey's check box: the same image-backed check box as RadioCustomCheckBox.
 */
public class CustomCheckBox extends RadioCustomCheckBox
{
	public CustomCheckBox(Context context)
	{
		super(context);
	}

	public CustomCheckBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
