/*
 * Wraps a single FaqInfo under an "info" key, with a toString that embeds the entry's own
 * toString.
 */
package com.quavizo.asia.btgame.model.bean;

public class Faqs {

    public FaqInfo info;

    public Faqs() {
    }

    public Faqs(FaqInfo info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "Faqs{" +
                "info=" + info +
                '}';
    }

    public FaqInfo getInfo() {
        return info;
    }

    public void setInfo(FaqInfo info) {
        this.info = info;
    }

}
