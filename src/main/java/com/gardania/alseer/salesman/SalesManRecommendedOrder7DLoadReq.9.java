package com.gardania.alseer.salesman;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataobject.ClassificationDO;
import com.gardania.alseer.salesman.dataobject.GreenCallHistoryDO;
import com.gardania.alseer.salesman.dataobject.OfferDO;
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

public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner {

	private int TRX_TYPE = 0;
	public HashMap<String, HashMap<String, Double>> hashMapPricing = new HashMap<String, HashMap<String, Double>>();
	private String camera_imagepath = "";
	private boolean isMinMaxToSkip;

	private PromotionHandler promotionHandler;
	private Vector<ClassificationDO> vecDetails = null;
	private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
	private Vector<TrxDetailsDO> vecSearchedItemd;
	private String selectedSubCategory = "";
	private Vector<TrxDetailsDO> vecSearchedItemdFOC;
	private Bitmap mBtBitmap;
	private int ORDER_PAYMENT_MODE;
	private GreenCallHistoryDO greenCallHistoryDO;

	private float orderTPrice;
	private float totalTaxAmount;
	private float totalDiscount;
	private float replacementAmount;
	private TrxHeaderDO trxHeaderDO;
	private TrxHeaderDO trxReplacementOrder;
	private String SYNCOFFER;
	private boolean isFOCOrder;
	private double routeLimitRemaining;

	@Override
	protected void onResume() {
		super.onResume();

		setLanguage();
		selectedLanguage = preference.getStringFromPreference("LANGUAGE", "");

		// Any language other than English lays the result list out right-to-left.
		if (selectedLanguage.equalsIgnoreCase("English")) {
			if (objAddNewSKUDialog != null && objAddNewSKUDialog.llResult != null) {
				objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			}
		} else {
			if (objAddNewSKUDialog != null && objAddNewSKUDialog.llResult != null) {
				objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			}
		}
		isMinMaxToSkip = false;
	}

	/**
	 * Case-insensitive substring match on description or item code over the FOC list. Empty text
	 * matches every item.
	 */
	public Vector<TrxDetailsDO> getSearchItemsFOC(final String searchText,
			boolean isClassification) {

		Predicate<TrxDetailsDO> predicate = new Predicate<TrxDetailsDO>() {
			@Override
			public boolean apply(TrxDetailsDO arg0) {
				return arg0.itemDescription.toLowerCase().contains(searchText
						.toLowerCase())
						|| arg0.itemCode.toLowerCase().contains(searchText
						.toLowerCase());
			}
		};
		Collection<TrxDetailsDO> vec = null;
		vec = filter(vecSearchedItemdFOC, predicate);
		Vector<TrxDetailsDO> vecTemp = null;
		// A null filter result becomes an empty vector, so callers never receive null. The cast
		// relies on filter returning an ArrayList.
		if (vec != null)
			vecTemp = new Vector<TrxDetailsDO>((ArrayList<TrxDetailsDO>) vec);
		else
			vecTemp = new Vector<TrxDetailsDO>();
		return vecTemp;
	}

	/**
	 * Same match as the FOC search, but over the regular searched items.
	 */
	public Vector<TrxDetailsDO> getSearchItemsReplacement(final String searchText,
												   boolean isClassification) {

		Predicate<TrxDetailsDO> predicate = new Predicate<TrxDetailsDO>() {
			@Override
			public boolean apply(TrxDetailsDO arg0) {
				return arg0.itemDescription.toLowerCase().contains(searchText
						.toLowerCase())
						|| arg0.itemCode.toLowerCase().contains(searchText
						.toLowerCase());
			}
		};
		Collection<TrxDetailsDO> vec = null;
		vec = filter(vecSearchedItemd, predicate);
		Vector<TrxDetailsDO> vecTemp = null;
		if (vec != null)
			vecTemp = new Vector<TrxDetailsDO>((ArrayList<TrxDetailsDO>) vec);
		else
			vecTemp = new Vector<TrxDetailsDO>();
		return vecTemp;
	}

	// Matches on search text and/or the selected sub category, whichever is set
	private Predicate<TrxDetailsDO> getPredicate(final String strText) {
		// An empty or "All SubCategories" selection applies no category filter. Empty text with no
		// category matches every item. Category is compared case-insensitively against packging.
		return TextUtils.isEmpty(strText) ? !TextUtils.isEmpty(selectedSubCategory) &&
				!selectedSubCategory.equalsIgnoreCase("All SubCategories") ?
				new Predicate<TrxDetailsDO>() {
					@Override
					public boolean apply(TrxDetailsDO arg0) {
						return arg0.packging.toLowerCase().equalsIgnoreCase
								(selectedSubCategory);
					}
				} : new Predicate<TrxDetailsDO>() {
			@Override
			public boolean apply(TrxDetailsDO arg0) {
				return true;
			}
		}
				: !TextUtils.isEmpty(selectedSubCategory) &&
				!selectedSubCategory.equalsIgnoreCase("All SubCategories") ?
				new Predicate<TrxDetailsDO>() {
					@Override
					public boolean apply(TrxDetailsDO arg0) {
						return (arg0.itemDescription.toLowerCase().contains(strText
								.toLowerCase())
								|| arg0.itemCode.toLowerCase().contains(strText
								.toLowerCase()))
								&& arg0.packging.toLowerCase().equalsIgnoreCase
								(selectedSubCategory);
					}
				} :
				new Predicate<TrxDetailsDO>() {
					@Override
					public boolean apply(TrxDetailsDO arg0) {
						return arg0.itemDescription.toLowerCase().contains(strText
								.toLowerCase())
								|| arg0.itemCode.toLowerCase().contains(strText
								.toLowerCase());
					}
				};

	}

	/**
	 * Collects promo items only from the "ALL" classification, appended in the order of its
	 * product keys. A null classification list gives an empty result.
	 */
	private Vector<TrxDetailsDO> getPromoClassificationItems() {
		Vector<TrxDetailsDO> vecTemp = new Vector<TrxDetailsDO>();
		Predicate<TrxDetailsDO> predicate = new Predicate<TrxDetailsDO>() {
			@Override
			public boolean apply(TrxDetailsDO arg0) {
				return isPromoItem(arg0);
			}
		};

		if (vecDetails != null) {
			for (ClassificationDO objClassificationDO : vecDetails) {
				if (objClassificationDO.Description.equalsIgnoreCase("ALL")) {
					new ClassificationDO();
					new LinkedHashMap<>();
					for (String sku : objClassificationDO.hmProducts.keySet()) {
						Collection<TrxDetailsDO> trxDetailsDOs = filter(objClassificationDO.hmProducts.get(sku), predicate);
						if (trxDetailsDOs != null && trxDetailsDOs.size() > 0) {
							Vector<TrxDetailsDO> vecTrxDtls = new Vector<>(
									(ArrayList<TrxDetailsDO>) trxDetailsDOs);
							vecTemp.addAll(vecTrxDtls);
						}
					}
				}
			}
		}
		return vecTemp;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		setLanguage();
		selectedLanguage = preference.getStringFromPreference("LANGUAGE", "");

		if (selectedLanguage.equalsIgnoreCase("English")) {
			llHeader.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		} else {
			llHeader.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		if (selectedLanguage.equalsIgnoreCase("English")) {
			llBody.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		} else {
			llBody.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		if (selectedLanguage.equalsIgnoreCase("English")) {
			if (objAddNewSKUDialog != null && objAddNewSKUDialog.llResult != null) {
				objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			}
		} else {
			if (objAddNewSKUDialog != null && objAddNewSKUDialog.llResult != null) {
				objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			}
		}
		// Every return from another screen clears applied promotions and resets the min/max skip
		// flag, so promotions must be applied again afterwards.
		removeAppliedPromotions();
		isMinMaxToSkip = false;

		if (resultCode == 500) {
			// Damage images captured for the item whose icon was tapped
			if (requestCode == 5001) {
				if (data != null) {
					if (adapterAddItems != null && adapterAddItems.getSearchedItems() != null)
						try {
							setLanguage();
							TrxDetailsDO trxDetailsDO = adapterAddItems.getSearchedItems().get((Integer) ivIconSel.getTag());
							Intent dialogIntentData = data;
							Bundle bundleData = dialogIntentData.getExtras();
							TrxDetailsDO trxDetailsDO1 = (TrxDetailsDO) bundleData.get("objIntent");
							trxDetailsDO.vecDamageImages = trxDetailsDO1.vecDamageImages;
							ivIconSel.setVisibility(View.VISIBLE);
							if (adapterAddItems != null) {
								adapterAddItems.notifyDataSetChanged();
							}
							ivIconSel = null;
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
		} else {
			if (requestCode == 100) {
				switch (resultCode) {
					case Activity.RESULT_OK:
						setLanguage();
						// The captured photo is decoded downsampled to about 720x1280 to limit
						// memory before it is shown.
						mBtBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280);
						showPopup(mBtBitmap);
						break;
					case Activity.RESULT_CANCELED:
						Log.i("Camera", "User cancelled");
						setLanguage();
						break;

				}
			}
		}
	}

	public void displayOffers(final TrxDetailsDO trxDetailsDO) {
		// The lock covers only dismissing the old dialog and starting the worker. The offer lookup
		// runs after this block has exited.
		synchronized (SYNCOFFER) {
			try {
				if (customDialogOffrs != null && customDialogOffrs.isShowing()) {
					customDialogOffrs.dismiss();
				}

				showLoader(getString(R.string.please_wait));
				// Offers are computed off the UI thread. The dialog is built back on the UI thread
				// because views may only be touched there.
				new Thread(new Runnable() {

					ArrayList<OfferDO> arrApplicableOffers;

					@Override
					public void run() {
						// No item means invoice level offers
						if (trxDetailsDO == null) {
							arrApplicableOffers = promotionHandler.getApplicableInvoiceOffers
									(promotionHandler);
						} else {
							arrApplicableOffers = promotionHandler.getApplicableOffersForItem
									(promotionHandler, trxDetailsDO);
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideLoader();
								View view = inflater.inflate(
										R.layout.offers, null);
								// Dialog width is the stored display width less 40. With the
								// default of 320 this gives 280.
								customDialogOffrs = new CustomDialog(SalesManRecommendedOrder7DLoadReq.this, view,
										preference.getIntFromPreference
												(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40,
										LayoutParams.WRAP_CONTENT, true);
								customDialogOffrs.setCancelable(true);
								ListView listOffers = (ListView) view
										.findViewById(R.id.lvOffers);
								Button btnDoneOffer = (Button) view
										.findViewById(R.id.btnDoneOffer);
								TextView tvTilte = (TextView) view
										.findViewById(R.id.tvTilte);
								TextView tvItemCode = (TextView) view
										.findViewById(R.id.tvItemCode);
								if (trxDetailsDO == null) {
									tvItemCode.setText("Invoice Promo Name");
								}
								tvTilte.setTypeface(AppConstants
										.SanFranciscoDisplay_Semibold);

								listOffers.setAdapter(new OffersAdapter(
										arrApplicableOffers));
								btnDoneOffer
										.setTypeface(AppConstants
												.SanFranciscoDisplay_Semibold);
								btnDoneOffer
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												customDialogOffrs.dismiss();
											}
										});
								customDialogOffrs.show();
							}
						});

					}
				}

				).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Puts each modified item's promotion fields back to their "none" values (0, -1, "-1", false).
	 * The map must already exist, because it is iterated without a null check.
	 */
	private void removeAppliedPromotions() {
		for (String itemCode : hmDistinctModifiedItem.keySet()) {
			TrxDetailsDO trxDetailsDO = hmDistinctModifiedItem.get(itemCode);
			trxDetailsDO.totalDiscountAmount = 0;
			trxDetailsDO.promoID = 0;
			trxDetailsDO.basketPromotion = -1;
			trxDetailsDO.isBasketPromotion = false;
			trxDetailsDO.isInvoicePromotion = false;
			trxDetailsDO.basketPromotionId = "-1";
		}
	}

	/**
	 * Rounds the remaining route limit to two decimals before it is serialised into the header for
	 * the preview screen.
	 */
	private void gotoPreview() {
		hideLoader();
		Intent previewIntent = new Intent(
				SalesManRecommendedOrder7DLoadReq.this,
				SalesmanOrderPreviewUpdated7DLoadReq.class);
		trxHeaderDO.routeLimitRemaining = StringUtils.roundDouble
				(routeLimitRemaining, 2);
		previewIntent.putExtra("trxHeaderDO", trxHeaderDO);
		previewIntent.putExtra("trxReplacementDO", trxReplacementOrder);
		previewIntent.putExtra("greenCallHistoryDO", greenCallHistoryDO);
		previewIntent.putExtra("mallsDetails", mallsDetails);
		previewIntent.putExtra("TRX_TYPE", trxHeaderDO.trxType);
		previewIntent.putExtra("TRX_SUB_TYPE", trxHeaderDO.trxSubType);
		previewIntent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
		previewIntent.putExtra("hashMapPricing", hashMapPricing);
		previewIntent.putExtra("isFOCOrder", isFOCOrder);
		startActivity(previewIntent);
	}

	/**
	 * Sends sales orders over the customer credit limit to a passcode-or-modify dialog, and those
	 * over the remaining route limit to a plain warning. Other transaction types always go
	 * straight to preview.
	 */
	private void checkCreditLimit() {
		float creditLimit = Tools.str2Float(new CustomerDA().getCustomerCreditLimit(
				mallsDetails.site, user_id, preference
						.getStringFromPreference("ORG_CODE",
								""), userType).availbleLimit);
		if (TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
				&& (orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) > creditLimit) {
			showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning),
					"Customer Credit limit is exceeded, Please modify order else enter Passcode to continue.",
					"Passcode", "Modify", "CreditLimit_passcode");
		}
		else if (TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() && !mallsDetails.customerType.equalsIgnoreCase("General Credit")
				&& (orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) > routeLimitRemaining) {
			showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning),
					"Route Credit limit is exceeded, please modify order.",
					getString(R.string.OK), null, "");
		}
		else {
			gotoPreview();
		}
	}

	@Override
	public void performGoToPreview() {
		gotoPreview();
	}

	Add_new_SKU_Dialog objAddNewSKUDialog;

	/**
	 * Sync progress is shown through the shared loader, and end() hides it.
	 */
	@Override
	public void start() {
		showLoader(getString(R.string.Syncing_Data));
	}

	@Override
	public void end() {
		hideLoader();
	}

	@Override
	public void progress(String message) {
		showLoader(message);
	}

	private AddNewItemAdapter adapterAddItems;
	private ImageView ivIconSel;
	private CustomDialog customDialogOffrs;
}
