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
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Shows the actions available during a customer visit as a grid and starts the matching screen for
 * each one. It receives location updates through GPSCallback.
 */
public class CheckInOptionActivityNew extends BaseActivity implements GPSCallback {


    /**
     * Adapter for the check-in option grid. Each cell is one KpiDashboardDo, and its enabled state
     * and tick come from vecStatus and the visit flags of the activity.
     */
    private class CheckInOptionGridCell extends BaseAdapter {

        Vector<KpiDashboardDo> vecKpiDashBoard;
        /**
         * Holds the status strings of steps already done for this visit. Vector.contains uses
         * equals, so these must match the Type_ constants exactly, case included. Item codes, by
         * contrast, are compared ignoring case.
         */
        Vector<String> vecStatus;

        /**
         * Builds one grid cell. The order is: gating by asset tracking, customer type and
         * mandatory steps; then the store-check override; then the click listener. Views are
         * recycled, so any image, tick or enabled state not set on a path keeps whatever the
         * previous item left on this view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Code is dereferenced on every path, so each item must carry a non-null Code.
            final KpiDashboardDo kpiDashBoardDO = vecKpiDashBoard.get(position);
            ViewHolder holder;
            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The inflated cell caches its views in a ViewHolder stored as the tag, so later calls
            // only look up the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = vi.inflate(R.layout.checkin_option_grid_cell, null);

                holder.tvOptionName = (TextView) convertView
                        .findViewById(R.id.tvStoreCheck);
                holder.ivOptionImage = (ImageView) convertView
                        .findViewById(R.id.ivOptionImage);
                holder.ivCompletedCheck = (ImageView) convertView
                        .findViewById(R.id.ivCompletedCheck);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvOptionName.setText(kpiDashBoardDO.Description);
            holder.tvOptionName.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

            // This sets the asset tick early. When a store check is recorded, the tick chain below
            // decides it again.
            if(kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset)) {
                if (vecStatus.contains(AppConstants.Type_CaptureAsset)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else
                    holder.ivCompletedCheck.setVisibility(View.INVISIBLE);
            }

            routeType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN);
            // In asset-tracking mode, CaptureAsset and Checkout are always enabled. Damage orders
            // only get their image and tick here.
            if (isAssetTrackingAllowed) {
                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset) || kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {

                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset)) {
                        holder.ivOptionImage.setImageResource(R.drawable.assest);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                        holder.ivOptionImage.setImageResource(R.drawable.checkout);
                    }
                    convertView.setClickable(true);
                    convertView.setEnabled(true);

                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureDamageOrder)) {
                    // Completion of a damage order is looked up by Code_CaptureDamageOrder, not by
                    // a Type_ constant.
                    if (vecStatus.contains(AppConstants.Code_CaptureDamageOrder)) {
                        holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                    } else
                        holder.ivCompletedCheck.setVisibility(View.INVISIBLE);
                    holder.ivOptionImage.setImageResource(R.drawable.returnorder);
                } else if ((kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) || (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections))) {
                    // StoreCheck and Collections unlock only when every mandatory step is
                    // recorded: asset capture, survey, or both. While locked they show the "_h"
                    // image and are disabled. With neither step mandatory they are always enabled.
                    if (isAssetCaptureMandatory && isSurveyMandatory) {
                        if (vecStatus != null && (vecStatus.contains(AppConstants.Type_CaptureAsset)) && (vecStatus.contains(AppConstants.Type_Survey))) {
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection);
                            }
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            }
                            else {
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            }
                        } else{
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                            }
                            convertView.setClickable(false);
                            convertView.setEnabled(false);
                        }
                    } else if (isAssetCaptureMandatory) {

                        if (vecStatus != null && (vecStatus.contains(AppConstants.Type_CaptureAsset))) {
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection);
                            }
                            convertView.setClickable(true);
                            convertView.setEnabled(true);
                        } else{
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                            }
                            convertView.setClickable(false);
                            convertView.setEnabled(false);
                        }
                    } else if (isSurveyMandatory) {
                        if (vecStatus != null && (vecStatus.contains(AppConstants.Type_Survey))) {
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection);
                            }
                            convertView.setClickable(true);
                            convertView.setEnabled(true);
                        } else {
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                            }
                            convertView.setClickable(false);
                            convertView.setEnabled(false);
                        }
                    } else {
                        if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                            holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                        } else {
                            holder.ivOptionImage.setImageResource(R.drawable.collection);
                        }
                        convertView.setClickable(true);
                        convertView.setEnabled(true);
                    }

                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {
                    // Tasks are enabled only when a survey is mandatory. Otherwise they show
                    // task_h and are disabled.
                    if (isSurveyMandatory) {
                        holder.ivOptionImage.setImageResource(R.drawable.task);
                        convertView.setClickable(true);
                        convertView.setEnabled(true);
                    } else {
                        holder.ivOptionImage.setImageResource(R.drawable.task_h);
                        convertView.setClickable(false);
                        convertView.setEnabled(false);
                    }
                } else {
                    convertView.setClickable(false);
                    convertView.setEnabled(false);
                }
            } else {
                // customerType is compared to the literal "General Credit", ignoring case, and
                // must be non-null. The same test appears again in the store-check block below.
                if (mallsDetails.customerType.equalsIgnoreCase("General Credit")) {

                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                        holder.ivOptionImage.setImageResource(R.drawable.checkout);
                        convertView.setClickable(true);
                        convertView.setEnabled(true);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {

                        if (isAssetCaptureMandatory && isSurveyMandatory) {
                            if (vecStatus != null && (vecStatus.contains(AppConstants.Type_CaptureAsset)) && (vecStatus.contains(AppConstants.Type_Survey))) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                convertView.setClickable(false);
                                convertView.setEnabled(false);
                            }
                        } else if (isAssetCaptureMandatory) {

                            if (vecStatus != null && (vecStatus.contains(AppConstants.Type_CaptureAsset))) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                convertView.setClickable(false);
                                convertView.setEnabled(false);
                            }
                        } else if (isSurveyMandatory) {
                            if (vecStatus != null && (vecStatus.contains(AppConstants.Type_Survey))) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                convertView.setClickable(false);
                                convertView.setEnabled(false);
                            }
                        } else {
                            holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            convertView.setClickable(true);
                            convertView.setEnabled(true);
                        }

                    } else {
                        // In General Credit, Collections gets the "_h" image but stays enabled.
                        // Every other code not handled above is also left enabled at this stage.
                        if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                            holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                        }
                        convertView.setClickable(true);
                        convertView.setEnabled(true);
                    }
                } else {
                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                        holder.ivOptionImage.setImageResource(R.drawable.checkout);
                        convertView.setClickable(true);
                        convertView.setEnabled(true);
                    } else if ((kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) || (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections))) {
                        if (isAssetCaptureMandatory && isSurveyMandatory) {
                            if (vecStatus != null && (vecStatus.contains(AppConstants.Type_CaptureAsset)) && (vecStatus.contains(AppConstants.Type_Survey))) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                convertView.setClickable(false);
                                convertView.setEnabled(false);
                            }
                        } else if (isAssetCaptureMandatory) {

                            if (vecStatus != null && (vecStatus.contains(AppConstants.Type_CaptureAsset))) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                convertView.setClickable(false);
                                convertView.setEnabled(false);
                            }
                        } else if (isSurveyMandatory) {
                            if (vecStatus != null && (vecStatus.contains(AppConstants.Type_Survey))) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                convertView.setClickable(false);
                                convertView.setEnabled(false);
                            }
                        } else {
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection);
                            }
                            convertView.setClickable(true);
                            convertView.setEnabled(true);
                        }

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {
                        if (isSurveyMandatory) {
                            holder.ivOptionImage.setImageResource(R.drawable.task);
                            convertView.setClickable(true);
                            convertView.setEnabled(true);
                        } else {
                            holder.ivOptionImage.setImageResource(R.drawable.task_h);
                            convertView.setClickable(false);
                            convertView.setEnabled(false);
                        }
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureDamageOrder)) {
                        // Same lookup as the asset-tracking branch: the damage order tick is keyed
                        // on its Code_ constant.
                        if (vecStatus.contains(AppConstants.Code_CaptureDamageOrder)) {
                            holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                        } else
                            holder.ivCompletedCheck.setVisibility(View.INVISIBLE);
                        holder.ivOptionImage.setImageResource(R.drawable.returnorder);
                    } else {
                        convertView.setClickable(false);
                        convertView.setEnabled(false);
                    }
                }
            }
            // This block runs after all the branches above and sets clickable and enabled on every
            // path. The final enabled state of a cell therefore depends only on whether a store
            // check is recorded in vecStatus. Images and ticks set above survive only for codes
            // this block does not touch. vecStatus must be non-null here because contains is
            // called without a check.
            if (vecStatus.contains(AppConstants.Type_StoreCheck)) {


                if (mallsDetails.customerType.equalsIgnoreCase("General Credit") && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                    convertView.setClickable(true);
                    convertView.setEnabled(true);
                } else {
                    convertView.setClickable(true);
                    convertView.setEnabled(true);
                }

                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                }

                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivOptionImage.setImageResource(R.drawable.salesorder);
                    // change Sales Order to Pre-Sales Order
                    if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")){
                        holder.tvOptionName.setText("Pre"+kpiDashBoardDO.Description);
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
                }else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Quotation)) {
                    holder.ivOptionImage.setImageResource(R.drawable.quotation);
                }else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Planogram)) {
                    holder.ivOptionImage.setImageResource(R.drawable.planogramcheck);
                }else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order)) {
                    holder.ivOptionImage.setImageResource(R.drawable.returnorder);
                }

                // Only the first matching condition shows the tick; if none match, it is hidden.
                // The Assets tick appears for either Type_Assets or Type_CaptureAsset.
                if (vecStatus.contains(AppConstants.Type_StoreCheck) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_CaptureAsset) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_PresalesOrder) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_PresalesOrder) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Collections) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if ((vecStatus.contains(AppConstants.Type_Assets) || vecStatus.contains(AppConstants.Type_CaptureAsset)) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Assets)) {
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
                }else if (vecStatus.contains(AppConstants.Type_Quotation) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Quotation)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                }else if (vecStatus.contains(AppConstants.Type_Replcement_Order) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                }

                else {
                    holder.ivCompletedCheck.setVisibility(View.INVISIBLE);
                }
            } else {

                // Before a store check is recorded, only StoreCheck and Checkout can be used.
                // Every other option is disabled and shows its "_h" image where one is listed
                // below.
                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck) || kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                    convertView.setClickable(true);
                    convertView.setEnabled(true);
                } else {
                    convertView.setClickable(false);
                    convertView.setEnabled(false);
                }

                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivOptionImage.setImageResource(R.drawable.salesorder_h);
                    //change Sales Order to Pre-Sales Order
                    if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")){
                        holder.tvOptionName.setText("Pre"+kpiDashBoardDO.Description);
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
                    // VisibilityDisplay, Checkout and OTHER use the same image whether or not the
                    // store check is done.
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
                }else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Planogram)) {
                    holder.ivOptionImage.setImageResource(R.drawable.planogramcheck_h);
                }else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order)) {
                    holder.ivOptionImage.setImageResource(R.drawable.returnorder_h);
                }
            }

            // setOnClickListener makes the view clickable again, so setClickable(false) from the
            // branches above does not survive this call. Only setEnabled(false) keeps a disabled
            // cell from running the listener. A new listener is attached on every call and
            // captures this position's item, so a recycled view always acts for the item it
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {

                        Intent intent = new Intent(CheckInOptionActivityNew.this, CaptureInventoryActivity.class);
                        intent.putExtra("name", "" + getString(R.string.Capture_Inventory));
                        intent.putExtra("storeCheckID", storeCheckID);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkin");
                        intent.putExtra("isDone", isDone);
                        intent.putExtra("isSalesDoneForDay", isSalesDoneForDay);
                        intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                        intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                        intent.putExtra("checkType", 1001);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                            // The checks run in a fixed order: pending reprints, then blocked
                            // customer, then credit rules. A blocked customer with pending
                            // reprints sees only the reprint warning. vecUsersToSkipPrint is read
                            // only when trxCodes is non-empty, and then it must be non-null.
                            if (!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(preference.getStringFromPreference(Preference.USER_ID, ""))) {
                                showCustomDialog(CheckInOptionActivityNew.this,getString(R.string.warning), "Please note down following order numbers to be reprinted from Order Summary." + trxCodes, getString(R.string.OK), null, "");
                            } else {
                                // blockedStatus is compared to the literal "true", ignoring case,
                                // and must be non-null.
                                if (mallsDetails.blockedStatus.equalsIgnoreCase("true")) {
                                    showCustomDialog(CheckInOptionActivityNew.this,getString(R.string.alert), "Customer has been blocked, please contact to sales manager.", "OK", null, "");
                                } else {
                                    // The credit path applies only when userType is 200 and the
                                    // payment type is CREDIT. A null payment type falls through to
                                    // the non-credit branch.
                                    if (userType == 200 && mallsDetails.customerPaymentType != null && mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) {

                                        // Overdue invoices are skipped for the customer group, or
                                        // there are none (a null list counts as empty). Either way
                                        // the order may proceed.
                                        if (isOverDueSkipCustomerGroup || (arrPendingInvoices == null || arrPendingInvoices.size() <= 0)) {
                                            if (isCashAllowedForCreditCustomers) {
                                                showPaymentModePopup();
                                            } else {
                                                // The mode is stored in the field before navigating
                                                // and stays set for later clicks until another path
                                                // assigns it.
                                                ORDER_PAYMENT_MODE = 2;
                                                navigateToSalesOrder(false);
                                            }
                                        } else
                                        {
                                            showPendingInvoicePopup(arrPendingInvoices);
                                        }
                                    } else {

                                        // For Temporary Credit, pending invoices block the order
                                        // only when the customer group does not skip overdue
                                        // checks and cash is not allowed. If cash is allowed, the
                                        // payment popup opens even when invoices are pending.
                                        if (mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")) {
                                            if (!isOverDueSkipCustomerGroup &&
                                                    !isCashAllowedForCreditCustomers
                                                    && arrPendingInvoices != null && arrPendingInvoices.size() > 0)
                                                showPendingInvoicePopup(arrPendingInvoices);
                                            else if (isCashAllowedForCreditCustomers) {
                                                showPaymentModePopup();
                                            } else {
                                                ORDER_PAYMENT_MODE = 2;
                                                navigateToSalesOrder(false);
                                            }
                                        } else {
                                            // This is the only place a sales order can get mode 1.
                                            // Every credit path above sets 2.
                                            ORDER_PAYMENT_MODE = isZCash() ? 1 : 2;
                                            navigateToSalesOrder(false);
                                        }
                                    }
                                }
                            }
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_7DaysAdvance_Load)) {
                        if (!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(preference.getStringFromPreference(Preference.USER_ID, ""))) {
                            showCustomDialog(CheckInOptionActivityNew.this,getString(R.string.warning), "Please note down following order numbers to be reprinted from Order Summary." + trxCodes, getString(R.string.OK), null, "");
                        } else {
                            if (mallsDetails.blockedStatus.equalsIgnoreCase("true")) {
                                showCustomDialog(CheckInOptionActivityNew.this,getString(R.string.alert), "Customer has been blocked, please contact to sales manager.", "OK", null, "");
                            } else {
                                if (userType == 200 && mallsDetails.customerPaymentType != null && mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) {
                                    // Unlike the sales order path, overdue invoices are ignored
                                    // here when isOverDueToConsider is false. A null or empty
                                    // invoice list also passes.
                                    if (isOverDueSkipCustomerGroup || (!isOverDueToConsider || arrPendingInvoices == null || arrPendingInvoices.size() <= 0)) {
                                        // General Credit customers never see the payment popup on
                                        // this path. The outstanding-invoice limit is checked
                                        // first, then the order-count limit, and each shows its
                                        // own message. Other credit customers always get the
                                        // popup, whatever isCashAllowedForCreditCustomers is.
                                        if (mallsDetails.customerType.equalsIgnoreCase("General Credit")) {
                                            if (!isSalesAllowed) {
                                                showCustomDialog(CheckInOptionActivityNew.this,getString(R.string.alert), "Only " + mallsDetails.NoofOutstandingInvoices + " outstanding invoices allowed.", "OK", null, "");
                                            } else if (!isSalesAllowedBasedOnOrders) {
                                                showCustomDialog(CheckInOptionActivityNew.this,getString(R.string.alert), "Only " + mallsDetails.Attribute15 + " invoices allowed.", "OK", null, "");
                                            } else {
                                                ORDER_PAYMENT_MODE = 2;
                                                navigateToSalesOrder7DaysLoad();
                                            }
                                        } else {
                                            showPaymentModePopup();
                                        }
                                    } else {
                                        showPendingInvoicePopup(arrPendingInvoices);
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
                        }
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset)) {
                        // On frozen routes, asset capture needs isAssetTrackingAllowed. On every
                        // other route it runs without that check. routeType must be non-null.
                        if(routeType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN))
                        {
                            if(isAssetTrackingAllowed)
                            {
                                performAssetCapture();                            }
                            else {
                                showCustomDialog(CheckInOptionActivityNew.this,getString(R.string.alert), "Asset Tracking not allowed for this route.", "OK", null, "");
                            }
                        }
                        else {
                            performAssetCapture();
                        }



                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureDamageOrder)) {

                        // Damage orders always use mode 2 and pass the sales order transaction
                        // type, together with the AR and arcollection flags.
                        ORDER_PAYMENT_MODE = 2;
                        Intent intent = new Intent(CheckInOptionActivityNew.this, DamagedSalesManRecommendedOrder.class);
                        intent.putExtra("arcollection", true);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("fromMenu", true);
                        intent.putExtra("isCreditExceed", false);
                        intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                        intent.putExtra("AR", true);
                        intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                        startActivity(intent);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SOS)) {

                        ORDER_PAYMENT_MODE = 2;
                        Intent intent = new Intent(CheckInOptionActivityNew.this, ShareOfShelfActivity.class);
                        intent.putExtra("arcollection", true);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("fromMenu", true);
                        intent.putExtra("isCreditExceed", false);
                        intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                        intent.putExtra("AR", true);
                        intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                        intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                        intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                        startActivity(intent);

                    }
                    else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Status_Planogram)) {

                        ORDER_PAYMENT_MODE = 2;
                        Intent intent = new Intent(CheckInOptionActivityNew.this, PlanogramSingleActivity.class);
                        intent.putExtra("arcollection", true);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("fromMenu", true);
                        intent.putExtra("isCreditExceed", false);
                        intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                        intent.putExtra("AR", true);
                        intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                        startActivity(intent);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                        Intent intent = new Intent(CheckInOptionActivityNew.this, PendingInvoices.class);
                        intent.putExtra("arcollection", true);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("fromMenu", true);
                        intent.putExtra("isCreditExceed", false);
                        intent.putExtra("AR", true);
                        startActivity(intent);
                    } else if(kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order))
                    {
                        // replacement orders have no action here
                    }
                    else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_ReturnOrder)) {

                        Intent returnOrderStatus = new Intent(CheckInOptionActivityNew.this,
                                ReturnOrderStatusActivity.class);
                        returnOrderStatus.putExtra("mallsDetails", mallsDetails);
                        returnOrderStatus.putExtra("from", "checkINOption");
                        startActivity(returnOrderStatus);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OrderSummary)) {

                        Intent orderSummaryIntent = new Intent(CheckInOptionActivityNew.this,
                                OrderSummary.class);
                        orderSummaryIntent.putExtra("mallsDetails", mallsDetails);
                        orderSummaryIntent.putExtra("isFromCustomer", true);
                        startActivity(orderSummaryIntent);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CustomerPayment)) {

                        Intent customerPaymentSummaryActivity = new Intent(CheckInOptionActivityNew.this,
                                CustomerPaymentSummaryActivity.class);
                        customerPaymentSummaryActivity.putExtra("mallsDetails", mallsDetails);
                        startActivity(customerPaymentSummaryActivity);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Liquidation)) {
                        Intent liquidityIntent = new Intent(CheckInOptionActivityNew.this,
                                LiquidityActivity.class);
                        liquidityIntent.putExtra("mallsDetails", mallsDetails);
                        liquidityIntent.putExtra("from", "checkINOption");
                        startActivity(liquidityIntent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_VisibilityDisplay)) {

                        Intent visibilityIntent = new Intent(CheckInOptionActivityNew.this,
                                VisibilityActivity.class);
                        visibilityIntent.putExtra("mallsDetails", mallsDetails);
                        startActivity(visibilityIntent);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Activation)) {
                        Intent intent = new Intent(CheckInOptionActivityNew.this,
                                MerchandizingActivityNew.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        startActivity(intent);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Sampling)) {
                        Intent intent = new Intent(CheckInOptionActivityNew.this,
                                SamplingQuotationRequestActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkINOption");
                        intent.putExtra("SamplingRequest", true);
                        startActivity(intent);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Quotation)) {
                        Intent intent = new Intent(CheckInOptionActivityNew.this,
                                SamplingQuotationRequestActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkINOption");
                        intent.putExtra("QuotationRequest", true);
                        startActivity(intent);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_MarketReport)) {

                        Intent marketReportIntent = new Intent(CheckInOptionActivityNew.this,
                                MarketReportSummaryActivity.class);
                        marketReportIntent.putExtra("mallsDetails", mallsDetails);
                        marketReportIntent.putExtra("from", "checkINOption");
                        startActivity(marketReportIntent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Planogram)) {

                        Intent marketReportIntent = new Intent(CheckInOptionActivityNew.this,
                                PlanogramListActivity.class);
                        marketReportIntent.putExtra("mallsDetails", mallsDetails);
                        startActivity(marketReportIntent);
                    }
                    else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Type_Survey)) {

                        Intent marketReportIntent = new Intent(CheckInOptionActivityNew.this,
                                SurveyNewActivity.class);
                        marketReportIntent.putExtra("mallsDetails", mallsDetails);
                        startActivity(marketReportIntent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {

                        showTasksDialog();

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Assets)) {
                        // assets have no action here

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {

                        // The location request is issued before checkout, and both run on the same
                        // click.
                        gpsUtills.getCurrentLatLng();
                        checkoutFromOUtlet();

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OTHER)) {
                        // other has no action here
                    }
                }
            });

            return convertView;
        }


        /**
         * Caches the three views of a cell so recycled cells skip findViewById.
         */
        class ViewHolder {
            TextView tvOptionName;
            ImageView ivOptionImage, ivCompletedCheck;
        }
    }

