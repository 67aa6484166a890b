/*
 * Builds localized transaction titles and confirmation strings. Each method casts the passed
 * Context to BaseActivity to read string resources, so a Context that is not a BaseActivity fails
 * with ClassCastException. Each method also stores that Context in the field first.
 * getOrderHeaderTitle picks one title from sub-type and type. getOrderCompleteMessage joins an
 * order label with a status phrase. getPaymentCompleteMessage returns a single fixed string.
 */
package com.gardania.alseer.salesman.utilities;

import android.content.Context;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

public class MessageUtils {
    Context context;


    /**
     * The branch order sets priority: a tele-order sub-type beats any type, and a return type
     * beats the saved sub-type, so a saved return order is titled as a return. Unmatched
     * combinations get the Confirm_Order title.
     */
    public String getOrderHeaderTitle(Context context, int subType, int TrxType) {
        this.context = context;

        if (subType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
            return ((BaseActivity) context).getString(R.string.Tele_Order);
        } else if (TrxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
            return ((BaseActivity) context).getString(R.string.Return_order);
        }
        else if(subType == TrxHeaderDO.get_TRX_SUBTYPE_SAVED_ORDER()) {
            return ((BaseActivity) context).getString(R.string.Saved_Order);
        }
        else if (TrxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() || TrxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {

            return ((BaseActivity) context).getString(R.string.Sales_Order);
        } else if (TrxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                return ((BaseActivity) context).getString(R.string.adv_load);
        } else if (TrxType == TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER()) {
            return ((BaseActivity) context).getString(R.string.liquidation);
        }

        return ((BaseActivity) context).getString(R.string.Confirm_Order);
    }

    public String getOrderCompleteMessage(Context context, TrxHeaderDO thdo) {
        this.context = context;
        String message = "";

        BaseActivity baseActivity = null;
        // The damage check must stay ahead of the general sales branch, or a damaged sales order
        // would get the plain sales label. Because message starts empty, the "message +" forms
        // yield just the label.
        if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() && thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_DAMAGE_ORDER()) {
            message = message + ((BaseActivity) context).getString(R.string.Damaged_Order);
        } else if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
            message = ((BaseActivity) context).getString(R.string.Tele_Order);
        } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() || thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
            baseActivity = (BaseActivity) context;
            // An absent preference reads as "" and the match ignores case, so "presales" also
            // selects the presales label. Any other value, empty included, gives Sales_Order.
            String salesmanType = baseActivity.preference.getStringFromPreference(Preference.SALESMAN_TYPE, "");
            if (salesmanType.equalsIgnoreCase("PreSales")) {
                message = baseActivity.getString(R.string.Presales_Order);
            } else {
                message = baseActivity.getString(R.string.Sales_Order);
            }
        } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                message = message + ((BaseActivity) context).getString(R.string.adv_load);

        } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
            message = ((BaseActivity) context).getString(R.string.Return_order);
        } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER()) {
            message = ((BaseActivity) context).getString(R.string.liquidation_request);
        }

        // The status phrase is appended after a space, so a type that matched no branch above
        // leaves the message starting with a space. Saved status wins for every type. The
        // collected status reads "collected" for returns but "executed" for liquidation, and every
        // unmatched case falls to Placed_Successfully.
        if (thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
            message = message + " " + ((BaseActivity) context).getString(R.string.saved_sucessfully);
        } else if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED() && thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
            message = message + " " + ((BaseActivity) context).getString(R.string.Collected_Successfully);
        } else if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED() && thdo.trxType == TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER()) {
            message = message + " " + ((BaseActivity) context).getString(R.string.Executed_Successfully);
        } else if (thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() || thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()) {
            message = message + " " + ((BaseActivity) context).getString(R.string.Placed_Successfully);
        } else if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING() && (thdo.trxType == TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER() ||
                thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())) {
            message = message + " " + ((BaseActivity) context).getString(R.string.Submitted_Successfully);
        } else {
            message = message + " " + ((BaseActivity) context).getString(R.string.Placed_Successfully);
        }
        return message;
    }

    /**
     * Returns the payment-success string. It needs the same BaseActivity context as the other
     * methods.
     */
    public String getPaymentCompleteMessage(Context context) {
        this.context = context;
        String message = "";
        message = ((BaseActivity) context).getString(R.string.Payment_Successful);
        return message;
    }

}
