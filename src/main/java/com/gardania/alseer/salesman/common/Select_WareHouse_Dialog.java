/*
 * Shows a cancelable dialog with no title that displays the warehouse selection layout. Its width
 * is the stored display width minus 30, so the default of 320 gives 290. Every text view in the
 * layout gets the semibold typeface.
 */
package com.gardania.alseer.salesman.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.panasonic.R;

public class Select_WareHouse_Dialog extends Dialog {
    public Select_WareHouse_Dialog(Context context) {
        super(context, R.style.Dialog);
        LayoutInflater inflater = getLayoutInflater();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.select_warehouse_popup, null);
        setCancelable(true);
        Preference preference = new Preference(context);
        // The width falls back to 320 when no display width has been stored.
        int w   = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 30;
        setContentView(layout, new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
        setTypeFace(layout);
    }

    /**
     * Walks the view tree depth-first. The cast to TextView works because Button and EditText both
     * extend TextView.
     */
    public void setTypeFace(final ViewGroup layout) {
        for (int i = 0, l = layout.getChildCount(); i < l; i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView || child instanceof Button || child instanceof EditText) {
                ((TextView) child).setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            } else if (child instanceof ViewGroup) {
                setTypeFace((ViewGroup) child);
            }
        }
    }

}
