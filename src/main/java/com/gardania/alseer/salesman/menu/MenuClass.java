/*
 * Builds the side menu for the logged-in user and opens the screen behind a chosen entry. loadMenu
 * turns the user type and whether a customer visit is in progress into an ordered Vector of MenuDO
 * items, each holding its MENUS constant, a label resolved from the context and an icon resource.
 * openMenu then takes that constant back and maps it to an Intent with the extras its target
 * screen reads, pulling the visited customer and the check-in state from the context, which for
 * several entries must be a BaseActivity. LOGOUT alone takes a different path, broadcasting
 * ACTION_LOGOUT before opening the login screen.
 */
package com.gardania.alseer.salesman.menu;

import android.content.Context;
import android.content.Intent;

import com.gardania.alseer.salesman.AboutApplicationActivity;
import com.gardania.alseer.salesman.AddStockistActivity;
import com.gardania.alseer.salesman.AuditReceiptActivity;
import com.gardania.alseer.salesman.AuditorVerificationActivityReturnsVanMenu;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.ChatActivity;
import com.gardania.alseer.salesman.ClaimListActivity;
import com.gardania.alseer.salesman.CollectionDepositSummary;
import com.gardania.alseer.salesman.CollectionSettlementActivity;
import com.gardania.alseer.salesman.DailyLoadCheckActivity;
import com.gardania.alseer.salesman.EndorsementActivity;
import com.gardania.alseer.salesman.LoadRequestActivityOtherVan;
import com.gardania.alseer.salesman.LoadRequestActivityTemp;
import com.gardania.alseer.salesman.LoginAcivity;
import com.gardania.alseer.salesman.Messages;
import com.gardania.alseer.salesman.NewLaunchesActivity;
import com.gardania.alseer.salesman.OfficeCheckinActivity;
import com.gardania.alseer.salesman.OrderSummary;
import com.gardania.alseer.salesman.PresellerJourneyPlanTabs;
import com.gardania.alseer.salesman.PresellerNextDayJourneyPlan;
import com.gardania.alseer.salesman.PriceListActivity;
import com.gardania.alseer.salesman.RemoteARCollection;
import com.gardania.alseer.salesman.ReportsActivityNew;
import com.gardania.alseer.salesman.ReturnOrderListActivity;
import com.gardania.alseer.salesman.SalesmanCustomerList;
import com.gardania.alseer.salesman.SalesmanScoreCardReportActivity;
import com.gardania.alseer.salesman.Settings;
import com.gardania.alseer.salesman.ShowAllActiveCPSPromotions;
import com.gardania.alseer.salesman.ShowAllActivePromotions;
import com.gardania.alseer.salesman.ThingsToFocusActivity;
import com.gardania.alseer.salesman.VehicleListCollector;
import com.gardania.alseer.salesman.VehicleListPresellerNew;
import com.gardania.alseer.salesman.VehicleMaintenance;
import com.gardania.alseer.salesman.ViewStockInVehicle;
import com.gardania.alseer.salesman.ViewStockReport;
import com.gardania.alseer.salesman.WareHouseStockActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.MenuDO;
import com.gardania.panasonic.R;

import java.util.Vector;

/**
 * The side menu: which entries a user type sees (and which only during or outside a customer
 * visit), and the screen each entry opens with the extras that screen reads.
 */
public class MenuClass {

