/*
 * Common base for the list's view holders. Each subclass constructs the holder from its view, then
 * init attaches the activity, fragment and game type and returns the holder for chaining. init
 * also derives the color list and screen density from the activity.
 */
package com.quavizo.asia.btgame.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.utils.Utils;

import java.util.Arrays;
import java.util.List;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected   Activity _mActivity;
    protected  BaseFragment _mFragment;
    protected  float density;
    protected List<String> colorList;
    /**
     * Seeded by init, then overwritten by the subclasses' setData from each bound bean.
     */
    protected String game_type;


    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Call after construction and before binding. Subclasses use _mActivity and _mFragment in
     * click handlers. With a null activity, colorList stays null and density stays 0.
     */
    public BaseViewHolder init(Activity _mActivity,BaseFragment _mFragment,String game_type) {
        this._mActivity = _mActivity;
        this._mFragment = _mFragment;
        this.game_type = game_type;
        if(_mActivity != null){
            colorList = Arrays.asList(_mActivity.getResources().getStringArray(R.array.color_list));
            density = Utils.getScreenDensity(_mActivity);
        }
        return this;
    }
    public void setGame_type(String game_type){
        this.game_type = game_type;
    }
}
