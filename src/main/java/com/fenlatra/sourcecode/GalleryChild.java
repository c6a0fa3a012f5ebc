package com.fenlatra.sourcecode;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.fenlatra.utilClasses.Appcontroller;
import com.fenlatra.utilClasses.ConnectionManager;
import com.fenlatra.utilClasses.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pictures of the category passed as extra "title", asked from the web API a page at a time
 * and shown in a two-column grid.
 */
public class GalleryChild extends AppCompatActivity {
    RecyclerView galleryRecyclerView;
    String start = "1", limit = "5", type;
    TextView nodataTV;
    GridLayoutManager gridManager;
    RequestQueue queue;
    GalleryChildAdapter galleryAdapter;
    ProgressBar progressBar;
    ConnectionManager networkManager;
    private EndlessRecyclerViewScrollListener scrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gallery_child);
        type = getIntent().getStringExtra("title");
        nodataTV = (TextView) findViewById(R.id.gallery_child_no_data_TV);

        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.gallery_child_layout);
        Banner startAppBanner = new Banner(this);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.addView(startAppBanner, bannerParameters);

        Toolbar toolbar = (Toolbar) findViewById(R.id.child_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(type);

        queue = Appcontroller.getInstance(this).getRequestQueue();
        networkManager = new ConnectionManager(this);
        progressBar = (ProgressBar) findViewById(R.id.gallery_child_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        galleryRecyclerView = (RecyclerView) findViewById(R.id.gallery_child_recycler_view);
        // The same offset on all four sides of every picture.
        final int itemOffset = getResources().getDimensionPixelSize(R.dimen.spacing);
        galleryRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
            }
        });

        galleryRecyclerView.setHasFixedSize(false);
        gridManager = new GridLayoutManager(this, 2);
        galleryRecyclerView.setLayoutManager(gridManager);
        scrollListener = new EndlessRecyclerViewScrollListener(gridManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The next page starts after the pictures already loaded; start counts from 1.
                start = String.valueOf(totalItemsCount + 1);
                loadDataFromApi();
            }
        };
        galleryRecyclerView.addOnScrollListener(scrollListener);

        loadDataFromApi();
    }

    /**
     * Asks for the page that start and limit name. The first page sets the adapter and later pages
     * are appended to it. When offline, no request is sent and the list is hidden.
     */
    private void loadDataFromApi() {
        if (networkManager.isNetworkAvailable()) {
            String url = getString(R.string.live_url) + "User/image_list?type=" + Uri.encode(type)
                    + "&start=" + start + "&limit=" + limit;
            Log.d("Success", "URL::: " + url);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        nodataTV.setVisibility(View.GONE);
                        ArrayList<HashMap<String, String>> formList = new ArrayList<HashMap<String, String>>();

                        JSONArray jsonArray = response.getJSONArray("image_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            HashMap<String, String> m_li = new HashMap<String, String>();
                            m_li.put("title", object.getString("title"));
                            m_li.put("img_url", getString(R.string.image_live_url) + object.getString("img"));
                            formList.add(m_li);
                        }

                        if (galleryAdapter == null) {
                            galleryAdapter = new GalleryChildAdapter(GalleryChild.this, formList);
                            galleryRecyclerView.setAdapter(galleryAdapter);
                        } else {
                            galleryAdapter.updateAdapter(formList);
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("REQUEST_JSON_TO_SERVER", "Error: " + error);
                    progressBar.setVisibility(View.GONE);
                    nodataTV.setText("No data found");
                }
            });

            queue.add(jsObjRequest);
        } else {
            progressBar.setVisibility(View.GONE);
            nodataTV.setText("No Internet found");
            galleryRecyclerView.setVisibility(View.GONE);
        }
    }
}
