/*
 * Binds a flat list of share-of-shelf rows into a RecyclerView, and each row's Type picks which
 * section of one shared cell layout is shown. "SC" shows a sub-category header, "OB" and "CB" show
 * a brand line with meters and shelves inputs, and "Total" shows a group total. Typing in a brand
 * input reaches handleText or handleTextShelves through a per-holder TextWatcher. That watcher is
 * only switched on once the field gains focus. The handler stores the entry on the row tagged on
 * the focused view, recomputes every brand product, each group total and each header's actual
 * percentage in one pass over the list, then rebinds everything. Because rebinding redraws the
 * focused field, the focused row is kept as a composite key string and focus is requested again
 * when that row is bound. The list must run header, brand rows, then Total for each group.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.alseer.salesman.MyApplicationNew;
import com.gardania.alseer.salesman.ShareOfShelfActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.ShareOfShelfGenericDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.DecimalDigitsInputFilterWithInt;
import com.gardania.panasonic.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Draws every row from one layout, share_of_shelf_cell, and shows only the section that matches
 * the row's Type. The context must be a ShareOfShelfActivity, because binding and recalculation
 * cast it to write the header target and actual values into that activity's views.
 */
public class ShareOfShelfAdapter extends RecyclerView.Adapter<ShareOfShelfAdapter.ViewHolder> {
    private Context context;
    private ShareOfShelfGenericDO shareOfShelfGenericDO;
    private LinkedList<ShareOfShelfGenericDO> shareOfShelfGenericDOLinkedList;
    private Vector<String> vecActualSOS = new Vector<String>();
    /**
     * Running sums used during recalculation. The own-brand ("OB") area and the whole group's area
     * are reset at each "SC" row and read at the following "Total" row to form the actual
     * percentage.
     */
    private float ourBrandValue = 0.0f, categoryTotalValue = 0.0f ;
    /**
     * The EditText that last gained focus; both text handlers take the row they update from this
     * view's key_product tag, not from the watcher that fired.
     */
    private View view;
    /**
     * type is only shown in the header text; focusedItem and shelvefocusedItem hold the key of the
     * focused meters or shelves field, and at most one of them is non-empty after a focus change.
     */
    private String type="",focusedItem ="",shelvefocusedItem="";
    /**
     * When true, rows show stored values read-only and both inputs are disabled.
     */
    private boolean isCompleted = false;
    private int lastEditedPosition = 0;
    private boolean isCustomerCanEditActivity = false;
    /**
     * Maps a sub-category code to its CategoryDO so the header can show a name instead of the raw
     * code.
     */
    private HashMap<String,CategoryDO> hashMap = new HashMap<>();
    /**
     * Starts with isCompleted false, type empty and an empty category map until the five-argument
     * refresh supplies them.
     */
    public ShareOfShelfAdapter(Context context, LinkedList<ShareOfShelfGenericDO> shareOfShelfGenericDOLinkedList,boolean isCustomerCanEditActivity) {
        this.context = context;
        this.shareOfShelfGenericDOLinkedList = shareOfShelfGenericDOLinkedList;
        this.isCustomerCanEditActivity = isCustomerCanEditActivity;
    }


