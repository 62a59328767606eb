/*
 * A factory that supplies RecyclerViewAdapter with a new holder for a parent and view type.
 */
package com.welvilor.interactive.castrol.genericRecyclerview.Interface;

import android.view.ViewGroup;

import com.welvilor.interactive.castrol.genericRecyclerview.RecyclerViewHolder;

public interface RecyclerViewHolderCallBack {
    RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
