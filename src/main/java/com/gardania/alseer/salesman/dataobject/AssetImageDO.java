/*
 * BaseObject describing one asset image: log and image IDs and GUIDs, path, title, status and push
 * status, plus isAssetToUpdate, which defaults to false.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetImageDO extends BaseObject {


	public String AssetLogId = "";
	public String AssetId = "";
	public String ImagePah = "";
	public String Title = "";
	public String Details = "";
	public String Status = "";
	public String AssetImageId = "";
	public String AssetImageGUID = "";
	public String AssetLogGUID = "";
	public String Type = "";
	public String PushStatus = "";
	public boolean isAssetToUpdate;


}