    /**
     * Replaces the list and display state and rebinds all rows; hashMap may be null, in which case
     * headers show the raw sub-category code.
     */
    public void refresh(LinkedList<ShareOfShelfGenericDO> shareOfShelfGenericDOLinkedList,String type,boolean isCompleted,boolean isCustomerCanEditActivity,HashMap<String,CategoryDO> hashMap) {
        this.shareOfShelfGenericDOLinkedList = shareOfShelfGenericDOLinkedList;
        this.type = type;
        this.isCompleted = isCompleted;
        this.isCustomerCanEditActivity = isCustomerCanEditActivity;
        this.hashMap = hashMap ;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every visible row from the current list; both text handlers call this after each
     * keystroke so recalculated values appear at once.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void refresh(LinkedList<ShareOfShelfGenericDO> shareOfShelfGenericDOLinkedList,String type, boolean isCompleted,boolean isCustomerCanEditActivity) {

        notifyDataSetChanged();
    }
    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public ShareOfShelfAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_of_shelf_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Kept in a field and overwritten on every bind, so the focus listeners below read their
        // row from the view tag rather than from this field.
        shareOfShelfGenericDO = shareOfShelfGenericDOLinkedList.get(position);
        // A Type outside these four cases changes no section visibility, so the holder keeps
        // whatever a previous row left showing.
        switch (shareOfShelfGenericDO.Type) {
            case "SC":
                holder.rlTop.setVisibility(View.VISIBLE);
                holder.rlOurComeBrandsDetails.setVisibility(View.GONE);
                holder.rlTotal.setVisibility(View.GONE);

                holder.tvSubCategoryName.setText(shareOfShelfGenericDO.subCategoryCode);

                // Falls back to the code already set above when the map is null or has no entry
                // for this sub-category.
                if (hashMap != null && hashMap.get(shareOfShelfGenericDO.subCategoryCode) != null) {
                    CategoryDO categoryDO = hashMap.get(shareOfShelfGenericDO.subCategoryCode);
                    if (categoryDO != null)
                        holder.tvSubCategoryName.setText(categoryDO.categoryName);
                    else
                        holder.tvSubCategoryName.setText(shareOfShelfGenericDO.subCategoryCode);


                }
                if (shareOfShelfGenericDO.isCategoryMandatory) {
                    holder.tvIsCategoryMadatory.setVisibility(View.VISIBLE);
                } else {
                    holder.tvIsCategoryMadatory.setVisibility(View.GONE);
                }
                // Also pushes this header's target and actual into the activity, so after a pass
                // the activity shows the values of the last header bound.
                holder.tvSubCategoryValues.setText("Target " + type + " - " + shareOfShelfGenericDO.TargetPercentage + "%, Actual " + type + " - " + shareOfShelfGenericDO.ActualPercentage + "%");
                ((ShareOfShelfActivity) context).tvTargetSOS.setText(shareOfShelfGenericDO.TargetPercentage + "%");
                ((ShareOfShelfActivity) context).actualSOS.setText(shareOfShelfGenericDO.ActualPercentage + "%");
                break;
            case "OB":
                holder.rlOurComeBrandsDetails.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tvBrandName.setTextColor(context.getResources().getColor(R.color.app_color));
                holder.etValue.setTextColor(context.getResources().getColor(R.color.heading));
                holder.etShelvesValue.setTextColor(context.getResources().getColor(R.color.heading));
                holder.tvValue.setTextColor(context.getResources().getColor(R.color.heading));
                holder.rlTop.setVisibility(View.GONE);
                holder.rlTotal.setVisibility(View.GONE);
                holder.rlOurComeBrandsDetails.setVisibility(View.VISIBLE);
                holder.tvBrandName.setText(shareOfShelfGenericDO.ourBrandName);

                holder.tvBrandName.setTypeface(AppConstants.SanFranciscoDisplay_Bold);
                // In the completed state the stored entries are only displayed, and the watchers
                // are not switched off here.
                if (isCompleted) {
                    holder.tvValue.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(shareOfShelfGenericDO.metersvalue)) {

                        holder.etValue.setText(shareOfShelfGenericDO.metersvalue);

                    } else {
                        holder.etValue.setText("");

                    }
                    if (!TextUtils.isEmpty(shareOfShelfGenericDO.shelvesvalue)) {
                        holder.etShelvesValue.setText(shareOfShelfGenericDO.shelvesvalue);

                    } else {
                        holder.etShelvesValue.setText("");
                    }
                } else {
                    holder.tvValue.setVisibility(View.VISIBLE);
                    holder.etValue.setVisibility(View.VISIBLE);
                    holder.etShelvesValue.setVisibility(View.VISIBLE);
                    // setText fires onTextChanged; switching the watcher off first stops binding
                    // from being treated as typing, which would write into the focused row and
                    // start another refresh from inside this bind.
                    if (holder.textChangeListener != null)
                        holder.textChangeListener.setActive(false);
                    if (!TextUtils.isEmpty(shareOfShelfGenericDO.metersvalue)) {
                        holder.etValue.setText(shareOfShelfGenericDO.metersvalue);
                    } else {
                        holder.etValue.setText("");

                    }
                    if (holder.textChangeListenerShelves != null)
                        holder.textChangeListenerShelves.setActive(false);
                    if (!TextUtils.isEmpty(shareOfShelfGenericDO.shelvesvalue)) {
                        holder.etShelvesValue.setText(shareOfShelfGenericDO.shelvesvalue);
                    } else {
                        holder.etShelvesValue.setText("");
                    }
                    // Tags the row on both inputs so a focus change can find which row the field
                    // now belongs to after the holder is reused.
                    holder.etValue.setTag(R.string.key_product, shareOfShelfGenericDO);
                    holder.etShelvesValue.setTag(R.string.key_product, shareOfShelfGenericDO);

                }
                // value is the meters-times-shelves product written by the handlers, or whatever
                // the list held before any edit.
                holder.tvValue.setText(shareOfShelfGenericDO.value);
                break;
            case "CB":
                holder.rlOurComeBrandsDetails.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tvBrandName.setTextColor(context.getResources().getColor(R.color.app_color));
                holder.etValue.setTextColor(context.getResources().getColor(R.color.heading));
                holder.etShelvesValue.setTextColor(context.getResources().getColor(R.color.heading));
                holder.tvValue.setTextColor(context.getResources().getColor(R.color.heading));
                holder.rlTop.setVisibility(View.GONE);
                holder.rlTotal.setVisibility(View.GONE);
                holder.rlOurComeBrandsDetails.setVisibility(View.VISIBLE);
                holder.tvBrandName.setText(shareOfShelfGenericDO.compBrandName);
                holder.tvBrandName.setTypeface(AppConstants.SanFranciscoDisplay_Regular);
                // Same as the own-brand branch, except the competitor brand name and a regular
                // typeface are used.
                if (isCompleted) {
                    holder.tvValue.setVisibility(View.VISIBLE);

                    holder.tvValue.setText(shareOfShelfGenericDO.value);
                    if (!TextUtils.isEmpty(shareOfShelfGenericDO.metersvalue)) {

                        holder.etValue.setText(shareOfShelfGenericDO.metersvalue);

                    } else {
                        holder.etValue.setText("");

                    }
                    if (!TextUtils.isEmpty(shareOfShelfGenericDO.shelvesvalue)) {
                        holder.etShelvesValue.setText(shareOfShelfGenericDO.shelvesvalue);

                    } else {
                        holder.etShelvesValue.setText("");
                    }
                } else {
                    holder.etValue.setVisibility(View.VISIBLE);
                    holder.etShelvesValue.setVisibility(View.VISIBLE);
                    // Watchers are switched off before setText for the same reason as in the
                    // own-brand branch.
                    if (holder.textChangeListener != null)
                        holder.textChangeListener.setActive(false);
                    if (!TextUtils.isEmpty(shareOfShelfGenericDO.metersvalue)) {
                        holder.etValue.setText(shareOfShelfGenericDO.metersvalue);

                    } else {
                        holder.etValue.setText("");

                    }
                    if (holder.textChangeListenerShelves != null)
                        holder.textChangeListenerShelves.setActive(false);
                    if (!TextUtils.isEmpty(shareOfShelfGenericDO.shelvesvalue)) {
                        holder.etShelvesValue.setText(shareOfShelfGenericDO.shelvesvalue);
                    } else {
                        holder.etShelvesValue.setText("");
                    }
                    holder.etValue.setTag(R.string.key_product, shareOfShelfGenericDO);
                    holder.etShelvesValue.setTag(R.string.key_product, shareOfShelfGenericDO);
                }

                // The empty-string prefix turns the value into text, which would otherwise be read
                // as a resource id if it were an int.
                holder.tvValue.setText("" + shareOfShelfGenericDO.value);
                break;
            // Total rows show only the group sum that the handlers stored in value.
            case "Total":
                holder.rlTop.setVisibility(View.GONE);
                holder.rlOurComeBrandsDetails.setVisibility(View.GONE);
                holder.rlTotal.setVisibility(View.VISIBLE);
                holder.tvTotalValue.setText(shareOfShelfGenericDO.value);
                break;
        }

