/*
 * Turns any List into RecyclerView rows. Holder creation is delegated to a
 * RecyclerViewHolderCallBack. Each bind hands the list element to the holder's bind and sets a
 * click handler that passes the holder, the element and the current adapter position to a
 * RecyclerItemClickListener. The list is kept by reference, so changes to it show only after the
 * adapter is notified.
 */
package com.welvilor.interactive.castrol.genericRecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welvilor.interactive.castrol.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.castrol.genericRecyclerview.Interface.RecyclerViewHolderCallBack;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    List list;
    RecyclerViewHolderCallBack callBack;
    RecyclerItemClickListener clickListener;

    public RecyclerViewAdapter(Context context, List list, RecyclerViewHolderCallBack callBack, RecyclerItemClickListener clickListener)
    {
        this.list = list;
        this.callBack = callBack;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return callBack.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position)
    {
        final Object item = list.get(position);
        holder.bind(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it can differ from the bound position
                // after inserts or removals, and it is NO_POSITION (-1) if the row has gone.
                clickListener.onRecyclerItemClicked(holder, item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }
}
