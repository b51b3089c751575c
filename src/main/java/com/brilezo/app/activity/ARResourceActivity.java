/*
 * Shows a list of AR resources from the shared MaterialRepository, grouped under header strings,
 * and opens a resource's display URL when it is tapped. onCreate wires the ListView to the inner
 * ARLibraryListAdapter, fetches the mixed list of header Strings and Resource objects for the
 * vuforia category, and copies each element into the adapter in order. For each position, the
 * adapter picks one of five row kinds from that row and its neighbours. It then inflates the
 * matching layout and reuses recycled rows through a ViewHolder tag.
 */
package com.brilezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.model.Resource;
import com.brilezo.app.model.ResourceCategory;
import com.brilezo.app.utils.MaterialRepository;

import java.util.ArrayList;
import java.util.List;

public class ARResourceActivity extends AppCompatActivity {

    private static final String TAG = "ARResourceActivity";
    /**
     * Holds the repository list of header Strings and Resources. The click listener reads this
     * field when a tap happens, so it sees the list assigned later in onCreate. Its positions
     * match the adapter's rows because each element is added to the adapter in the same order.
     */
    List<Object> arLibraryObjectList = new ArrayList<>();
    ListView arListView;
    ARLibraryListAdapter arLibraryListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_resource);
        arListView = findViewById(R.id.ar_library_list_view);
        arLibraryListAdapter = new ARLibraryListAdapter(this);
        arListView.setAdapter(arLibraryListAdapter);
        arListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are Strings and do nothing here; only Resource rows start a view
                // intent.
                if (arLibraryObjectList.get(position) instanceof Resource) {
                    Resource resource = (Resource) arLibraryObjectList.get(position);
                    // ACTION_VIEW with the parsed URL lets the system choose an app that can show
                    // the link.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resource.getDisplayUrl()));
                    startActivity(intent);

                }
            }
        });

        arLibraryObjectList = MaterialRepository.getSharedInstance()
                .getResourceListWithHeaders(ResourceCategory.vuforia);

        // Each addItem call appends to the adapter's own list and notifies the ListView, so rows
        // appear as they are copied in.
        for (Object arResource : arLibraryObjectList) {
            arLibraryListAdapter.addItem(arResource);
        }

    }

    /**
     * Keeps its own arList instead of ArrayAdapter's storage; getCount, getItem and getView are
     * overridden so every row is read from arList.
     */
    public class ARLibraryListAdapter extends ArrayAdapter<Object> {

        private LayoutInflater mInflater;
        private List<Object> arList;
        Context mContext;



        // Constructor of our ListViewAdapter
        public ARLibraryListAdapter(Context context) {
            // The layout id passed to super is not used for drawing, because getView inflates its
            // own layout for each row type.
            super(context, R.layout.list_row_ar_library_starting_item);
            this.mContext = context;
            arList = new ArrayList<>();

        }

        /**
         * Returned by getViewTypeCount so ListView keeps a separate recycle pool per type; every
         * TYPE_ value below must stay under this count.
         */
        private static final int ITEM_TYPE_COUNT = 5;

        private static final int TYPE_ONLY_ITEM = 0;
        private static final int TYPE_STARTING_ITEM = 1;
        private static final int TYPE_BIKE_HEADER = 2;
        private static final int TYPE_NO_ITEM_HEADER = 3;
        private static final int TYPE_NO_ITEMS_HEADER = 4;

        public void addItem(final Object item) {
            arList.add(item);
            notifyDataSetChanged();
        }

        // get total list item count
        @Override
        public int getCount() {
            // An empty list still reports one row, so the "no resources found" placeholder is
            // drawn. getItemViewType maps an empty list to that placeholder before calling
            // getItem, so the empty list is never indexed.
            if (arList.size() == 0) {
                return 1;
            }
            return arList.size();
        }

        @Override
        public Object getItem(int position) {
            return arList.get(position);
        }

        /**
         * A Resource is TYPE_ONLY_ITEM when the row before it is also a Resource with an equal
         * getType(), otherwise TYPE_STARTING_ITEM. A String header is TYPE_BIKE_HEADER when a
         * Resource follows it, otherwise TYPE_NO_ITEM_HEADER. For ["A", r1 type x, r2 type x, "B"]
         * the types come out as header with items, starting, only, header without items.
         */
        @Override
        public int getItemViewType(int position) {
            // Checked first so the single placeholder row reported by getCount never reaches
            // getItem on an empty list.
            if (arList.size() == 0) {
                return TYPE_NO_ITEMS_HEADER;
            }
            if (getItem(position) instanceof Resource) {
                Resource foundItem = (Resource) getItem(position);

                boolean previousItemExists = false;
                if ((position - 1) >= 0) {
                    previousItemExists = true;
                    if (!(getItem(position - 1) instanceof Resource)) {
                      previousItemExists = false;
                    }
                }
                Object previousItem = null;
                if (previousItemExists) {
                    previousItem = getItem(position - 1);
                }
                if (previousItemExists && ((Resource)previousItem).getType().equals(foundItem.getType())) {
                    return TYPE_ONLY_ITEM;
                }

                return TYPE_STARTING_ITEM;
            } else {
                boolean nextItemExists = false;
                // Keeps the last row from looking past the end; a header in the last position
                // always becomes TYPE_NO_ITEM_HEADER.
                if ((position + 1) <= getCount() - 1) {
                    if (getItem(position + 1) instanceof Resource) {
                        nextItemExists = true;
                    }
                }
                if (nextItemExists) {
                    return TYPE_BIKE_HEADER;
                } else {
                    return TYPE_NO_ITEM_HEADER;
                }

            }
        }

        @Override
        public int getViewTypeCount() {
            return ITEM_TYPE_COUNT;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only resource rows can be clicked; headers and placeholders are disabled, so the
            // activity's item click listener never sees them.
            return (getItemViewType(position) == TYPE_STARTING_ITEM || getItemViewType(position) == TYPE_ONLY_ITEM);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View rowView = convertView;


            // The inflater is fetched again on every call through the context passed to the
            // constructor.
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            final int itemViewType = getItemViewType(position);

            ViewHolder holder = null;

            // ListView only hands back a convertView from the pool of the same view type, so a
            // recycled row already has the right layout and a holder in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                // The starting-item layout has both a name and a type field, the only-item layout
                // has just a name, and all three header kinds share the header layout with one
                // title field.
                if (itemViewType == TYPE_STARTING_ITEM) {
                    rowView = mInflater.inflate(R.layout.list_row_ar_library_starting_item, parent, false);
                    holder.arResourceEditText = rowView.findViewById(R.id.ar_resource_list_row_name);
                    holder.type = rowView.findViewById(R.id.ar_resource_list_row_type);
                } else if (itemViewType == TYPE_ONLY_ITEM) {
                    rowView = mInflater.inflate(R.layout.list_row_ar_library_only_item, parent, false);
                    holder.arResourceEditText = rowView.findViewById(R.id.ar_resource_list_row_name);
                } else {
                    rowView = mInflater.inflate(R.layout.list_header_ar_library, parent, false);
                    holder.name = rowView.findViewById(R.id.list_header_ar_library_title);
                }


                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (itemViewType == TYPE_STARTING_ITEM) {

                final Resource arListItem = (Resource) getItem(position);
                // If filling the type throws a NullPointerException, it is logged and the row
                // still gets its name below.
                try {
                    holder.type.setText(arListItem.getType());
                } catch (NullPointerException ex) {
                    Log.e(TAG, "Missing type in resource");
                }
                try {
                    holder.arResourceEditText.setText(arListItem.getDisplayName());
                    // The listener sits on the name field itself, so tapping the name opens the
                    // same URL as a tap on the list row.
                    holder.arResourceEditText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arListItem.getDisplayUrl()));
                                startActivity(intent);
                        }
                    });
                } catch (NullPointerException ex) {
                    Log.e(TAG, "Missing name in resource");
                }


            } else if (itemViewType == TYPE_ONLY_ITEM) {

                final Resource arListItem = (Resource) getItem(position);
                try {
                    holder.arResourceEditText.setText(arListItem.getDisplayName());
                    holder.arResourceEditText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arListItem.getDisplayUrl()));
                            startActivity(intent);
                        }
                    });
                } catch (NullPointerException ex) {
                    Log.e(TAG, "Missing name in resource");
                }

            } else if (itemViewType == TYPE_BIKE_HEADER) {
                String headerName = (String) getItem(position);

                holder.name.setText(headerName);
            } else if (itemViewType == TYPE_NO_ITEM_HEADER) {
                String headerName = (String) getItem(position);

                // The header string is inserted into the formatted placeholder text, so this kind
                // of header shows that no resources exist for it.
                String nameToDisplay = getString(R.string.augmented_reality_library_screen_no_ar_resources_for_bike_list_placeholder, headerName);

                holder.name.setText(nameToDisplay);
            } else {
                // Only TYPE_NO_ITEMS_HEADER reaches this branch, which happens only for an empty
                // list, so getItem is not called.
                String nameToDisplay = getString(R.string.augmented_reality_library_screen_no_ar_resources_found_list_placeholder);

                holder.name.setText(nameToDisplay);
            }

            return rowView;
        }

        /**
         * Stored as the row's tag; fields that the inflated layout does not use stay null.
         */
        private class ViewHolder {
            TextView type;
            EditText arResourceEditText;
            TextView name;
        }

    }


}
