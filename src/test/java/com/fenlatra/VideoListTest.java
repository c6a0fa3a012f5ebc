package com.fenlatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenlatra.sourcecode.VideoListActivity;
import com.peldeto.style.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubs.server.StubServer;

public class VideoListTest extends StubServerTestCase {

    @Test
    public void listsTheChannelPageAfterPageToTheLast() throws Exception {
        VideoListActivity activity = Robolectric.setupActivity(VideoListActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gallery_child_recycler_view);
        waitFor(itemCount(list, 10));
        assertEquals("Bridal design 1", titles(list).get(0));
        assertEquals(1, list.getItemDecorationCount());

        list.scrollToPosition(9);
        waitFor(itemCount(list, 13));
        list.scrollToPosition(12);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, list.getAdapter().getItemCount());
        assertTrue(titles(list).contains("Bridal design 13"));
        assertEquals(2, requestsWith("/youtube/v3/search").size());
        assertTrue(requestsWith("/youtube/v3/search").get(1).endsWith("pageToken=p10"));
    }

    @Test
    public void showsAChannelOfASinglePage() throws Exception {
        server.stop();
        File data = Files.createTempDirectory("videos").toFile();
        FileOutputStream out = new FileOutputStream(new File(data, "videos.txt"));
        out.write("one|Only video|Small Channel|red.png\n".getBytes("UTF-8"));
        out.close();
        server = StubServer.start(serverPort(), data);

        VideoListActivity activity = Robolectric.setupActivity(VideoListActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gallery_child_recycler_view);
        waitFor(itemCount(list, 1));
        assertEquals("Only video", titles(list).get(0));
    }

    @Test
    public void aFailedFirstPageStopsTheSpinnerAndSaysSo() throws Exception {
        server.stop();
        VideoListActivity activity = Robolectric.setupActivity(VideoListActivity.class);
        waitFor(gone(activity.findViewById(R.id.gallery_child_progressbar)));
        assertEquals("No data found", ((TextView) activity.findViewById(R.id.gallery_child_no_data_TV)).getText().toString());
    }

    @Test
    public void offlineAsksNothingAndSaysSo() throws Exception {
        goOffline();
        VideoListActivity activity = Robolectric.setupActivity(VideoListActivity.class);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Internet found", ((TextView) activity.findViewById(R.id.gallery_child_no_data_TV)).getText().toString());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void tapPlaysTheVideoInTheAppOrElseTheBrowser() throws Exception {
        VideoListActivity activity = Robolectric.setupActivity(VideoListActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gallery_child_recycler_view);
        waitFor(itemCount(list, 10));
        list.getChildAt(0).findViewById(R.id.mehandi_title).performClick();
        assertEquals(Uri.parse("vnd.youtube:vid001"), shadowOf(activity).getNextStartedActivity().getData());

        // Nothing handles vnd.youtube: the browser's intent is started instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=vid001"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        list.getChildAt(0).findViewById(R.id.mehandi_image).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
