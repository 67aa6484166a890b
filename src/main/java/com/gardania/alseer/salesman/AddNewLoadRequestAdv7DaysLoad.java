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
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class AddNewLoadRequestAdv7DaysLoad extends BaseActivity {
	private TextView tvLoadUOM, tvFullFilQty, tvLoadQty, tvQty, tvWareHouse, tvCSQty,
			tvApprovedQt, tvSAPMessage, tvSAPNO;

	private EditText etSearch;

	private ImageView ivCollected,ivSearchCross;

	private LinearLayout llLoadRequest, llLoadUOM, llTopLayout,llSAPNO,llOrderBtm;

	private TextView tvUOM, tvPageTitle, tvSAPMessageTitle, tvSAPNOTitle,tvNoItemFound,tvTotalQtUN;

	private ImageView ivCheckAllItems, ivApproved, ivCheck,ivSepCheck,ivSepUN;

	private Button btnScan, btnSubmit, btnPrint, btnDateselection, btnRefresh, btnVerify, btnAddItem;
	private LinearLayout ll_search;
	private RelativeLayout rlSearch,rlWareHouse;

	private ListView lvItems;

	private AddItemVanAdapter adapter;

	/**
	 * These three lists start as null, unlike vecOrdProductConsolidate, so any read before they
	 * are assigned needs a null check.
	 */
	private Vector<VanLoadDO> vecAllItems;

	private ArrayList<VanLoadDO> vecOrdProduct;

	private ArrayList<VanLoadDO> vecVanLoadTemp;

	private ArrayList<VanLoadDO> vecOrdProductConsolidate = new ArrayList<VanLoadDO>();

	private ItemListAdapter ordersheetadapter;

	private HashMap<String, HHInventryQTDO> hmInventory;

	public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();

	public HashMap<String, UOMConversionFactorDO> hmUomFactorNew = new HashMap<String, UOMConversionFactorDO>();

    public HashMap<String, String> hmHighestUOM = new HashMap<String, String>();

	private HashMap<String, Boolean> hashMapMSLitems = new HashMap<String, Boolean>();
	/**
	 * Holds -1 until a load type is assigned.
	 */
	private int load_type = -1;

	private int listScrollState;
	 private Dialog dialogDetails;
	 private HashMap<String, Float> hmApprovedItems = new HashMap<String,Float>();

	private boolean isEditable = true;

	private boolean isSalable = false, isUnload = false,isFromLoad = false,isFromEndorsement = false;
	private int resource = -1;
	private String movementCode = "";

	private final String VAN_ITEMS_SEARCH = "VAN_ITEMS_SEARCH";
	private HashMap<String, Vector<String>> hmUomDetails = new HashMap<String, Vector<String>>();
	private Vector<WareHouseDetailDO> vecWareHouseDetail;
	private Vector<BrandDO> vecBrands;

	private WareHouseDetailDO objWareHouseDetail;

	private LoadRequestDO loadRequestDO;

	/**
	 * Unlike the string fields around it, this has no initial value and is null until assigned, so
	 * calling equals or length on it first throws.
	 */
	private String tripDate;

	private String dateFormatforOrder = "";

	private String deliveryDate = "";

	private boolean isRefreshClicked;

	private boolean isFinalizeClicked = false;

	/**
	 * Starts as null rather than empty, so iterating it before assignment throws.
	 */
	private ArrayList<VanLoadDO> 	vecChecked = null;

	private final static String SYNC_EDIT = "sync_edit";

	public HashMap<String, Integer> hmROQty = new HashMap<String, Integer>();
	public HashMap<String, ProductDO> hmTarget = new HashMap<String, ProductDO>();
	/**
	 * Not initialised here, unlike the other public maps, so it is null until assigned.
	 */
	public HashMap<String, Integer> hmAdvReqProducts;
	public String strDateFormatforOrder = "";
	private String allowEditItems = "";
	private String tripDateOnOfficeInoutDetails = "";
	String movementType = "";
	String movementStatus="";

	private String unloadMessage = "";

	/**
	 * Android creates activities through this public no-argument constructor, so it must keep that
	 * form; setup that needs a Context belongs in the lifecycle callbacks, not here.
	 */
	public AddNewLoadRequestAdv7DaysLoad() {
	}
}
