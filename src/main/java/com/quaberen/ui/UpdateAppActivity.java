/*
 * Builds its screen in code rather than from a layout. A vertical LinearLayout holds the title,
 * the description and an Update button, added in that top-to-bottom order. The button's click
 * opens the update link string resource in whatever app handles ACTION_VIEW.
 */
package com.quaberen.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quaberen.R;

/**
 * Tells the user a newer version of the app is out and opens its download page.
 */
public class UpdateAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 16dp to pixels, truncated; for example, density 1.33 gives 21 (from 21.28).
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText(R.string.update_available);
        TextView description = new TextView(this);
        description.setText(R.string.update_available_description);
        Button update = new Button(this);
        update.setText(R.string.update);
        update.setOnClickListener(v -> startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.website_app_update_link)))));
        layout.addView(title);
        layout.addView(description);
        layout.addView(update);
        setContentView(layout);
    }
}
