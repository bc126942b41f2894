/*
 * Stand-in for BannerInfo of LoopViewPagerLayout (com.github.why168, an outside library no
 * registry serves), written from the project's callers.
 */
package com.github.why168.modle;

/** One banner page: the image to load (a URL here) and its title. */
public class BannerInfo {

    public Object url;
    public String title;

    public BannerInfo(Object url, String title) {
        this.url = url;
        this.title = title;
    }
}
