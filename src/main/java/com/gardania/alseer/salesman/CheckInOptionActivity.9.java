package com.gardania.alseer.salesman;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.KpiDashboardDo;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Options grid shown for an outlet after check-in. Which options open depends on store check,
 * asset capture and survey status.
 */
public class CheckInOptionActivity extends BaseActivity implements GPSCallback {
    boolean isAssetTrackingAllowed;
    /**
     * Stays -1 until a click path assigns it; the sales order paths shown here set it to 1 or 2.
     */
    private int ORDER_PAYMENT_MODE = -1;
    private JourneyPlanDO mallsDetails;
    /**
     * User IDs exempt from the reprint warning, matched against the USER_ID preference.
     */
    private Vector<String> vecUsersToSkipPrint;
    private String trxCodes;
    private TextView tvStoreCheck;
    private ArrayList<PendingInvicesDO> arrPendingInvoices;
    /**
     * Only when true do pending invoices stop a credit order with a popup.
     */
    private boolean isOverDueToConsider;
    boolean isSalesAllowedBasedOnOrders;
    boolean isSalesAllowed;
    private boolean isAssetCaptureMandatory;
    private boolean isSurveyMandatory;
    private boolean isSalesDoneForDay;
    /**
     * Empty until assigned, and passed as-is to the store check screen.
     */
    private String storeCheckID = "";
    private boolean isDone = false;


    /**
     * Adapter for the options grid. Each bind recomputes the icon, tick and enabled state from
     * vecStatus and the activity's flags.
     */
    private class CheckInOptionGridCell extends BaseAdapter {
        /**
         * Holds the type codes of activities already done at this outlet. contains() matches
         * exactly and is case-sensitive, unlike the equalsIgnoreCase checks on Code. Several
         * checks use it without a null test, so it must be non-null before the grid is bound.
         */
        Vector<String> vecStatus;
        /**
         * One entry per grid cell. Its Code selects the icon, enabled state and click target, and
         * it is always compared ignoring case.
         */
        Vector<KpiDashboardDo> vecKpiDashBoard;

        class ViewHolder {
            TextView tvOptionName;
            ImageView ivOptionImage, ivCompletedCheck;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // position must be within vecKpiDashBoard; the grid has one cell per entry.
            final KpiDashboardDo kpiDashBoardDO = vecKpiDashBoard.get(position);
            View rowView = null;
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Rows are recycled through the ViewHolder tag. Any icon, tick, label or enabled state
            // not set during this bind keeps whatever the previous item left on the view, so every
            // path below must set the state it relies on.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent drops the layout_* attributes of the cell's root
                // element.
                rowView = mInflater.inflate(R.layout.checkin_option_grid_cell, null);

                holder.tvOptionName = (TextView) rowView.findViewById(R.id.tvStoreCheck);

                holder.ivOptionImage = (ImageView) rowView.findViewById(R.id.ivOptionImage);
                holder.ivCompletedCheck = (ImageView) rowView.findViewById(R.id.ivCompletedCheck);
                rowView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
                rowView = convertView;
            }
            // Label and font are reset on every bind because rows are recycled. The sales order
            // label may be replaced further down.
            holder.tvOptionName.setText(kpiDashBoardDO.Description);
            holder.tvOptionName.setTypeface(AppConstants.SanFranciscoDisplay_Medium);


