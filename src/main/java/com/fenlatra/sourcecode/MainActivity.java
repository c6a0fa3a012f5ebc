package com.fenlatra.sourcecode;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.peldeto.style.R;
import com.fenlatra.fragment.FeedBackDialog;
import com.fenlatra.fragment.FootStyleFragment;
import com.fenlatra.fragment.Gallery;
import com.fenlatra.fragment.HandStyleFragment;
import com.fenlatra.fragment.MoreDesignFragment;

/**
 * The launcher activity: shows the gallery, and its menu opens each other screen in its place.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new Gallery()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.menu_hand_style:
                fragment = new HandStyleFragment();
                break;
            case R.id.menu_foot_style:
                fragment = new FootStyleFragment();
                break;
            case R.id.menu_more_design:
                fragment = new MoreDesignFragment();
                break;
            case R.id.menu_feedback:
                // FeedBackDialog needs a "title": it is shown as the heading and sent with the feedback.
                fragment = new FeedBackDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.menu_feedback));
                fragment.setArguments(bundle);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Back returns to the screen shown before.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment)
                .addToBackStack(null).commit();
        return true;
    }
}
