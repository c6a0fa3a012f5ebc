/*
 * Lists YouTube videos in a RecyclerView from Video objects, showing each name and a Glide-loaded
 * thumbnail with a spinner until the thumbnail arrives. Tapping a row's name or thumbnail opens
 * that video by its ID, first through the vnd.youtube scheme and then through a youtube.com watch
 * URL if no app takes the first intent. updateAdapter appends more Video objects to the caller's
 * list and refreshes. setAnimation offers a one-time slide-in per position, tracked by
 * lastPosition.
 */
package com.fenlatra.adapterClasses;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.fenlatra.modelClasses.Video;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {

    RecyclerView recyclerView;
    Context mContext;
    /**
     * The constructor keeps this list by reference, so updateAdapter grows the caller's list too.
     * getName, getThumbnail and getVideoID are read from each entry.
     */
    ArrayList<Video> data;
    private int lastPosition = -1;

    public VideoAdapter(Context con, ArrayList<Video> passData, RecyclerView passRecyclerView){

        mContext=con;
        data=passData;
        recyclerView = passRecyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The holder looks up mehandi_title, mehandi_image and gallery_progressbar, so
        // video_list_adapter has to define views with those ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_adapter,parent,false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof VideoViewHolder) {

            ((VideoViewHolder) holder).progressBar.setVisibility(View.VISIBLE);

            // A Video is taken by adapter position: its name becomes the row title and its
            // thumbnail string is the image source.
            Video initialData = data.get(position);

            ((VideoViewHolder) holder).title_TV.setText(initialData.getName());

            Log.d("Success", "Image url::: " + initialData.getThumbnail());

            // A null or empty thumbnail cancels the row's earlier load and shows the launcher icon.
            if (initialData.getThumbnail() == null || initialData.getThumbnail().equals("")) {

                Glide.clear(((VideoViewHolder) holder).gallery_Img);
                ((VideoViewHolder) holder).gallery_Img.setImageResource(R.mipmap.ic_launcher);

            } else {

                // Glide binds the request to the ImageView, so rebinding a recycled row replaces
                // its earlier thumbnail load. SOURCE caches the original download on disk.
                Glide.with(mContext)
                        .load(initialData.getThumbnail())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                ((VideoViewHolder) holder).progressBar.setVisibility(View.GONE);

                                // Returning false still lets Glide place the thumbnail into the
                                // view; the listener only hides the spinner.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((VideoViewHolder) holder).gallery_Img);
            }

        }
    }

    @Override
    public int getItemCount() {

        return data.size();
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title_TV;
        ImageView gallery_Img;
        ProgressBar progressBar;
        int itemPosition;

        public VideoViewHolder(View itemView) {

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

                // getLayoutPosition gives the row's current on-screen position, so the video ID
                // read from data matches the tapped row.
                itemPosition=getLayoutPosition();
                Log.d("Success","Position::: "+itemPosition);

                // Prefer the YouTube app, fall back to the browser
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + data.get(itemPosition).getVideoID()));
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + data.get(itemPosition).getVideoID()));
                try {
                    // startActivity throws ActivityNotFoundException at once when no installed app
                    // handles the vnd.youtube scheme, and that exception is what moves control to
                    // the web intent.
                    mContext.startActivity(appIntent);
                } catch (ActivityNotFoundException ex) {
                    mContext.startActivity(webIntent);
                }

            }
            else{
                Log.d("Success","else part");
            }
        }
    }
    /**
     * Adds to the end of the current list instead of replacing it; notifyDataSetChanged then
     * rebinds every visible row.
     */
    public void updateAdapter(ArrayList<Video> passData){

        data.addAll(passData);
        notifyDataSetChanged();
    }
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            // The platform's slide_in_left animation is loaded on each call. With lastPosition at
            // 4, position 5 animates and becomes the new mark, while position 3 does not.
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

}
