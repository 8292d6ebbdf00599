/*
 * Hosts the crop screen. It shows a banner or hides the ad container according to
 * AppConfig.adsEnabled, and sends the back icon to the normal back handling. It keeps the image to
 * crop from the cropUri extra and adds a CropFragment with an empty argument bundle into
 * R.id.container.
 */
package com.ralsaza.frame;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralsaza.asgas.R;

import app.editor.ads.AdHelper;
import app.effects.AppConfig;
import app.effects.EffectFrameActivity;
import app.effects.crop.CropFragment;
import app.effects.crash.CrashHandler;

public class CropPhotoActivity extends EffectFrameActivity {

    public Uri imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        if (AppConfig.adsEnabled) {
            AdHelper.showBanner(this);
        } else {
            findViewById(R.id.adsContainer).setVisibility(View.GONE);
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imageUri = Uri.parse(getIntent().getStringExtra("cropUri"));

        // After recreation the fragment manager restores the existing CropFragment, so it is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new CropFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            ft.add(R.id.container, fragment).commit();
        }
    }
}
