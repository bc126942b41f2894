package com.quavizo.asia.btgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.bean.GameGenreBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.net.URLConfig;

import org.junit.Test;

import java.util.List;

/** The request protocol every screen rests on: the envelope, the no-login reply, a transport error. */
public class ProtocolTest extends AppTestBase {

    @Test
    public void aCallIsAnsweredParsedToldNotLoggedInOrFailed() {
        final Object[] got = new Object[3];
        HttpApiHelper.getInstance().getGameGenreList(null, new DataCallBack() {
            @Override
            public void onData(String json) {
                got[0] = json;
            }
        });
        waitFor("the genres", () -> got[0] != null);
        BaseBean<List<GameGenreBean>> genres = new Gson().fromJson((String) got[0],
                new TypeToken<BaseBean<List<GameGenreBean>>>() {
                }.getType());
        assertEquals(backend.data("genres").get(0).getAsJsonObject().get("name").getAsString(), genres.getData().get(0).getName());

        HttpApiHelper.getInstance().getUserinfo(null, "player01", "not-a-token", new DataCallBack() {
            @Override
            public void onData(String json) {
                got[1] = json;
            }

            @Override
            public void onNoLogin() {
                got[1] = "no login";
            }
        });
        waitFor("the no-login reply", () -> got[1] != null);
        assertEquals("no login", got[1]);

        String url = URLConfig.HTTP_URL;
        URLConfig.HTTP_URL = "http://127.0.0.1:1" + URLConfig.HTTP_API;
        try {
            HttpApiHelper.getInstance().getGameGenreList(null, new DataCallBack() {
                @Override
                public void onData(String json) {
                    got[2] = json;
                }

                @Override
                public void onError(Throwable ex) {
                    got[2] = ex;
                }
            });
            waitFor("the error", () -> got[2] != null);
        } finally {
            URLConfig.HTTP_URL = url;
        }
        assertTrue(got[2] instanceof Throwable);
    }
}
