package app.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's interstitial ad. It only holds its unit id: no ad is ever loaded or shown.
 */
public class InterstitialLoader {
    public final Context context;
    public String unitId;

    public InterstitialLoader(Context context) {
        this.context = context;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
