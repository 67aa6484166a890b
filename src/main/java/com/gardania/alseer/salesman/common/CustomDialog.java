package com.gardania.alseer.salesman.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.panasonic.R;

import java.lang.ref.WeakReference;

/**
 * Shows a given view without a title and can ignore the back key. The context must be a
 * BaseActivity, or the constructor's cast throws ClassCastException.
 */
public class CustomDialog extends Dialog {

	/**
	 * Held weakly so the dialog does not keep a finished activity reachable.
	 */
	private WeakReference<BaseActivity> baseActivity;

	boolean isCancellable = true;

	/**
	 * Instantiates a new custom dialog.
	 * 
	 * @param context
	 *            the calling activity
	 * @param view
	 *            the view to be displayed in dialog
	 */
	public CustomDialog(final Context context, final View view) {
		super(context, R.style.Dialog);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		baseActivity = new WeakReference<BaseActivity>((BaseActivity) context);
	}

	/**
	 * Instantiates a new custom dialog.
	 * 
	 * @param context
	 *            the calling activity
	 * @param view
	 *            the view to be displayed in dialog
	 * @param width
	 *            the width of the dialog
	 * @param height
	 *            the height of the dialog
	 * @param isCancellable
	 *            the boolean value if set true, the dialog gets cancelled when
	 *            back key is pressed else the back key is disabled
	 */
	public CustomDialog(final Context context, final View view, final int width,
			final int height, final boolean isCancellable ) {
		super(context, R.style.Dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view, new ViewGroup.LayoutParams(width, height));
		this.isCancellable = isCancellable;
		baseActivity = new WeakReference<BaseActivity>((BaseActivity) context);
	}

	public CustomDialog(final Context context, final View view, final int width,
			final int height, final boolean isCancellable, int layoutStyle) {
		super(context, R.style.Dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view, new ViewGroup.LayoutParams(width, height));
		this.isCancellable = isCancellable;
		baseActivity = new WeakReference<BaseActivity>((BaseActivity) context);
	}

	/**
	 * Instantiates a new custom dialog.
	 * 
	 * @param context
	 *            the calling activity
	 * @param view
	 *            the view to be displayed in dialog
	 * @param width
	 *            the width of the dialog
	 * @param height
	 *            the height of the dialog
	 */
	public CustomDialog(final Context context, final View view, final int width,
			final int height) {
		this(context, view, width, height, true);
		baseActivity = new WeakReference<BaseActivity>((BaseActivity) context);
		
	}

	@Override
	public void onBackPressed() {
		// When false, back presses are swallowed and the dialog stays open.
		if (isCancellable) {
			super.onBackPressed();
		}
	}
	
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
	}

	/**
	 * Show dialog.
	 */
	public void showCustomDialog() {

		try {
			// Showing over a finishing or collected activity is skipped, since attaching a window
			// to it fails. Any other failure from show() is only logged.
			if (baseActivity.get() != null
					&& !baseActivity.get().isFinishing())

				show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
