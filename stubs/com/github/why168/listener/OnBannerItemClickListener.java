/*
 * Stand-in for OnBannerItemClickListener of LoopViewPagerLayout (com.github.why168, an outside
 * library no registry serves), written from the project's callers.
 */
package com.github.why168.listener;

import com.github.why168.modle.BannerInfo;

import java.util.ArrayList;

/** Tap on a banner page: its index in the data given to setLoopData, and that data. */
public interface OnBannerItemClickListener {
    void onBannerClick(int index, ArrayList<BannerInfo> banner);
}
