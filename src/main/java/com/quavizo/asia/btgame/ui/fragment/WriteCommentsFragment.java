/*
 * Lets the user write a review for one game, with optional pictures, or edit an existing review
 * when a cid argument is given. bindView reads the arguments and, in edit mode, loads the old text
 * and server pictures into the editor. addPic opens the album, and onActivityResult adds each
 * cropped file to picFiles and shows a thumbnail. Server pictures are deleted at once through the
 * API, while local picks are only uploaded by commit. commit builds a sorted parameter map, signs
 * it, encodes it into one "data" field, attaches picFiles as numbered file fields, and on success
 * returns RESULT_OK and pops.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.cache.CacheManager;
import com.quavizo.asia.btgame.model.BaseBean;
import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.model.bean.UserInfoBean;
import com.quavizo.asia.btgame.net.DataCallBack;
import com.quavizo.asia.btgame.net.HttpApiHelper;
import com.quavizo.asia.btgame.net.OkGoHelper;
import com.quavizo.asia.btgame.net.URLConfig;
import com.quavizo.asia.btgame.net.utils.AppUtils;
import com.quavizo.asia.btgame.net.utils.Base64;
import com.quavizo.asia.btgame.net.utils.Des;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 写点评：给游戏写一条点评（可附图片），或修改一条未通过审核的点评（带 cid）。
 * 提交成功后以 RESULT_OK 返回。
 */
public class WriteCommentsFragment extends BaseFragment {

    public static WriteCommentsFragment newInstance(String gameid, String gamename) {
        // Passing a null cid makes the page write a new review, because bindView and commit both
        // treat an empty cid as "not editing".
        return newInstance(gameid, gamename, null);
    }

