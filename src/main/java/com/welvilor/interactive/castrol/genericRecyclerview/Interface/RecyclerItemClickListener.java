/*
 * A callback that receives a tapped row's holder, its bound data object and its position.
 */
package com.welvilor.interactive.castrol.genericRecyclerview.Interface;

import com.welvilor.interactive.castrol.genericRecyclerview.RecyclerViewHolder;

public interface RecyclerItemClickListener {
    void onRecyclerItemClicked(RecyclerViewHolder holder, Object data, int position);
}
