package com.fenlatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.fenlatra.sourcecode.MainActivity;
import com.peldeto.style.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class GalleryTest extends StubServerTestCase {

    @Test
    public void startShowsTheServersCategories() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gallery_recycler_view);
        waitFor(itemCount(grid, 3));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Bridal", "Arabic", "Video"), titles(grid));
        assertEquals(1, grid.getItemDecorationCount());
    }
}
