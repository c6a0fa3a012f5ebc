/*
 * Shows a scrolling list of videos fetched page by page as JSON from the youtube_url setting, with
 * a banner ad at the bottom and a toolbar whose back arrow closes the screen. onCreate sets up the
 * views, then loadDataFromApi requests the first page through the shared Volley queue, turns each
 * item into a Video and installs a new VideoAdapter. As the list nears its end, the scroll
 * listener calls loadNextDataFromApi with the stored nextToken appended, and that page's items go
 * to the adapter's updateAdapter. nextToken and videoAdapter are the state shared by these calls,
 * so later pages need the first load to have set the adapter.
 */
package com.fenlatra.sourcecode;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peldeto.style.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.fenlatra.adapterClasses.GalleryChildAdapter;
import com.fenlatra.adapterClasses.VideoAdapter;
import com.fenlatra.modelClasses.Video;
import com.fenlatra.utilClasses.Appcontroller;
import com.fenlatra.utilClasses.ConnectionManager;
import com.fenlatra.utilClasses.EndlessRecyclerViewScrollListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListActivity extends AppCompatActivity{
    RecyclerView galleryRecyclerView;
    /**
     * nextToken holds the nextPageToken of the latest response; it is null before any response and
     * after the last page, which keeps onLoadMore from fetching.
     */
    String start="1",limit="5",type,nextToken;
    TextView nodataTV;
    LinearLayoutManager listManager;
    RequestQueue queue;
    GalleryChildAdapter galleryAdapter;
    ProgressBar progressBar;
    ConnectionManager networkManager;
    private EndlessRecyclerViewScrollListener scrollListener;
    ArrayList<Video> videoData;
    /**
     * Built once by loadDataFromApi; loadNextDataFromApi passes later pages to this same instance,
     * so it must exist before any further page arrives.
     */
    VideoAdapter videoAdapter;
    /**
     * The URL ends in pageToken= so a token from the previous response can be appended directly.
     * maxResults=10 caps each page at ten items. onCreate reads it from the youtube_url setting.
     */
    String youtubeLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gallery_child);
        youtubeLink = getString(R.string.youtube_url);
        nodataTV= (TextView) findViewById(R.id.gallery_child_no_data_TV);

        RelativeLayout mainLayout= (RelativeLayout) findViewById(R.id.gallery_child_layout);
        // The banner is added in code on top of the inflated layout, pinned to the bottom of the
        // root RelativeLayout at its natural size.
        Banner startAppBanner = new Banner(this);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.addView(startAppBanner, bannerParameters);

        Toolbar toolbar = (Toolbar) findViewById(R.id.child_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar's own title is hidden; the text is shown in the toolbar's custom TextView
        // further down instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Drawable navicationIcon = ContextCompat.getDrawable(this,R.drawable.ic_back_arrow);
        toolbar.setNavigationIcon(navicationIcon);

        // Tapping the back arrow finishes this activity rather than navigating to a parent screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText("Videos");

        // The queue comes from the app-wide Appcontroller singleton, so requests made here share
        // it with the rest of the app.
        queue = Appcontroller.getInstance(this).getRequestQueue();
        networkManager=new ConnectionManager(this);
        progressBar= (ProgressBar) findViewById(R.id.gallery_child_progressbar);
        // The spinner stays until the first response, an error or the offline branch hides it.
        progressBar.setVisibility(View.VISIBLE);
        galleryRecyclerView= (RecyclerView) findViewById(R.id.gallery_child_recycler_view);
        // Each item gets the spacing on all four sides, so neighbouring rows sit two offsets
        // apart; with a spacing of 8 px the gap between rows is 16 px.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.spacing);
        galleryRecyclerView.addItemDecoration(itemDecoration);

        // The size is not fixed because pages are added as the user scrolls.
        galleryRecyclerView.setHasFixedSize(false);
        listManager = new LinearLayoutManager(this);

        galleryRecyclerView.setLayoutManager(listManager);

        // onLoadMore fires as the list nears its end. It uses whatever token the last response
        // stored; after the last page there is none, and nothing more is asked for.
        scrollListener = new EndlessRecyclerViewScrollListener(listManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                if (nextToken != null) {
                    loadNextDataFromApi(youtubeLink+nextToken);
                }

            }
        };
        // Adds the scroll listener to RecyclerView
        galleryRecyclerView.addOnScrollListener(scrollListener);

        // The first request appends no token, so it asks for the first page.
        loadDataFromApi(youtubeLink);


    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("mehandi_gallery.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mItemOffset;

        public ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        /**
         * Converts the dimension resource to whole pixels for the current screen density before
         * delegating to the pixel constructor.
         */
        public ItemOffsetDecoration(Context context, int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // set overwrites whatever the superclass wrote, so every item gets the same inset on
            // every side regardless of its position.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }

    /**
     * Fetches the first page and builds a new adapter from it; with no network nothing is
     * requested and the list is hidden behind an offline message.
     */
    private void loadDataFromApi(String url)
    {
        if(networkManager.isNetworkAvailable())
        {
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Views are switched before parsing; a parse failure shows the no-data
                        // message in the catch below.
                        progressBar.setVisibility(View.GONE);
                        nodataTV.setVisibility(View.GONE);
                        galleryRecyclerView.setVisibility(View.VISIBLE);
                        // A fresh list for each response; the adapter created below takes this
                        // list.
                        videoData = new ArrayList<>();

                        JSONArray mainArray=response.getJSONArray("items");
                        // A single page has no nextPageToken: nextToken stays null and no
                        // further page is asked for.
                        nextToken=response.optString("nextPageToken", null);
                        // Every item must have id.videoId, snippet.title, snippet.channelTitle and
                        // snippet.thumbnails.high.url; a missing key throws and jumps to the
                        // catch, so no adapter is set for that page even if earlier items parsed.
                        for(int i=0;i<mainArray.length();i++)
                        {
                            JSONObject itemObject = mainArray.getJSONObject(i);
                            Video videoLoopData=new Video();



                                    JSONObject idObject = itemObject.getJSONObject("id");

                                    JSONObject snippetObject = itemObject.getJSONObject("snippet");
                                    JSONObject thumbnailsObject = snippetObject.getJSONObject("thumbnails");
                                    JSONObject imageObject = thumbnailsObject.getJSONObject("high");
                                    Log.d("Success", "itemObject::: " + itemObject);
                                    Log.d("Success", "idObject::: " + idObject);
                                    Log.d("Success", "snippetObject::: " + snippetObject);
                                    Log.d("Success", "thumbnailsObject::: " + thumbnailsObject);
                                    Log.d("Success", "thumbnails Image::: " + thumbnailsObject.getJSONObject("high"));

                                    videoLoopData.setVideoID(idObject.getString("videoId"));
                                    videoLoopData.setName(snippetObject.getString("title"));
                                    videoLoopData.setChannelName(snippetObject.getString("channelTitle"));
                                    videoLoopData.setThumbnail(imageObject.getString("url"));

                            videoData.add(videoLoopData);
                        }
                        // Setting a new adapter replaces anything shown before.
                        videoAdapter = new VideoAdapter(VideoListActivity.this, videoData,galleryRecyclerView);
                        galleryRecyclerView.setAdapter(videoAdapter);
                    } catch (Exception e) {
                        // Any parse or view error ends up here: it is logged and said.
                        Log.e("Exception", "" + e);
                        nodataTV.setText("No data found");
                        nodataTV.setVisibility(View.VISIBLE);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures are logged and the spinner is removed; the list
                    // keeps its earlier state.
                    Log.d("REQUEST_JSON_TO_SERVER", "Error: " + error);
                    progressBar.setVisibility(View.GONE);
                    nodataTV.setText("No data found");
                }
            });

            queue.add(jsObjRequest);
        }
        else {
            progressBar.setVisibility(View.GONE);
            // In the offline case a new LinearLayoutManager is installed and the list is hidden so
            // only the message shows.
            galleryRecyclerView.setHasFixedSize(false);
            listManager = new LinearLayoutManager(this);
            galleryRecyclerView.setLayoutManager(listManager);
            nodataTV.setText("No Internet found");
            galleryRecyclerView.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches a later page from a URL that already carries the token and hands its items to the
     * existing adapter; it must only run after loadDataFromApi has set videoAdapter.
     */
    public void loadNextDataFromApi(String url) {
        if(networkManager.isNetworkAvailable()) {
            try {
                // These view changes happen before the request is sent, not when it returns.
                progressBar.setVisibility(View.GONE);
                nodataTV.setVisibility(View.GONE);
                galleryRecyclerView.setVisibility(View.VISIBLE);
                // The URL carries the API key, so only the page token is logged
                Log.d("Success", "Page token::: " + nextToken);

                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Each page gets its own list; how it joins the items already shown is
                            // up to updateAdapter.
                            videoData = new ArrayList<>();

                            JSONArray mainArray=response.getJSONArray("items");
                            // A response without nextPageToken is the last page: its items are
                            // added and nextToken is cleared, so no further page is asked for.
                            nextToken = response.optString("nextPageToken", null);
                            for(int i=0;i<mainArray.length();i++)
                            {
                                JSONObject itemObject = mainArray.getJSONObject(i);
                                Video videoLoopData=new Video();



                                // The same four fields as on the first page are required; one item
                                // lacking any of them stops the page, and the failure is only
                                // logged.
                                JSONObject idObject = itemObject.getJSONObject("id");

                                JSONObject snippetObject = itemObject.getJSONObject("snippet");
                                JSONObject thumbnailsObject = snippetObject.getJSONObject("thumbnails");
                                JSONObject imageObject = thumbnailsObject.getJSONObject("high");
                                Log.d("Success", "itemObject::: " + itemObject);
                                Log.d("Success", "idObject::: " + idObject);
                                Log.d("Success", "snippetObject::: " + snippetObject);
                                Log.d("Success", "thumbnailsObject::: " + thumbnailsObject);
                                Log.d("Success", "thumbnails Image::: " + thumbnailsObject.getJSONObject("high"));

                                videoLoopData.setVideoID(idObject.getString("videoId"));
                                videoLoopData.setName(snippetObject.getString("title"));
                                videoLoopData.setChannelName(snippetObject.getString("channelTitle"));
                                videoLoopData.setThumbnail(imageObject.getString("url"));

                                videoData.add(videoLoopData);
                            }
                            videoAdapter.updateAdapter(videoData);
                            Log.w("Success", "Size:::: " + videoAdapter.getItemCount());

                        } catch (Exception e) {
                            Log.e("Exception", "" + e);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed page is only logged; nothing on screen changes.
                        Log.d("REQUEST_JSON_TO_SERVER", "Error: " + error);
                    }
                });

                queue.add(jsObjRequest);
            } catch (Exception ex) {
                // Catches failures while building or queueing the request, which are logged only.
                Log.e("Json Befor call", "" + ex);
            }
        }else {
            // Offline, the page is not requested and only a log line is written.
            Log.e("Failure","No Internet connection");

        }
    }
    /**
     * Encodes in form style with UTF-8, so "a b&c" becomes "a+b%26c"; any exception, including one
     * from a null argument, is logged and null is returned.
     */
    public String urlEncoder(String data)
    {
        String encodedData=null;
        try {
             encodedData = URLEncoder.encode(data,"UTF-8");
        }catch (Exception e)
        {
            Log.e("Exception",""+e);
        }

        return encodedData;
    }

}
