/*
 * Binds a list of string maps to gallery rows in a RecyclerView: each map's "title" is set on a
 * text view that is then hidden, and its "img_url" is loaded by Glide into the row's image. A
 * spinner is shown while the row is bound. Tapping a row's title or image opens GallryViewActivity
 * with that row's URL and then shows a StartAppAd ad. updateAdapter appends more maps to the same
 * list the constructor received and refreshes the rows.
 */
package com.fenlatra.adapterClasses;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenlatra.sourcecode.GallryViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryChildAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * The constructor stores this list by reference without copying it, so updateAdapter's
     * additions also land in the caller's list; each map is read by the keys "title" and
     * "img_url".
     */
    ArrayList<HashMap<String, String>> data;
    private int lastPosition = -1;

    public GalleryChildAdapter(Context con, ArrayList<HashMap<String, String>> passData){

        mContext=con;
        data=passData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; viewType is ignored,
        // so every row uses this one layout and holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_recycler_adapter,parent,false);
        return new GalleryChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof GalleryChildViewHolder) {

            ((GalleryChildViewHolder) holder).progressBar.setVisibility(View.VISIBLE);

            HashMap<String, String> initialData = data.get(position);

            ((GalleryChildViewHolder) holder).title_TV.setText(initialData.get("title"));
            ((GalleryChildViewHolder) holder).title_TV.setVisibility(View.GONE);

            Log.d("Success", "Image url::: " + initialData.get("img_url"));

            // A null or empty URL cancels the row's earlier load and shows the launcher icon.
            if (initialData.get("img_url") == null || initialData.get("img_url").equals("")) {

                // A recycled row may still have a pending load from its previous URL; without the
                // clear, that load could finish later and overwrite the icon.
                Glide.clear(((GalleryChildViewHolder) holder).gallery_Img);
                ((GalleryChildViewHolder) holder).gallery_Img.setImageResource(R.mipmap.ic_launcher);

            } else {

                // Glide ties the request to the ImageView, so a new load on a recycled row
                // replaces the old one. SOURCE keeps the downloaded original in the disk cache.
                Glide.with(mContext)
                        .load(initialData.get("img_url"))
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                ((GalleryChildViewHolder) holder).progressBar.setVisibility(View.GONE);

                                // Returning false lets Glide still set the drawable into the
                                // ImageView; the listener's only job is to hide the spinner made
                                // visible at bind time.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((GalleryChildViewHolder) holder).gallery_Img);
            }

        }
    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    public class GalleryChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title_TV;
        ImageView gallery_Img;
        ProgressBar progressBar;
        int itemPosition;

        public GalleryChildViewHolder(View itemView) {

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


                // getLayoutPosition gives the position the row is drawn at now, so the URL taken
                // from data matches the row the user tapped.
                itemPosition=getLayoutPosition();
                Log.d("Success","Position::: "+itemPosition);

                Intent nextIntent  = new Intent(mContext,GallryViewActivity.class);
                nextIntent.putExtra("image",data.get(itemPosition).get("img_url"));
                mContext.startActivity(nextIntent);

                // The ad is requested on the same context right after the viewer activity is
                // started.
                StartAppAd.showAd(mContext);
            }
            else{
                Log.d("Success","else part");
            }
        }
    }
    public void updateAdapter(ArrayList<HashMap<String, String>> passData){

        // Appends rather than replaces: 20 rows plus 10 new maps gives getItemCount 30, and
        // notifyDataSetChanged makes every visible row rebind.
        data.addAll(passData);
        notifyDataSetChanged();
    }
}
