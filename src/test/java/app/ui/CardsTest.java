package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsaza.asgas.R;
import com.ralsaza.asggasweb.SecongPage;
import com.ralsaza.asggasweb.WallpaerPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CardsTest {

    // The list is only created, never laid out, so Glide never asks for the placeholder URLs.
    @Test
    public void gridHoldsAllCardsAndTapOpensPagerAtThatCard() {
        SecongPage page = Robolectric.buildActivity(SecongPage.class).create().get();
        RecyclerView.Adapter adapter = page.recyclerView.getAdapter();
        assertEquals(53, adapter.getItemCount());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(page.recyclerView, 0);
        adapter.bindViewHolder(holder, 7);
        holder.itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WallpaerPagerActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> list = next.getStringArrayListExtra("list");
        assertEquals(53, list.size());
        assertTrue(list.get(0).contains("card.png") && list.get(52).contains("gft.png"));
        assertEquals(7, next.getIntExtra("pos", -1));
    }

    @Test
    public void backAndBackButtonCloseTheList() {
        SecongPage page = Robolectric.buildActivity(SecongPage.class).create().get();
        page.onBackPressed();
        assertTrue(page.isFinishing());
        page = Robolectric.buildActivity(SecongPage.class).create().get();
        page.findViewById(R.id.img_back).performClick();
        assertTrue(page.isFinishing());
    }

    private static WallpaerPagerActivity pager(int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaerPagerActivity.class)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("a", "b", "c")))
                .putExtra("pos", pos);
        return Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().get();
    }

    private static Dialog backDialog(WallpaerPagerActivity activity) {
        activity.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pagerOpensAtGivenCard() {
        WallpaerPagerActivity activity = pager(2);
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(2, activity.viewPager.getCurrentItem());
    }

    @Test
    public void backShowsDialogThatBackCannotCancelAndExitCloses() {
        WallpaerPagerActivity activity = pager(0);
        Dialog dialog = backDialog(activity);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensStoreOrElseWebPage() {
        WallpaerPagerActivity activity = pager(0);
        String id = activity.getPackageName();
        Dialog dialog = backDialog(activity);
        dialog.findViewById(R.id.rate).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + id, shadowOf(activity).getNextStartedActivity().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        backDialog(activity).findViewById(R.id.rate).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void tryItOpensOtherAppsStorePage() {
        WallpaerPagerActivity activity = pager(0);
        Dialog dialog = backDialog(activity);
        dialog.findViewById(R.id.tryItId).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.otherapp",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
