/*
 * Shows gallery categories as RecyclerView rows: each string map gives a visible "title" and an
 * "img_url" that Glide loads, with a spinner shown until the image is ready. A tap on a row's
 * title or image branches on that row's title: exactly "Video" opens VideoListActivity, while any
 * other title opens GalleryChild with the title as an extra. Either way, a StartAppAd ad follows.
 * setAnimation slides a row in only the first time a position beyond lastPosition is passed to it.
 */
package com.fenlatra.adapterClasses;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peldeto.style.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.fenlatra.sourcecode.GalleryChild;
import com.fenlatra.sourcecode.VideoListActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryRecyclerAdapter extends RecyclerView.Adapter {

    RecyclerView recyclerView;
    Context mContext;
    ArrayList<HashMap<String, String>> data;
    /**
     * This field holds the highest position animated so far. It starts at -1, so position 0 is the
     * first that qualifies.
     */
    private int lastPosition = -1;

    public GalleryRecyclerAdapter(Context con, ArrayList<HashMap<String, String>> passData, RecyclerView passRecyclerView){

        mContext=con;
        data=passData;
        recyclerView = passRecyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the same layout serves
        // every row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_recycler_adapter,parent,false);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof GalleryViewHolder) {

            ((GalleryViewHolder) holder).progressBar.setVisibility(View.VISIBLE);

            // Rows are read by adapter position. The keys "title" and "img_url" have to match
            // those used by whoever builds the list.
            HashMap<String, String> initialData = data.get(position);

            ((GalleryViewHolder) holder).title_TV.setText(initialData.get("title"));

            Log.d("Success", "Image url::: " + initialData.get("img_url"));

            // A null or empty URL cancels the row's earlier load and shows the launcher icon.
            if (initialData.get("img_url") == null || initialData.get("img_url").equals("")) {

                // Clearing stops a pending load from this recycled row's previous URL from landing
                // later over the launcher icon.
                Glide.clear(((GalleryViewHolder) holder).gallery_Img);
                ((GalleryViewHolder) holder).gallery_Img.setImageResource(R.mipmap.ic_launcher);

            } else {

                // Passing the adapter's context ties the request to that context's lifecycle, so
                // Glide pauses or drops it when the activity stops.
                Glide.with(mContext)
                        .load(initialData.get("img_url"))
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                ((GalleryViewHolder) holder).progressBar.setVisibility(View.GONE);

                                // Returning false still lets Glide set the image into the view;
                                // the listener only hides the spinner.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((GalleryViewHolder) holder).gallery_Img);
            }

        }
    }

    @Override
    public int getItemCount() {

        return data.size();
    }


    public class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title_TV;
        ImageView gallery_Img;
        ProgressBar progressBar;
        int itemPosition;

        public GalleryViewHolder(View itemView) {

            super(itemView);
            title_TV = (TextView)itemView.findViewById(R.id.mehandi_title);
            gallery_Img = (ImageView)itemView.findViewById(R.id.mehandi_image);
            progressBar = (ProgressBar)itemView.findViewById(R.id.gallery_progressbar);
            title_TV.setOnClickListener(this);
            gallery_Img.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if(v == title_TV || v == gallery_Img){

                // getLayoutPosition reflects where the row is drawn now, so the title read from
                // data belongs to the tapped row.
                itemPosition=getLayoutPosition();
                Log.d("Success","Position::: "+itemPosition);

                String title = data.get(itemPosition).get("title");

                // The match is exact and case-sensitive: a title of "video" or "Videos" falls
                // through to GalleryChild.
                if(title.equals("Video")){

                    Intent nextIntent  = new Intent(mContext,VideoListActivity.class);
                    mContext.startActivity(nextIntent);

                }
                else {

                    Intent nextIntent = new Intent(mContext, GalleryChild.class);
                    // GalleryChild receives only the category title under "title", not an image
                    // URL.
                    nextIntent.putExtra("title", title);
                    mContext.startActivity(nextIntent);
                }

                // This runs after whichever activity was started, so an ad follows both branches.
                StartAppAd.showAd(mContext);

            }
            else{
                Log.d("Success","else part");
            }
        }
    }
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            // The platform's slide_in_left animation is loaded on each call. For example,
            // positions 0, 1 and 2 animate as they first arrive and leave lastPosition at 2;
            // scrolling back to 1 then skips the animation.
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

}
