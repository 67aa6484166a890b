package com.gardania.alseer.salesman;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.gardania.alseer.pinch.ListBrandRecomendedDamagedFragment;
import com.gardania.alseer.salesman.dataobject.ClassificationDO;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.RecDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner {

    private CategoryPagerAdapter catPagerAdapter;

    private boolean isToHideLoader = false;

    private PagerSlidingTabStrip tabs;

    private int TRX_TYPE = 0;

    private Vector<ClassificationDO> vecDetails = null;

    private Map<Integer, Fragment> mFragmentTags = new HashMap<Integer, Fragment>();

    private HashMap<String, RecDO> hmRecItems = new HashMap<String, RecDO>();
    private Vector<String> vecMSLItems;

    private Vector<String> vecFocusItems;
    private Vector<String> vecNewItems;

    private Vector<String> vecHistoryItems;
    private Vector<TrxDetailsDO> vecSalesItem;

    private boolean isMSLcustomer;

    private boolean isNewPriceLogicApplicable;

    public class ProductTypeComparator implements Comparator<TrxDetailsDO> {

        @Override
        public int compare(TrxDetailsDO o1, TrxDetailsDO o2) {


            // Plain comparisons rather than subtraction cannot overflow. Equal sequences return 0,
            // and Collections.sort is stable, so ties keep the order from before the sort.
            return o1.sequence < o2.sequence ? -1 : o1.sequence > o2.sequence ? 1 : 0;
        }


    }


    public class OffersAdapter extends BaseAdapter {

        private ArrayList<OfferDO> arrOffer;

        public OffersAdapter(ArrayList<OfferDO> arr) {
            this.arrOffer = arr;
        }

        public int getCount() {

            // A null list counts as empty, so no row is requested.
            return (arrOffer != null ? arrOffer.size() : 0);

        }

        public Object getItem(int position) {
            // Returns the position, not the OfferDO.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            OfferDO offer = this.arrOffer.get(position);

            View view = inflater.inflate(R.layout.offer_cell, null);

            TextView tvOfferItemCode = view.findViewById(R.id.tvOfferItemCode);
            TextView tvItemRequiredQtry = view.findViewById(R.id.tvItemRequiredQtry);
            TextView tvItemOffer = view.findViewById(R.id.tvItemOffer);
            TextView tvOfferType = view.findViewById(R.id.tvOfferType);
            TextView tvItemDescription = view.findViewById(R.id.tvItemDescription);

            tvOfferItemCode.setText(offer.itemCode);

            tvItemDescription.setText(offer.itemDescription);


            tvItemOffer.setText(offer.offer);
            tvOfferType.setText("" + offer.promotionType);
            tvItemRequiredQtry.setText(offer.qty);


            return view;
        }
    }


    /**
     * One search pass over the classifications. The volatile flag is checked between steps so that
     * a superseded search stops before its results reach the pager.
     */
    public class CustomSearchRunnable implements Runnable {

        private volatile boolean isInterrupted = false;
        private String searchText;


        public CustomSearchRunnable(String searchText) {
            this.searchText = searchText;
        }

        public void setInterrupted(boolean interrupted) {
            this.isInterrupted = interrupted;
        }

        @Override
        public void run() {

            try {

                final Vector<ClassificationDO> tmp = new Vector<ClassificationDO>();

                final Predicate<TrxDetailsDO> predicate = getPredicate(this.searchText);

                if (this.isInterrupted) {
                    return;

                }

                // The flag is passed by value, so this call sees only the state at this moment and
                // cannot notice a cancel that arrives while it runs.
                assignPromoSequence(vecSalesItem, isInterrupted);
                // Sorts the shared list in place, so every holder of vecSalesItem sees the new
                // order and not just this search.
                Collections.sort(vecSalesItem, new ProductTypeComparator());

                Vector<TrxDetailsDO> arrOfProducts = new Vector<TrxDetailsDO>(filter(vecSalesItem, predicate));
                if (vecDetails != null) {
                    for (ClassificationDO classificationDO : vecDetails) {

                        if (this.isInterrupted) {
                            return;

                        }

                        ClassificationDO cfDO = new ClassificationDO();
                        // LinkedHashMap keeps barcodes in the order of the source map.
                        LinkedHashMap<String, Vector<TrxDetailsDO>> hmProducts = new LinkedHashMap<String, Vector<TrxDetailsDO>>();

                        Collection<TrxDetailsDO> arr = null;
                        for (String barcode : classificationDO.hmProducts.keySet()) {

                            if (this.isInterrupted) {
                                return;

                            }


                            arr = filter(classificationDO.hmProducts.get(barcode), predicate);


                            // Barcodes with no match are dropped, but the classification is still
                            // added below with an empty map, so the number of tabs never changes
                            // with the search text.
                            if (arr != null && arr.size() > 0)
                                hmProducts.put(barcode, new Vector<TrxDetailsDO>((ArrayList<? extends TrxDetailsDO>) arr));
                        }

                        if (this.isInterrupted) {
                            return;
                        }

                        cfDO.hmProducts = hmProducts;
                        cfDO.Code = classificationDO.Code;
                        cfDO.Description = classificationDO.Description;
                        cfDO.arrBrands = classificationDO.arrBrands;
                        cfDO.SellingSKUClassificationId = classificationDO.SellingSKUClassificationId;
                        cfDO.Sequence = classificationDO.Sequence;

                        tmp.add(cfDO);


                    }
                }

                if (this.isInterrupted) {
                    return;

                }
                // The adapter and tab strip are touched only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (catPagerAdapter != null) {
                            catPagerAdapter.refresh(tmp);

                            tabs.notifyDataSetChanged();
                        }

                        // The loader is hidden at most once per request, because the flag is
                        // cleared first.
                        if (isToHideLoader) {
                            isToHideLoader = false;
                            hideLoader();
                        }

                    }
                });

            } catch (Exception exception) {
                // On any failure the pager keeps its previous pages and a pending loader stays
                // visible.
                exception.printStackTrace();
            }
        }
    }


    public interface DataFetchListner7DLoadReq {
        public void dataFetched(ClassificationDO classificationDO);

        public void completed();
    }

    public interface DamagedDataFetchListner {
        public void dataFetched(ClassificationDO classificationDO);

        public void completed();
    }


    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        private Vector<ClassificationDO> vecClassifications;


        public CategoryPagerAdapter(FragmentManager fm, Vector<ClassificationDO> classifications) {
            super(fm);

            // The Vector is cloned shallowly, so later adds or removes by the caller do not change
            // the pages, but the ClassificationDO objects themselves are shared.
            this.vecClassifications = (Vector<ClassificationDO>) classifications.clone();
        }

        public void refresh(Vector<ClassificationDO> classifications) {

            this.vecClassifications = (Vector<ClassificationDO>) classifications.clone();
            this.notifyDataSetChanged();
        }

        @Override
        public void finishUpdate(ViewGroup container) {

            try {
                // A NullPointerException from the base adapter is printed and ignored, and nothing
                // else is caught.
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }

        public void refresh() {


            this.notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if (this.vecClassifications != null && this.vecClassifications.size() > 0) {

                String classificationName = this.vecClassifications.get(position).Description;


                // Three names, matched without regard to case, are swapped for localized strings,
                // and any other description is shown as it is.
                if (classificationName.equalsIgnoreCase("ALL")) {
                    classificationName = getString(R.string.ALL);
                } else if (classificationName.equalsIgnoreCase(ClassificationDO.VAN_CLASSIFICATION)) {
                    classificationName = getString(R.string.van);
                } else if (classificationName.equalsIgnoreCase("SHARE OF SHELF")) {
                    classificationName = getString(R.string.SARE_OF_SHELF);
                }

                return classificationName;
            } else
                return "N/A";
        }

        @Override
        public int getCount() {

            if (this.vecClassifications != null && this.vecClassifications.size() > 0)
                return this.vecClassifications.size();
            else
                return 0;
        }

        @Override
        public Fragment getItem(int position) {

            // Every list passed below is the activity's current reference when the page is built.
            // A page built earlier keeps the list it was given.
            ClassificationDO classificationDO = this.vecClassifications.get(position);

            ListBrandRecomendedDamagedFragment brandDisplayFragment = new ListBrandRecomendedDamagedFragment(mallsDetails, 0,
                    classificationDO.hmProducts, null, TRX_TYPE, hmRecItems, isNewPriceLogicApplicable,
                    curencyCode, vecMSLItems, vecFocusItems, vecNewItems, vecHistoryItems, vecSalesItem, false, isMSLcustomer);

            // The entry for a position is overwritten each time its page is rebuilt.
            mFragmentTags.put(position, brandDisplayFragment);

            return brandDisplayFragment;

        }


        // Forces every page to be recreated on notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }


}
