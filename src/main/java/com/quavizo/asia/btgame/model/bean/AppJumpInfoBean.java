package com.quavizo.asia.btgame.model.bean;

/**
 * An in-app jump sent by a web page or the home config: page_type names the page, param its arguments.
 */
public class AppJumpInfoBean {

    private String page_type; //gameinfo activityinfo url reward gamelist gonglv kefu inivite appopinion
    private ParamBean param;
    private String pic;

    public String getPage_type() {
        return page_type;
    }

    public ParamBean getParam() {
        return param;
    }

    public String getPic() {
        return pic;
    }

    /**
     * 跳转参数。
     */
    public static class ParamBean {

        private String gameid;
        private String game_type;
        private String newsid;
        private String target_url;
        private String game_list_id;

        public String getGameid() {
            return gameid;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getNewsid() {
            return newsid;
        }

        public String getTarget_url() {
            return target_url;
        }

        public String getGame_list_id() {
            return game_list_id;
        }
    }
}
