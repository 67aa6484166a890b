/*
 * Shows one row per cash denomination, with its count as text and an image. The image starts as a
 * bundled drawable chosen by denomination id. When the row has a Thumb path, the "../" prefix is
 * swapped for the image base URL and the image is requested through the host
 * ReceivePaymentActivityNew's HttpImageManager.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardania.alseer.salesman.ReceivePaymentActivityNew;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.CashDenominationDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.util.Vector;

public class CashDenominationAdapter extends BaseAdapter {
	private Context context;
	/**
	 * May be null; getCount then reports 0 rows.
	 */
	private Vector<CashDenominationDO> vecDetails;

	public CashDenominationAdapter(Context context,
			Vector<CashDenominationDO> vecDetails) {
		super();
		this.context = context;
		this.vecDetails = vecDetails;
	}

	public void refresh(Vector<CashDenominationDO> vecDetails) {
		this.vecDetails = vecDetails;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (vecDetails != null && vecDetails.size() > 0) {
			return vecDetails.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the CashDenominationDO.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so nothing carries over
		// from a recycled row.
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.payment_cash_denomination_item, null);
		TextView tvCount = (TextView) view.findViewById(R.id.tvCount);
		ImageView ivItem = (ImageView) view.findViewById(R.id.ivItem);
		CashDenominationDO cashDenominationDO = vecDetails.get(position);
		tvCount.setText("" + cashDenominationDO.count);
		// The bundled image is set first so the row has a picture with no thumb or before a
		// download arrives.
		ivItem.setImageResource(getDefaultImage(StringUtils
				.getInt(cashDenominationDO.CashDenamationId)));
		if (!TextUtils.isEmpty(cashDenominationDO.Thumb)) {
			// Every "../" in the path is replaced, e.g. "../img/a.png" becomes IMAGE_GLOBAL_URL
			// followed by "img/a.png".
			String strFinalURL = cashDenominationDO.Thumb.replace("../",
					ServiceURLs.IMAGE_GLOBAL_URL);
			Uri uri = Uri.parse(strFinalURL);
			if (uri != null) {
				// The context must be a ReceivePaymentActivityNew here, or the cast throws
				// ClassCastException.
				HttpImageManager httpImageManager = ((ReceivePaymentActivityNew) context)
						.getHttpImageManager();
				Bitmap bitmap = httpImageManager
						.loadImage(new HttpImageManager.LoadRequest(uri, ivItem,
								strFinalURL));
				// A bitmap returned at once replaces the default image; on null the bundled
				// drawable stays in place.
				if (bitmap != null) {
					ivItem.setImageBitmap(bitmap);
				}
			}
		}
		tvCount.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		return view;
	}

	/**
	 * Ids 1 to 4 map to the hundred, two hundred, five hundred and thousand images; any other id
	 * falls back to the hundred image.
	 */
	private int getDefaultImage(int cashDenamationId) {
		switch (cashDenamationId) {
		case 1:
			return R.drawable.aed_hundred;
		case 2:
			return R.drawable.aed_twohundred;
		case 3:
			return R.drawable.aed_fivehundred;
		case 4:
			return R.drawable.aed_thousand;
		default:
			return R.drawable.aed_hundred;
		}
	}
}