            // The tick set here can be overwritten by the status checks further down.
            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset)) {
                if (vecStatus.contains(AppConstants.Type_CaptureAsset)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else {
                    holder.ivCompletedCheck.setVisibility(View.INVISIBLE);


                }

            }


            if (routeType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN)) {

            }

            // Options are enabled only once the mandatory asset capture and/or survey are done
            if (isAssetTrackingAllowed) {
                // Under asset tracking, asset capture and checkout rows are enabled regardless of
                // what has been completed.
                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset) ||
                        kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset))
                        holder.ivOptionImage.setImageResource(R.drawable.assest);
                    else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout))
                        holder.ivOptionImage.setImageResource(R.drawable.checkout);

                    rowView.setClickable(true);
                    rowView.setEnabled(true);
                } else {
                    // The damage order tick is looked up with the Code constant itself, so the
                    // status vector must carry Code_CaptureDamageOrder rather than a Type value.
                    // Clickability for this row is not set here; the store check step below
                    // decides it.
                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureDamageOrder)) {
                        if (vecStatus.contains(AppConstants.Code_CaptureDamageOrder)) {
                            holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivCompletedCheck.setVisibility(View.INVISIBLE);
                        }

                        holder.ivOptionImage.setImageResource(R.drawable.returnorder);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)
                            || kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                        // When both asset capture and survey are mandatory, store check and
                        // collections open only after both statuses are recorded. The _h icons
                        // mark rows left disabled.
                        if (isAssetCaptureMandatory && isSurveyMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_CaptureAsset) &&
                                    vecStatus.contains(AppConstants.Type_Survey)) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                                    rowView.setClickable(true);
                                    rowView.setEnabled(true);
                                } else {
                                    rowView.setClickable(true);
                                    rowView.setEnabled(true);
                                }
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else if (isAssetCaptureMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_CaptureAsset)) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else if (isSurveyMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_Survey)) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else {
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection);
                            }
                            rowView.setClickable(true);
                            rowView.setEnabled(true);
                        }
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {
                        // Tasks are enabled here only when a survey is mandatory.
                        if (isSurveyMandatory) {
                            holder.ivOptionImage.setImageResource(R.drawable.task);
                            rowView.setClickable(true);
                            rowView.setEnabled(true);
                        } else {
                            holder.ivOptionImage.setImageResource(R.drawable.task_h);
                            rowView.setClickable(false);
                            rowView.setEnabled(false);
                        }
                    } else {


                        // Any other code starts disabled here; the store check step below makes
                        // the final decision.
                        rowView.setClickable(false);
                        rowView.setEnabled(false);

                    }

                }


            } else {


                // customerType is compared with the literal "General Credit" ignoring case.
                // mallsDetails and its customerType must be non-null whenever asset tracking is
                // off.
                if (mallsDetails.customerType.equalsIgnoreCase("General Credit")) {
                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                        holder.ivOptionImage.setImageResource(R.drawable.checkout);
                        rowView.setClickable(true);
                        rowView.setEnabled(true);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                        if (isAssetCaptureMandatory && isSurveyMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_CaptureAsset) &&
                                    vecStatus.contains(AppConstants.Type_Survey)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else if (isAssetCaptureMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_CaptureAsset)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else if (isSurveyMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_Survey)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else {
                            holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            rowView.setClickable(true);
                            rowView.setEnabled(true);
                        }
                    } else {
                        // Collections gets the greyed icon here but stays enabled. Other codes in
                        // this branch keep their current icon until the store check step below.
                        if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                            holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                        }
                        rowView.setClickable(true);
                        rowView.setEnabled(true);
                    }
                } else {
                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                        holder.ivOptionImage.setImageResource(R.drawable.checkout);
                        rowView.setClickable(true);
                        rowView.setEnabled(true);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck) || kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                        if (isAssetCaptureMandatory && isSurveyMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_CaptureAsset) &&
                                    vecStatus.contains(AppConstants.Type_Survey)) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else if (isAssetCaptureMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_CaptureAsset)) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else if (isSurveyMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_Survey)) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else {
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection);
                            }
                            rowView.setClickable(true);
                            rowView.setEnabled(true);
                        }
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {

                        if (isSurveyMandatory) {
                            holder.ivOptionImage.setImageResource(R.drawable.task);
                            rowView.setClickable(true);
                            rowView.setEnabled(true);
                        } else {
                            holder.ivOptionImage.setImageResource(R.drawable.task_h);
                            rowView.setClickable(false);
                            rowView.setEnabled(false);
                        }
                    } else {

                        // As in the asset tracking branch, the tick needs Code_CaptureDamageOrder
                        // in the status vector. Clickability is left to the store check step
                        // below.
                        if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureDamageOrder)) {
                            if (vecStatus.contains(AppConstants.Code_CaptureDamageOrder)) {
                                holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                            } else {
                                holder.ivCompletedCheck.setVisibility(View.INVISIBLE);
                            }

                            holder.ivOptionImage.setImageResource(R.drawable.returnorder);

                        } else {


                            rowView.setClickable(false);
                            rowView.setEnabled(false);

                        }
                    }
                }
            }
            // Once the store check is done, all options become available with their regular icons
            if (vecStatus.contains(AppConstants.Type_StoreCheck)) {
                // Clickability is settled here for every row. Rows disabled by the mandatory asset
                // or survey rules above become enabled once the store check status is present.
                if (mallsDetails.customerType.equalsIgnoreCase("General Credit") && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                    rowView.setClickable(true);
                    rowView.setEnabled(true);
                } else {
                    rowView.setClickable(true);
                    rowView.setEnabled(true);
                }

                // Store check and collections switch to their regular icons here, replacing any
                // greyed icon chosen above.
                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                }


                // With SALESMAN_TYPE "PreSales" the label gets a "Pre" prefix, so a description of
                // "Order" shows as "PreOrder". A missing preference reads as "" and leaves the
                // label unchanged.
                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivOptionImage.setImageResource(R.drawable.salesorder);
                    if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
                        holder.tvOptionName.setText("Pre" + kpiDashBoardDO.Description);
                    }

                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Assets)) {
                    holder.ivOptionImage.setImageResource(R.drawable.assest);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_ReturnOrder)) {
                    holder.ivOptionImage.setImageResource(R.drawable.returnorder);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OrderSummary)) {
                    holder.ivOptionImage.setImageResource(R.drawable.savedorder);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CustomerPayment)) {
                    holder.ivOptionImage.setImageResource(R.drawable.customer_info);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Liquidation)) {
                    holder.ivOptionImage.setImageResource(R.drawable.liquidation);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_VisibilityDisplay)) {
                    holder.ivOptionImage.setImageResource(R.drawable.visibility);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Activation)) {
                    holder.ivOptionImage.setImageResource(R.drawable.activations);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_MarketReport)) {
                    holder.ivOptionImage.setImageResource(R.drawable.marketreport);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {
                    holder.ivOptionImage.setImageResource(R.drawable.task);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                    holder.ivOptionImage.setImageResource(R.drawable.checkout);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OTHER)) {
                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Sampling)) {
                    holder.ivOptionImage.setImageResource(R.drawable.sample);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Quotation)) {
                    holder.ivOptionImage.setImageResource(R.drawable.quotation);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Planogram)) {
                    holder.ivOptionImage.setImageResource(R.drawable.planogramcheck);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order)) {
                    holder.ivOptionImage.setImageResource(R.drawable.returnorder);
                }


                // Only the first matching pair applies. A sales order row gets its tick from
                // either a sales order or a presales order status. Codes with no pair here, such
                // as liquidation, planogram or checkout, always end with the tick hidden.
                if (vecStatus.contains(AppConstants.Type_StoreCheck) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_CaptureAsset) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_SalesOrder) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_PresalesOrder) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Collections) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Assets) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Assets)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_ReturnOrder) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_ReturnOrder)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Order_Summary) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OrderSummary)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Customer_Payment) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CustomerPayment)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Code_Visibility) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_VisibilityDisplay)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Activation) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Activation)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_MarketReport) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_MarketReport)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Code_Task) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_other) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OTHER)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Sampling) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Sampling)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Quotation) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Quotation)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Replcement_Order) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else {
                    holder.ivCompletedCheck.setVisibility(View.INVISIBLE);
                }

            } else {
                // Without a completed store check, only store check and checkout rows stay
                // enabled, and this replaces whatever the branches above decided about
                // clickability. Icons already set above for store check, collections, tasks and
                // asset capture are left as they are.
                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck) || kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                    rowView.setClickable(true);
                    rowView.setEnabled(true);
                } else {
                    rowView.setClickable(false);
                    rowView.setEnabled(false);
                }

                // Before the store check, greyed _h icons mark the disabled rows. Visibility,
                // checkout and other keep their regular icons.
                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivOptionImage.setImageResource(R.drawable.salesorder_h);
                    // Same "Pre" prefix rule as in the completed branch, so the label does not
                    // depend on store check status.
                    if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
                        holder.tvOptionName.setText("Pre" + kpiDashBoardDO.Description);
                    }
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Assets)) {
                    holder.ivOptionImage.setImageResource(R.drawable.assest_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_ReturnOrder)) {
                    holder.ivOptionImage.setImageResource(R.drawable.returnorder_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OrderSummary)) {
                    holder.ivOptionImage.setImageResource(R.drawable.savedorder_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CustomerPayment)) {
                    holder.ivOptionImage.setImageResource(R.drawable.customer_info_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Liquidation)) {
                    holder.ivOptionImage.setImageResource(R.drawable.liquidation_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_VisibilityDisplay)) {
                    holder.ivOptionImage.setImageResource(R.drawable.visibility);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Activation)) {
                    holder.ivOptionImage.setImageResource(R.drawable.activations_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_MarketReport)) {
                    holder.ivOptionImage.setImageResource(R.drawable.marketreport_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                    holder.ivOptionImage.setImageResource(R.drawable.checkout);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OTHER)) {
                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Quotation)) {
                    holder.ivOptionImage.setImageResource(R.drawable.savedorder_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Planogram)) {
                    holder.ivOptionImage.setImageResource(R.drawable.planogramcheck_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order)) {
                    holder.ivOptionImage.setImageResource(R.drawable.returnorder_h);
                }
            }
            // setOnClickListener makes a non-clickable view clickable again, so the
            // setClickable(false) calls above do not last. It is setEnabled(false) that stops a
            // disabled row from reaching onClick. A new listener is attached on every bind and
            // captures this position's kpiDashBoardDO, so a recycled row always acts on its
            // current item.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, CaptureInventoryActivity.class);
                        intent.putExtra("name", "" + getString(R.string.Capture_Inventory));
                        intent.putExtra("storeCheckID", storeCheckID);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkin");
                        intent.putExtra("isDone", isDone);
                        intent.putExtra("isSalesDoneForDay", isSalesDoneForDay);
                        intent.putExtra("checkType", 1001);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                        // The reprint warning is checked before the blocked-customer check. It
                        // stops navigation while trxCodes is non-empty, unless the current USER_ID
                        // is in vecUsersToSkipPrint. trxCodes is appended directly after the
                        // message text. vecUsersToSkipPrint must be non-null whenever trxCodes is
                        // non-empty.
                        if (!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(preference.getStringFromPreference(Preference.USER_ID, ""))) {
                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.warning), "Please note down following order numbers to be reprinted from Order Summary." + trxCodes, getString(R.string.OK), null, "");
                        } else if (mallsDetails.blockedStatus.equalsIgnoreCase("true")) {
                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert), "Customer has been blocked, please contact to sales manager.", "OK", null, "");
                        } else {
                            // Only userType 200 with a CREDIT payment type goes through the
                            // overdue check. A null customerPaymentType falls to the else branch.
                            if (userType == 200 && mallsDetails.customerPaymentType != null && mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) {
                                // The pending invoice popup appears only when overdue invoices are
                                // to be considered and at least one pending invoice exists. A null
                                // or empty list goes straight to payment mode selection.
                                if (isOverDueToConsider && arrPendingInvoices != null && arrPendingInvoices.size() > 0) {
                                    showPendingInvoicePopup(arrPendingInvoices);
                                } else {
                                    showPaymentModePopup();
                                }
                            } else {
                                if (mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")) {
                                    showPaymentModePopup();
                                } else {
                                    // ORDER_PAYMENT_MODE becomes 1 when isZCash() is true and 2
                                    // otherwise, and it is assigned before the navigation call.
                                    ORDER_PAYMENT_MODE = isZCash() ? 1 : 2;
                                    navigateToSalesOrder();
                                }
                            }
                        }
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_7DaysAdvance_Load)) {
                        if (!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(preference.getStringFromPreference(Preference.USER_ID, ""))) {
                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.warning), "Please note down following order numbers to be reprinted from Order Summary." + trxCodes, getString(R.string.OK), null, "");
                        } else if (mallsDetails.blockedStatus.equalsIgnoreCase("true")) {
                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert), "Customer has been blocked, please contact to sales manager.", "OK", null, "");
                        } else {
                            if (userType == 200 && mallsDetails.customerPaymentType != null && mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) {
                                if (isOverDueToConsider && arrPendingInvoices != null && arrPendingInvoices.size() > 0) {
                                    showPendingInvoicePopup(arrPendingInvoices);
                                } else {
                                    if (mallsDetails.customerType.equalsIgnoreCase("General Credit")) {
                                        // isSalesAllowed is checked before
                                        // isSalesAllowedBasedOnOrders, so when both fail only the
                                        // outstanding invoice message appears. The limits shown
                                        // come straight from NoofOutstandingInvoices and
                                        // Attribute15.
                                        if (!isSalesAllowed) {
                                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),
                                                    "Only " + mallsDetails.NoofOutstandingInvoices + " outstanding invoices allowed.",
                                                    "OK",
                                                    null, "");
                                        } else if (!isSalesAllowedBasedOnOrders) {
                                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),
                                                    "Only " + mallsDetails.Attribute15 + " invoices allowed.",
                                                    "OK",
                                                    null, "");
                                        } else {
                                            // General Credit customers who pass both limits skip
                                            // the payment mode popup and always use mode 2.
                                            ORDER_PAYMENT_MODE = 2;
                                            navigateToSalesOrder7DaysLoad();
                                        }
                                    } else {
                                        showPaymentModePopup();
                                    }
                                }
                            } else {
                                if (mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")) {
                                    showPaymentModePopup();
                                } else {
                                    ORDER_PAYMENT_MODE = isZCash() ? 1 : 2;
                                    navigateToSalesOrder7DaysLoad();
                                }
                            }
                        }
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset)) {
                        // On frozen routes asset capture needs isAssetTrackingAllowed. On any
                        // other route it runs without that check.
                        if (routeType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN)) {
                            if (isAssetTrackingAllowed) {
                                performAssetCapture();
                            } else {
                                showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert), "Asset Tracking not allowed for this route.", "OK", null, "");
                            }
                        } else {
                            performAssetCapture();
                        }


                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureDamageOrder)) {

                        // Mode 2 is written to the field before the intent is built, so the extra
                        // carries 2 and the field keeps that value for later taps.
                        ORDER_PAYMENT_MODE = 2;


                        Intent i9 = new Intent(CheckInOptionActivity.this, DamagedSalesManRecommendedOrder.class);
                        i9.putExtra("arcollection", true);
                        i9.putExtra("mallsDetails", mallsDetails);
                        i9.putExtra("fromMenu", true);
                        i9.putExtra("isCreditExceed", false);
                        i9.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                        i9.putExtra("AR", true);
                        i9.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                        startActivity(i9);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SOS)) {

                        // Same fixed mode 2 as the damage order path, set before it is put into
                        // the intent.
                        ORDER_PAYMENT_MODE = 2;


                        Intent i9 = new Intent(CheckInOptionActivity.this, ShareOfShelfActivity.class);
                        i9.putExtra("arcollection", true);
                        i9.putExtra("mallsDetails", mallsDetails);
                        i9.putExtra("fromMenu", true);
                        i9.putExtra("isCreditExceed", false);
                        i9.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                        i9.putExtra("AR", true);
                        i9.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                        startActivity(i9);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Status_Planogram)) {

                        // Same fixed mode 2, set before it is put into the intent.
                        ORDER_PAYMENT_MODE = 2;

                        Intent i9 = new Intent(CheckInOptionActivity.this, PlanogramSingleActivity.class);
                        i9.putExtra("arcollection", true);
                        i9.putExtra("mallsDetails", mallsDetails);
                        i9.putExtra("fromMenu", true);
                        i9.putExtra("isCreditExceed", false);
                        i9.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                        i9.putExtra("AR", true);
                        i9.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                        startActivity(i9);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                        Intent i2 = new Intent(CheckInOptionActivity.this, PendingInvoices.class);
                        i2.putExtra("arcollection", true);
                        i2.putExtra("mallsDetails", mallsDetails);
                        i2.putExtra("fromMenu", true);
                        i2.putExtra("isCreditExceed", false);
                        i2.putExtra("AR", true);
                        startActivity(i2);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order)) {


                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_ReturnOrder)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, ReturnOrderStatusActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkINOption");
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OrderSummary)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, OrderSummary.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("isFromCustomer", true);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CustomerPayment)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, CustomerPaymentSummaryActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Liquidation)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, LiquidityActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkINOption");
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_VisibilityDisplay)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, VisibilityActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Activation)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, MerchandizingActivityNew.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Sampling)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, SamplingQuotationRequestActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkINOption");
                        intent.putExtra("SamplingRequest", true);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Quotation)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, SamplingQuotationRequestActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkINOption");
                        intent.putExtra("QuotationRequest", true);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_MarketReport)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, MarketReportSummaryActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkINOption");
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Planogram)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, PlanogramListActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Type_Survey)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, SurveyNewActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {
                        showTasksDialog();
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Assets)) {

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                        gpsUtills.getCurrentLatLng();
                        checkoutFromOUtlet();
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OTHER)) {

                    }
                }
            });
            // Never null: either the recycled view or a newly inflated one.
            return rowView;
        }

    }
}
