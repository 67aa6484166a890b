package com.gardania.alseer.salesman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.ClassificationDO;
import com.gardania.alseer.salesman.dataobject.GreenCallHistoryDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.OrderTrayDetailDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.utilities.Tools;
import com.gardania.panasonic.R;
import com.gardania.sadafco.promotion.PromotionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner
{
	private Bitmap mBtBitmap;

	private int ORDER_PAYMENT_MODE;
	private GreenCallHistoryDO greenCallHistoryDO;
	public EditText edtSearch;
	private boolean isGreenCall;
	private float totalDiscount;
	private float totalTaxAmount;
	private TextView tvAchievedLineTarget;
	private TextView tvAchievedValueTarget;
	private TextView tvAchievedVolumeTarget;
	private float replacementAmount;
	private double routeLimitRemaining;
	private HashMap<String, Vector<String>> hmItemInvoiceDetails;
	private String itemsWithoutQty;
	public String itemsWithoutQtyTemp;
	private boolean isMinMaxToSkip;
	private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
	public HashMap<String, HHInventryQTDO> hmInventory;
	private Vector<ClassificationDO> vecDetails = null;
	private String selectedSubCategory = "";
	private int strFilter = -1;
	private String searchTerm = "";

	/**
	 * Actual values are parsed from the text shown in the achieved TextViews, so those views must
	 * already hold the current figures. JPStatus is always "0" here.
	 */
	private void prepareGreenCallData()
	{
		greenCallHistoryDO = new GreenCallHistoryDO();
		if (isGreenCall)
			greenCallHistoryDO.IsGreen = 1;
		else
			greenCallHistoryDO.IsGreen = 0;

		greenCallHistoryDO.TargetValue = mallsDetails.TargetValue + "";
		greenCallHistoryDO.TargetVolume = mallsDetails.TargetVolume + "";
		greenCallHistoryDO.TargetLines = mallsDetails.TargetLines + "";
		greenCallHistoryDO.ActualValue = StringUtils.getFloat(tvAchievedValueTarget.getText().toString()) + "";
		greenCallHistoryDO.ActualVolume = StringUtils.getFloat(tvAchievedVolumeTarget.getText().toString()) + "";
		greenCallHistoryDO.ActualLines = StringUtils.getFloat(tvAchievedLineTarget.getText().toString()) + "";
		greenCallHistoryDO.JPStatus = "0";
		greenCallHistoryDO.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "") + "";
		greenCallHistoryDO.ClientCode = mallsDetails.site + "";
		greenCallHistoryDO.JourneyPlanId = mallsDetails.JourneyPlanId + "";

	}


	/**
	 * Returns false when no promotion handler has been set.
	 */
	public boolean isPromoItem(TrxDetailsDO tddo)
	{
		if (promotionHandler != null)
			return promotionHandler.isPromoItem(tddo);
		else
			return false;
	}

	private void showAllSubCategories(final View v, final Vector<CategoryDO> vector)
	{
		CustomBuilder cBuilder = new CustomBuilder(this, getString(R.string.Select_sub_category),
				getString(R.string.search_sub_category), false);
		cBuilder.setSingleChoiceItems(vector, v.getTag(), new CustomBuilder.OnClickListener()
		{

			@Override
			public void onClick(CustomBuilder builder, Object selectedItem)
			{
				edtSearch.setText("");
				builder.dismiss();

				CategoryDO cdo = (CategoryDO) selectedItem;

				v.setTag(cdo);
				((TextView) v).setText(cdo.categoryName + "");
				selectedSubCategory = cdo.categoryName + "";
				// Picking "ALL" clears the sub category filter; the search box is emptied and the
				// list reloaded with no text.
				if (selectedSubCategory.equalsIgnoreCase("ALL"))
				{
					selectedSubCategory = null;
				}

				getSearchItems("");



			}
		});
		cBuilder.show();
	}

	private CustomSearchRunnable searchRunnable;
	private Thread searchThread;

	public void getSearchItems(String searchTerm)
	{
		// The lock is a string literal, which Java interns, so every instance of this activity
		// shares this one monitor.
		synchronized ("SALES_RECOMEMDED_SEARCH")
		{
			// Cancel a search that is still running before starting a new one
			if (searchThread != null && searchThread.isAlive())
			{
				if (searchRunnable != null)
				{

					searchRunnable.setInterrupted(true);
					searchRunnable = null;
					searchThread = null;
				}
			}
			// The field keeps the latest term so later refreshes can reuse it.
			this.searchTerm = searchTerm;
			searchRunnable = new CustomSearchRunnable(searchTerm);
			searchThread = new Thread(searchRunnable, "Search Thread");
			searchThread.start();
		}
	}

	private PromotionHandler promotionHandler;
	private boolean isFOCOrder;

	public Vector<TrxDetailsDO> getSearchItemsFOC(final String searchText, boolean isFromTT)
	{
		Predicate<TrxDetailsDO> predicate = null;
		Collection collection = null;

		predicate = new Predicate<TrxDetailsDO>()
		{
			@Override
			public boolean apply(TrxDetailsDO tddo)
			{
				return (tddo.itemDescription.toLowerCase().contains(searchText.toLowerCase()))
						|| (tddo.itemCode.toLowerCase().contains(searchText.toLowerCase()));

			}
		};

		// filter must return an ArrayList or null; a null result gives an empty vector.
		collection = filter(vecSearchedItemdFOC, predicate);

		if (collection != null)
		{
			return new Vector((ArrayList) collection);
		} else
		{
			return new Vector<TrxDetailsDO>();
		}
	}

	// Filters by search text (on description or code) and by the selected sub category
	private Predicate<TrxDetailsDO> getPredicate(final String strText)
	{
		final boolean isSubCategorySelected = !TextUtils.isEmpty(selectedSubCategory)
				&& !selectedSubCategory.equalsIgnoreCase("All SubCategories");

		if (TextUtils.isEmpty(strText))
		{
			if (isSubCategorySelected)
			{
				return new Predicate<TrxDetailsDO>()
				{
					@Override
					public boolean apply(TrxDetailsDO tddo)
					{
						return tddo.packging.toLowerCase().equalsIgnoreCase(selectedSubCategory)
								&& (isItemAvail(tddo) || tddo.isWastageVisible)
								&& isUOMAdded(tddo);
					}
				};
			} else
			{
				return new Predicate<TrxDetailsDO>()
				{
					@Override
					public boolean apply(TrxDetailsDO tddo)
					{
						return (isItemAvail(tddo) || tddo.isWastageVisible)
								&& isUOMAdded(tddo);
					}
				};
			}
		} else
		{
			if (isSubCategorySelected)
			{
				return new Predicate<TrxDetailsDO>()
				{
					@Override
					public boolean apply(TrxDetailsDO tddo)
					{
						return ((tddo.itemDescription.toLowerCase().contains(strText.toLowerCase()))
								|| (tddo.itemCode.toLowerCase().contains(strText.toLowerCase())))
								&& tddo.packging.toLowerCase().equalsIgnoreCase(selectedSubCategory)
								&& (isItemAvail(tddo) || tddo.isWastageVisible)
								&& isUOMAdded(tddo);
					}
				};
			} else
			{
				return new Predicate<TrxDetailsDO>()
				{
					@Override
					public boolean apply(TrxDetailsDO tddo)
					{
						return ((tddo.itemDescription.toLowerCase().contains(strText.toLowerCase()))
								|| (tddo.itemCode.toLowerCase().contains(strText.toLowerCase())))
								&& (isItemAvail(tddo) || tddo.isWastageVisible)
								&& isUOMAdded(tddo);
					}
				};
			}
		}
	}

	private Vector<TrxDetailsDO> getPromoClassificationItems()
	{
		Vector promoItems = new Vector<>();
		Predicate<TrxDetailsDO> predicate = new Predicate<TrxDetailsDO>()
		{
			@Override
			public boolean apply(TrxDetailsDO tddo)
			{
				return isPromoItem(tddo) && isItemAvail(tddo);
			}
		};

		// Only the classification described "ALL" contributes. An item listed under several
		// product keys is added once per key, since nothing removes duplicates.
		if (vecDetails != null)
		{
			for (ClassificationDO cdo : vecDetails)
			{
				if (cdo.Description.equalsIgnoreCase("ALL"))
				{
					ClassificationDO classificationDO = new ClassificationDO();
					LinkedHashMap<String, Vector<TrxDetailsDO>> hmProducts = new LinkedHashMap<>();
					for (String key : cdo.hmProducts.keySet())
					{
						Collection collection = filter(cdo.hmProducts.get(key), predicate);
						if (collection != null && collection.size() > 0)
							promoItems.addAll(new Vector((ArrayList) collection));
					}
				}
			}
		}
		return promoItems;
	}

	// strFilter: 2 shows every item, 1 only items in inventory, 3 only items with a quantity
	private boolean isItemAvail(TrxDetailsDO tddo)
	{
		// This runs before the filter test, so every item checked is refreshed through
		// getModifiedData even when it is then hidden.
		getModifiedData(tddo);
		boolean isAvail = true;
		if (strFilter != 2)
		{
			if (strFilter == 1)
			{
				if (userType != 100)
					isAvail = hmInventory.containsKey(tddo.itemCode);
			} else if (strFilter != 3 || (tddo.quantityBU <= 0 && !(tddo.quantityLevel1 > 0)))
			{
				isAvail = false;
			}
		}
		return isAvail;
	}

	private Vector<TrxDetailsDO> vecSearchedItemdFOC;
	private TrxHeaderDO trxHeaderDO;
	private int TRX_TYPE = 0;
	private float orderTPrice;
	public HashMap<String, HashMap<String, Double>> hashMapPricing = new HashMap<>();
	private TrxHeaderDO trxReplacementOrder;

	private boolean isGracePeriodClicked;

	private HashMap<String, Vector<String>> hmItemInvoiceDetailsWithGrace;

	private HashMap<String, Vector<String>> hmItemInvoiceDetailsAfterGrace;

	public HashMap<String, OrderTrayDetailDO> hmTrays;

	Add_new_SKU_Dialog objAddNewSKUDialog;

	@Override
	protected void onResume()
	{
		super.onResume();

		setLanguage();

		selectedLanguage = preference.getStringFromPreference("LANGUAGE", "");

		if (selectedLanguage.equalsIgnoreCase("English"))
		{
			if (objAddNewSKUDialog != null)
			{
				if (objAddNewSKUDialog.llResult != null)
					objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			}
		} else
		{
			if (objAddNewSKUDialog != null)
			{
				if (objAddNewSKUDialog.llResult != null)
					objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			}

		}

		// Invoice lookups and skip flags are cleared on every resume so state from an earlier
		// visit is not reused in validation.
		if (hmItemInvoiceDetailsWithGrace != null && hmItemInvoiceDetailsWithGrace.size() > 0)
			hmItemInvoiceDetailsWithGrace.clear();
		if (hmItemInvoiceDetailsAfterGrace != null && hmItemInvoiceDetailsAfterGrace.size() > 0)
			hmItemInvoiceDetailsAfterGrace.clear();
		if (hmItemInvoiceDetails != null && hmItemInvoiceDetails.size() > 0)
			hmItemInvoiceDetails.clear();

		isGracePeriodClicked = false;
		itemsWithoutQty = "";
		itemsWithoutQtyTemp = "";
		isMinMaxToSkip = false;

	}


	private String camera_imagepath = "";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);

		setLanguage();

		selectedLanguage = preference.getStringFromPreference("LANGUAGE", "");

		if (selectedLanguage.equalsIgnoreCase("English"))
		{
			llHeader.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		} else
		{
			llHeader.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		if (selectedLanguage.equalsIgnoreCase("English"))
		{
			llBody.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		} else
		{
			llBody.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		if (selectedLanguage.equalsIgnoreCase("English"))
		{
			if (objAddNewSKUDialog != null)
			{
				if (objAddNewSKUDialog.llResult != null)
					objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			}
		} else
		{
			if (objAddNewSKUDialog != null)
			{
				if (objAddNewSKUDialog.llResult != null)
					objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			}

		}

		// Promotions are cleared on every result, whatever the request, so they are applied afresh
		// from the current quantities.
		removeAppliedPromotions();
		isMinMaxToSkip = false;
		// To get the data from next activity
		if (resultCode == 500)
		{
			if (requestCode == 5001)
			{
				try
				{
					if (data != null)
					{
						TrxDetailsDO trxDetailsDO = AppConstants.trxDetailsDO;

						TrxDetailsDO updatedTDO = AppConstants.trxDetailsDO;

						trxDetailsDO.vecDamageImages = updatedTDO.vecDamageImages;

						ivIconSel.setVisibility(View.VISIBLE);
						showUOMWiseQuantityEnterPopup(trxDetailsDO, null, null, null);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		}
		// camera
		else if (requestCode == 100)
		{
			switch (resultCode)
			{
				// -1 is Activity.RESULT_OK; the photo is read back from camera_imagepath, sampled
				// for a 720 by 1280 target.
				case -1:
					setLanguage();
					mBtBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280);

					showPopup(mBtBitmap);

					break;

				// 0 is Activity.RESULT_CANCELED; no image is loaded.
				case 0:

					Log.i("Camera", "User cancelled");
					setLanguage();
					break;

			}
		}

	}

	/**
	 * Resets each modified item to the no-promotion state (-1 for basket fields, 0 for promo id
	 * and discount). hmDistinctModifiedItem must be non-null here.
	 */
	private void removeAppliedPromotions()
	{
		for (String key : hmDistinctModifiedItem.keySet())
		{
			TrxDetailsDO tddo = hmDistinctModifiedItem.get(key);
			tddo.totalDiscountAmount = 0;
			tddo.promoID = 0;
			tddo.basketPromotion = -1;
			tddo.isBasketPromotion = false;
			tddo.isInvoicePromotion = false;
			tddo.basketPromotionId = "-1";
		}

	}

	private ImageView ivIconSel;

	private void gotoPreview()
	{
		hideLoader();
		Intent intent = new Intent(DamagedSalesManRecommendedOrder.this, SalesmanOrderPreviewUpdatedDamaged.class);

		// The route limit is passed through roundDouble with 2 as the second argument before it is
		// sent to the preview.
		trxHeaderDO.routeLimitRemaining = StringUtils.roundDouble(routeLimitRemaining, 2);
		intent.putExtra("trxHeaderDO", trxHeaderDO);
		intent.putExtra("trxReplacementDO", trxReplacementOrder);
		intent.putExtra("greenCallHistoryDO", greenCallHistoryDO);
		intent.putExtra("mallsDetails", mallsDetails);
		intent.putExtra("TRX_TYPE", trxHeaderDO.trxType);
		intent.putExtra("TRX_SUB_TYPE", trxHeaderDO.trxSubType);
		intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
		intent.putExtra("hashMapPricing", hashMapPricing);
		intent.putExtra("hmTrays", hmTrays);
		intent.putExtra("isFOCOrder", isFOCOrder);
		intent.putExtra("isFromSales", true);
		intent.putExtra("isFromDamagedOrder", true);
		startActivity(intent);
	}

	/**
	 * Net order value is orderTPrice - totalDiscount - replacementAmount + totalTaxAmount, e.g.
	 * 1000 - 50 - 100 + 42.5 = 892.5. Only sales orders are checked. The customer limit is tested
	 * first; if it is exceeded and no passcode is required, the preview opens without the route
	 * limit check.
	 */
	private void checkCreditLimit()
	{
		CustomerDA customerDA = new CustomerDA();

		float availbleLimit = Tools.str2Float(customerDA.getCustomerCreditLimit(mallsDetails.site, user_id,
				preference.getStringFromPreference("ORG_CODE", ""), userType).availbleLimit);
		if (TRX_TYPE == (TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
				&& (orderTPrice - totalDiscount - replacementAmount+totalTaxAmount) > availbleLimit)
		{
			if (isPasscodeRequired)
			{
				String msg = "Customer Credit limit is exceeded, Please modify order else enter Passcode to continue.";
				showCustomDialog(this, getString(R.string.warning), msg, "Passcode",
						"Modify", "CreditLimit_passcode");
			} else
			{
				gotoPreview();
			}

		} else if (TRX_TYPE == (TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) && !mallsDetails.customerType.equalsIgnoreCase("General Credit") && TRX_TYPE == (TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
				&& (orderTPrice - totalDiscount - replacementAmount+ totalTaxAmount) > routeLimitRemaining)
		{
			String msg = "Route Credit limit is exceeded, please modify order.";
			showCustomDialog(this, getString(R.string.warning), msg, getString(R.string.OK),
					null, "");
		} else
		{
			gotoPreview();
		}
	}

	@Override
	public void performGoToPreview()
	{
		gotoPreview();
	}

	@Override
	public void start()
	{
		showLoader(getString(R.string.Syncing_Data));
	}

	@Override
	public void end()
	{
		hideLoader();
	}

	@Override
	public void progress(String message)
	{
		showLoader(message);
	}
}
