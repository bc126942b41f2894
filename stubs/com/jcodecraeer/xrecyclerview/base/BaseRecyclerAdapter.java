/*
 * Stand-in for BaseRecyclerAdapter of the xrecyclerview "base" package (an outside library no
 * registry serves), written from the project's callers.
 */
package com.jcodecraeer.xrecyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * One layout for every row, one {@link BaseHolder} class built by reflection through its public
 * (View) constructor. The list given to the constructor is the live backing list; only
 * {@link #setAll(List)} notifies by itself.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    private final List<T> mDatas;
    private final int mLayoutId;
    private final Class<? extends BaseHolder> mHolderClass;
    private final SparseArray<Object> mTags = new SparseArray<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(List<T> datas, int layoutId, Class<? extends BaseHolder> holderClass) {
        mDatas = datas;
        mLayoutId = layoutId;
        mHolderClass = holderClass;
    }

    /** Puts (key, value) on every row view this adapter creates, before its holder is built. */
    public BaseRecyclerAdapter<T> setTag(int key, Object value) {
        mTags.put(key, value);
        return this;
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        for (int i = 0; i < mTags.size(); i++) {
            view.setTag(mTags.keyAt(i), mTags.valueAt(i));
        }
        BaseHolder holder;
        try {
            holder = mHolderClass.getConstructor(View.class).newInstance(view);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(mHolderClass.getName() + " needs a public (View) constructor", e);
        }
        holder.init();
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.setDatas(mDatas, position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // the position of the last bind, not the adapter position (shifted by list headers)
                int p = holder.position;
                if (mOnItemClickListener != null && p >= 0 && p < mDatas.size()) {
                    mOnItemClickListener.onItemClick(v, p, mDatas.get(p));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getData() {
        return mDatas;
    }

    public void add(T data) {
        mDatas.add(data);
    }

    public void addAll(List<T> datas) {
        mDatas.addAll(datas);
    }

    /** Replaces the contents and redraws. */
    public void setAll(List<T> datas) {
        if (datas != mDatas) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
    }

    public void remove(int position) {
        mDatas.remove(position);
    }
}
