/*
 * A base holder whose bind receives one list element as an Object; each subclass casts it to the
 * type it expects.
 */
package com.welvilor.interactive.castrol.genericRecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView)
    {
        super(itemView);
    }

    public abstract void bind(Object data);
}
