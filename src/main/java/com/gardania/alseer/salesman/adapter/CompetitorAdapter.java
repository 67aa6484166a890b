/*
 * Shows competitor rows in a RecyclerView. Each row has a left label and up to two right-hand
 * labels, each with its own checkbox. Checkbox changes are written into the row's
 * MyCompetitorItems and also recorded in the static competitorHashMap, keyed by the left label.
 * When the adapter is built with ISCOMPETITOR true, the top label and the bottom checkbox are
 * disabled. getList exposes the backing list that holds the checkbox state.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.HashMap;
import java.util.List;

public class CompetitorAdapter extends RecyclerView.Adapter<CompetitorAdapter.ViewHolder> {
    /**
     * Set once by the constructor and read on each bind to enable or disable controls.
     */
    boolean ISCOMPETITOR = false;
    private List<MyCompetitorItems> mItems;
    private LayoutInflater mInflater;
    /**
     * Because the map is static, one map is shared by every adapter instance and outlives any
     * single adapter. It is keyed by left label, so two items with the same label share one entry.
     */
    public static HashMap<String,MyCompetitorItems> competitorHashMap =new HashMap<>();

    /**
     * Returns the live list, not a copy, and it carries the checkbox flags set by the listeners.
     */
    public List<MyCompetitorItems> getList(){
        return mItems;
    }

    public CompetitorAdapter(Context context, List<MyCompetitorItems> items, boolean ISCOMPETITOR) {
        this.mInflater = LayoutInflater.from(context);
        this.mItems = items;
        this.ISCOMPETITOR = ISCOMPETITOR;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.competitor_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyCompetitorItems item = mItems.get(position);
        holder.leftText.setText(item.getLeftText());
        holder.topRightText.setText(item.getTopRightText());
        holder.bottomRightText.setText(item.getBottomRightText());
        // Listeners are cleared before setChecked so that restoring state on a recycled holder
        // does not fire the old item's listener and write that state into the wrong record or into
        // the map.
        holder.topCheckBox.setOnCheckedChangeListener(null);
        holder.bottomCheckBox.setOnCheckedChangeListener(null);
        holder.topCheckBox.setChecked(item.isTopCheckBoxChecked());
        holder.bottomCheckBox.setChecked(item.isBottomCheckBoxChecked());
        // In competitor mode the bottom checkbox and the top label are disabled, while the top
        // checkbox stays usable.
        if(ISCOMPETITOR){
            holder.topRightText.setClickable(false);
            holder.bottomCheckBox.setClickable(false);
            holder.topRightText.setEnabled(false);
            holder.bottomCheckBox.setEnabled(false);
        }else{
            holder.topRightText.setClickable(true);
            holder.bottomCheckBox.setClickable(true);
            holder.topRightText.setEnabled(true);
            holder.bottomCheckBox.setEnabled(true);
        }
        // All four views are first reset to visible, so a recycled row that hid them for an
        // earlier item shows them again.
        holder.topRightText.setVisibility(View.VISIBLE);
        holder.topCheckBox.setVisibility(View.VISIBLE);
        holder.bottomRightText.setVisibility(View.VISIBLE);
        holder.bottomCheckBox.setVisibility(View.VISIBLE);
        // Empty or null text hides both the label and its paired checkbox.
        if(TextUtils.isEmpty(item.topRightText)){
            holder.topRightText.setVisibility(View.GONE);
            holder.topCheckBox.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(item.bottomRightText)){
            holder.bottomRightText.setVisibility(View.GONE);
            holder.bottomCheckBox.setVisibility(View.GONE);
        }
        // When both right-hand texts are empty, the top checkbox is still shown, so the row keeps
        // one checkbox. For example, with top "" and bottom "" both labels and the bottom checkbox
        // are hidden, and only the top checkbox remains.
        if(TextUtils.isEmpty(item.bottomRightText) && TextUtils.isEmpty(item.topRightText)){
            holder.topCheckBox.setVisibility(View.VISIBLE);
        }
        // If the map already holds this label, the stored record and the bound item both get the
        // flag. Otherwise the bound item itself is stored. Either way the entry is rewritten under
        // the label. For example, label "A" seen earlier through another object updates both
        // objects, and the map keeps the earlier one.
        holder.bottomCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                MyCompetitorItems items= new MyCompetitorItems();
                if(competitorHashMap.containsKey(item.getLeftText())) {
                    items = competitorHashMap.get(item.getLeftText());
                    item.setBottomCheckBoxChecked(isChecked);
                    items.setBottomCheckBoxChecked(isChecked);
                }else {
                    items = item;
                    items.setBottomCheckBoxChecked(isChecked);
                    item.setBottomCheckBoxChecked(isChecked);
                }
                competitorHashMap.put(item.getLeftText(),items);
            }
        });
        // Mirrors the bottom listener, but for the top flag.
        holder.topCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyCompetitorItems items= new MyCompetitorItems();
                if(competitorHashMap.containsKey(item.getLeftText())){
                    items = competitorHashMap.get(item.getLeftText());
                    items.setTopCheckBoxChecked(isChecked);
                    item.setTopCheckBoxChecked(isChecked);
                }else {
                    items = item;
                    items.setTopCheckBoxChecked(isChecked);
                    item.setTopCheckBoxChecked(isChecked);
                }
                competitorHashMap.put(item.getLeftText(),items);
            }
        });
    }
    @Override
    public int getItemCount() {
        // This needs a non-null list from the constructor.
        return mItems.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView leftText, topRightText, bottomRightText;
        CheckBox topCheckBox, bottomCheckBox;
        ViewHolder(View itemView) {
            super(itemView);
            leftText = itemView.findViewById(R.id.leftText);
            topRightText = itemView.findViewById(R.id.topRightText);
            bottomRightText = itemView.findViewById(R.id.bottomRightText);
            topCheckBox = itemView.findViewById(R.id.topCheckBox);
            bottomCheckBox = itemView.findViewById(R.id.bottomCheckBox);
        }
    }

    /**
     * A plain row record: the text fields default to "", and both checkbox flags start false.
     */
    public static class MyCompetitorItems{
        private String leftText = "";
        /**
         * Each new instance gets its own id from StringUtils.getUniqueUUID when it is constructed.
         */
        public String competitor_Id = StringUtils.getUniqueUUID();
        private String topRightText = "";
        private String bottomRightText = "";
        private boolean topCheckBoxChecked;
        private boolean bottomCheckBoxChecked;

        public String getLeftText() {
            return leftText;
        }
        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }
        public String getTopRightText() {
            return topRightText;
        }
        public void setTopRightText(String topRightText) {
            this.topRightText = topRightText;
        }
        public String getBottomRightText() {
            return bottomRightText;
        }
        public void setBottomRightText(String bottomRightText) {
            this.bottomRightText = bottomRightText;
        }
        public boolean isTopCheckBoxChecked() {
            return topCheckBoxChecked;
        }
        public void setTopCheckBoxChecked(boolean topCheckBoxChecked) {
            this.topCheckBoxChecked = topCheckBoxChecked;
        }
        public boolean isBottomCheckBoxChecked() {
            return bottomCheckBoxChecked;
        }
        public void setBottomCheckBoxChecked(boolean bottomCheckBoxChecked) {
            this.bottomCheckBoxChecked = bottomCheckBoxChecked;
        }
    }


}
