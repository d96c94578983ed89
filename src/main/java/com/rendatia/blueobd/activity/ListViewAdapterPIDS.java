/*
 * Adapts three parallel string lists (PID names, values and units) into list rows, where index i
 * of each list fills row i. The row count comes from names alone. getView inflates a fresh row on
 * every call and stores the inflater in a field. updateView builds a row the same way but reuses
 * that stored inflater, so it needs getView to have run first.
 */
package com.rendatia.blueobd.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendatia.blueobd.R;

import java.util.ArrayList;

public class ListViewAdapterPIDS extends BaseAdapter{
    Context context;
    /**
     * The lists are kept by reference, so the caller must keep them index-aligned; values and unit
     * must be at least as long as names, or get(position) throws.
     */
    ArrayList<String> names, values, unit;
    LayoutInflater inflater;

    public ListViewAdapterPIDS(Context context, ArrayList<String>names, ArrayList<String>values, ArrayList<String>unit){
        this.context = context;
        this.names = names;
        this.values = values;
        this.unit = unit;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is stored in a field on every call; updateView relies on it being set and
        // would fail with a null inflater if called before any getView.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing false leaves attaching the row to the ListView; convertView is not reused, so
        // every call builds a new row.
        View itemView = inflater.inflate(R.layout.list_row_pids, parent, false);
        // Locate the TextViews in the row layout
        TextView txtNamePID = (TextView) itemView.findViewById(R.id.textViewNamePID);

        TextView txtValuePID = (TextView) itemView.findViewById(R.id.textViewResultPID);

        TextView txtUnit = (TextView)itemView.findViewById(R.id.textViewUnit);
        // Capture position and set results to the TextViews
        if( !names.isEmpty() && !values.isEmpty() && !unit.isEmpty()){
            txtNamePID.setText(names.get(position));
            txtValuePID.setText(values.get(position));
            txtUnit.setText(unit.get(position));
        }
        return itemView;
    }

    public View updateView(int position, View convertView, ViewGroup parent){
        // Unlike getView, there is no empty-list check here, so position must be valid in all
        // three lists.
        View itemView = inflater.inflate(R.layout.list_row_pids, parent, false);
        // Locate the TextViews in the row layout
        TextView txtNamePID = (TextView) itemView.findViewById(R.id.textViewNamePID);

        TextView txtValuePID = (TextView) itemView.findViewById(R.id.textViewResultPID);

        TextView txtUnit = (TextView)itemView.findViewById(R.id.textViewUnit);
        // Capture position and set results to the TextViews
            txtNamePID.setText(names.get(position));
            txtValuePID.setText(values.get(position));
            txtUnit.setText(unit.get(position));
        return itemView;
    }
}
