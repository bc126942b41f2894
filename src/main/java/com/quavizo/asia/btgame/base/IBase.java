/*
 * Contract for a screen component: inflate its view from the layout id, bind it after creation,
 * and expose the view and presenter.
 */
package com.quavizo.asia.btgame.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IBase {

    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void bindView(Bundle savedInstanceState);

    int getContentLayout();

    View getView();

    BasePresenter getPresenter();
}
