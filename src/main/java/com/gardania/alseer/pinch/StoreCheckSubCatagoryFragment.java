/*
 * Shows the sub-categories supplied by the caller in a grid, with a search field that narrows the
 * grid as the user types. Each text change calls getSearchItems, which builds a predicate from the
 * text and runs it through the hosting BaseActivity's filter. The result is then passed to the
 * adapter's refresh, or the no-result message is shown when nothing matches. The constructor's
 * vector is the unchanged source for every search, so clearing the text brings back the full list.
 */
package com.gardania.alseer.pinch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.adapter.StoreCheckCategorieAdapter;
import com.gardania.alseer.salesman.dataobject.CategorieDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

public class StoreCheckSubCatagoryFragment extends Fragment {

    private GridView gvList;
    private TextView tvNoSearchResult;
    private EditText edtSearch;
    private ImageView ivSearchCross;
    private StoreCheckCategorieAdapter adapter = null;
    /**
     * The full list that every search filters. Adapter refreshes never replace it.
     */
    private Vector<CategorieDO> vecCategorieDOs = new Vector<>();
    /**
     * Any category held here is left out of search results, whatever the search text.
     */
    private Vector<CategorieDO> vecCategorieDOsTemp = new Vector<>();
    private static final String SYNC_SEARCH_LOACK = "sync_search_loack";
    private LinearLayout llTopBar;
    private JourneyPlanDO mallsDetails;
    public String storeCheckID = "";
    private boolean isDone = false;
    private Context context;
    private boolean isBackStore = false;

    public StoreCheckSubCatagoryFragment() {

    }

    public StoreCheckSubCatagoryFragment(JourneyPlanDO mallsDetails, Vector<CategorieDO> vecCategorieDOs, boolean isBackStore) {
        this.context = context;
        this.mallsDetails = mallsDetails;
        this.vecCategorieDOs = vecCategorieDOs;
        this.isBackStore = isBackStore;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("onAttach", "onAttach");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout llStoreCheckSubCategoryScreen = (LinearLayout) inflater
                .inflate(R.layout.storecheck_subcategory_screen, null);
        context = getActivity();
        gvList = (GridView) llStoreCheckSubCategoryScreen.findViewById(R.id.gvList);
        tvNoSearchResult = (TextView) llStoreCheckSubCategoryScreen.findViewById(R.id.tvNoSearchResult);
        edtSearch = (EditText) llStoreCheckSubCategoryScreen.findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llStoreCheckSubCategoryScreen.findViewById(R.id.ivSearchCross);
        llTopBar = (LinearLayout) llStoreCheckSubCategoryScreen.findViewById(R.id.llTopBar);
        llTopBar.setVisibility(View.GONE);
        edtSearch.setHint(getString(R.string.search_by_Sub_Category_Name));
        gvList.setCacheColorHint(0);

        // The adapter is created only when there is data. With an empty or null list the no-result
        // message is shown instead.
        if (vecCategorieDOs != null && vecCategorieDOs.size() > 0) {
            gvList.setVisibility(View.VISIBLE);
            tvNoSearchResult.setVisibility(View.GONE);
            adapter = new StoreCheckCategorieAdapter(getActivity(),
                    vecCategorieDOs, mallsDetails, isDone, isBackStore);
            gvList.setAdapter(adapter);
        } else {
            tvNoSearchResult.setVisibility(View.VISIBLE);
            gvList.setVisibility(View.GONE);
        }
        edtSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On each keystroke the whole source list is filtered again, so deleting
                // characters widens the result.
                if (!TextUtils.isEmpty(s)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {
                    ivSearchCross.setVisibility(View.GONE);
                }
                if (s.toString() != null) {
                    // An empty result hides the grid but does not refresh the adapter. The grid
                    // keeps its last items until a later search matches something.
                    Vector<CategorieDO> itemList = getSearchItems(s.toString());
                    if (itemList != null && itemList.size() > 0) {
                        gvList.setVisibility(View.VISIBLE);
                        tvNoSearchResult.setVisibility(View.GONE);
                        adapter.refresh(itemList);
                    } else {
                        tvNoSearchResult.setVisibility(View.VISIBLE);
                        gvList.setVisibility(View.GONE);
                    }
                } else if (adapter != null) {
                    adapter.refresh(vecCategorieDOs);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivSearchCross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string. That matches every
                // category not in vecCategorieDOsTemp, so the full grid comes back.
                edtSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });
        ((BaseActivity) getActivity()).setTypeFaceRobotoNormal(llStoreCheckSubCategoryScreen);
        return llStoreCheckSubCategoryScreen;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (adapter != null)
                adapter.notifyDataSetChanged();

        }
    }

    /**
     * Returns a new Vector, never null: when the source list or the filter result is null, it
     * returns an empty one. It also sets the clear icon's visibility from the text.
     */
    public Vector<CategorieDO> getSearchItems(final String searchText) {
        Log.d("edtSearch", edtSearch.getText().toString());
        // Locks on a static string constant, so calls to this method from all instances of this
        // class run one at a time.
        synchronized (SYNC_SEARCH_LOACK) {
            if (TextUtils.isEmpty(searchText)) {
                ivSearchCross.setVisibility(View.GONE);
            } else {
                ivSearchCross.setVisibility(View.VISIBLE);
            }
            // The match is a case-insensitive substring test, so "sham" matches "Shampoo". Empty
            // text uses a predicate that keeps every category not excluded by vecCategorieDOsTemp.
            BaseActivity.Predicate<CategorieDO> searchPredicate = !TextUtils.isEmpty(searchText) ? new BaseActivity.Predicate<CategorieDO>() {

                public boolean apply(CategorieDO cdo) {
                    return (cdo.CategoryName.toLowerCase().contains(searchText.toLowerCase()) && !vecCategorieDOsTemp.contains(cdo));
                }
            } : new BaseActivity.Predicate<CategorieDO>() {
                public boolean apply(CategorieDO cdo) {
                    return (!vecCategorieDOsTemp.contains(cdo));
                }
            };

            if (vecCategorieDOs != null) {
                // The filtering is done by the hosting BaseActivity, so context must be an
                // activity of that type when searching.
                Collection<CategorieDO> filteredList = ((BaseActivity) context)
                        .filter(vecCategorieDOs, searchPredicate);

                if (filteredList != null) {
                    return new Vector<>((ArrayList) filteredList);
                }
            }
            return new Vector<CategorieDO>();
        }
    }
}
