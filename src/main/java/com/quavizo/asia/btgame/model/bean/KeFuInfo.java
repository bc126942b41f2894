/*
 * Holds two String fields with constructors, accessors and a toString that quotes each value, e.g.
 * KeFuInfo{kefu_facebook='a', kefu_email='b'}.
 */
package com.quavizo.asia.btgame.model.bean;

public class KeFuInfo {

    /**
     * These fields have package access, so other classes in this package can read or change them
     * without going through the setters.
     */
    String kefu_facebook;
    String kefu_email;

    public KeFuInfo() {
    }

    public KeFuInfo(String kefu_facebook, String kefu_email) {
        this.kefu_facebook = kefu_facebook;
        this.kefu_email = kefu_email;
    }

    @Override
    public String toString() {
        return "KeFuInfo{" +
                "kefu_facebook='" + kefu_facebook + '\'' +
                ", kefu_email='" + kefu_email + '\'' +
                '}';
    }

    public String getKefu_facebook() {
        return kefu_facebook;
    }

    public void setKefu_facebook(String kefu_facebook) {
        this.kefu_facebook = kefu_facebook;
    }

    public String getKefu_email() {
        return kefu_email;
    }

    public void setKefu_email(String kefu_email) {
        this.kefu_email = kefu_email;
    }
}
