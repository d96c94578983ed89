/*
 * Supplies rows for a ListView from two lists held by reference. getCount sizes the list by names,
 * and getView builds each row from list_row_bluetooth with the name and address at that position.
 * getItem hands back the address, so a caller can read a tapped device's address straight from the
 * adapter.
 */
package com.rendatia.blueobd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter over two parallel lists of paired devices: row i shows names[i] and addresses[i].
 */
public class ListViewAdapter extends BaseAdapter {
    Context context;
    ArrayList<CharSequence> names, addresses;
    LayoutInflater inflater;

    public ListViewAdapter(Context context, ArrayList<CharSequence> names, ArrayList<CharSequence> addresses) {
        this.context = context;
        this.names = names;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        // The row count follows names only, so addresses must hold at least as many entries or
        // getView throws for the last rows.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.list_row_bluetooth, parent, false);
        // Locate the TextViews in the row layout
        TextView txtName = (TextView) itemView.findViewById(R.id.textViewDeviceName);
        TextView txtAddress = (TextView) itemView.findViewById(R.id.textViewDeviceAddress);

        txtName.setText(names.get(position));
        txtAddress.setText(addresses.get(position));
        return itemView;
    }
}