    public static WriteCommentsFragment newInstance(String gameid, String gamename, String cid) {
        WriteCommentsFragment fragment = new WriteCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameid);
        bundle.putString("gamename", gamename);
        bundle.putString("cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sent as the gameid parameter in commit, and null if the fragment was built without
     * arguments.
     */
    private String gameid;
    /**
     * Empty or null means a new review; otherwise commit sends it so the server changes that
     * review instead of adding one.
     */
    private String cid;

    private EditText mEtComment;
    private LinearLayout mLlCommentPics;

    /**
     * 本次新选的图片，提交时一起上传
     */
    private List<File> picFiles = new ArrayList<>();
    /**
     * 正在选取（裁剪输出）的图片文件
     */
    private File targetPicFile;

    @Override
    protected String getBaseFragmentTag() {
        return "寫點評";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_write_comments;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("寫點評");
        // Without arguments, gameid and cid stay null and the game name label keeps its layout
        // text.
        if (getArguments() != null) {
            gameid = getArguments().getString("gameid");
            cid = getArguments().getString("cid");
            ((TextView) findViewById(R.id.tv_game_name)).setText(getArguments().getString("gamename"));
        }
        mEtComment = (EditText) findViewById(R.id.et_comment);
        mLlCommentPics = (LinearLayout) findViewById(R.id.ll_comment_pics);
        findViewById(R.id.iv_add_pic).setOnClickListener(v -> addPic());
        findViewById(R.id.tv_commit).setOnClickListener(v -> commit());

        // 修改点评：先取回原来的内容和图片
        if (!TextUtils.isEmpty(cid)) {
            getModifyComment();
        }
    }

    /**
     * Does nothing if no user is stored. On a good response it fills the text and adds one
     * thumbnail per server picture. These pictures never enter picFiles, so commit does not upload
     * them again. A failed state shows the server message, while an OK state with null data leaves
     * the editor empty.
     */
    private void getModifyComment() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean == null) {
            return;
        }
        HttpApiHelper.getInstance().modifyComment(this, userInfoBean.getUsername(), userInfoBean.getToken(), cid, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type type = new TypeToken<BaseBean<ModifyCommentBean>>() {
                }.getType();
                BaseBean<ModifyCommentBean> data = new Gson().fromJson(json, type);
                if (data.isStateOK() && data.getData() != null) {
                    mEtComment.setText(data.getData().getContent());
                    // Moves the cursor past the loaded text so typing continues at the end.
                    mEtComment.setSelection(mEtComment.getText().length());
                    if (data.getData().getPic_list() != null) {
                        for (PicInfoBean picInfoBean : data.getData().getPic_list()) {
                            View picView = addPicView();
                            GlideLoadHelper.getInstance().loadImage(picInfoBean.getPic_path(), (ImageView) picView.findViewById(R.id.iv_pic), R.mipmap.ic_placeholder);
                            // Each delete button captures its own bean and view, so it removes
                            // only that picture.
                            picView.findViewById(R.id.iv_delete).setOnClickListener(v -> deleteCommentPic(picInfoBean, picView));
                        }
                    }
                } else if (!data.isStateOK()) {
                    UIHelper.showToast(data.getMsg());
                }
            }
        });
    }

    /**
     * 删除修改中点评上已有的一张图片
     */
    private void deleteCommentPic(PicInfoBean picInfoBean, View picView) {
        // The thumbnail is removed only after the server confirms, so a failed delete leaves it
        // visible and shows the message instead.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean == null) {
            return;
        }
        HttpApiHelper.getInstance().deleteCommentPic(this, cid, picInfoBean.getPic_id(), userInfoBean.getUsername(), userInfoBean.getToken(), new DataCallBack() {
            @Override
            public void onData(String json) {
                BaseBean data = new Gson().fromJson(json, BaseBean.class);
                if (data.isStateOK()) {
                    mLlCommentPics.removeView(picView);
                } else {
                    UIHelper.showToast(data.getMsg());
                }
            }
        });
    }

    private View addPicView() {
        // Inflates against the picture row without attaching, so it gets that row's layout params.
        // It is then added at the end, after any thumbnails already shown.
        View picView = LayoutInflater.from(_mActivity).inflate(R.layout.item_write_comment_pic, mLlCommentPics, false);
        mLlCommentPics.addView(picView);
        return picView;
    }

    /**
     * 从相册选图，裁剪后输出到 targetPicFile（结果见 onActivityResult 的 2000）
     */
    private void addPic() {
        // A timestamp in the name gives each pick its own file, so later picks don't overwrite
        // files already queued in picFiles.
        targetPicFile = new File(CacheManager.getInstance().getImageDir(), "comment_pic_" + System.currentTimeMillis() + ".jpg");
        setFileAvatar(targetPicFile);
        album();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a crop that wrote no file is ignored, and
        // picFiles is left unchanged.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK && targetPicFile != null && targetPicFile.exists()) {
            // This local copy is what the delete lambda captures, so deleting still removes this
            // file after a later addPic replaces targetPicFile.
            File file = targetPicFile;
            picFiles.add(file);
            View picView = addPicView();
            GlideLoadHelper.getInstance().loadLocalImage(file.getPath(), (ImageView) picView.findViewById(R.id.iv_pic));
            picView.findViewById(R.id.iv_delete).setOnClickListener(v -> {
                // Dropping the file from picFiles keeps it out of the upload and keeps the upload
                // field numbers contiguous.
                picFiles.remove(file);
                mLlCommentPics.removeView(picView);
            });
        }
    }

    /**
     * 发布点评：与头像上传一样手动经 OkGo 提交（data 为加密的参数，图片为文件参数），
     * 带 cid 时为修改该点评
     */
    private void commit() {
        if (!checkLogin()) {
            return;
        }
        // Trimmed first, so text made only of spaces counts as empty and is rejected.
        String content = mEtComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UIHelper.showToast("請輸入點評內容");
            return;
        }
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        PostRequest postRequest = OkGo.post(URLConfig.HTTP_URL).tag(this);

        // TreeMap keeps the keys sorted, so getSignKey and MapToString see the same key order no
        // matter the order of the puts.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_release");
        params.put("tgid", AppUtils.getTgid());
        params.put("username", userInfoBean.getUsername());
        params.put("token", userInfoBean.getToken());
        params.put("gameid", gameid);
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        // 与 comment_reply 一样，内容以 Base64 传送
        params.put("content", Base64.encode(content.getBytes()));
        // The sign is computed before it is put, so it doesn't cover itself. Any parameter added
        // after this line would not be covered either.
        params.put("sign", AppUtils.getSignKey(params));

        // All text parameters travel DES-encoded in the single data field, while pictures go as
        // separate file fields.
        postRequest.params("data", Des.encode(AppUtils.MapToString(params)));
        for (int i = 0; i < picFiles.size(); i++) {
            // With two picked images this sends upload_comment_pic_1 and upload_comment_pic_2, in
            // the order they were picked.
            postRequest.params("upload_comment_pic_" + (i + 1), picFiles.get(i));
        }

        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // On a not-logged-in response, the stored user is logged out and checkLogin runs
                // again instead of parsing a result.
                if (OkGoHelper.getInstance().checkNoLogin(s)) {
                    UserInfoModel.getInstance().logout();
                    checkLogin();
                } else {
                    BaseBean data = new Gson().fromJson(s, BaseBean.class);
                    if (data.isStateOK()) {
                        UIHelper.showToast(R.string.string_commit_tips);
                        // Hands RESULT_OK with no extras to the fragment that opened this page,
                        // then closes this page.
                        setFragmentResult(Activity.RESULT_OK, null);
                        pop();
                    } else {
                        UIHelper.showToast(data.getMsg());
                    }
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                loading("提交中...");
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // Hides the loading shown in onBefore; the library calls onAfter after both
                // success and error.
                loadingComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * comment_info（modify=1）返回的待修改点评
     */
    static class ModifyCommentBean {
        private String content;
        private List<PicInfoBean> pic_list;

        public String getContent() {
            return content;
        }

        public List<PicInfoBean> getPic_list() {
            return pic_list;
        }
    }

    /**
     * 点评图片，pic_id 用于 del_pic
     */
    static class PicInfoBean {
        /**
         * pic_id goes to deleteCommentPic; pic_path is only used to load the thumbnail.
         */
        private String pic_id;
        private String pic_path;

        public String getPic_id() {
            return pic_id;
        }

        public String getPic_path() {
            return pic_path;
        }
    }
}
