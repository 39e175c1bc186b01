/*
 * Spinner adapter that serves a caller-supplied list of strings. getCount, getItem and getItemId
 * read that list instead of ArrayAdapter's own storage, which the constructor leaves empty.
 * Drop-down rows are inflated from view_spinner_dropdown or reused, and then filled by
 * bindDropDownText.
 */
package com.lorvozo.moviecentral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvozo.moviecentral.R;

import java.util.List;

public class FilterSpinnerAdapter extends ArrayAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List items;

    public FilterSpinnerAdapter(Context context, List items) {
        // Only the layout id reaches the superclass, and the items list is kept separately.
        super(context, R.layout.view_spinner_item);

        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private View getDropDownItemView(int position, View convertView, ViewGroup parent) {
        // The cast assumes that any recycled view came from this method's dropdown layout.
        LinearLayout view = (LinearLayout) convertView;
        if (view == null) {
            view = (LinearLayout) inflater.inflate(R.layout.view_spinner_dropdown, parent, false);
        }
        bindDropDownText(view, getItemString(position));
        return view;
    }

    // A "-" item is shown as a separator instead of text
    private void bindDropDownText(LinearLayout view, String text) {
        TextView titleTextView = (TextView) view.findViewById(android.R.id.text1);
        titleTextView.setText(text);
        titleTextView.setVisibility(text.equalsIgnoreCase("-") ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.spinner_dropdown_separator))
                .setVisibility(text.equalsIgnoreCase("-") ? View.VISIBLE : View.GONE);
    }

    public String getItemString(int position) {
        // Items must be Strings, because any other element type fails this cast with a
        // ClassCastException.
        return (String) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getDropDownItemView(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return getItemString(position);
    }

    @Override
    public long getItemId(int position) {
        // Equal strings yield equal ids, so duplicate entries share an id.
        return ((String) items.get(position)).hashCode();
    }

}
