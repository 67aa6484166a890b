package com.gardania.alseer.salesman;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.gardania.alseer.pinch.ListBrandRecomendedFragment7DLoadReq;
import com.gardania.alseer.salesman.dataobject.ClassificationDO;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.RecDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Shows recommended products in a pager with one page per classification and filters those pages
 * by search text.
 */
public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner {

    private int TRX_TYPE = 0;
    private Vector<ClassificationDO> vecDetails = null;
    private Map<Integer, Fragment> mFragmentTags = new HashMap<Integer, Fragment>();
    private CategoryPagerAdapter catPagerAdapter;
    private HashMap<String, RecDO> hmRecItems = new HashMap<String, RecDO>();
    private Vector<String> vecMSLItems, vecFocusItems, vecNewItems, vecHistoryItems;
    private Vector<TrxDetailsDO> vecSalesItem;
    private boolean isMSLcustomer;
    private boolean isNewPriceLogicApplicable;

    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        private Vector<ClassificationDO> vecClassifications;

        public CategoryPagerAdapter(FragmentManager fm,
                                    Vector<ClassificationDO> vector) {
            super(fm);
            // The adapter keeps its own shallow copy, so later changes to the caller's vector
            // cannot alter the page count between notifications. The ClassificationDO objects are
            // still shared.
            this.vecClassifications = (Vector<ClassificationDO>) vector.clone();

        }

        public void refresh(Vector<ClassificationDO> vector) {
            this.vecClassifications = (Vector<ClassificationDO>) vector.clone();
            notifyDataSetChanged();
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty or missing list gives the placeholder title, matching getCount returning
            // zero.
            if (vecClassifications == null || vecClassifications.size() <= 0)
                return "N/A";

            String pageTitle = vecClassifications.get(position).Description;

            // Case-insensitive match on three known descriptions maps them to localized strings.
            // Any other description is shown as stored.
            if (pageTitle.equalsIgnoreCase("ALL"))
                pageTitle = getString(R.string.ALL);
            else if (pageTitle.equalsIgnoreCase(ClassificationDO.VAN_CLASSIFICATION))
                pageTitle = getString(R.string.van);
            else if (pageTitle.equalsIgnoreCase("SHARE OF SHELF"))
                pageTitle = getString(R.string.SARE_OF_SHELF);

            return pageTitle;
        }

        @Override
        public int getCount() {
            return (vecClassifications != null && vecClassifications.size() > 0) ? vecClassifications
                    .size() : 0;
        }

        @Override
        public Fragment getItem(int i) {
            ClassificationDO classificationDO = vecClassifications.get(i);
            if (classificationDO != null && classificationDO.hmProducts != null
                    && classificationDO.hmProducts.size() > 0) {


                // vecSalesItem is a shared field that each getItem call replaces, so it holds the
                // products of whichever page the pager built last, not the visible one.
                vecSalesItem = new Vector<TrxDetailsDO>();

                for (String key : classificationDO.hmProducts.keySet()) {
                    if (classificationDO.hmProducts.containsKey(key + "")) {
                        vecSalesItem
                                .addAll(classificationDO.hmProducts.get(key + ""));
                    }
                }
            }

            Collections.sort(vecSalesItem, new ProductTypeComparator());

            ListBrandRecomendedFragment7DLoadReq listBrandRecomendedFrgmnt = new ListBrandRecomendedFragment7DLoadReq(
                    mallsDetails, 0, classificationDO.hmProducts, null,
                    TRX_TYPE, hmRecItems, isNewPriceLogicApplicable,
                    curencyCode, vecMSLItems, vecFocusItems, vecNewItems,
                    vecHistoryItems, vecSalesItem, false, isMSLcustomer);

            // Keeps the last fragment created for each position, replacing any earlier one.
            mFragmentTags.put(i, listBrandRecomendedFrgmnt);
            return listBrandRecomendedFrgmnt;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page on
            // notifyDataSetChanged, so a refresh shows freshly filtered products instead of cached
            // fragments.
            return POSITION_NONE;
        }
    }

    public class ProductTypeComparator implements Comparator<TrxDetailsDO> {

        @Override
        public int compare(TrxDetailsDO lhs, TrxDetailsDO rhs) {
            // Sorts ascending by sequence using comparisons rather than subtraction, which could
            // overflow for widely separated values. Items with equal sequence keep their order,
            // because Collections.sort is stable.
            return (lhs.sequence < rhs.sequence) ? -1 : (lhs.sequence > rhs.sequence) ? 1 : 0;
        }
    }


    public class OffersAdapter extends BaseAdapter {
        private ArrayList<OfferDO> arrOffer;

        public OffersAdapter(ArrayList<OfferDO> vecCompetitor) {
            this.arrOffer = vecCompetitor;
        }

        @Override
        public int getCount() {
            return (arrOffer != null) ? arrOffer.size() : 0;
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OfferDO objDO = arrOffer.get(position);

            View view = inflater.inflate(R.layout.offer_cell, null);


            TextView tvItemCode = (TextView) view.findViewById(R.id.tvOfferItemCode);
            TextView tvQty = (TextView) view.findViewById(R.id.tvItemRequiredQtry);
            TextView tvOffer = (TextView) view.findViewById(R.id.tvItemOffer);
            TextView tvOfferType = (TextView) view.findViewById(R.id.tvOfferType);
            TextView tvItemDescription = (TextView) view.findViewById(R.id.tvItemDescription);


            tvItemCode.setText(objDO.itemCode);
            tvItemDescription.setText(objDO.itemDescription);
            tvOffer.setText(objDO.offer);
            tvOfferType.setText(objDO.promotionType + "");
            tvQty.setText(objDO.qty);
            return view;

        }

    }


    // Filters the classifications by the search text in the background and refreshes the pager unless interrupted.
    public class CustomSearchRunnable implements Runnable {
        private String searchText;
        /**
         * Volatile so a call to setInterrupted from another thread is seen by the checks between
         * steps, letting a newer search abandon this one before it touches the pager.
         */
        private volatile boolean isInterrupted = false;

        public CustomSearchRunnable(String searchText) {
            this.searchText = searchText;
        }

        public void setInterrupted(boolean interrupted) {
            isInterrupted = interrupted;
        }

        @Override
        public void run() {
            try {
                Vector<ClassificationDO> tmp = new Vector<ClassificationDO>();
                Predicate<TrxDetailsDO> predicate = getPredicate(searchText);
                if (isInterrupted) return;

                assignPromoSequence(vecSalesItem, isInterrupted);
                Collections.sort(vecSalesItem, new ProductTypeComparator());
                Vector<TrxDetailsDO> vecFilteredProds = new Vector<TrxDetailsDO>(
                        BaseActivity.filter(vecSalesItem, predicate));

                if (vecDetails != null) {
                    for (ClassificationDO classificationDO : vecDetails) {
                        if (isInterrupted) return;
                        ClassificationDO classificationDO2 = new ClassificationDO();
                        LinkedHashMap<String, Vector<TrxDetailsDO>> hmProducts = new LinkedHashMap<String, Vector<TrxDetailsDO>>();
                        for (String key : classificationDO.hmProducts.keySet()) {
                            if (isInterrupted) return;
                            Collection<TrxDetailsDO> temp = BaseActivity
                                    .filter(classificationDO.hmProducts.get(key), predicate);

                            if (temp != null && temp.size() > 0)
                                hmProducts.put(key, new Vector<TrxDetailsDO>((ArrayList<TrxDetailsDO>) temp));
                        }
                        // Every classification is copied even when nothing matched, so the number
                        // of pages stays the same and only their product maps shrink.
                        if (isInterrupted) return;
                        classificationDO2.hmProducts = hmProducts;
                        classificationDO2.Code = classificationDO.Code;
                        classificationDO2.Description = classificationDO.Description;
                        classificationDO2.arrBrands = classificationDO.arrBrands;
                        classificationDO2.SellingSKUClassificationId = classificationDO.SellingSKUClassificationId;
                        classificationDO2.Sequence = classificationDO.Sequence;
                        tmp.add(classificationDO2);
                    }
                }
                if (isInterrupted) return;
                // The pager may only be changed on the UI thread, so the filtered list is built
                // here and handed over at the end.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (catPagerAdapter != null)
                            catPagerAdapter.refresh(tmp);
                    }
                });
            } catch (Exception e) {
                // Catching everything keeps a failed search from ending the process from this
                // background thread. The pager then keeps its previous content.
                e.printStackTrace();
            }
        }
    }

    public interface DataFetchListner7DLoadReq {
        void dataFetched(ClassificationDO classificationDO);

        void completed();
    }

}
