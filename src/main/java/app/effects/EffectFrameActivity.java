/*
 * Base activity that builds lists of numbered frame drawables and, on creation, shows an
 * interstitial ad when AdHelper allows it. The ad loader lives in a static field on AdHelper, so
 * it is created once and reused by every later activity that passes the check.
 */
package app.effects;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialLoader;
import app.editor.ads.AdHelper;

import java.util.ArrayList;

public class EffectFrameActivity extends AppCompatActivity{

 

    /**
     * Resolves resources effectfram_1 to effectfram_19 by name, giving 19 items in that order; a
     * name with no matching drawable gets id 0 from getIdentifier.
     */
    public ArrayList<EffectItem> loadFrameEffects(){
        ArrayList<EffectItem> frameItems = new ArrayList<>();
        int i = 1;
        while (i<=19){
            EffectItem effectItem = new EffectItem();
            effectItem.drawableId = getResources().getIdentifier("effectfram_"+i,"drawable",getPackageName());
            frameItems.add(effectItem);
            i++;
        }
        return frameItems;
    }
    /**
     * Builds the same 19-item list as loadFrameEffects, as a separate list instance.
     */
    public ArrayList<EffectItem> loadFrameDrawables(){
        ArrayList<EffectItem> drawItems = new ArrayList<>();
        int i = 1;
        while (i<=19){
            EffectItem effectItem = new EffectItem();
            effectItem.drawableId = getResources().getIdentifier("effectfram_"+i,"drawable",getPackageName());
            drawItems.add(effectItem);
            i++;
        }
        return drawItems;
    }

 

  
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AdHelper.shouldShowAds(this)) {
            // Only the first creation sets up the loader and its unit id; later ones reuse it and
            // go straight to showing.
            if (AdHelper.interstitialAd == null) {
                AdHelper.interstitialAd = new InterstitialLoader(this);
                AdHelper.interstitialAd.setUnitId("ca-app-pub-0000000000000000/0000000000");
            }
            AdHelper.showInterstitial(this);
        }
 
    }
}
