/*
 * Backs a list of editable note-text rows with a private copy of a string list, writing each edit
 * straight back into that copy. Each row has a text field and a delete icon. Clearing the field,
 * whether by typing or by the icon, runs the same text watcher, which writes the new text into the
 * list at the row's index. Callers read the edited values back through getDetails.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.gardania.panasonic.R;

import java.util.ArrayList;

public class CurrencyNoteAdapter extends BaseAdapter
{
    /**
     * The adapter's working list. getView's text watchers write into it by index, and getDetails
     * returns it as is.
     */
    private ArrayList<String> vecDetails;
    private Context context;

    public CurrencyNoteAdapter(Context context1, ArrayList<String> vecDetails1)
    {
        context = context1;
        // ArrayList.clone makes a shallow copy, so row edits change this copy and not the list the
        // caller passed in.
        vecDetails = (ArrayList<String>) vecDetails1.clone();
    }

    public ArrayList<String> getDetails()
    {
        return vecDetails;
    }

    /**
     * Stores the given list itself, not a copy, so later row edits write into the caller's list.
     */
    public void refresh(ArrayList<String> vecDetails1)
    {
        vecDetails = vecDetails1;

        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null or empty list gives zero rows, so getView is never asked for a position.
        if (vecDetails != null && vecDetails.size() > 0)
        {
            return vecDetails.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        return vecDetails.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call, so each row's listeners are built fresh and capture
        // this call's position.
        View v = LayoutInflater.from(context).inflate(R.layout.currencynotedetailcell, null);
        final EditText edtNoteDetailLeft = (EditText) v.findViewById(R.id.edtNoteDetailLeft);
        final ImageView ivDelete = (ImageView) v.findViewById(R.id.ivDelete);

        edtNoteDetailLeft.setTag(position);
        // The text is set before the watcher is added, so filling the row does not write back into
        // the list.
        edtNoteDetailLeft.setText(vecDetails.get(position));

        // The icon's tag holds the row's own text field, so a click clears that field, and the
        // watcher then stores an empty string at this position.
        ivDelete.setTag(edtNoteDetailLeft);
        ivDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EditText click = (EditText) ivDelete.getTag();
                click.setText("");
            }
        });

        edtNoteDetailLeft.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs on every edit. For position 2, typing "50" leaves entry 2 as "50" after
                // each keystroke's afterTextChanged.
                vecDetails.set(position, edtNoteDetailLeft.getText().toString());
            }
        });

        return v;
    }
}
