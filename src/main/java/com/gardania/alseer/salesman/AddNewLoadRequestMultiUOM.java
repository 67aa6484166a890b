package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.adapter.AddItemVanAdapter;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.SuggestedLoadQtyDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Multi-UOM load request screen for salesmen: holds the view references, the data
 * collections and their defaults.
 */
public class AddNewLoadRequestMultiUOM extends BaseActivity {

    private static final String SYNC_EDIT = "sync_edit";
    private AddItemVanAdapter adapter;
    private Button btnAddItem;
    private Button btnSubmit;
    private Button btnDateselection;
    private TextView tvDeliverySelectedDate, tvCSQty;
    private Button btnRefresh;
    private Button btnScan;
    private ImageView ivCollected;
    private Button btnPrint;
    private EditText etSearch;
    private ImageView ivSearchCross;
    /**
     * -1 is the starting value; any test for "not yet set" must compare against -1, not 0.
     */
    private int load_type = -1;
    private boolean isRefreshClicked;

    private String tripDate;
    private RelativeLayout rlWareHouse;
    private TextView tvWareHouse;
    private TextView tvPageTitle;
    private ListView lvItems;
    private ItemListAdapter ordersheetadapter;
    private Dialog dialogDetails;
    private TextView tvNoItemFound;

    private PopupWindow storeQuantityPopup;

    private Vector<WareHouseDetailDO> vecWareHouseDetail;

    private HashMap<String, HHInventryQTDO> hmInventory;

    /**
     * Unassigned, so null until assigned elsewhere.
     */
    private Vector<VanLoadDO> vecAllItems;
    private Vector<BrandDO> vecBrands;
    private Vector<CategoryDO> vecCategory;
    /**
     * Explicitly null, while the maps here start empty; readers of these vectors must null-check
     * them, but the maps can be used at once.
     */
    private Vector<CategoryDO> vecCategory_new = null;
    private Vector<CategoryDO> vecSubCategory;
    private Vector<CategoryDO> vecSubCategoriesNew = null;
    /**
     * Public and mutable: code outside this class can change these maps' contents.
     */
    public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<>();
    /**
     * Boxed Integer values: a missing key yields null, which throws NullPointerException if
     * unboxed into an int.
     */
    public HashMap<String, Integer> hmROQty = new HashMap<>();
    public HashMap<String, ProductDO> hmTarget = new HashMap<>();
    private int listScrollState;
    HashMap<String, String> hmHighestUOM = new HashMap<>();
    private WareHouseDetailDO objWareHouseDetail;
    private Button btnVerify;
    private HashMap<String, Boolean> hashMapMSLitems = new HashMap<>();
    private LinearLayout llTopLayout, llOrderBtm;
    private ImageView ivCheckAllItems;
    private ImageView ivCheck, ivApproved, ivSepCheck, ivSepUN, ivTotalQtUN1;
    private LinearLayout ll_search;
    private TextView tvSAPMessageTitle, tvSAPMessage, tvQty, tvTotalQtUN, tvSAPNO, tvSAPNOTitle, tvLoadUOM, tvTotalQtUN1, tvUOM;
    private RelativeLayout rlSearch;
    private TextView tvCategory, tvSubCategory, tvLoadQty, tvFullFilQty, tvApprovedQt;

    /**
     * Values are boxed Float, so get() on a missing key returns null, and unboxing that into a
     * float throws NullPointerException.
     */
    private HashMap<String, Float> hmApprovedItems = new HashMap<String, Float>();
    private boolean isEditable = true;
    private boolean isSalable = false;
    private boolean isUnload = false;
    private LinearLayout llDeliveryDateTag;

    private ArrayList<VanLoadDO> vecOrdProduct;
    private ArrayList<VanLoadDO> vecVanLoadTemp;
    private LoadRequestDO loadRequestDO;
    private boolean isFromLoad = false;
    private boolean isFromEndorsement = false;
    private boolean isNormalLoadReq = false;
    private boolean isEmergencyLoadReq = false;
    /**
     * Also starts at -1 rather than 0, the default for an int field.
     */
    private int resource = -1;
    private LinearLayout llLoadUOM;
    private String movementCode = "";
    private final String VAN_ITEMS_SEARCH = "VAN_ITEMS_SEARCH";
    private HashMap<String, Vector<String>> hmUomDetails = new HashMap<>();

    /**
     * Start as empty strings rather than null, so string methods can be called on them before
     * assignment.
     */
    private String dateFormatforOrder = "", deliveryDate = "", loadType = "", whCode = "";
    private boolean isFinalizeClicked;
    private ArrayList<VanLoadDO> vecChecked;
    private LinearLayout llLoadRequest, llSAPNO;
    private String allowEditItems = "";
    private String selectedSubCategory = "";
    private String selectedCategory = "";
    private String unloadMessage = "";

    /**
     * LinkedHashMap keeps insertion order, so iterating these maps returns items in the order they
     * were added; a plain HashMap would not.
     */
    public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails = new LinkedHashMap<>();
    public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails1 = new LinkedHashMap<>();
    public LinkedHashMap<String, SuggestedLoadQtyDO> hmRecomendedLoadDetails = new LinkedHashMap<>();
    boolean isValidEntry = true;
    private final String VIEW_STOCK_SEARCH = "VIEW_STOCK_SEARCH";
    View globalView;

}
