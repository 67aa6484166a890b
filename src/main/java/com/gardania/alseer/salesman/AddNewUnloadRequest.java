package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.adapter.AddItemVanAdapter;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoginUserInfo;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/*
 * Screen for an unload request: holds its views, dialogs, item collections
 * and login or signature flags.
 */
public class AddNewUnloadRequest extends BaseActivity {

	private static final String SYNC_EDIT = "sync_edit";
	private static final int STOCK_VERFIED = 10;

	private Button btnPrint, btnAddItem, btnSubmit, btnDateselection, btnScan;
	private ImageView ivCheck, ivCheckAllItems, ivSearchCross;
	private EditText etSearch;
	private RelativeLayout rlSearch;
	private TextView tvNoItemFound, tvPageTitle, tvLoadQty, tvSAPMessage, tvSAPMessageTitle, tvSAPNO,
			tvSAPNOTitle, tvFullFilQty;
	private LinearLayout llSAPNO;
	/**
	 * This map and hmUomFactor, hmUomDetails and hashMapMSLitems start empty, not null, so they
	 * can be read before anything fills them.
	 */
	private HashMap<String, Float> hmApprovedItems = new HashMap<String, Float>();
	/**
	 * Negative, so it never equals STOCK_VERFIED (10).
	 */
	private static final int ERROR_IN_UNLOADING_STOCK = -100;
	/**
	 * Stays at -1 until a load type is assigned. The resource field below starts at -1 in the same
	 * way.
	 */
	private int load_type = -1;
	/**
	 * Starts true, so the screen is editable unless something later clears this flag.
	 */
	private boolean isEditable = true;
	private boolean isSalable = false;
	private boolean isUnload = false;
	private boolean isFromLoad = false;
	private boolean isFromEndorsement = false;
	private int resource = -1;
	private String movementCode = "";

	private LoadRequestDO loadRequestDO;

	private LinearLayout llLoadRequest, llTopLayout, llLoadUOM;
	private TextView tvLoadUOM, tvTotalQtUN, tvSubCategory, tvQty, tvCSQty, tvUOM, tvCategory,
			tvApprovedQt, tvWareHouse;
	private ImageView ivSepCheck, ivSepUN, ivCollected, ivApproved;

	private Vector<WareHouseDetailDO> vecWareHouseDetail;
	private RelativeLayout rlWareHouse;
	private ItemListAdapter ordersheetadapter;

	private Vector<VanLoadDO> vecAllItems;
	private Button btnVerify, btnRefresh;
	private AddItemVanAdapter adapter;
	private ListView lvItems;
	private ArrayList<VanLoadDO> vecOrdProduct;
	private ArrayList<VanLoadDO> vecVanLoadTemp;
	private int listScrollState;
	private LinearLayout ll_search;
	private ConnectionHelper connectionHelper;
	private Dialog dialog;
	private Dialog dialogDetails;
	private WareHouseDetailDO objWareHouseDetail;// its temp obj

	/**
	 * Public and not final, so code outside this class can replace the map or change its entries.
	 */
	public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();

	private String tripDate;
	private Vector<BrandDO> vecBrands;
	private HashMap<String, HHInventryQTDO> hmInventory;

	private final String VAN_ITEMS_SEARCH = "VAN_ITEMS_SEARCH";

	private HashMap<String, Vector<String>> hmUomDetails = new HashMap<String, Vector<String>>();

	Button btnCancle;

	private String dateFormatforOrder 	= "";
	private String tripDateOnOfficeInoutDetails;
	private String deliveryDate 		= "";

	private boolean isFinalizeClicked 	= false;
	private String selectedSubCategory 	= "";
	private String selectedCategory 	= "";

	/**
	 * Null until assigned, unlike the lists created at declaration, so every read must allow for
	 * null.
	 */
	private ArrayList<VanLoadDO> vecChecked = null;

	private HashMap<String, Boolean> hashMapMSLitems = new HashMap<String, Boolean>();

	private String allowEditItems 		= "";
	private boolean isRefreshClicked;

	// STOCK VARIFICATION STARTS
	private String whCode 				= "";
	private LinearLayout llOrderBtm;
	LinearLayout llTrays, llTrays2, llTrays3;
	private String App_SupervisorCode 	= "";
	/**
	 * Both category vectors also start null.
	 */
	private Vector<CategoryDO> vecCategory_new=null;
	private Vector<CategoryDO> vecSubCategoriesNew=null;
	private final String VIEW_STOCK_SEARCH = "VIEW_STOCK_SEARCH";
	LinearLayout llPromotion;
	private String unloadMessage = "";
	ListView lvPromotions;
	/**
	 * Not a constant despite its upper-case name. It starts at -1, which differs from both
	 * STOCK_VERFIED and ERROR_IN_UNLOADING_STOCK.
	 */
	private int VERIFY_STATUS = -1;	
	private boolean isVarifcationSignatureDone;
	private boolean isVarSignDoneDriver;
	private boolean isStoreKeeperSignDone;
	// Auditor Signature stuff
	Button btnSalesmanLogin, btnLogistic,btnDriverCear,btnSKCear;
	LinearLayout llSignature;
	// User Info Object
	LoginUserInfo loginUserInfos = null;
	Vector<LoginUserInfo> vecUsersInfo = null;
	boolean isAuditorLoginDone = false;
	boolean isUserLoginDone = false;
	
	
	/**
	 * Both start false, so no login counts as successful until one of them is set.
	 */
	private boolean isLogisticLoginSuccessful = false;
	private boolean isSalesmanLoginSuccessful = false;
	
	// geting the Approval screen code
		LinearLayout llApproval, llSignSupervisor, llSignDriver;
		EditText edtLogistics, edtSalesman, edtTraysGiven, edtTraysGiven2, edtCustomerPassword, edtPassCode,
				edtTraysGiven3;
		TextView tvLogisticsSignature, tvSalesmanSignature, tvLogisticMsg, tvSalesmanMsg, tvTray1, tvTray2,
				tvTray3,tvTitlePopup, tvNoDataFound;
		Button btnOK;
		ImageView ivProfilePicUser, ivProfilePicLogistic;
	
}
