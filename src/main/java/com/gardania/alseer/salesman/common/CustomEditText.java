package com.gardania.alseer.salesman.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.gardania.alseer.salesman.listeners.KeyClickListener;

import java.io.Serializable;

/**
 * Reports taps to its hosting context, which must implement KeyClickListener. Both constructors
 * cast the context and throw ClassCastException otherwise.
 */
public class CustomEditText extends  EditText implements View.OnClickListener,
	Serializable {


	KeyClickListener keyClickListener;

	/**
	 * Instantiates a new custom edit text.
	 *
	 * @param context
	 *            the context
	 */
	public CustomEditText(Context context) {
		super(context);
		keyClickListener = (KeyClickListener) context;
		setOnClickListener(this);
		
	}

	/**
	 * Instantiates a new custom edit text.
	 *
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attributes
	 */
	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		keyClickListener = (KeyClickListener) context;
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (keyClickListener != null) {
			keyClickListener.onEditClick((CustomEditText) v, -1);
		}
	}

}
