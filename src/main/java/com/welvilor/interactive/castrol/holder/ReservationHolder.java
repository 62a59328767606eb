/*
 * Writes a MyReservationItem's file name into the row. The row view must itself be a TextView,
 * because bind casts itemView directly.
 */
package com.welvilor.interactive.castrol.holder;

import android.view.View;
import android.widget.TextView;

import com.welvilor.interactive.castrol.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.castrol.structure.MyReservationItem;

public class ReservationHolder extends RecyclerViewHolder {

    public ReservationHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    public void bind(Object data)
    {
        ((TextView) itemView).setText(((MyReservationItem) data).getFilename());
    }
}
