/*
 * Shows a two-column grid of categories fetched from the server, with a banner ad pinned to the
 * bottom of the layout. The view is created, the banner and grid are set up, and one GET request
 * for the category list is sent. On a "success" status, each category becomes a map holding title,
 * image URL, id and the "title" argument, and those maps go into a new GalleryRecyclerAdapter. A
 * second path builds the same kind of list from a bundled JSON asset. Items are spaced by an inner
 * decoration that pads every side equally.
 */
package com.fenlatra.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peldeto.style.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.fenlatra.adapterClasses.GalleryRecyclerAdapter;
import com.fenlatra.utilClasses.Appcontroller;
import com.fenlatra.utilClasses.ConnectionManager;
import com.fenlatra.utilClasses.EndlessRecyclerViewScrollListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery extends Fragment {
    /**
     * type holds the "title" argument and subtype holds "sub_title". type is copied into every
     * item map under "subtitle".
     */
    String type, subtype;
    String start, limit;

    RecyclerView galleryRecyclerView;

    ProgressBar progressBar;

    /**
     * Attached to the grid, but its onLoadMore is empty, so reaching the end of the list requests
     * nothing more.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    ConnectionManager networkManager;
    GalleryRecyclerAdapter galleryAdapter;

    RequestQueue queue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View home = inflater.inflate(R.layout.activity_gallery, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("title");
            subtype = bundle.getString("sub_title");

        }

        // The banner is added in code with a bottom-aligned rule, so it overlays the bottom of
        // this RelativeLayout instead of taking a slot in the XML layout.
        RelativeLayout mainLayout = (RelativeLayout) home.findViewById(R.id.gallery_layouy);
        Banner startAppBanner = new Banner(getActivity());
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.addView(startAppBanner, bannerParameters);

        queue = Appcontroller.getInstance(getActivity()).getRequestQueue();
        networkManager = new ConnectionManager(getActivity());
        progressBar = (ProgressBar) home.findViewById(R.id.gallery_progressbar);

        // Shown before the request is sent, and hidden on a successful parse or a Volley error.
        progressBar.setVisibility(View.VISIBLE);
        galleryRecyclerView = (RecyclerView) home.findViewById(R.id.gallery_recycler_view);

        galleryRecyclerView.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.spacing));

        galleryRecyclerView.setHasFixedSize(false);
        // The span count of 2 sets how many items sit on each row.
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 2);
        galleryRecyclerView.setLayoutManager(gridManager);
        scrollListener = new EndlessRecyclerViewScrollListener(gridManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

            }
        };

        galleryRecyclerView.addOnScrollListener(scrollListener);

        // The URL ends in "?" with no parameters, so the server gets the bare category-list query.
        String categoryUrl = getString(R.string.live_url) + "User/category_list?";
        loadDataFromApi(categoryUrl);

        return home;
    }


    public String loadJSONFromAsset() {
        String json = null;
        try {
            // available() is used as the full file size, and a single read fills the buffer. The
            // text is then decoded as UTF-8.
            InputStream is = getActivity().getAssets().open("mehandi_gallery.json");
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

    /**
     * Reads the asset's "gallery" array and maps each entry's "title" and "image_url" to the
     * "title" and "img_url" keys the adapter uses. Once built, it installs the adapter and hides
     * the progress bar.
     */
    public void setAdapter() {
        try {

            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("gallery");
            ArrayList<HashMap<String, String>> formList = new ArrayList<HashMap<String, String>>();

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                String title_value = jo_inside.getString("title");
                String url_value = jo_inside.getString("image_url");

                HashMap<String, String> m_li;

                m_li = new HashMap<String, String>();
                m_li.put("title", title_value);
                m_li.put("img_url", url_value);


                formList.add(m_li);
            }

            Log.d("success", "" + formList.get(0));
            galleryAdapter = new GalleryRecyclerAdapter(getActivity(), formList, galleryRecyclerView);
            galleryRecyclerView.setAdapter(galleryAdapter);
            progressBar.setVisibility(View.GONE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void loadNextDataFromApi(int page) {

    }

    public void loadDataFromApi(String url) {
        if (networkManager.isNetworkAvailable()) {
            try {

                Log.d("Success", "URL::: " + url);
                // Declared final so the anonymous listener can fill it. A new list is made on each
                // call, so responses never add to an earlier list.
                final ArrayList<HashMap<String, String>> formList = new ArrayList<HashMap<String, String>>();

                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("Success", "Response:::" + response);

                                try {

                                    // Any status other than "success" only logs, and the grid
                                    // keeps whatever adapter it already had.
                                    if (response.getString("status").equals("success")) {

                                        JSONArray jsonArray = response.getJSONArray("category");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);

                                            HashMap<String, String> m_li;

                                            m_li = new HashMap<String, String>();
                                            m_li.put("title", object.getString("Cat_name"));
                                            // The relative image name is appended to the image
                                            // base URL resource. For example, a "Cat_img" of
                                            // "c1.jpg" becomes that base followed by "c1.jpg".
                                            m_li.put("img_url", getString(R.string.image_live_url) + object.getString("Cat_img"));
                                            m_li.put("id",object.getString("id"));
                                            m_li.put("subtitle", type);


                                            formList.add(m_li);

                                        }

                                        Log.d("Success", "Data::: " + formList);
                                        // A fresh adapter replaces any earlier one instead of
                                        // updating it in place.
                                        galleryAdapter = new GalleryRecyclerAdapter(getActivity(), formList, galleryRecyclerView);
                                        galleryRecyclerView.setAdapter(galleryAdapter);
                                        progressBar.setVisibility(View.GONE);

                                    } else {
                                        Log.e("Errror", "Failure response");

                                    }
                                } catch (Exception e) {
                                    Log.e("Error", "" + e);
                                }

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("REQUEST_JSON_TO_SERVER", "Error: " + error);
                        progressBar.setVisibility(View.GONE);
                    }
                });

                queue.add(jsObjRequest);

            } catch (Exception ex) {
                Log.e("Json Befor call", "" + ex);
            }

        } else {
            Log.e("Failure", "No Internet connection");
        }
    }


    public void callFragment() {

    }


    /*================
    * Recyclerview padding class
    *
    * ================*/

    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        /**
         * A pixel value applied to all four sides of every item.
         */
        private int mItemOffset;

        public ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        /**
         * Converts a dimension resource to whole pixels before passing it to the pixel
         * constructor.
         */
        public ItemOffsetDecoration(Context context, int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Neighbouring items each add their own offset, so with 8 px the gap between two cards
            // is 16 px and the gap at the grid's outer edges is 8 px.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }
}
