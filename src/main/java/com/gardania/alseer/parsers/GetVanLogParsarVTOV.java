package com.gardania.alseer.parsers;

import android.content.Context;

/**
 * The van stock sync after a van-to-van transfer: the same GetVanStockLogDetail reply as
 * GetVanLogParsar, for the van that receives the stock.
 */
public class GetVanLogParsarVTOV extends GetVanLogParsar {

	public GetVanLogParsarVTOV(Context context, String toVanCode) {
		super(context, toVanCode);
	}
}
