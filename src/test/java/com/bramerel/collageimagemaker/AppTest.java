/*
 * Drives the app as a user would. Each test writes PNG files into the album folder, starts
 * MainActivity and taps through to MyAlbumActivity and PreviewActivity, building each one from the
 * intent the previous activity started, then checks views, offsets and sent intents. openAlbum
 * keeps running the main looper until the grid has an adapter or is hidden, because the folder
 * scan reaches the screen asynchronously. Native graphics mode makes bitmaps really encode and
 * decode.
 */
package com.bramerel.collageimagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.collageimagemaker.base.Configgg;
import com.bramerel.collageimagemaker.base.MyAlbumActivity;
import com.bramerel.collageimagemaker.base.PreviewActivity;
import com.bramerel.collageimagemaker.base.util.UtilLibs;
import com.bramerel.collageimagemaker.other.ConfigLibs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Each job from the app's start, as a user runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /**
     * Resolved for each test instance, so it lies under that test's own storage folder.
     */
    private final File album = new File(UtilLibs.getMyAlbum());
    /**
     * The web link of this app, which every share text is expected to carry.
     */
    private final String link = ConfigLibs.linkApp + "com.bramerel.collageimagemaker";

    /** FileProvider caches its roots statically, but each test has its own storage folder. */
    @After
    public void clearFileProviderRoots() throws Exception {
        // Reads FileProvider's private static cache by reflection; if the field does not exist,
        // NoSuchFieldException fails every test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A 40x30 picture in the album folder. */
    private File picture(String name, long time) throws Exception {
        album.mkdirs();
        File file = new File(album, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is fully transparent. PNG is lossless, so the quality of 100 is ignored.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album grid is expected to list a time of 2000000 ahead of 1000000.
        file.setLastModified(time);
        return file;
    }

    /** Starts the app, taps My Album and waits for the folder scan to reach the screen. */
    private MyAlbumActivity openAlbum() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The click only records the intent; the next line builds the activity from it, so extras
        // arrive exactly as the app set them.
        main.findViewById(R.id.btnMyAlbum).performClick();
        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Polls up to 500 times at 10 ms, about 5 seconds, and stops early once an adapter is set
        // or the grid is no longer visible, as it is for an empty folder.
        for (int i = 0; i < 500 && grid.getAdapter() == null && grid.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            // Runs any work posted to the main thread, so the scan's result is delivered.
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /** Opens the album and taps its first cell. */
    private PreviewActivity openPreview() throws Exception {
        MyAlbumActivity album = openAlbum();
        ((RecyclerView) album.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        return Robolectric.buildActivity(PreviewActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String title(AppCompatActivity activity) {
        // The screen titles are TextViews set as the action bar's custom view, not its plain
        // title.
        return text(activity.getSupportActionBar().getCustomView());
    }

    @Test
    public void launcherShowsMyAlbumButton() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(main.getPackageName());
        // Resolving the launcher entry in the manifest proves that the launcher starts
        // MainActivity.
        assertEquals(MainActivity.class.getName(), main.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        assertEquals("My Album", text(main.findViewById(R.id.btnMyAlbum)));
    }

    @Test
    public void albumListsNewestFirstInSpacedColumnsAndTapOpensPreview() throws Exception {
        picture("old.png", 1000000);
        File newest = picture("new.png", 2000000);
        MyAlbumActivity activity = openAlbum();
        assertEquals("My Album", title(activity));
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        // 5 dp at density 1: column 0 gets 5 left and 2 right, column 1 gets 3 left and 5 right.
        Rect offsets = new Rect();
        grid.getLayoutManager().calculateItemDecorationsForChild(grid.getChildAt(0), offsets);
        // Rect arguments run left, top, right, bottom.
        assertEquals(new Rect(5, 5, 2, 5), offsets);
        grid.getLayoutManager().calculateItemDecorationsForChild(grid.getChildAt(1), offsets);
        assertEquals(new Rect(3, 5, 5, 5), offsets);

        // Child 0 holds the newest file, so its path is the one sent.
        grid.getChildAt(0).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), preview.getStringExtra(Configgg.URI_BURFER));
        // The up arrow finishes the album screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingOrEmptyFolderHidesGrid() throws Exception {
        // No folder exists yet because picture was never called; the second open covers a folder
        // that exists but is empty.
        assertEquals(View.GONE, openAlbum().findViewById(R.id.recycler_view).getVisibility());
        album.mkdirs();
        assertEquals(View.GONE, openAlbum().findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void previewResizesNarrowPicture() throws Exception {
        picture("a.png", 1000000);
        PreviewActivity activity = openPreview();
        ImageView image = activity.findViewById(R.id.imPreview);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // 40x30 on a 320 px screen: 280 is added to both sides.
        assertEquals(320, bitmap.getWidth());
        assertEquals(310, bitmap.getHeight());
        // A laid-out, nonzero height shows that the resized bitmap was actually placed.
        assertTrue(image.getHeight() > 0);
        assertEquals("Share", title(activity));
        // The label shows only the folder name, not the full path.
        assertEquals("Folder: CollageImageMaker", text(activity.findViewById(R.id.tvPathSave)));
    }

    @Test
    public void previewShowsAppIconForUndecodableFile() throws Exception {
        album.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(album, "broken.png"))) {
            // A single byte is no valid image, so decoding fails.
            out.write(1);
        }
        PreviewActivity activity = openPreview();
        // Constant states are compared because each getDrawable call returns a new Drawable
        // object.
        assertEquals(activity.getDrawable(R.drawable.app_icon).getConstantState(),
                ((ImageView) activity.findViewById(R.id.imPreview)).getDrawable().getConstantState());
    }

    @Test
    public void shareOpensChooserWithImageAndLink() throws Exception {
        picture("a.png", 1000000);
        PreviewActivity activity = openPreview();
        activity.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The send intent is wrapped in a chooser and comes back out of EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The authority must be this app's package name plus ".provider".
        assertEquals("com.bramerel.collageimagemaker.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void appSharesSendToEachAppOrItsWebPageAndHideLoading() throws Exception {
        picture("a.png", 1000000);
        PreviewActivity activity = openPreview();
        int[] buttons = {R.id.btnShareFace, R.id.btnShareInsta, R.id.btnShareWs};
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent send = shadowOf(activity).getNextStartedActivity();
            assertEquals(apps[i], send.getPackage());
            assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
            // The dialog must already be hidden by the time the click returns.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // With neither WhatsApp nor a store app there, only the web page answers.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(ConfigLibs.linkApp + "com.whatsapp"));
        // Only the https page resolves, so the last fallback is the one started.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        activity.findViewById(R.id.btnShareWs).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void menuRatesSharesAppGoesHomeAndBack() throws Exception {
        picture("a.png", 1000000);
        PreviewActivity activity = openPreview();
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        // Before checkActivities is turned on, the market link starts without failing, so no
        // fallback is tried.
        assertEquals("market://details?id=com.bramerel.collageimagemaker", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The app name, a space, then the store link.
        assertEquals("Collage Image Maker " + link, share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.action_home);
        // The home item starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
