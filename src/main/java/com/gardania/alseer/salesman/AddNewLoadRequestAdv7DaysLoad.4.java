package com.gardania.alseer.salesman;

import android.text.TextUtils;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen logic that builds a load or unload request from van lines, stores it through InventoryDA
 * and then starts an upload.
 */
public class AddNewLoadRequestAdv7DaysLoad extends BaseActivity
{
	private LoadRequestDO loadRequestDO;

	private WareHouseDetailDO objWareHouseDetail;
	private String tripDate;
	private int load_type = -1;
	private boolean isSalable = false;
	private boolean isUnload = false;
	private String movementCode = "";
	public String strDateFormatforOrder;
	private String tripDateOnOfficeInoutDetails;
	String movementType,movementStatus;



	/**
	 * Builds and stores a new request on a worker thread; dialogs and the upload start back on the
	 * UI thread.
	 */
	protected void insertUpdateRequest(final ArrayList<VanLoadDO> vecOrdProductNew)
	{
		showLoader("Uploading...");
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				String latesttripCode = new CommonDA().getLatesttripCode();
				Calendar yesterdayCal  = Calendar.getInstance();
				String[] yesterdayStr= tripDate.split("-");
	            // tripDate is read as year-month-day split on "-"; Calendar months count from
	            // zero, so a month part of "03" is set as 2.
	            yesterdayCal.set(StringUtils.getInt(yesterdayStr[0]), StringUtils.getInt(yesterdayStr[1]) - 1, StringUtils.getInt(yesterdayStr[2]));
				int wd=yesterdayCal.get(Calendar.DAY_OF_WEEK);
				
				
			
				// Movement type "5" needs both a stored trip code and tripDateType "E" in any
				// case; otherwise it is "1". Status is "2" either way.
				if(!TextUtils.isEmpty(latesttripCode) && !TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")){
					movementType = "5";
					movementStatus = "2";
				}else{
					movementType = "1";
					movementStatus = "2";
				}

				InventoryDA daObj = new InventoryDA();
				String newMovementCode = "" + daObj.getMovementId();
				if (newMovementCode != null && !newMovementCode.equals(""))
				{
					loadRequestDO = new LoadRequestDO();
					// An existing movementCode is kept, so an edited request keeps its code; the
					// fresh id is used only when movementCode is empty.
					if (TextUtils.isEmpty(movementCode))
					{
						loadRequestDO.MovementCode = "" + newMovementCode;
					}
					else
					{
						loadRequestDO.MovementCode = movementCode;
					}
					// PreMovementCode and JDETRXNumber both copy the final MovementCode, so they
					// must be set after it.
					loadRequestDO.PreMovementCode = "" + loadRequestDO.MovementCode;
					loadRequestDO.AppMovementId = "" + StringUtils.getUniqueUUID();
					loadRequestDO.OrgCode = "" + preference.getStringFromPreference("ORG_CODE", "");
					loadRequestDO.UserCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
					loadRequestDO.WHKeeperCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
					loadRequestDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
					loadRequestDO.JourneyCode = "DUB";
					loadRequestDO.MovementDate = "" + tripDate;
					loadRequestDO.MovementNote = "TEST";
					loadRequestDO.MovementType = "" + movementType;
					loadRequestDO.SourceVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
					loadRequestDO.DestinationVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
					loadRequestDO.Status = "N";
					loadRequestDO.VisitID = "0";
					loadRequestDO.MovementStatus = "2";
					loadRequestDO.CreatedOn = CalendarUtils.getCurrentDateTime();
					loadRequestDO.ApproveByCode = "0";
					loadRequestDO.ApprovedDate = strDateFormatforOrder;

					loadRequestDO.JDETRXNumber = loadRequestDO.MovementCode;
					loadRequestDO.ISStampDate = loadRequestDO.MovementDate;
					loadRequestDO.ISFromPC = "0";
					loadRequestDO.OperatorCode = "0";
					loadRequestDO.IsDummyCount = "0";
					loadRequestDO.Amount = getTotalQty();
					loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();

					loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
					loadRequestDO.PushedOn = loadRequestDO.MovementDate;
					loadRequestDO.ModifiedOn = loadRequestDO.MovementDate;
					loadRequestDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
					// A stored TRIP_DATE always wins; tripDateOnOfficeInoutDetails is saved only
					// when none exists, and the request reads the stored value back.
					if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", "")))
					{
						preference.saveStringInPreference("TRIP_DATE", tripDateOnOfficeInoutDetails);
						preference.commitPreference();
					}

					loadRequestDO.tripDate = preference.getStringFromPreference("TRIP_DATE", "");

					if (objWareHouseDetail != null)
					{
						loadRequestDO.WHCode = "" + objWareHouseDetail.WareHouseCode;
					}
					// ProductType is set only for unloads; a load request gets an empty string.
					if (isUnload && isSalable)
					{
						loadRequestDO.ProductType = "Sellable";
					}
					else if (isUnload && !isSalable)
					{
						loadRequestDO.ProductType = "Non Sellable";
					}
					else
					{
						loadRequestDO.ProductType = "";
					}

					// Detail lines copy MovementCode, OrgCode, CreatedOn, ModifiedDate,
					// ModifiedTime, PushedOn and ModifiedOn from the header, so those must be
					// filled first.
					loadRequestDO.vecItems = getVector(vecOrdProductNew, loadRequestDO);
					daObj.insertLoadRequest(loadRequestDO, load_type);
					// Product stock is updated only for unloads, and only after the request is
					// inserted.
					if (isUnload)
					{
						ProductsDA productsDA = new ProductsDA();
						productsDA.updateUnlod(isSalable, loadRequestDO.vecItems);
					}
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							hideLoader();
							if (load_type == AppConstants.LOAD_STOCK)
							{
								showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, "" + getString(R.string.successful), "" + getString(R.string.load_request_has_been_made_successfully), "" + getString(R.string.OK), null, "finish",false);
							}
							else
							{
								showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, "" + getString(R.string.successful), "Unload request has been made successfully." + getString(R.string.Unload_request_has_been_made_successfully), "" + getString(R.string.OK), null, "finish",false);
							}
							uploadData();
						}
					});
				}
				else
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							hideLoader();
							showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, ""
									+ getString(R.string.alert), "" + getString(R.string.Sequence_number_not_sync), "" + getString(R.string.OK), null, "");
						}
					});
				}
			}
		}).start();
	}


	/**
	 * Re-saves the current loadRequestDO, which must already be set; only status, amount, modified
	 * fields and lines are refreshed. The dialog shows only for LOAD_STOCK, but uploadData runs
	 * every time.
	 */
	protected void updatePickList(final ArrayList<VanLoadDO> vecOrdProductNew)
	{
		showLoader("Uploading...");
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				InventoryDA daOjb = new InventoryDA();

				loadRequestDO.Status = "N";
				loadRequestDO.MovementStatus = "2";
				loadRequestDO.ApprovedDate = strDateFormatforOrder;
				loadRequestDO.Amount = getTotalQty();
				loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
				loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
				loadRequestDO.ModifiedOn = CalendarUtils.getCurrentDateTime();

				loadRequestDO.vecItems = getVector(vecOrdProductNew, loadRequestDO);
				daOjb.insertLoadRequest(loadRequestDO, load_type);
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						hideLoader();
						if (load_type == AppConstants.LOAD_STOCK)
						{
							showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, "" + getString(R.string.successful), "" + getString(R.string.load_request_has_been_made_successfully), "" + getString(R.string.OK), null, "finish",false);
						}
						uploadData();
					}
				});
			}
		}).start();
	}

	/**
	 * Turns van lines into detail lines; lines with SellableQuantity of zero or less are skipped.
	 */
	private ArrayList<LoadRequestDetailDO> getVector(ArrayList<VanLoadDO> vecOrdProductNew, LoadRequestDO loadRequestDO)
	{
		ArrayList<LoadRequestDetailDO> vec = new ArrayList<LoadRequestDetailDO>();
		int counter = 1;
		for (VanLoadDO objOrdProduct : vecOrdProductNew)
		{
			if (objOrdProduct.SellableQuantity > 0)
			{
				LoadRequestDetailDO loadRequestDetailDO = new LoadRequestDetailDO();
				// LineNo counts from 1 and goes up before the keep check below, so a line dropped
				// there leaves a gap in the numbering.
				loadRequestDetailDO.LineNo = "" + counter++;
				loadRequestDetailDO.MovementCode = "" + loadRequestDO.MovementCode;
				loadRequestDetailDO.ItemCode = "" + objOrdProduct.ItemCode;
				loadRequestDetailDO.OrgCode = "" + loadRequestDO.OrgCode;
				loadRequestDetailDO.ItemDescription = "" + objOrdProduct.Description;
				loadRequestDetailDO.ItemAltDescription = "" + objOrdProduct.Description;
				loadRequestDetailDO.UOM = "" + objOrdProduct.UOM;
				// For LOAD_STOCK, Level1 comes from the product's QuantityLevel1 and Level2 is 0;
				// for any other type all five quantities equal SellableQuantity.
				if (load_type == AppConstants.LOAD_STOCK)
				{
					loadRequestDetailDO.QuantityLevel1 = (int) objOrdProduct.QuantityLevel1;
					loadRequestDetailDO.QuantityLevel2 = (int) 0;
					loadRequestDetailDO.QuantityLevel3 = (int) objOrdProduct.SellableQuantity;
					loadRequestDetailDO.QuantityBU = (int) objOrdProduct.SellableQuantity;
					loadRequestDetailDO.QuantitySU = (int) objOrdProduct.SellableQuantity;
				}
				else
				{
					loadRequestDetailDO.QuantityLevel1 = (int) objOrdProduct.SellableQuantity;
					loadRequestDetailDO.QuantityLevel2 = (int) objOrdProduct.SellableQuantity;
					loadRequestDetailDO.QuantityLevel3 = (int) objOrdProduct.SellableQuantity;
					loadRequestDetailDO.QuantityBU = (int) objOrdProduct.SellableQuantity;
					loadRequestDetailDO.QuantitySU = (int) objOrdProduct.SellableQuantity;
				}
				loadRequestDetailDO.MovementStatus = "2";
				loadRequestDetailDO.NonSellableQty = 0;
				loadRequestDetailDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
				loadRequestDetailDO.PriceLevel1 = 0.0f;
				loadRequestDetailDO.PriceLevel2 = 0.0f;
				loadRequestDetailDO.PriceLevel3 = 0.0f;
				loadRequestDetailDO.MovementReasonCode = "NONE";
				// ExpiryDate takes the header's creation time.
				loadRequestDetailDO.ExpiryDate = "" + loadRequestDO.CreatedOn;
				loadRequestDetailDO.Note = "NONE";
				loadRequestDetailDO.AffectedStock = "" + (int) objOrdProduct.SellableQuantity;
				loadRequestDetailDO.Status = "Pending";
				loadRequestDetailDO.DistributionCode = "" + loadRequestDO.OrgCode;
				loadRequestDetailDO.CreatedOn = "" + loadRequestDO.CreatedOn;
				loadRequestDetailDO.ModifiedDate = "" + loadRequestDO.ModifiedDate;
				loadRequestDetailDO.ModifiedTime = "" + loadRequestDO.ModifiedTime;
				loadRequestDetailDO.PushedOn = "" + loadRequestDO.PushedOn;
				loadRequestDetailDO.CancelledQuantity = (int) objOrdProduct.SellableQuantity;
				loadRequestDetailDO.InProcessQuantity = (int) objOrdProduct.SellableQuantity;
				loadRequestDetailDO.ShippedQuantity = (int) objOrdProduct.SellableQuantity;
				loadRequestDetailDO.ModifiedOn = "" + loadRequestDO.ModifiedOn;
				// The (int) casts cut any fractional part, so a line is kept only if Level1 or
				// Level3 is still positive after that.
				if (loadRequestDetailDO.QuantityLevel1 > 0 || loadRequestDetailDO.QuantityLevel3 > 0)
				{
					vec.add(loadRequestDetailDO);
				}
			}
		}
		return vec;
	}

}
