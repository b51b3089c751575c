/*
 * Shows a list of video resources with bike headers taken from MaterialRepository, and opens a
 * resource's URL in a viewer when its row is tapped. After the list is filled, a background task
 * collects YouTube video ids from the resource URLs and asks the app client for their data. Titles
 * from the response go into youtubeTitleHashMap, and the adapter is refreshed so rows show those
 * titles in place of display names. The inner adapter picks one of five row types by looking at
 * neighbouring entries, and loads YouTube thumbnails with Picasso.
 */
package com.brilezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.model.Resource;
import com.brilezo.app.model.ResourceCategory;
import com.brilezo.app.utils.MaterialRepository;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class VideoLibraryActivity extends AppCompatActivity {

    private static final String TAG = "VideoLibraryActivity";

    ListView videoListView;
    VideoLibraryListAdapter videoLibraryListAdapter;

    /**
     * Mixed list of Resource rows and String header names, which getView casts to String. It is
     * replaced in onCreate; the item click listener and requestVideoData both read it, while the
     * adapter keeps its own copy.
     */
    List<Object> videoLibraryObjectList = new ArrayList();
    /**
     * Maps a YouTube video id to its title. It is filled by the response callback and read in
     * getView, so titles appear only after the response arrives and the list is redrawn.
     */
    Map<String, String> youtubeTitleHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_library);

        videoListView = (ListView) findViewById(R.id.video_library_list_view);

        videoLibraryListAdapter = new VideoLibraryListAdapter(this);
        videoListView.setAdapter(videoLibraryListAdapter);

        // The click position indexes videoLibraryObjectList, which matches the adapter's rows
        // because both are filled from the same list in the same order.
        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header strings are ignored, and a Resource without a display URL does nothing.
                if (videoLibraryObjectList.get(position) instanceof Resource) {
                    Resource videoResource = (Resource) videoLibraryObjectList.get(position);
                    if (videoResource.getDisplayUrl() == null) {
                        return;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoResource.getDisplayUrl()));
                    // FLAG_ACTIVITY_NEW_TASK lets the viewing app open in its own task.
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(browserIntent);
                }
            }
        });

        // Setup the videos data in the view
        videoLibraryObjectList = MaterialRepository.getSharedInstance().getResourceListWithHeaders(ResourceCategory.video);
        // Items are copied one at a time, and addItem calls notifyDataSetChanged after each one.
        for (Object object : videoLibraryObjectList) {
            videoLibraryListAdapter.addItem(object);
        }

        // Request youtube data for the video resources in the background
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on AsyncTask's background executor, after videoLibraryObjectList has been
                // assigned above.
                requestVideoData();
            }
        });
    }

    /**
     * Plain case-sensitive substring test: any URL containing "youtu.be" or "youtube" counts.
     */
    public boolean isYoutubeURL(@NonNull String url) {
        return url.contains("youtu.be") || url.contains("youtube");
    }

    public String getYoutubeThumbnailUrlFromVideoUrl(@NonNull String url) {
        String videoId = getYoutubeVideoIdFromUrl(url);
        return "http://img.youtube.com/vi/" + videoId + "/0.jpg";
    }

    public String getYoutubeVideoIdFromUrl(@NonNull String url) {
        if (url.toLowerCase().contains("youtu.be")) {
            String path = url.split("[?#]")[0];
            return path.substring(path.lastIndexOf("/") + 1);
        } else {
            String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";

            Pattern compiledPattern = Pattern.compile(pattern);
            Matcher matcher = compiledPattern.matcher(url);

            if (matcher.find()) {
                return matcher.group();
            } else {
                // No matching prefix, for example a channel URL, gives null, and callers skip null
                // ids.
                return null;
            }
        }
    }

    public void requestVideoData() {
        // Only Resources with a non-null YouTube display URL and an extractable id contribute;
        // duplicate ids are kept.
        List<String> videoIds = new ArrayList<>();

        // Add all of the youtube video ids
        for (Object object : videoLibraryObjectList) {
            if (object instanceof Resource) {
                Resource videoResource = (Resource) object;
                if (videoResource.getDisplayUrl() != null && isYoutubeURL(videoResource.getDisplayUrl())) {
                    String videoId = getYoutubeVideoIdFromUrl(videoResource.getDisplayUrl());
                    if (videoId != null) {
                        videoIds.add(videoId);
                    }
                }
            }
        }

        // Make the request
        requestYoutubeVideoTitles(videoIds);
    }

    public void requestYoutubeVideoTitles(List<String> videoIds) {
        // Ids are joined with a trailing comma, so ["a", "b"] becomes "a,b,". An empty list gives
        // "", and the request is still sent.
        String formattedIds = "";
        for (String id : videoIds) {
            formattedIds += id + ",";
        }

        PawlApp.getClient().getYoutubeVideoData(formattedIds, new DefaultCallback<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject videoDataResponse = response.body();

                // Expects an "items" array whose entries have an "id" and a "snippet.title"; any
                // entry missing one of these is skipped.
                if (videoDataResponse.has("items")) {
                    JsonArray videoItems = videoDataResponse.get("items").getAsJsonArray();
                    for (JsonElement element : videoItems) {
                        JsonObject videoItem = element.getAsJsonObject();

                        if (videoItem.has("snippet")) {
                            JsonObject snippetObject = videoItem.get("snippet").getAsJsonObject();

                            if (videoItem.has("id") && snippetObject.has("title")) {
                                String videoId = videoItem.get("id").getAsString();
                                String videoTitle = snippetObject.get("title").getAsString();

                                // A repeated id overwrites the earlier title.
                                youtubeTitleHashMap.put(videoId, videoTitle);
                            }
                        }
                    }
                }

                // Called even when no titles were added, so getView re-runs and picks up whatever
                // the map now holds.
                videoLibraryListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                // On failure only a log entry is written, and rows keep their display names.
                Log.e(TAG, "Error retrieving youtube video data");
            }
        });
    }

    public class VideoLibraryListAdapter extends ArrayAdapter<Object> {

        /**
         * Resource rows are either the first of a run sharing one type (STARTING, with a type
         * label) or a continuation (ONLY). String rows are either a bike header followed by videos
         * or a bike with no videos; NO_ITEMS is the single placeholder for an empty list.
         */
        private static final int
            TYPE_ONLY_ITEM = 0,
            TYPE_STARTING_ITEM = 1,
            TYPE_BIKE_HEADER = 2,
            TYPE_NO_ITEM_HEADER = 3,
            TYPE_NO_ITEMS_HEADER = 4;

        /**
         * Must equal the number of distinct values getItemViewType returns, since ListView keeps
         * recycled views separately per type.
         */
        private static final int ITEM_TYPE_COUNT = 5;

        private class ViewHolder {
            TextView type;
            TextView name;
            TextView description;
            ImageView thumbnail;
            ConstraintLayout thumbnailConstraintLayout;
        }

        Context mContext;

        private LayoutInflater mInflater;
        /**
         * The adapter's own backing list; getCount, getItem and getView are overridden to use it
         * instead of ArrayAdapter's storage.
         */
        private List<Object> videoList = new ArrayList<>();

        public VideoLibraryListAdapter(Context context) {
            super(context, R.layout.list_row_video_library_only_item);
            this.mContext = context;
        }

        public void addItem(final Object item){
            videoList.add(item);
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            return ITEM_TYPE_COUNT;
        }

        @Override
        public int getCount() {
            // An empty list still reports one row, so the placeholder is drawn; that row never
            // reaches getItem because both getItemViewType and getView handle it without indexing.
            return videoList.size() == 0 ? 1 : videoList.size();
        }

        @Override
        public Object getItem(int position) {
            return videoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // An empty list gets the "no videos" placeholder type.
            if (videoList.size() == 0) {
                return TYPE_NO_ITEMS_HEADER;
            } else if (getItem(position) instanceof Resource) {
                Resource item1 = ((Resource) getItem(position));

                // Check the item above for being part of the same type
                Resource item2 = null;
                // Trace: for ["Bike A", Resource(type Setup), Resource(type Setup), Resource(type
                // Maintenance)], row 1 follows a String and is STARTING, row 2 matches the type
                // above and is ONLY, and row 3 differs and is STARTING. item2 is dereferenced only
                // when hasItemBefore is true, which means it was assigned.
                boolean hasItemBefore = false;
                if (position - 1 >= 0) {
                    hasItemBefore = true;

                    if (getItem(position - 1) instanceof Resource) {
                        item2 = ((Resource) getItem(position - 1));
                    } else {
                        hasItemBefore = false;
                    }
                }

                // Start a new group if there is no resource above or the resource above has a different type
                if (!hasItemBefore || !item2.getType().equals(item1.getType())) {
                    return TYPE_STARTING_ITEM;
                } else {
                    return TYPE_ONLY_ITEM;
                }
            } else {
                // Check item below, if it's a resource then this is a bike item heading
                // otherwise, this is a no items heading
                boolean itemBelowExists = ((position + 1) <= getCount() - 1);

                // A String followed by a Resource, such as "Bike A" then a video, is a bike
                // header. A String followed by another String, or at the end of the list, is a
                // bike with no videos.
                boolean nextItemIsResource = false;
                if (itemBelowExists && (getItem(position + 1) instanceof Resource)) {
                    nextItemIsResource = true;
                }

                if (nextItemIsResource) {
                    return TYPE_BIKE_HEADER;
                } else {
                    return TYPE_NO_ITEM_HEADER;
                }
            }
        }

        @Override
        public boolean isEnabled(int position) {
            // Only resource rows are clickable; every header and the placeholder are disabled.
            return getItemViewType(position) == TYPE_ONLY_ITEM || getItemViewType(position) == TYPE_STARTING_ITEM;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            ViewHolder holder;

            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled views arrive per view type, so a reused holder always matches this type's
            // layout. Header holders have only name set.
            int type = getItemViewType(position);

            // Set up the holder
            if (convertView == null) {
                // Build a new holder for this row
                holder = new ViewHolder();

                // Set up the layout and specific views
                if (type == TYPE_STARTING_ITEM){
                    itemView = this.mInflater.inflate(R.layout.list_row_video_library_starting_item, parent, false);
                    holder.type = (TextView) itemView.findViewById(R.id.video_library_list_row_type);
                    holder.name = (TextView) itemView.findViewById(R.id.video_library_list_row_name);
                    holder.description = (TextView)  itemView.findViewById(R.id.video_library_list_row_description);
                    holder.thumbnail = (ImageView) itemView.findViewById(R.id.video_library_list_row_thumbnail);
                    holder.thumbnailConstraintLayout = (ConstraintLayout) itemView.findViewById(R.id.video_library_thumbnail_constraint_layout);
                } else if (type == TYPE_ONLY_ITEM){
                    itemView = this.mInflater.inflate(R.layout.list_row_video_library_only_item, parent, false);
                    holder.name = (TextView) itemView.findViewById(R.id.video_library_list_row_name);
                    holder.description = (TextView)  itemView.findViewById(R.id.video_library_list_row_description);
                    holder.thumbnail = (ImageView) itemView.findViewById(R.id.video_library_list_row_thumbnail);
                    holder.thumbnailConstraintLayout = (ConstraintLayout) itemView.findViewById(R.id.video_library_thumbnail_constraint_layout);
                } else {
                    itemView = this.mInflater.inflate(R.layout.list_header_video_library, parent, false);
                    holder.name = (TextView) itemView.findViewById(R.id.list_header_video_library_title);
                }

                // Tag the view with the holder for recycling it
                itemView.setTag(holder);
            } else {
                // Retrieve the previous view's holder so that we don't create a new one for this row
                itemView = convertView;
                // The tag set when the row was first inflated holds that layout's views.
                holder = (ViewHolder) itemView.getTag();
            }

            // Populate the views
            if (type == TYPE_STARTING_ITEM) {
                Resource resource = (Resource) getItem(position);

                // Each field is set in its own try block, so a NullPointerException while setting
                // one is logged and the remaining fields still fill.
                try {
                    holder.type.setText(resource.getType());
                } catch (NullPointerException e) {
                    Log.e(TAG, "Missing type in resource");
                }

                try {
                    holder.name.setText(resource.getDisplayName());
                } catch (NullPointerException e) {
                    Log.e(TAG, "Missing name in resource");
                }

                // The display name is set first and then replaced with the fetched YouTube title
                // once that id is in the map.
                if (resource.getDisplayUrl() != null && isYoutubeURL(resource.getDisplayUrl())) {
                    String videoId = getYoutubeVideoIdFromUrl(resource.getDisplayUrl());

                    if (videoId != null && youtubeTitleHashMap.containsKey(videoId)) {
                        holder.name.setText(youtubeTitleHashMap.get(videoId));
                    }
                }

                try {
                    holder.description.setText(resource.getDisplayDescription());
                } catch (NullPointerException e) {
                    Log.e(TAG, "Missing description in resource");
                }

                try {
                    // A null display URL makes isYoutubeURL throw a NullPointerException, which
                    // the catch below logs.
                    if (isYoutubeURL(resource.getDisplayUrl())) {
                        holder.thumbnailConstraintLayout.setVisibility(View.VISIBLE);
                        loadThumbnailForVideo(resource.getDisplayUrl(), holder.thumbnail);
                    } else {
                        // Non-YouTube rows hide the thumbnail container, so a recycled row does
                        // not keep showing an earlier thumbnail.
                        holder.thumbnailConstraintLayout.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    Log.e(TAG, "Missing url in resource");
                }

            } else if (type == TYPE_ONLY_ITEM) {
                // Filled the same way as a starting item, except that this layout has no type
                // label.
                Resource resource = (Resource) getItem(position);

                try {
                    holder.name.setText(resource.getDisplayName());
                } catch (NullPointerException e) {
                    Log.e(TAG, "Missing name in resource");
                }

                if (resource.getDisplayUrl() != null && isYoutubeURL(resource.getDisplayUrl())) {
                    String videoId = getYoutubeVideoIdFromUrl(resource.getDisplayUrl());

                    if (videoId != null && youtubeTitleHashMap.containsKey(videoId)) {
                        holder.name.setText(youtubeTitleHashMap.get(videoId));
                    }
                }

                try {
                    holder.description.setText(resource.getDisplayDescription());
                } catch (NullPointerException e) {
                    Log.e(TAG, "Missing description in resource");
                }

                try {
                    if (isYoutubeURL(resource.getDisplayUrl())) {
                        holder.thumbnailConstraintLayout.setVisibility(View.VISIBLE);
                        loadThumbnailForVideo(resource.getDisplayUrl(), holder.thumbnail);
                    } else {
                        holder.thumbnailConstraintLayout.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    Log.e(TAG, "Missing url in resource");
                }

            } else if (type == TYPE_BIKE_HEADER) {
                // Header rows hold the bike name as a String.
                String bikeName = (String) getItem(position);
                holder.name.setText(bikeName);
            } else if (type == TYPE_NO_ITEM_HEADER) {
                String bikeName = (String) getItem(position);
                // getString is the enclosing activity's method; the placeholder is formatted with
                // the bike name.
                String headerText = getString(R.string.video_library_screen_no_videos_found_for_bike_list_placeholder, bikeName);
                holder.name.setText(headerText);
            } else {
                // Shown only as the single row of an empty list.
                String headerText = getString(R.string.video_library_screen_no_videos_found_list_placeholder);
                holder.name.setText(headerText);
            }

            // Return the view into the list
            return itemView;
        }

        private void loadThumbnailForVideo(String videoUrl, ImageView imageView) {
            String youtubeUrl = getYoutubeThumbnailUrlFromVideoUrl(videoUrl);
            // Picasso fetches the image asynchronously and sets it on the ImageView when it
            // arrives.
            Picasso.get().load(youtubeUrl).into(imageView);
        }
    }
}
