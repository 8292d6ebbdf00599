/*
 * Shows remote images full-screen in a swipeable ViewPager, starting at the index passed in the
 * starting intent. The back key opens a dialog with exit, rate and try-it buttons instead of
 * closing the screen.
 */
package com.ralsaza.asggasweb;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralsaza.asgas.R;

import app.editor.ads.AdHelper;
import app.ui.ExitClickListener;
import app.ui.RateClickListener;
import app.ui.TryItClickListener;
import app.ui.WallpaperPagerAdapter;

import java.util.ArrayList;

public class WallpaerPagerActivity extends AppCompatActivity {
    public int position ;
    public ViewPager viewPager ;
    public ArrayList<String> wallpaperPaths = new ArrayList<>();
    /**
     * super.onBackPressed() is never called, so the back key never closes this screen by itself
     * and leaving goes through the dialog's buttons. setCancelable(false) also keeps back presses
     * and outside touches from dismissing the dialog.
     */
    @Override
    public void onBackPressed() {
// Создаем новый диалог
        Dialog mWaitingDialog = new Dialog(this);

// Настраиваем диалог
        mWaitingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWaitingDialog.setCancelable(false);
        mWaitingDialog.setContentView(R.layout.dia2);

// Находим TextView в диалоге
        TextView titleAppsId = mWaitingDialog.findViewById(R.id.titleAppsId);

// Находим кнопки в диалоге
        Button exitButton = mWaitingDialog.findViewById(R.id.exit);
        exitButton.setOnClickListener(new ExitClickListener(this,  mWaitingDialog));

        Button rateButton = mWaitingDialog.findViewById(R.id.rate);
        rateButton.setOnClickListener(new RateClickListener(this,  mWaitingDialog));

        Button tryItButton = mWaitingDialog.findViewById(R.id.tryItId);
        tryItButton.setOnClickListener(new TryItClickListener(this, mWaitingDialog));

// Показываем диалог
        mWaitingDialog.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaer_pager);


        // If "pos" is missing, the value is 0, the first page.
        position = getIntent().getIntExtra("pos",0);

        // This replaces the empty initial list with the intent's list; getStringArrayListExtra
        // returns null when "list" was not put, so whoever starts this activity must supply it.
        wallpaperPaths = getIntent().getStringArrayListExtra("list");

        viewPager = findViewById(R.id.viewPager);
        WallpaperPagerAdapter wallpaperPagerAdapter = new WallpaperPagerAdapter(WallpaerPagerActivity.this, wallpaperPaths);

        viewPager.setAdapter(wallpaperPagerAdapter);
        // Called after setAdapter, since the pager has no pages to select before an adapter is
        // set.
        viewPager.setCurrentItem(position);
        AdHelper.showInterstitial(null);

    }
}