	/** Every entry of the side menu. */
	public enum MENUS {
		/**
		 * These constants are what MenuDO carries and openMenu switches on; the order of the
		 * Vector from loadMenu comes from its add calls, not from this declaration order.
		 */
		DASHBOARD, JOURNEY_PLAN, NEXT_DAY_JOURNEY_PLAN, CUSTOMER_LIST, BLOCKED_CUSTOMERS, REMOTE_COLLECTION, ORDER_SUMMARY,
		VAN_STOCK, VAN_STOCK_REPORT, LOAD_REQUEST, VAN_TO_VAN, WAREHOUSE_STOCK, DAILY_LOAD_CHECK, RETURNS_COLLECTION, DAMAGE_RETURN_AUDIT,
		WASTAGE_RETURN_AUDIT, END_OF_DAY,
		COLLECTION_DEPOSIT, CASH_SETTLEMENT, CLAIMS, PRICE_LIST, PROMOTIONS, CPS_PROMOTIONS, THINGS_TO_FOCUS, NEW_LAUNCHES,
		REPORTS, SCORE_CARD, ADD_CUSTOMER, CAR_WASH, FUEL, OFFICE_CHECKIN, AUDIT_RECEIPTS, MESSAGES, CHAT, SETTINGS, ABOUT,
		LOGOUT
	}

	/**
	 * Used for label lookups and for starting activities; openMenu casts it to BaseActivity for
	 * DASHBOARD, REMOTE_COLLECTION, ORDER_SUMMARY, PROMOTIONS, CPS_PROMOTIONS and SETTINGS, so
	 * those entries throw ClassCastException from any other kind of context.
	 */
	private final Context context;

	public MenuClass(Context context) {
		this.context = context;
	}