    /**
     * The outlet being visited, passed to every screen started from here. getView and the click
     * handlers read customerType, blockedStatus and customerPaymentType from it.
     */
    private JourneyPlanDO mallsDetails;
    private String storeCheckID = "";
    private String PerfectStoreGroupId = "";
    private boolean isDone = false;
    private boolean isCashAllowedForCreditCustomers;
    private boolean isSalesDoneForDay;

    /**
     * Passed to other screens as a Serializable extra, so its nested values must be serializable
     * as well.
     */
    private HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<>();

    /**
     * When this is non-empty, sales and advance-load orders are blocked until the listed orders
     * are reprinted. null counts as empty. The codes are appended directly after the message text,
     * with no separator.
     */
    private String trxCodes;

    private Vector<String> vecUsersToSkipPrint;
    boolean isSalesAllowed,isSalesAllowedBasedOnOrders,isAssetTrackingAllowed;
    private boolean isOverDueToConsider, isOverDueSkipCustomerGroup;
    private ArrayList<PendingInvicesDO> arrPendingInvoices;
    private boolean isSurveyMandatory;
    private boolean isAssetCaptureMandatory;
    /**
     * Stays -1 until a click path assigns it, and keeps the last value between clicks.
     */
    private int ORDER_PAYMENT_MODE = -1;
    Intent intent = null;
}
