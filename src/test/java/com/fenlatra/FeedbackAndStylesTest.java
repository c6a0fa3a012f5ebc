package com.fenlatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlatra.fragment.FeedBackDialog;
import com.fenlatra.fragment.FootStyleFragment;
import com.fenlatra.fragment.Gallery;
import com.fenlatra.fragment.HandStyleFragment;
import com.fenlatra.fragment.MoreDesignFragment;
import com.fenlatra.sourcecode.MainActivity;
import com.peldeto.style.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class FeedbackAndStylesTest extends StubServerTestCase {

    MainActivity activity;

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    Fragment open(int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
        return shown();
    }

    void send(String email, String description) {
        ((EditText) activity.findViewById(R.id.feedback_email_edit_text)).setText(email);
        ((EditText) activity.findViewById(R.id.feedback_description_edit_text)).setText(description);
        activity.findViewById(R.id.feedback_send_btn).performClick();
    }

    CharSequence error(int inputLayout) {
        return ((TextInputLayout) activity.findViewById(inputLayout)).getError();
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    @Test
    public void validFeedbackReachesTheServer() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        open(R.id.menu_feedback);
        assertEquals("Feedback", ((TextView) activity.findViewById(R.id.dialog_title_TV)).getText().toString());
        send("ann@example.com", "More bridal designs & videos");
        waitFor(toast("Successfully send your request"));

        Map<String, String> expected = new HashMap<String, String>();
        expected.put("email", "ann@example.com");
        expected.put("desc", "More bridal designs & videos");
        expected.put("title", "Feedback");
        assertEquals(Arrays.asList(expected), server.feedback);
        assertEquals("", ((EditText) activity.findViewById(R.id.feedback_email_edit_text)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.feedback_description_edit_text)).getText().toString());
    }

    @Test
    public void emptyOrInvalidFieldsShowErrorsAndSendNothing() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        open(R.id.menu_feedback);
        send("", " ");
        assertEquals("Please fill eamil id", error(R.id.feedback_email_input_layout));
        assertEquals("Please fill eamil id", error(R.id.feedback_description_input_layout));

        send("ann@example.com", "");
        assertNull(error(R.id.feedback_email_input_layout));
        assertEquals("Please fill eamil id", error(R.id.feedback_description_input_layout));

        send("", "Nice");
        assertEquals("Please fill eamil id", error(R.id.feedback_email_input_layout));
        assertNull(error(R.id.feedback_description_input_layout));

        send("ann@example", "Nice");
        assertEquals("Please fill valid eamil id", error(R.id.feedback_email_input_layout));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(requestsWith("feedbackdatails").isEmpty());
    }

    @Test
    public void aFailureAnswerAsksToTryAgain() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        FeedBackDialog feedback = (FeedBackDialog) open(R.id.menu_feedback);
        feedback.sendFeedback(activity.getString(R.string.live_url) + "User/feedbackdatails?desc=Nice&title=Feedback");
        waitFor(toast("Please try agin!!!"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feedback_send_btn).getVisibility());
        assertTrue(server.feedback.isEmpty());
    }

    @Test
    public void cancelReturnsToTheGalleryAndEachStyleScreenOpensFromTheMenu() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        open(R.id.menu_feedback);
        activity.findViewById(R.id.feedback_cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof Gallery);

        assertTrue(open(R.id.menu_hand_style) instanceof HandStyleFragment);
        assertTrue(open(R.id.menu_foot_style) instanceof FootStyleFragment);
        assertTrue(open(R.id.menu_more_design) instanceof MoreDesignFragment);
        assertTrue(shown().isVisible());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof FootStyleFragment);
    }

    @Test
    public void setAdapterShowsTheBundledGallery() throws Exception {
        goOffline();
        activity = Robolectric.setupActivity(MainActivity.class);
        ((Gallery) shown()).setAdapter();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gallery_recycler_view);
        waitFor(itemCount(grid, 3));
        assertEquals(Arrays.asList("Bridal", "Arabic", "Simple"), titles(grid));
    }
}
