/*
 * Groups count and sum as Strings with one nested InviteDataInfoBean that carries text fields and
 * a url. Each getter returns its field unchanged and each setter replaces it. invite_info is
 * therefore null until set, and callers reading its fields must check for that first. No value is
 * parsed or validated.
 */
package com.quavizo.asia.btgame.model.bean;

public class InviteInfoBean {

    /**
     * count and sum are Strings, so any arithmetic on them needs parsing by the caller, which must
     * also cope with null or non-numeric text.
     */
    private String count;
    private InviteDataInfoBean invite_info;
    private String sum;


    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public InviteDataInfoBean getInvite_info() {
        return invite_info;
    }

    public void setInvite_info(InviteDataInfoBean invite_info) {
        this.invite_info = invite_info;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    /**
     * Static, so it can be created and filled without an enclosing InviteInfoBean. Its title and
     * description fields come in pairs per prefix (copy, qq, qqzone and wx), plus one general
     * description. Nothing links a title to its description or falls back from one prefix to
     * another.
     */
    public static class InviteDataInfoBean {

        private String icon;
        private String wx_group;
        private String copy_title;
        private String copy_description;
        private String qq_title;
        private String qq_description;
        private String qqzone_title;
        private String qqzone_description;
        private String wx_title;
        private String wx_description;
        /**
         * url is a plain String with no format check. Callers that use it must handle null or
         * malformed text.
         */
        private String url;
        private String description;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getWx_group() {
            return wx_group;
        }

        public void setWx_group(String wx_group) {
            this.wx_group = wx_group;
        }

        public String getCopy_title() {
            return copy_title;
        }

        public void setCopy_title(String copy_title) {
            this.copy_title = copy_title;
        }

        public String getCopy_description() {
            return copy_description;
        }

        public void setCopy_description(String copy_description) {
            this.copy_description = copy_description;
        }

        public String getQq_title() {
            return qq_title;
        }

        public void setQq_title(String qq_title) {
            this.qq_title = qq_title;
        }

        public String getQq_description() {
            return qq_description;
        }

        public void setQq_description(String qq_description) {
            this.qq_description = qq_description;
        }

        public String getQqzone_title() {
            return qqzone_title;
        }

        public void setQqzone_title(String qqzone_title) {
            this.qqzone_title = qqzone_title;
        }

        public String getQqzone_description() {
            return qqzone_description;
        }

        public void setQqzone_description(String qqzone_description) {
            this.qqzone_description = qqzone_description;
        }

        public String getWx_title() {
            return wx_title;
        }

        public void setWx_title(String wx_title) {
            this.wx_title = wx_title;
        }

        public String getWx_description() {
            return wx_description;
        }

        public void setWx_description(String wx_description) {
            this.wx_description = wx_description;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