        // setText during binding moves the cursor, so for the field that was just typed into the
        // cursor is put back at the end of its text; the handlers set exactly one of the two
        // flags.
        if(shareOfShelfGenericDO.isshelveEdited && !shareOfShelfGenericDO.isEdited){
            if(holder.etShelvesValue.getText()!=null)
                holder.etShelvesValue.setSelection(holder.etShelvesValue.getText().toString().length());

        }
        if(shareOfShelfGenericDO.isEdited && !shareOfShelfGenericDO.isshelveEdited){
            if(holder.etValue.getText()!=null)
                holder.etValue.setSelection(holder.etValue.getText().toString().length());

        }

        // Tagged for every row type, including headers and totals, so the focus listener can
        // always read the row and brand text.
        holder.etValue.setTag(R.string.key_product, shareOfShelfGenericDO);
        holder.etValue.setTag(R.string.key_promotion, holder.tvBrandName.getText().toString());
        // A new listener is set on each bind and captures this bind's position and holder,
        // replacing the one left by the holder's previous row.
        holder.etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Records this field as the edit target and builds its focus key from
                    // sub-category code, own-brand code and the displayed brand name, with a
                    // trailing comma. For example SC1, B7 and "Alpha" give "SC1,B7,Alpha,".
                    view = v;
                    String promotion_id = (String) v.getTag(R.string.key_promotion);
                    ShareOfShelfGenericDO sos = (ShareOfShelfGenericDO) v.getTag(R.string.key_product);
                    shelvefocusedItem = "";
                    focusedItem = sos.subCategoryCode + "," + sos.ourBrandCode + "," + promotion_id + ",";
                    // Only after focus does the watcher become active, so from now on typing in
                    // this field reaches handleText.
                    view.setTag(R.string.key_details, position);
                    if (holder.textChangeListener != null)
                        holder.textChangeListener.setActive(true);
                    lastEditedPosition = position;
                }
            }
        });
        // Mirrors the meters field, but its key ends in "shelve" so the two fields of one row are
        // told apart.
        holder.etShelvesValue.setTag(R.string.key_product, shareOfShelfGenericDO);
        holder.etShelvesValue.setTag(R.string.key_promotion, holder.tvBrandName.getText().toString());
        holder.etShelvesValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view = v;
                    String promotion_id = (String) v.getTag(R.string.key_promotion);
                    ShareOfShelfGenericDO sos = (ShareOfShelfGenericDO) v.getTag(R.string.key_product);
                    focusedItem = "";
                    shelvefocusedItem = sos.subCategoryCode + "," + sos.ourBrandCode + "," + promotion_id + "," + "shelve"; // shelve textbox will be focused here
                    view.setTag(R.string.key_details, position);
                    if (holder.textChangeListenerShelves != null)
                        holder.textChangeListenerShelves.setActive(true);
                    lastEditedPosition = position;
                }
            }
        });
        // After a refresh, the row whose key matches the saved one takes focus again, and the
        // other saved key is cleared. The match ignores case and uses the displayed brand name, so
        // two rows with the same codes and name both match.
        if (!TextUtils.isEmpty(focusedItem) && focusedItem.equalsIgnoreCase(shareOfShelfGenericDO.subCategoryCode + "," + shareOfShelfGenericDO.ourBrandCode + "," + holder.tvBrandName.getText().toString() + ",")) {
            holder.etValue.requestFocus();
            shelvefocusedItem = "";
        } else if (!TextUtils.isEmpty(shelvefocusedItem) && shelvefocusedItem.equalsIgnoreCase(shareOfShelfGenericDO.subCategoryCode + "," + shareOfShelfGenericDO.ourBrandCode + "," + holder.tvBrandName.getText().toString() + "," + "shelve")) {
            focusedItem = "";
            holder.etShelvesValue.requestFocus(); // for shelve
        }
        // Enabled state is set on every bind because holders are reused between completed and
        // editable lists.
        if (isCompleted) {
            // disable meterial & shelve
            holder.etValue.setClickable(false);
            holder.etValue.setEnabled(false);
            holder.etShelvesValue.setClickable(false);
            holder.etShelvesValue.setEnabled(false);
        } else {
            holder.etValue.setClickable(true);
            holder.etValue.setEnabled(true);
            holder.etShelvesValue.setClickable(true);
            holder.etShelvesValue.setEnabled(true);
        }

    }

    /**
     * Returns the live list, including values the handlers have written into its rows.
     */
    public LinkedList<ShareOfShelfGenericDO> getShareOfShelfGenericDOLinkedList() {
        return shareOfShelfGenericDOLinkedList;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (shareOfShelfGenericDOLinkedList != null && shareOfShelfGenericDOLinkedList.size() > 0) {
            return shareOfShelfGenericDOLinkedList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the views of all three sections, since any row type can land in any holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvBrandName, tvTotalValue, tvSubCategoryName, tvSubCategoryValues, tvValue,tvIsCategoryMadatory,tvCompBrandName;
        public EditText etValue, etShelvesValue;
        public RelativeLayout rlOurComeBrandsDetails, rlTotal, rlTop;
        public TextChangeListener textChangeListener;
        public TextChangeListenerShelves textChangeListenerShelves;

        public ViewHolder(final View v) {
            super(v);
            tvBrandName = (TextView) v.findViewById(R.id.tvBrandName);
            tvTotalValue = (TextView) v.findViewById(R.id.tvTotalValue);
            tvSubCategoryName = (TextView) v.findViewById(R.id.tvSubCategoryName);
            tvSubCategoryValues = (TextView) v.findViewById(R.id.tvSubCategoryValues);
            tvValue = (TextView) v.findViewById(R.id.tvValue);
            tvIsCategoryMadatory = (TextView) v.findViewById(R.id.tvIsCategoryMadatory);

            etValue = (EditText) v.findViewById(R.id.etValue);
            etShelvesValue = (EditText) v.findViewById(R.id.etShelvesValue);
            // Both inputs restrict typed text through DecimalDigitsInputFilterWithInt with the
            // arguments 4 and 2.
            etValue.setFilters(new InputFilter[]{new DecimalDigitsInputFilterWithInt(4,2)});
            etShelvesValue.setFilters(new InputFilter[]{new DecimalDigitsInputFilterWithInt(4,2)});

            rlOurComeBrandsDetails = (RelativeLayout) v.findViewById(R.id.rlOurBrandsDetails);
            rlTotal = (RelativeLayout) v.findViewById(R.id.rlTotal);
            rlTop = (RelativeLayout) v.findViewById(R.id.rlTop);

            // Each holder gets its own watcher pair, attached once here, so rebinding switches
            // them on and off instead of stacking new watchers.
            textChangeListener = new TextChangeListener();
            etValue.addTextChangedListener(textChangeListener);
            textChangeListenerShelves = new TextChangeListenerShelves();
            etShelvesValue.addTextChangedListener(textChangeListenerShelves);


        }
    }

    /**
     * Forwards meters edits to handleText only while active; it starts inactive, and binding
     * switches it off before text is set.
     */
    class TextChangeListener implements TextWatcher {
        private boolean isActive;

        void setActive(boolean isActive) {
            this.isActive = isActive;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change, so each keystroke triggers a full recalculation and refresh.
            if (isActive)
                handleText(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Same gate as TextChangeListener, but forwards to handleTextShelves for the shelves input.
     */
    class TextChangeListenerShelves implements TextWatcher {
        private boolean isActive;

        void setActive(boolean isActive) {
            this.isActive = isActive;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (isActive)
                handleTextShelves(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Stores the typed meters text on the focused row and recalculates every group in one ordered
     * pass over the list. The lock serialises this with any other code holding
     * MyApplicationNew.MyLock, and any exception is printed and the refresh skipped.
     */
    private void handleText(CharSequence charSequence) {
        synchronized (MyApplicationNew.MyLock) {
            ShareOfShelfGenericDO shareOfShelfGenericDO = null;
            try {
                // With no focused view yet there is no target row, and nothing is stored or
                // recalculated.
                if (view != null)
                    shareOfShelfGenericDO = (ShareOfShelfGenericDO) view.getTag(R.string.key_product);

                if (shareOfShelfGenericDO != null) {

                    // A null or empty entry clears the stored meters value to an empty string, and
                    // a cleared brand row then adds nothing to the group sums.
                    if (charSequence == null) {
                        charSequence = "";
                    }
                    if (!TextUtils.isEmpty(charSequence.toString())) {
                        shareOfShelfGenericDO.metersvalue = "";
                        shareOfShelfGenericDO.metersvalue = charSequence.toString();
                    } else
                        shareOfShelfGenericDO.metersvalue = "";

                    // Sum of brand products since the last "Total" row; it is reset at a Total
                    // only when a header was seen before it.
                    float categoryValue = 0.0f;
                    ShareOfShelfGenericDO categoryShareOfShelfGenericDO = null;
                    // Order matters: an "SC" row resets the sums, the following brand rows add to
                    // them, and the next "Total" row closes the group.
                    for (ShareOfShelfGenericDO sos : shareOfShelfGenericDOLinkedList)
                        if (sos.Type.equalsIgnoreCase("Total")) {
                            // Writes the group sum, rounded to
                            // AppConstants.NUMBER_OF_DECIMALS_TO_ROUND places, into the Total row.
                            sos.value = "" + StringUtils.roundDoubleNew(categoryValue, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            if (categoryShareOfShelfGenericDO != null) {
                                // Percentage of the group's area that is own brand. For example
                                // own 2 m × 3 shelves = 6 and competitor 1 × 4 = 4 give 6 / 10 ×
                                // 100 = 60. The product is made into text, then parsed and
                                // rounded. If either sum is zero the result is "0", which avoids
                                // dividing by zero.
                                if (categoryTotalValue > 0.0 && ourBrandValue > 0.0) {
                                    categoryShareOfShelfGenericDO.ActualPercentage = "" + StringUtils.roundDoubleNew(StringUtils.getFloat("" + (ourBrandValue / (categoryTotalValue * 1.0f)) * 100.00f), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                } else {
                                    categoryShareOfShelfGenericDO.ActualPercentage = "0";
                                }
                                ((ShareOfShelfActivity) context).tvTargetSOS.setText(categoryShareOfShelfGenericDO.TargetPercentage + "%");
                                ((ShareOfShelfActivity) context).actualSOS.setText(categoryShareOfShelfGenericDO.ActualPercentage + "%");
                                // Resets before the next group's brand rows start adding.
                                categoryValue = 0.0f;
                            }
                        } else if (sos.Type.equalsIgnoreCase("SC") || sos.Type.equalsIgnoreCase("Total")) {
                            if (sos.Type.equalsIgnoreCase("SC")) {
                                // A new group starts here, so the sums from the previous group
                                // must not carry over.
                                categoryTotalValue = 0.0f;
                                ourBrandValue = 0.0f;
                                sos.value = "" + StringUtils.roundDoubleNew(StringUtils.getFloat(sos.metersvalue) * StringUtils.getFloat(sos.shelvesvalue), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                categoryShareOfShelfGenericDO = sos;
                            }


                        } else {
                            // Only rows with both meters and shelves filled count toward the sums;
                            // a half-filled row adds nothing.
                            if (!TextUtils.isEmpty(sos.metersvalue) && !TextUtils.isEmpty(sos.shelvesvalue)) {
                                categoryValue += StringUtils.getFloat(sos.metersvalue) * StringUtils.getFloat(sos.shelvesvalue);
                                categoryTotalValue = categoryTotalValue + (StringUtils.getFloat(sos.metersvalue) * StringUtils.getFloat(sos.shelvesvalue));
                            }
                            // Competitor rows add only to the group total, and "OB" rows add to
                            // both sums.
                            if (sos.Type.equalsIgnoreCase("OB") && !TextUtils.isEmpty(sos.metersvalue) && !TextUtils.isEmpty(sos.shelvesvalue)) {
                                ourBrandValue = ourBrandValue + (StringUtils.getFloat(sos.metersvalue) * StringUtils.getFloat(sos.shelvesvalue));
                            }
                            // Each brand row's own product is stored for display in tvValue even
                            // when one input is empty.
                            sos.value = "" + StringUtils.roundDoubleNew(StringUtils.getFloat(sos.metersvalue) * StringUtils.getFloat(sos.shelvesvalue), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        }
                    // Tells binding to put the cursor at the end of the meters field of this row.
                    shareOfShelfGenericDO.isEdited = true;
                    shareOfShelfGenericDO.isshelveEdited = false;
                    // Rebinds all rows so the new products, totals and percentages appear; the
                    // watchers are switched off during binding, so this does not call back into
                    // the handler.
                    refresh();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does the same as handleText for the shelves input: it stores the entry, recalculates the
     * same per-group sums in list order and refreshes the list.
     */
    private void handleTextShelves(CharSequence charSequence) {
        synchronized (MyApplicationNew.MyLock) {
            ShareOfShelfGenericDO shareOfShelfGenericDO = null;
            try {
                if (view != null) {
                    shareOfShelfGenericDO = (ShareOfShelfGenericDO) view.getTag(R.string.key_product);
                }
                if (shareOfShelfGenericDO != null) {
                    if (charSequence == null) {
                        charSequence = "";
                    }
                    if (!TextUtils.isEmpty(charSequence.toString())) {
                        shareOfShelfGenericDO.shelvesvalue = "";
                        shareOfShelfGenericDO.shelvesvalue = charSequence.toString();
                    } else
                        shareOfShelfGenericDO.shelvesvalue = "";
                    // Same pass as in handleText, with each group's sums reset at "SC" rows and
                    // closed at "Total" rows.
                    float categoryValue = 0.0f;
                    ShareOfShelfGenericDO categoryShareOfShelfGenericDO = null;
                    for (ShareOfShelfGenericDO sos : shareOfShelfGenericDOLinkedList)
                        if (sos.Type.equalsIgnoreCase("Total")) {
                            sos.value = "" + StringUtils.roundDoubleNew(categoryValue, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            if (categoryShareOfShelfGenericDO != null) {
                                if (categoryTotalValue > 0.0 && ourBrandValue > 0.0) {
                                    // The percentage is rounded with StringUtils.round and 2,
                                    // whereas handleText uses roundDoubleNew with the app-wide
                                    // decimal count.
                                    categoryShareOfShelfGenericDO.ActualPercentage = "" + StringUtils.round(StringUtils.getFloat("" + (ourBrandValue / (categoryTotalValue * 1.0f)) * 100.00f), 2);
                                } else {
                                    categoryShareOfShelfGenericDO.ActualPercentage = "0";
                                }
                                ((ShareOfShelfActivity) context).tvTargetSOS.setText(categoryShareOfShelfGenericDO.TargetPercentage + "%");
                                ((ShareOfShelfActivity) context).actualSOS.setText(categoryShareOfShelfGenericDO.ActualPercentage + "%");
                                categoryValue = 0.0f;
                            }
                        } else if (sos.Type.equalsIgnoreCase("SC") || sos.Type.equalsIgnoreCase("Total")) {
                            if (sos.Type.equalsIgnoreCase("SC")) {
                                categoryTotalValue = 0.0f;
                                ourBrandValue = 0.0f;

                                sos.value = "" + StringUtils.roundDoubleNew((StringUtils.getFloat(sos.metersvalue) * StringUtils.getFloat(sos.shelvesvalue)), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                categoryShareOfShelfGenericDO = sos;
                            }
                        } else {
                            if (!TextUtils.isEmpty(sos.metersvalue) && !TextUtils.isEmpty(sos.shelvesvalue)) {
                                categoryValue += (StringUtils.getFloat(sos.metersvalue) * StringUtils.getFloat(sos.shelvesvalue));
                                categoryTotalValue = categoryTotalValue + (StringUtils.getFloat(sos.metersvalue) * StringUtils.getFloat(sos.shelvesvalue));
                            }
                            if (sos.Type.equalsIgnoreCase("OB") && !TextUtils.isEmpty(sos.metersvalue) && !TextUtils.isEmpty(sos.shelvesvalue)) {
                                ourBrandValue = ourBrandValue + (StringUtils.getFloat(sos.metersvalue) * StringUtils.getFloat(sos.shelvesvalue));
                            }
                            sos.value = "" + StringUtils.roundDoubleNew(StringUtils.getFloat(sos.metersvalue) * StringUtils.getFloat(sos.shelvesvalue), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        }

                    // Tells binding to put the cursor at the end of the shelves field, and clears
                    // the meters flag so only one field is targeted.
                    shareOfShelfGenericDO.isshelveEdited = true;
                    shareOfShelfGenericDO.isEdited = false;
                    refresh();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
