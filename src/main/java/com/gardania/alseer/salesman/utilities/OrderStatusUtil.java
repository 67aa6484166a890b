/*
 * Maps a numeric transaction status to a display label. The error, pending and pushed checks run
 * first, and any value matching none of the listed constants yields "Pending".
 */
package com.gardania.alseer.salesman.utilities;

import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

public class OrderStatusUtil {


    public static String getOrderStatus(int trxStatus) {

        String statusValue="Saved";
         if (trxStatus == TrxHeaderDO.get_TRX_DATA_ERROR_STATUS()) {
            statusValue = "Rejected";
        }else if(trxStatus == TrxHeaderDO.get_TRX_DATA_PENDING_STATUS()) {
             statusValue = "Pending";
        }else if(trxStatus == TrxHeaderDO.get_TRX_DATA_PUSHED_STATUS()) {
             // Within the pushed branch, "Saved" results only when the saved and pushed constants
             // are equal; otherwise the label is "Delivered".
             if (trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
                 statusValue = "Saved";
             } else {
                 statusValue = "Delivered";
             }

        }else if(trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
            statusValue = "Saved";
        }else{
             statusValue = "Pending";
         }
        return statusValue;
    }
}
