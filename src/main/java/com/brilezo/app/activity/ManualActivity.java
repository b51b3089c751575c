/*
 * Shows a list of manuals grouped into sections, and opens a manual's URL with an ACTION_VIEW
 * intent when it is tapped. onCreate connects a private ArrayAdapter subclass to the list view. It
 * then fetches a flat list from the shared MaterialRepository that mixes String headings with
 * Resource entries, and copies that list into the adapter one item at a time. The adapter picks
 * one of five row layouts for each position from the item's class and its neighbours, so the order
 * of that list decides where headings and per-type subheadings appear. The activity's list and the
 * adapter's copy must keep the same order, because clicks index the activity's list.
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

public class ManualActivity extends AppCompatActivity {
    private static final String TAG = ManualActivity.class.getSimpleName();

    ManualLibraryListAdapter manualLibraryListAdapter;
    /**
     * Starts empty and is replaced in onCreate by the repository's list. The click listener reads
     * positions from here, not from the adapter, so this list must hold the same items in the same
     * order as the adapter's own list.
     */
    List<Object> manualLibraryObjectList = new ArrayList<>();
    ListView manualListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);

        manualListView = (ListView) findViewById(R.id.manual_library_list_view);
        manualLibraryListAdapter = new ManualLibraryListAdapter(ManualActivity.this);
        manualListView.setAdapter(manualLibraryListAdapter);
        // Only enabled rows reach this listener. isEnabled limits that to Resource rows, so
        // headings and the empty placeholder never arrive here.
        manualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field is read at click time, so the listener uses the list assigned further
                // down in onCreate, not the empty list that existed when the listener was created.
                if(manualLibraryObjectList.get(position) instanceof Resource) {
                    Resource manualListItem = (Resource) manualLibraryObjectList.get(position);
                    Intent manualBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(manualListItem.getDisplayUrl()));
                    ManualActivity.this.startActivity(manualBrowserIntent);
                }
            }
        });

        // Headings are plain Strings placed before the Resources of their section. A heading with
        // no Resource after it is drawn as a no-manuals placeholder for that heading.
        manualLibraryObjectList = MaterialRepository.getSharedInstance().getResourceListWithHeaders(ResourceCategory.manual);

        for (Object manualLibraryObject : manualLibraryObjectList) {
            // Each addItem call also notifies the list view, so n items cause n refreshes.
            manualLibraryListAdapter.addItem(manualLibraryObject);
        }
    }


    /**
     * Keeps its own list instead of ArrayAdapter's built-in storage. getCount, getItem and getView
     * are all overridden, so the layout passed to super is never used to build rows.
     */
    private class ManualLibraryListAdapter extends ArrayAdapter<Object> {
        /**
         * View type ids must stay between 0 and ITEM_TYPE_COUNT - 1, because the list view uses
         * them as indexes into its recycler.
         */
        private static final int TYPE_ONLY_ITEM = 0;
        private static final int TYPE_STARTING_ITEM = 1;
        private static final int TYPE_BIKE_HEADER = 2;
        private static final int TYPE_NO_ITEM_HEADER = 3;
        private static final int TYPE_NO_ITEMS_HEADER = 4;

        Context mContext;
        private List<Object> manualList;
        private LayoutInflater mInflater;

        /**
         * Must equal the number of TYPE_ constants above; getViewTypeCount returns it.
         */
        private static final int ITEM_TYPE_COUNT = 5;

        public ManualLibraryListAdapter(Context context) {
            super(context, R.layout.list_row_manual_library_starting_item);
            mContext = context;
            manualList = new ArrayList<Object>();
        }

        public void addItem(Object item) {
            manualList.add(item);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // An empty list still reports one row so that getView can draw the no-manuals
            // placeholder at position 0. getItem must not be called in that case, because
            // manualList has no element to return.
            if(manualList.size() == 0)
                return 1;
            return manualList.size();
        }

        @Override
        public Object getItem(int position) {
            return manualList.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            // An empty list reports a count of 1 and selects the no-items
            // placeholder.
            if (manualList.size() == 0) {
                return TYPE_NO_ITEMS_HEADER;
            } else if (getItem(position) instanceof Resource) {
                final Resource thisItem = (Resource) getItem(position);

                final int prevItemIndex = position-1; // index of previous item
                boolean isPreviousItem = prevItemIndex >= 0; // whether or not the previous item exists
                // if the previous item is an object, it means that we're not on the first item
                isPreviousItem = isPreviousItem && getItem(prevItemIndex) instanceof Resource;

                final Resource prevItem = isPreviousItem ? (Resource) getItem(prevItemIndex) : null;
                // if it's the ManualEntry object, and the type of the previous item and this item are the same,
                // and there is a previous item, then we're not at the beginning of a section
                if (isPreviousItem && prevItem.getType().equals(thisItem.getType())) {
                    return TYPE_ONLY_ITEM;
                } else {
                    return TYPE_STARTING_ITEM;
                }

            } else {
                // String heading case. In the example above, position 0 gives TYPE_BIKE_HEADER
                // because r1 follows it. Position 4 has no next row and gives TYPE_NO_ITEM_HEADER,
                // which is also the result when a heading is followed directly by another heading.
                final int nextItemIndex = position+1; // index of next item
                // getCount() - 1 is the last valid index, so for the last row this is false and
                // getItem is never called past the end.
                final boolean isNextItem = nextItemIndex <= getCount()-1;
                boolean isNextItemAManualEntry = false;
                // if the next item is an object, it means that there are items and the this item is not the last item
                if(isNextItem && getItem(nextItemIndex) instanceof Resource) {
                    isNextItemAManualEntry = true;
                }
                // if the next item is a string, that means that this item is the last one
                // and, therefore, there are no items
                if (isNextItemAManualEntry) {
                    return TYPE_BIKE_HEADER;
                }

                return TYPE_NO_ITEM_HEADER;
            }
        }

        @Override
        public boolean isEnabled(int position) {
            // Only Resource rows are clickable. Returning false for headings and placeholders also
            // keeps the activity's click listener from indexing an empty list.
            int itemViewType = getItemViewType(position);
            if(itemViewType == TYPE_STARTING_ITEM || itemViewType == TYPE_ONLY_ITEM) {
                return true;
            }
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder; // view lookup cache stored in tag

            // Looked up again from the stored context on every call, replacing the field each
            // time.
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final int itemType = getItemViewType(position);

            View inflatedView;

            // The list view hands back a recycled row only for the same view type, since all five
            // types are reported. The holder taken from its tag therefore has the fields this type
            // needs.
            if (convertView == null) {
                holder = new ViewHolder();

                if (itemType == TYPE_STARTING_ITEM) {
                    inflatedView = mInflater.inflate(R.layout.list_row_manual_library_starting_item,
                            parent, false);
                    // Starting rows also show the resource type as a subheading above the name.
                    holder.manualResourceEditText = (EditText) inflatedView.findViewById(R.id.manual_library_list_row_name);
                    holder.type = (TextView) inflatedView.findViewById(R.id.manual_entry_library_list_row_type);
                } else if (itemType == TYPE_ONLY_ITEM) {
                    inflatedView = mInflater.inflate(R.layout.list_row_manual_library_only_item,
                            parent, false);
                    holder.manualResourceEditText = (EditText) inflatedView.findViewById(R.id.manual_library_list_row_name);
                } else {
                    // All three heading types share this layout and fill only holder.name.
                    inflatedView = mInflater.inflate(R.layout.list_header_manual_library,
                            parent, false);
                    holder.name = (TextView) inflatedView.findViewById(R.id.list_header_manual_library_title);
                }

                // associate view holder with view
                inflatedView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                inflatedView = convertView;
            }

            if(itemType == TYPE_STARTING_ITEM) {
                final Resource manualListItem = (Resource) getItem(position);

                // A NullPointerException here is only logged, and the name below is still filled
                // in.
                try {
                    holder.type.setText(manualListItem.getType());
                } catch (NullPointerException e) {
                    Log.e(TAG, "Missing type in resource");
                }

                try {
                    holder.manualResourceEditText.setText(manualListItem.getDisplayName());
                    // The name field gets its own listener that opens the same URL as the
                    // activity's row listener. The listener is replaced on every bind, so a
                    // recycled row opens its current item.
                    holder.manualResourceEditText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browserIntent =
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(manualListItem.getDisplayUrl()));
                            ManualActivity.this.startActivity(browserIntent);
                        }
                    });
                } catch (NullPointerException e) {
                    Log.e(TAG, "Missing name in resource");
                }



            } else if (itemType == TYPE_ONLY_ITEM) {
                final Resource manualListItem = (Resource) getItem(position);

                try {
                    holder.manualResourceEditText.setText(manualListItem.getDisplayName());
                    holder.manualResourceEditText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browserIntent =
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(manualListItem.getDisplayUrl()));
                            ManualActivity.this.startActivity(browserIntent);
                        }
                    });
                } catch (NullPointerException e) {
                    Log.e(TAG, "Missing name in resource");
                }


            } else if (itemType == TYPE_BIKE_HEADER) {
                // section heading = bike
                final String bike = (String) getItem(position);
                holder.name.setText(bike);
            } else if (itemType == TYPE_NO_ITEM_HEADER) {
                // we need to replace the bike name back in
                final String bike = (String) getItem(position);
                // The placeholder string takes the heading text as its format argument, so heading
                // "Bike B" is inserted into the no-manuals message.
                String replacedText = getString(R.string.manual_library_screen_no_manuals_found_for_bike_list_placeholder, bike);
                holder.name.setText(replacedText);
            } else {
                // Reached only for TYPE_NO_ITEMS_HEADER, the single row shown when manualList is
                // empty, so getItem is not called.
                String noManualsFoundText = getString(R.string.manual_library_screen_no_manuals_found_list_placeholder);
                holder.name.setText(noManualsFoundText);
            }

            return inflatedView;
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an item's id changes if items are inserted before it.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return ITEM_TYPE_COUNT;
        }

        /**
         * Holds whichever views the row's layout provides; fields that the row type doesn't use
         * stay null.
         */
        private class ViewHolder {
            TextView name;
            TextView type;
            EditText manualResourceEditText;
        }
    }
}
