/*
 * Supplies workshop rows for a ListView from two arrays held by reference. getCount follows
 * titles, and getView inflates list_row_workshops and sets the image resource and title at that
 * position. getItem returns the title.
 */
package com.rendatia.blueobd.configurations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatia.blueobd.R;

/**
 * Adapter over two parallel arrays: row i shows images[i] beside titles[i].
 */
public class ListViewAdapterWorkshops extends BaseAdapter {
    Context context;
    String[] titles;
    /**
     * Drawable resource ids, one per title; the array must be at least as long as titles, or
     * getView throws for the trailing rows.
     */
    int[] images;
    LayoutInflater inflater;

    public ListViewAdapterWorkshops(Context context, String[] titles, int[] images) {
        this.context = context;
        this.titles = titles;
        this.images = images;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater comes from the stored context, and each call builds a fresh row from the
        // layout.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.list_row_workshops, parent, false);
        // Locate the views in the row layout
        ImageView imgWorkshop = (ImageView) itemView.findViewById(R.id.imageViewWorkshop);
        TextView txtTitle = (TextView) itemView.findViewById(R.id.textViewWorkshopTitle);

        imgWorkshop.setImageResource(images[position]);
        txtTitle.setText(titles[position]);
        return itemView;
    }
}
