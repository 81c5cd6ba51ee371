/*
 * Shows one image file, whose path arrives in the launching intent, with buttons to share it to
 * several targets or through a general share, plus menu items to rate the app, share its link or
 * go home. onCreate inflates the layout, adds and loads a com.facebook.ads banner, and sets up the
 * action bar. loadContent then decodes the file, enlarges narrow bitmaps and shows the result. The
 * path field set by loadContent is read later by onClick and by the two callback classes, so
 * sharing depends on onCreate having run. The banner is destroyed in onDestroy.
 */
package com.bramerel.collageimagemaker.base;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.bramerel.collageimagemaker.MainActivity;
import com.bramerel.collageimagemaker.R;
import com.bramerel.collageimagemaker.base.util.UtilLibs;
import com.bramerel.collageimagemaker.other.ConfigLibs;
import com.bramerel.collageimagemaker.other.asyntask.IDoBackGround;
import com.squareup.picasso.o;

import java.io.File;

public class PreviewActivity extends BaseAppCompat implements View.OnClickListener {

    private AdView fbAdView;

    private Handler handler;
    /**
     * Starts empty, but loadContent replaces it with the intent extra, which is null when the
     * extra is absent.
     */
    private String path = "";

    Uri editedImageUri;
    ImageView mEditedImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prewiew);
        o.a(this, "YOUR_AD_UNIT_ID_2");

        // The banner is built in code and added to the fb_banner container; onDestroy calls
        // destroy on it.
        fbAdView = new AdView(this, "YOUR_AD_UNIT_ID_3", AdSize.BANNER_HEIGHT_50);
        LinearLayout ln = findViewById(R.id.fb_banner);
        ln.addView(fbAdView);
        fbAdView.loadAd();


        getIntent().getBooleanExtra(Configgg.IS_MY_ALBUM, false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back_white);

        TextView txtActionbar = getSupportActionBar().getCustomView().findViewById(R.id.txtActionbar);
        txtActionbar.setGravity(Gravity.START);
        txtActionbar.setText(R.string.share);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs before the click listeners are set, so path is filled before any share click can
        // arrive.
        loadContent();

        ImageView imShareInsta = findViewById(R.id.btnShareInsta);
        // Each button is null-checked, so a layout may leave any of them out.
        if (imShareInsta != null) {
            imShareInsta.setOnClickListener(this);
        }
        ImageView imShareFace = findViewById(R.id.btnShareFace);
        if (imShareFace != null) {
            imShareFace.setOnClickListener(this);
        }
        ImageView imShareWhatsapp = findViewById(R.id.btnShareWs);
        if (imShareWhatsapp != null) {
            imShareWhatsapp.setOnClickListener(this);
        }
        ImageView imShareOther = findViewById(R.id.btnShare);
        if (imShareOther != null) {
            imShareOther.setOnClickListener(this);
        }

        TextView tvPathSave = findViewById(R.id.tvPathSave);
        if (tvPathSave != null) {
            // PATH_FOLDER is appended directly after the strFolder text, with no separator added.
            tvPathSave.setText(getResources().getString(R.string.strFolder) + Configgg.PATH_FOLDER);
        }

        initBannerAds();
    }

    /**
     * If the file does not exist, imPreview keeps whatever the layout gave it; if the file exists
     * but cannot be decoded, decodeFile returns null and the app icon is shown instead.
     */
    private void loadContent() {
        ImageView imPreview = findViewById(R.id.imPreview);
        Intent mIntent = getIntent();
        if (mIntent != null) {
            path = mIntent.getStringExtra(Configgg.URI_BURFER);
        }

        if (path != null) {
            File mFile = new File(path);
            if (mFile.exists()) {
                Bitmap mBitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath());
                if (mBitmap != null) {
                    // gap is the screen width less the bitmap width. The resize only
                    // happens when the bitmap is narrower than half the screen. For example, with
                    // a 1080 screen and a 400x300 bitmap, gap = 680, and the call gets 980 and 1080.
                    int gap = ConfigLibs.SCREENWIDTH - mBitmap.getWidth();
                    // A bitmap wider than the screen gives a negative gap, so this test fails and
                    // the bitmap is shown at its own size.
                    if (mBitmap.getWidth() < gap) {
                        mBitmap = UtilLibs.getResizedBitmap(mBitmap, mBitmap.getHeight() + gap, mBitmap.getWidth() + gap);
                    }
                    imPreview.setImageBitmap(mBitmap);
                } else {
                    imPreview.setImageResource(R.drawable.app_icon);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShare:
                shareImageAndText(path, getPackageName(), ConfigLibs.linkApp + getPackageName());
                break;
            case R.id.btnShareFace:
                showLoading();
                sentToFaceShare(path, ConfigLibs.linkApp + getPackageName());
                break;
            case R.id.btnShareInsta:
                showLoading();
                sentToInstaShare(path, ConfigLibs.linkApp + getPackageName());
                break;
            case R.id.btnShareWs:
                showLoading();
                sentToWhatsappShare(path, ConfigLibs.linkApp + getPackageName());
                break;
            default:
                break;
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true, so the four known items consume the event; only other items fall through to
        // super, and home here does not call super.
        boolean handled = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_rate:
                showDetailApp(getPackageName());
                break;
            case R.id.action_share:
                shareTextLink(getResources().getString(R.string.app_name), getPackageName());
                break;
            case R.id.action_home:
                Intent intent = new Intent(PreviewActivity.this, MainActivity.class);
                startActivity(intent);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }


    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        fbAdView.destroy();
        super.onDestroy();
    }

    private void initBannerAds() {
    }

    /**
     * Repeats the Instagram share with the current path in the background step, and pairs with
     * showLoading by dismissing the loading view on completion; the isBackBg flag is ignored.
     */
    class ShareToInstagramCallback implements IDoBackGround {

        @Override
        public void onDoBackGround(boolean isBackBg) {
            sentToInstaShare(path, ConfigLibs.linkApp + getPackageName());
        }

        @Override
        public void onCompleted() {
            dismissLoading();
        }
    }

    /**
     * Facebook counterpart of ShareToInstagramCallback: shares in the background step and
     * dismisses the loading view on completion.
     */
    class ShareToFacebookCallback implements IDoBackGround {

        @Override
        public void onDoBackGround(boolean isBackBg) {
            sentToFaceShare(path, ConfigLibs.linkApp + getPackageName());
        }

        @Override
        public void onCompleted() {
            dismissLoading();
        }
    }
}
