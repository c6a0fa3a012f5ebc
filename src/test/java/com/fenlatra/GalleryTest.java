package com.fenlatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlatra.sourcecode.GalleryChild;
import com.fenlatra.sourcecode.GallryViewActivity;
import com.fenlatra.sourcecode.MainActivity;
import com.fenlatra.sourcecode.VideoListActivity;
import com.peldeto.style.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class GalleryTest extends StubServerTestCase {

    static Intent categoryIntent(String title) {
        return new Intent().putExtra("title", title);
    }

    static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mehandi_image).performClick();
    }

    @Test
    public void startShowsTheServersCategoriesAndTilesOpenTheirScreens() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gallery_recycler_view);
        waitFor(itemCount(grid, 3));
        assertEquals(Arrays.asList("Bridal", "Arabic", "Video"), titles(grid));
        assertEquals(1, grid.getItemDecorationCount());

        tap(grid, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryChild.class.getName(), next.getComponent().getClassName());
        assertEquals("Bridal", next.getStringExtra("title"));
        tap(grid, 2);
        assertEquals(VideoListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryShowsItsFirstPageAndAppendsTheNextOnScroll() throws Exception {
        GalleryChild activity = Robolectric.buildActivity(GalleryChild.class, categoryIntent("Bridal")).setup().get();
        assertEquals("Bridal", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gallery_child_recycler_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        assertEquals("Bridal one", titles(grid).get(0));
        assertEquals("/User/image_list?type=Bridal&start=1&limit=5", server.requests.get(0));

        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(itemCount(grid, 8));
        grid.scrollToPosition(7);
        waitFor(itemCount(grid, 8));
        assertEquals(1, requestsWith("start=6&limit=5").size());
        assertTrue(titles(grid).contains("Bridal eight"));
    }

    @Test
    public void tappingAPictureOpensItFullSize() throws Exception {
        GalleryChild activity = Robolectric.buildActivity(GalleryChild.class, categoryIntent("Arabic")).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gallery_child_recycler_view);
        waitFor(itemCount(grid, 3));
        tap(grid, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GallryViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost:" + serverPort() + "/images/blue.png", next.getStringExtra("image"));

        final ImageView picture = (ImageView) Robolectric.buildActivity(GallryViewActivity.class, next).setup().get()
                .findViewById(R.id.gallry_view_image);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picture.getDrawable() != null;
            }
        });
    }

    @Test
    public void aFailedRequestStopsTheSpinners() throws Exception {
        server.stop();
        waitFor(gone(Robolectric.setupActivity(MainActivity.class).findViewById(R.id.gallery_progressbar)));
        GalleryChild activity = Robolectric.buildActivity(GalleryChild.class, categoryIntent("Bridal")).setup().get();
        waitFor(gone(activity.findViewById(R.id.gallery_child_progressbar)));
        assertEquals("No data found", ((TextView) activity.findViewById(R.id.gallery_child_no_data_TV)).getText().toString());
    }

    @Test
    public void categoryOfflineAsksNothingAndSaysSo() throws Exception {
        goOffline();
        GalleryChild activity = Robolectric.buildActivity(GalleryChild.class, categoryIntent("Bridal")).setup().get();
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("No Internet found", ((TextView) activity.findViewById(R.id.gallery_child_no_data_TV)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.gallery_child_recycler_view).getVisibility());
        assertTrue(server.requests.isEmpty());
    }
}
