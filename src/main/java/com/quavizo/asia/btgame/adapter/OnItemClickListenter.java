/*
 * Callback for a tapped row, receiving the clicked view and its position.
 */
package com.quavizo.asia.btgame.adapter;

import android.view.View;

public interface OnItemClickListenter {

    //点击监听事件
    void onItemClick(View view, int position);

}
