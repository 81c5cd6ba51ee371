/*
 * Lists the image files in the album folder as a two-column grid and opens the tapped one in
 * PreviewActivity. onCreate sets up the custom action bar, then loadMyAlbum scans the folder from
 * UtilLibs.getMyAlbum() on a background thread, builds one ImageModern per entry and sorts them.
 * The worker reports back only through the handler: success runs initView to attach the adapter,
 * layout and spacing, while failure hides the list. listMyAlbum is shared between the two threads;
 * it is fully built before the message is sent and is only read afterwards, by the adapter and the
 * click listener.
 */
package com.bramerel.collageimagemaker.base;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bramerel.collageimagemaker.R;
import com.bramerel.collageimagemaker.base.album.ImageModern;
import com.bramerel.collageimagemaker.base.album.ImageUtil;
import com.bramerel.collageimagemaker.base.album.ItemClickSupport;
import com.bramerel.collageimagemaker.base.album.MyAlbumAdapter;
import com.bramerel.collageimagemaker.base.util.UtilLibs;
import com.bramerel.collageimagemaker.other.ConfigLibs;
import com.bramerel.collageimagemaker.other.util.Logger;
import com.squareup.picasso.o;

import java.io.File;
import java.util.ArrayList;

public class MyAlbumActivity extends BaseAppCompat {

    private static final String TAG = MyAlbumActivity.class.getSimpleName();

    private ArrayList<ImageModern> listMyAlbum;
    private RecyclerView recyclerViewAlbum;

    private static final int WHAT_GET_ALL_MY_ALBUM_SUCCESS = 100;
    private static final int WHAT_GET_ALL_MY_ALBUM_FAILURE = 101;
    /**
     * Created during field initialization, so it binds to the Looper of the thread that constructs
     * the activity; handleMessage therefore runs there and may touch views, which the worker
     * thread must not.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_GET_ALL_MY_ALBUM_SUCCESS:
                    initView();
                    break;
                case WHAT_GET_ALL_MY_ALBUM_FAILURE:
                    // An empty folder, a missing folder and any exception during the scan all end
                    // here, so the user sees no grid at all rather than an empty one.
                    recyclerViewAlbum.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        o.a(this,"YOUR_AD_UNIT_ID_1");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back_white);

        TextView txtActionbar = getSupportActionBar().getCustomView().findViewById(R.id.txtActionbar);
        txtActionbar.setGravity(Gravity.START);
        txtActionbar.setText(R.string.strMyAlbum);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerViewAlbum = findViewById(R.id.recycler_view);

        // Runs after recyclerViewAlbum is assigned, because both handler outcomes use that field.
        loadMyAlbum();
    }

    private void loadMyAlbum() {
        // Listing the directory and reading file times happen off the UI thread; results come back
        // only as handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(UtilLibs.getMyAlbum());
                    if (dir.isDirectory()) {
                        listMyAlbum = new ArrayList<>();
                        String[] children = dir.list();
                        for (int i = 0; i < children.length; i++) {
                            // A failing entry is logged and skipped without stopping the scan, but
                            // its index is still used up, so the ids can have gaps.
                            try {
                                File childFile = new File(dir, children[i]);
                                ImageModern imageModern = new ImageModern();
                                // The id is the index in dir.list() order, taken before sorting,
                                // so after ImageUtil.sort it no longer matches the item's position
                                // in the list.
                                imageModern.setId(i);
                                imageModern.setCreateTime(childFile.lastModified());
                                imageModern.setFilePath(childFile.getAbsolutePath());
                                imageModern.setFileName(childFile.getName());
                                listMyAlbum.add(imageModern);
                            } catch (Exception e) {
                                Logger.e(TAG, e.getMessage());
                            }
                        }
                        // Sorting happens before the success message, so the grid and the click
                        // positions both see the final order.
                        ImageUtil.sort(listMyAlbum);
                        if (listMyAlbum.size() > 0) {
                            handler.sendEmptyMessage(WHAT_GET_ALL_MY_ALBUM_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(WHAT_GET_ALL_MY_ALBUM_FAILURE);
                        }
                    } else {
                        handler.sendEmptyMessage(WHAT_GET_ALL_MY_ALBUM_FAILURE);
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                    handler.sendEmptyMessage(WHAT_GET_ALL_MY_ALBUM_FAILURE);
                }
            }
        }).start();
    }

    /**
     * Uses the adapter position as a direct index into listMyAlbum, the same list the adapter was
     * given.
     */
    private void initView() {
        final MyAlbumAdapter adapter = new MyAlbumAdapter(this, listMyAlbum);
        recyclerViewAlbum.setLayoutManager(new GridLayoutManager(this, 2));
        // Spacing is 5 dp in pixels, with outer edges included; at density 2.0 that is 10 px.
        recyclerViewAlbum.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(5), true));
        recyclerViewAlbum.setItemAnimator(new DefaultItemAnimator());
        recyclerViewAlbum.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerViewAlbum).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                openPreviewActivity(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void openPreviewActivity(int pos) {
        Logger.e(TAG, "path = " + listMyAlbum.get(pos));
        Intent mIntent = new Intent(this, PreviewActivity.class);
        // Passes the file path and marks the preview as opened from the album.
        mIntent.putExtra(Configgg.URI_BURFER, listMyAlbum.get(pos).getFilePath());
        mIntent.putExtra(Configgg.IS_MY_ALBUM, true);
        startActivity(mIntent);
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // applyDimension multiplies dp by the display density, and the result is rounded to the
        // nearest pixel; 5 dp at density 2.625 gives 13.125, so 13.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes back, and the item is still passed to super, whose result is returned.
                onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With includeEdge, each column's left and right shares add up so that the outer edges
            // and the inner gaps all equal spacing. For spanCount 2 and spacing 10, column 0 gets
            // left 10 and right 5, and column 1 gets left 5 and right 10, so the middle gap is 5 +
            // 5 = 10. Integer division truncates: with spacing 13, column 0 gets right 6 and
            // column 1 gets left 7, which still sums to 13.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top margin; every item gets a bottom margin, so the
                // rows stay spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get 0. For spanCount 2 and spacing 10, column 0
                // gets left 0 and right 5, and column 1 gets left 5 and right 0. Every row except
                // the first gets a top margin of spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
