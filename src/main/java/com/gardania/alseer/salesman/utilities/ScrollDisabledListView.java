/*
 * Acts as a ListView that blocks scrolling by swallowing move events while still allowing taps on
 * rows. On touch-down it records the row under the finger. On touch-up it delivers the event only
 * if the finger is still over that same row; otherwise it clears the pressed state.
 */
package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollDisabledListView extends ListView {
    private int mPosition;


    public ScrollDisabledListView(Context context,
                                  AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollDisabledListView(Context context,
                                  AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDisabledListView(Context context) {
        super(context);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {

        final int action = motionEvent.getActionMasked() & MotionEvent.ACTION_MASK;


        if (action == MotionEvent.ACTION_DOWN) {
            mPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY());
            return super.dispatchTouchEvent(motionEvent);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Consuming moves without forwarding them means the list never scrolls and its
            // children never see drag events.
            return true;
        }

        else if (action== MotionEvent.ACTION_UP) {
            // For example, a press on row 3 that lifts over row 5 clears the press and swallows
            // the up event, so no click fires. Lifting over empty space gives INVALID_POSITION,
            // which also differs unless the press started there too.
            if (pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY()) != mPosition) {
                setPressed(false);
                invalidate();
                return true;
            } else {
                return super.dispatchTouchEvent(motionEvent);
            }
        }

        // Other actions, such as cancel or extra pointers, pass through unchanged.
        return super.dispatchTouchEvent(motionEvent);
    }
}
