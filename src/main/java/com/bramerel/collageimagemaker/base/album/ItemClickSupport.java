/*
 * Gives every cell a click listener as it attaches to the RecyclerView. That listener forwards the
 * tap, together with the cell's adapter position, to the single OnItemClickListener set
 * afterwards, so a caller needs only addTo and then setOnItemClickListener.
 */
package com.bramerel.collageimagemaker.base.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Passes a tap on a RecyclerView cell to one listener, with the cell's adapter position.
 */
public class ItemClickSupport {

    /**
     * Must be set before the first tap; if none is set, onClick dereferences null and throws.
     */
    private OnItemClickListener onItemClickListener;

    private ItemClickSupport(final RecyclerView recyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Set again on every attach, replacing the old listener, so recycled cells never
                // stack listeners.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, so it follows adapter changes. It is
                        // NO_POSITION, -1, for a cell that is being removed.
                        onItemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Every call adds another attach listener, so it should be made once for each RecyclerView.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
