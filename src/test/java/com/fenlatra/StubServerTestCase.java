package com.fenlatra;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldeto.style.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/**
 * Starts the stand-in server where the app's live_url points, and waits for the app's answers on
 * Robolectric's paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTestCase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(serverPort(), new File("stubs/server/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static int serverPort() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.live_url)).getPort();
    }

    protected static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, for ten seconds at the most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("Timed out waiting");
    }

    protected static Callable<Boolean> itemCount(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        };
    }

    protected static Callable<Boolean> gone(final View view) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.GONE;
            }
        };
    }

    /** The requests the server got whose path and query hold the given text. */
    protected List<String> requestsWith(String text) {
        List<String> found = new ArrayList<String>();
        for (String request : new ArrayList<String>(server.requests)) {
            if (request.contains(text)) {
                found.add(request);
            }
        }
        return found;
    }

    /** The titles of the rows that the list has laid out. */
    protected static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.mehandi_title)).getText().toString());
        }
        return titles;
    }
}
