/*
 * Shows the activity_main layout and makes btnMyAlbum start MyAlbumActivity with a bare intent
 * that carries no extras, so the album screen gets nothing from here but its class.
 */
package com.bramerel.collageimagemaker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bramerel.collageimagemaker.base.MyAlbumActivity;

/**
 * The app's start: one button that opens My Album.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // If activity_main has no view with id btnMyAlbum, findViewById returns null and this line
        // throws.
        findViewById(R.id.btnMyAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyAlbumActivity.class));
            }
        });
    }
}
