/*
 * Holds one scanned asset tracking line (barcode, scan time, image path, upload flag and status)
 * as empty-defaulted strings, and inherits BaseComparableDO's comparison methods.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetTrackingDetailDo extends BaseComparableDO
{
    public String assetTrackingDetailId="",barCode="",scanningTime="",assetTrackingId="",assetId="",imagepath="",isUploaded="",status="",assetTrackingDetailAppId="";

}
