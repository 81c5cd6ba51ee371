/*
 * Binds an album list to a RecyclerView, making one ImageView cell per entry and decoding the
 * entry's file into it each time the cell is bound.
 */
package com.bramerel.collageimagemaker.base.album;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerel.collageimagemaker.R;

import java.util.ArrayList;

/**
 * One grid cell for each album file, showing its picture.
 */
public class MyAlbumAdapter extends RecyclerView.Adapter<MyAlbumAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference rather than copied, so the caller's later changes show after a notify
     * call.
     */
    private ArrayList<ImageModern> list;

    public MyAlbumAdapter(Context context, ArrayList<ImageModern> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_album must be an ImageView, or the cast throws ClassCastException.
        // attachToRoot is false because RecyclerView adds the view itself.
        return new ViewHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Decodes the whole file at full size on every bind. An unreadable file decodes to null,
        // which leaves the cell empty.
        holder.imItem.setImageBitmap(BitmapFactory.decodeFile(list.get(position).getFilePath()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imItem;

        ViewHolder(ImageView imItem) {
            super(imItem);
            this.imItem = imItem;
        }
    }
}