	/**
	 * The entries for the user type (BaseActivity.USER_TYPE_*). During a visit only what belongs to
	 * the visited customer and the general look-ups are offered; the day's other work waits for the
	 * check-out.
	 */
	public Vector<MenuDO> loadMenu(int userType, boolean isCheckin) {
		// A user type matching none of the four constants is treated as a non-merchandiser,
		// non-collector user in every test below, so it gets entries such as ORDER_SUMMARY and
		// CLAIMS but none of the van, collection or presales ones.
		boolean presales = userType == BaseActivity.USER_TYPE_PRESALES;
		boolean vanSales = userType == BaseActivity.USER_TYPE_VANSALES;
		boolean merchandiser = userType == BaseActivity.USER_TYPE_MERCHANDISER;
		boolean collector = userType == BaseActivity.USER_TYPE_COLLECTOR;
		// The order of add calls is the order of the returned Vector. Worked cases: a van salesman
		// outside a visit gets 35 of the 37 entries (all but NEXT_DAY_JOURNEY_PLAN and
		// REMOTE_COLLECTION); a collector during a visit gets just REMOTE_COLLECTION, MESSAGES and
		// CHAT.
		Vector<MenuDO> vec = new Vector<MenuDO>();
		if (isCheckin) {
			if (!merchandiser)
				add(vec, MENUS.REMOTE_COLLECTION, R.string.menu_remote_collection, R.drawable.collection);
			// ORDER_SUMMARY is offered in both states under different rules: during a visit
			// collectors lose it, outside one only merchandisers do.
			if (!merchandiser && !collector)
				add(vec, MENUS.ORDER_SUMMARY, R.string.Order_Summary, R.drawable.savedorder);
		} else {
			add(vec, MENUS.DASHBOARD, R.string.dashboard, R.drawable.list);
			add(vec, MENUS.JOURNEY_PLAN, R.string.Journey_Plan, R.drawable.map);
			if (presales)
				add(vec, MENUS.NEXT_DAY_JOURNEY_PLAN, R.string.Next_Day_Journey_Plan, R.drawable.map_new);
			add(vec, MENUS.CUSTOMER_LIST, R.string.menu_customer_list, R.drawable.customer_info);
			if (!merchandiser) {
				add(vec, MENUS.BLOCKED_CUSTOMERS, R.string.menu_blocked_customers, R.drawable.customer_info_h);
				add(vec, MENUS.ORDER_SUMMARY, R.string.Order_Summary, R.drawable.savedorder);
			}
			// Van sales alone gets these 13 stock, return, end-of-day, vehicle and receipt
			// entries.
			if (vanSales) {
				add(vec, MENUS.VAN_STOCK, R.string.view_stock_load, R.drawable.vaninventory);
				add(vec, MENUS.VAN_STOCK_REPORT, R.string.view_stock_report, R.drawable.vaninventory_h);
				add(vec, MENUS.LOAD_REQUEST, R.string.menu_load_request, R.drawable.download);
				add(vec, MENUS.VAN_TO_VAN, R.string.menu_van_to_van, R.drawable.refresh);
				add(vec, MENUS.WAREHOUSE_STOCK, R.string.menu_warehouse_stock, R.drawable.assest);
				add(vec, MENUS.DAILY_LOAD_CHECK, R.string.menu_daily_load_check, R.drawable.checkstore);
				add(vec, MENUS.RETURNS_COLLECTION, R.string.menu_returns_collection, R.drawable.returnorder);
				add(vec, MENUS.DAMAGE_RETURN_AUDIT, R.string.menu_damage_return_audit, R.drawable.non_sellable);
				add(vec, MENUS.WASTAGE_RETURN_AUDIT, R.string.menu_wastage_return_audit, R.drawable.non_sellable);
				add(vec, MENUS.END_OF_DAY, R.string.menu_end_of_day, R.drawable.checkout);
				add(vec, MENUS.CAR_WASH, R.string.menu_car_wash, R.drawable.task);
				add(vec, MENUS.FUEL, R.string.menu_fuel, R.drawable.task_h);
				add(vec, MENUS.AUDIT_RECEIPTS, R.string.menu_audit_receipts, R.drawable.print);
			}
			if (vanSales || collector) {
				add(vec, MENUS.COLLECTION_DEPOSIT, R.string.menu_collection_deposit, R.drawable.cash);
				add(vec, MENUS.CASH_SETTLEMENT, R.string.menu_cash_settlement, R.drawable.collection_h);
			}
			if (!merchandiser)
				add(vec, MENUS.CLAIMS, R.string.menu_claims, R.drawable.credit);
			if (presales || vanSales)
				add(vec, MENUS.ADD_CUSTOMER, R.string.add_Stockist, R.drawable.customer_gold);
			add(vec, MENUS.REPORTS, R.string.menu_reports, R.drawable.marketreport);
			add(vec, MENUS.SCORE_CARD, R.string.menu_score_card, R.drawable.perfectstore);
			add(vec, MENUS.OFFICE_CHECKIN, R.string.menu_office_checkin, R.drawable.pin);
		}
		// From here on the entries apply in both states, filtered only by user type.
		if (!merchandiser && !collector)
			add(vec, MENUS.PRICE_LIST, R.string.menu_price_list, R.drawable.cash_tag);
		if (!collector) {
			add(vec, MENUS.PROMOTIONS, R.string.menu_promotions, R.drawable.sample);
			add(vec, MENUS.CPS_PROMOTIONS, R.string.menu_cps_promotions, R.drawable.quotation);
			add(vec, MENUS.THINGS_TO_FOCUS, R.string.menu_things_to_focus, R.drawable.like);
			add(vec, MENUS.NEW_LAUNCHES, R.string.menu_new_launches, R.drawable.stc);
		}
		add(vec, MENUS.MESSAGES, R.string.Notification, R.drawable.cmt);
		add(vec, MENUS.CHAT, R.string.menu_chat, R.drawable.cmt1);
		// Settings, About and Logout stay hidden during a visit, so the session cannot be ended
		// from inside one through this menu.
		if (!isCheckin) {
			add(vec, MENUS.SETTINGS, R.string.menu_settings, R.drawable.writing_gray);
			add(vec, MENUS.ABOUT, R.string.About_Application, R.drawable.txt_image);
			add(vec, MENUS.LOGOUT, R.string.menu_logout, R.drawable.cancel);
		}
		return vec;
	}

