/*
 * Stand-in for BaseHolder of the xrecyclerview "base" package (an outside library no registry
 * serves), written from the project's holders in ui/holder.
 */
package com.jcodecraeer.xrecyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import butterknife.ButterKnife;

/**
 * A row holder built by {@link BaseRecyclerAdapter} through its (View) constructor. The adapter
 * calls {@link #init()} once right after construction (the row already carries the adapter's
 * tags) and {@link #setDatas(List, int)} on every bind.
 */
public class BaseHolder<T> extends RecyclerView.ViewHolder {

    protected View mView;
    protected Context mContext;
    /** Position of the row at its last bind. */
    protected int position;

    public BaseHolder(View itemView) {
        super(itemView);
        mView = itemView;
        mContext = itemView.getContext();
    }

    /** Binds the subclass's @BindView fields and @OnClick methods to the row. */
    public void init() {
        ButterKnife.bind(this, mView);
    }

    /** Gets the whole list and the index of this row in it. */
    public void setDatas(List<T> mDatas, int position) {
        this.position = position;
    }
}
