/*
 * Shared helpers for the app's activities: a progress dialog that is made once and reused, and
 * sharing through intents. Image shares all build one ACTION_SEND that carries a FileProvider
 * content URI and a text. The chooser share lets the user pick the target app. The three app
 * shares pin the intent to one package and, when that app is absent, fall back to its store page
 * and then to its web page, and they hide the dialog afterwards.
 */
package com.bramerel.collageimagemaker.base;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import com.bramerel.collageimagemaker.R;
import com.bramerel.collageimagemaker.other.ConfigLibs;

import java.io.File;

/**
 * Base of the activities: the loading dialog, the image shares and the store links.
 */
public class BaseAppCompat extends AppCompatActivity {

    /**
     * Made on the first showLoading and reused after that, so dismissLoading before any show does
     * nothing.
     */
    private ProgressDialog progressDialog;

    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * An ACTION_SEND of the image at path, through the FileProvider of packageName, with text.
     */
    private Intent imageIntent(String path, String packageName, String text) {
        // The authority is packageName plus ".provider", for example
        // "com.bramerel.collageimagemaker.provider". FileProvider throws IllegalArgumentException
        // when no provider with that authority covers the file's folder.
        Uri uri = FileProvider.getUriForFile(this, packageName + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Without this grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public void shareImageAndText(String path, String packageName, String text) {
        startActivity(Intent.createChooser(imageIntent(path, packageName, text), getString(R.string.share)));
    }

    /**
     * Sends the image and text to the app appPackage, or opens its store page when it is not
     * installed. Hides the loading dialog either way.
     */
    private void sentToApp(String path, String text, String appPackage) {
        // The URI always uses this app's own provider authority, while appPackage only picks the
        // receiver.
        Intent intent = imageIntent(path, getPackageName(), text);
        // With the package set, an app that is not installed makes startActivity throw
        // ActivityNotFoundException, which sends the user to that app's store page.
        intent.setPackage(appPackage);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showDetailApp(appPackage);
        }
        // Reached after the send and after the store fallback alike, so the dialog is hidden in
        // both cases.
        dismissLoading();
    }

    public void sentToFaceShare(String path, String text) {
        sentToApp(path, text, "com.facebook.katana");
    }

    public void sentToInstaShare(String path, String text) {
        sentToApp(path, text, "com.instagram.android");
    }

    public void sentToWhatsappShare(String path, String text) {
        sentToApp(path, text, "com.whatsapp");
    }

    /**
     * Opens the store page of packageName, or its web page when no store app answers.
     */
    public void showDetailApp(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // The same id, appended to linkApp, is opened as an https page. This second start is
            // not caught.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConfigLibs.linkApp + packageName)));
        }
    }

    public void shareTextLink(String appName, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Gives the app name, a space, then the web link; for this app, "Collage Image Maker "
        // followed by linkApp and its package name.
        intent.putExtra(Intent.EXTRA_TEXT, appName + " " + ConfigLibs.linkApp + packageName);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }
}