	/**
	 * The label is resolved through context.getString when the menu is built, so it follows the
	 * context's resources at that moment; the icon is kept as a resource id.
	 */
	private void add(Vector<MenuDO> vec, MENUS menu, int nameId, int imageId) {
		MenuDO menuDO = new MenuDO();
		menuDO.objMenu = menu;
		menuDO.menuName = context.getString(nameId);
		menuDO.menuImage = imageId;
		vec.add(menuDO);
	}

	/** Starts the entry's screen. Logout clears the session and returns to the login screen. */
	public void openMenu(MENUS menu) {
		Intent intent;
		// Passing null throws NullPointerException, since a switch on an enum dereferences it.
		switch (menu) {
		case DASHBOARD:
			// Presales users go to VehicleListPresellerNew and every other type to
			// VehicleListCollector; FLAG_ACTIVITY_CLEAR_TOP closes the screens above an instance
			// of the target already in the task.
			boolean presales = ((BaseActivity) context).userType == BaseActivity.USER_TYPE_PRESALES;
			intent = new Intent(context, presales ? VehicleListPresellerNew.class : VehicleListCollector.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case JOURNEY_PLAN:
			intent = new Intent(context, PresellerJourneyPlanTabs.class);
			break;
		case NEXT_DAY_JOURNEY_PLAN:
			intent = new Intent(context, PresellerNextDayJourneyPlan.class);
			break;
		case CUSTOMER_LIST:
		case BLOCKED_CUSTOMERS:
			intent = new Intent(context, SalesmanCustomerList.class);
			// One screen serves both entries; isBlocked is true only for BLOCKED_CUSTOMERS.
			intent.putExtra("isBlocked", menu == MENUS.BLOCKED_CUSTOMERS);
			break;
		case REMOTE_COLLECTION:
			intent = new Intent(context, RemoteARCollection.class);
			intent.putExtra("mallsDetails", ((BaseActivity) context).mallsDetails);
			break;
		case ORDER_SUMMARY:
			intent = new Intent(context, OrderSummary.class);
			// Only during a visit does the summary get the customer and isFromCustomer; outside
			// one it starts with no extras.
			if (((BaseActivity) context).isCheckin()) {
				intent.putExtra("mallsDetails", ((BaseActivity) context).mallsDetails);
				intent.putExtra("isFromCustomer", true);
			}
			break;
		case VAN_STOCK:
			intent = new Intent(context, ViewStockInVehicle.class);
			break;
		case VAN_STOCK_REPORT:
			intent = new Intent(context, ViewStockReport.class);
			break;
		case LOAD_REQUEST:
			intent = new Intent(context, LoadRequestActivityTemp.class);
			// A regular stock load: normal request on, emergency request and unload off.
			intent.putExtra("load_type", AppConstants.LOAD_STOCK);
			intent.putExtra("loadType", AppConstants.LOAD_TYPE_REGULAR);
			intent.putExtra("isNormalLoadReq", true);
			intent.putExtra("isEmergencyLoadReq", false);
			intent.putExtra("isUnload", false);
			break;
		case VAN_TO_VAN:
			intent = new Intent(context, LoadRequestActivityOtherVan.class);
			// Like LOAD_REQUEST this opens a load rather than an unload, but on the other-van
			// screen with its own load_type value.
			intent.putExtra("load_type", 3);
			intent.putExtra("isUnload", false);
			break;
		case DAMAGE_RETURN_AUDIT:
		case WASTAGE_RETURN_AUDIT:
			intent = new Intent(context, AuditorVerificationActivityReturnsVanMenu.class);
			// True for the damage audit, false for the wastage audit, both on the same screen.
			intent.putExtra("isFromDamage", menu == MENUS.DAMAGE_RETURN_AUDIT);
			break;
		case END_OF_DAY:
			intent = new Intent(context, EndorsementActivity.class);
			intent.putExtra("isStartDay", false);
			break;
		case WAREHOUSE_STOCK:
			intent = new Intent(context, WareHouseStockActivity.class);
			break;
		case DAILY_LOAD_CHECK:
			intent = new Intent(context, DailyLoadCheckActivity.class);
			break;
		case RETURNS_COLLECTION:
			intent = new Intent(context, ReturnOrderListActivity.class);
			break;
		case COLLECTION_DEPOSIT:
			intent = new Intent(context, CollectionDepositSummary.class);
			break;
		case CASH_SETTLEMENT:
			intent = new Intent(context, CollectionSettlementActivity.class);
			break;
		case CLAIMS:
			intent = new Intent(context, ClaimListActivity.class);
			break;
		case PRICE_LIST:
			intent = new Intent(context, PriceListActivity.class);
			break;
		case PROMOTIONS:
			intent = new Intent(context, ShowAllActivePromotions.class);
			intent.putExtra("mallsDetails", ((BaseActivity) context).mallsDetails);
			break;
		case CPS_PROMOTIONS:
			intent = new Intent(context, ShowAllActiveCPSPromotions.class);
			intent.putExtra("mallsDetails", ((BaseActivity) context).mallsDetails);
			break;
		case THINGS_TO_FOCUS:
			intent = new Intent(context, ThingsToFocusActivity.class);
			break;
		case NEW_LAUNCHES:
			intent = new Intent(context, NewLaunchesActivity.class);
			intent.putExtra("PAGETYPE", "NEW_LAUNCH");
			break;
		case REPORTS:
			intent = new Intent(context, ReportsActivityNew.class);
			break;
		case SCORE_CARD:
			intent = new Intent(context, SalesmanScoreCardReportActivity.class);
			break;
		case ADD_CUSTOMER:
			intent = new Intent(context, AddStockistActivity.class);
			break;
		case CAR_WASH:
		case FUEL:
			intent = new Intent(context, VehicleMaintenance.class);
			// Both vehicle entries share VehicleMaintenance; the kind travels as the string
			// "CARWASH" or "FUEL", not as the enum constant.
			intent.putExtra("MaintainanceType", menu == MENUS.CAR_WASH ? "CARWASH" : "FUEL");
			break;
		case OFFICE_CHECKIN:
			intent = new Intent(context, OfficeCheckinActivity.class);
			break;
		case AUDIT_RECEIPTS:
			intent = new Intent(context, AuditReceiptActivity.class);
			break;
		case MESSAGES:
			intent = new Intent(context, Messages.class);
			break;
		case CHAT:
			intent = new Intent(context, ChatActivity.class);
			break;
		case SETTINGS:
			intent = new Intent(context, Settings.class);
			// isFromCustomer carries the check-in state as read at the moment the entry is tapped.
			intent.putExtra("isFromCustomer", ((BaseActivity) context).isCheckin());
			break;
		case ABOUT:
			intent = new Intent(context, AboutApplicationActivity.class);
			break;
		default:
			// Only LOGOUT reaches this branch, since every other constant has a case; a constant
			// added to MENUS without its own case would end the session too. The return also keeps
			// startActivity below from running with intent unassigned, which the compiler's
			// definite-assignment rule requires.
			logout();
			return;
		}
		// Every case but the default reaches here with intent set; it starts from the same context
		// without NEW_TASK, unlike logout.
		context.startActivity(intent);
	}

	/** Ends the session: every open screen closes on ACTION_LOGOUT and the login screen opens. */
	private void logout() {
		// The broadcast goes out before the login screen starts, and it carries the static
		// BaseActivity.lastScreenNo as read at this moment.
		Intent action = new Intent();
		action.setAction(AppConstants.ACTION_LOGOUT);
		action.putExtra("lastScreenNo", BaseActivity.lastScreenNo);
		context.sendBroadcast(action);
		Intent intent = new Intent(context, LoginAcivity.class);
		// NEW_TASK lets the start work from a context that is not an activity, and CLEAR_TOP
		// closes any screens above an existing login screen in its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
