/*
 * Acts as an ImageView-based checkbox. The checked state is shown by swapping the background
 * between two drawables and is toggled by the view's own click handler, which then notifies an
 * optional listener. disbleOnClick makes clicks do nothing. setChecked still changes the state
 * from code and never notifies the listener.
 */
package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.gardania.panasonic.R;

public class RadioCustomCheckBox extends ImageView implements View.OnClickListener {

    private boolean isChecked = false;
    private boolean isDisbaleOnClik = false;
    private OnCheckedChangeListener listener;

    public RadioCustomCheckBox(Context context) {
        super(context);
        // The view registers itself as its own click listener. A later external setOnClickListener
        // call would replace it and stop the toggling.
        setOnClickListener(this);
        setChecked(false);
    }

    public RadioCustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setChecked(false);
    }


    /**
     * This only gates user clicks and leaves setChecked and isChecked unaffected.
     */
    public void disbleOnClick(boolean disbleOnClick) {
        this.isDisbaleOnClik = disbleOnClick;
    }

    /**
     * Updates the drawable before the flag and does not call the listener, so programmatic changes
     * are silent.
     */
    public void setChecked(boolean isChecked) {
        if (isChecked) {
            this.setBackgroundResource(R.drawable.chcek);
        } else {
            this.setBackgroundResource(R.drawable.uncheck);
        }
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        if (!isDisbaleOnClik) {
            if (isChecked) {
                // Here v is this view, because the handler is registered only on itself. The
                // listener cast below relies on that.
                v.setBackgroundResource(R.drawable.uncheck);
                isChecked = false;
            } else {
                v.setBackgroundResource(R.drawable.chcek);
                isChecked = true;
            }

            // The listener fires only for click-driven changes and receives the new state.
            if (listener != null) {
                listener.onCheckedChanged((RadioCustomCheckBox) v, isChecked);
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioCustomCheckBox radioButton, boolean status);
    }


}
