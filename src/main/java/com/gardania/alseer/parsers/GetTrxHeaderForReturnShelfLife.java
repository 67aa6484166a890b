package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.utilities.SyncData;

import org.xml.sax.SAXException;

/**
 * Reads the GetTrxHeaderForReturnShelfLife reply; the screen's request reads nothing back from it,
 * so at the end it only tells the screen (a SyncProcessListner) that the sync is over, which
 * closes its loader.
 */
public class GetTrxHeaderForReturnShelfLife extends BaseHandler {

	public GetTrxHeaderForReturnShelfLife(Context context, String trxNo) {
		super(context);
	}

	@Override
	public void endDocument() throws SAXException {
		if (context instanceof SyncData.SyncProcessListner)
			((SyncData.SyncProcessListner) context).end();
	}
}
