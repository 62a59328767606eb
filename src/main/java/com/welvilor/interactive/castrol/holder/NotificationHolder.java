/*
 * Binds a notification row: its message and date views are looked up once in the constructor, and
 * each bind copies the item's message and date into them.
 */
package com.welvilor.interactive.castrol.holder;

import android.view.View;
import android.widget.TextView;

import com.welvilor.interactive.castrol.R;
import com.welvilor.interactive.castrol.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.castrol.structure.NotificationItem;

public class NotificationHolder extends RecyclerViewHolder {

    TextView tv_message;
    TextView tv_date;

    public NotificationHolder(View itemView)
    {
        super(itemView);
        tv_message = itemView.findViewById(R.id.tv_message);
        tv_date = itemView.findViewById(R.id.tv_date);
    }

    @Override
    public void bind(Object data)
    {
        // The data must be a NotificationItem, or this cast throws ClassCastException.
        NotificationItem item = (NotificationItem) data;
        tv_message.setText(item.getMessage());
        tv_date.setText(item.getDate());
    }
}
