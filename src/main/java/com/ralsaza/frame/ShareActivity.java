/*
 * onCreate parses the extra once and uses the same Uri for the Glide preview in iv_share_image and
 * for the ACTION_SEND offered by the share button; the back icon only finishes.
 */
package com.ralsaza.frame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ralsaza.asgas.R;

/** Shows the saved image of the "uriImage" extra and shares it. */
public class ShareActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The extra must be present, since Uri.parse rejects null.
        final Uri uri = Uri.parse(getIntent().getStringExtra("uriImage"));
        Glide.with(this).load(uri).into((ImageView) findViewById(R.id.iv_share_image));
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the chosen app read a content URI that it could not open otherwise.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A chooser titled txt_share is shown on every press.
                startActivity(Intent.createChooser(intent, getString(R.string.txt_share)));
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
