/*
 * Lists every task held by the okserver download manager in a RecyclerView, newest first, and lets
 * the user pause, resume, install, open or remove each one. bindView fetches the task list once,
 * and both the adapter and onAllTaskEnd read that same list. Each bound row gets a fresh
 * MyDownloadListener tagged with its holder, so progress callbacks redraw that row and update a
 * notification. The manage toggle flips isManager, which turns every row's button into a remove
 * button backed by one shared delete dialog. onDestroy detaches the row listeners and sets
 * isDestroy so that late callbacks stop filling rows with data.
 */
package com.quavizo.asia.btgame.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;
import com.lzy.okserver.task.ExecutorWithListener;
import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.cache.CacheManager;
import com.quavizo.asia.btgame.model.DownloadManagerModel;
import com.quavizo.asia.btgame.model.cachebean.CacheGameBean;
import com.quavizo.asia.btgame.notify.DownloadNotifyManager;
import com.quavizo.asia.btgame.ui.inter.WifiActionCallBack;
import com.quavizo.asia.btgame.utils.ApkUtils;
import com.quavizo.asia.btgame.utils.UIHelper;
import com.quavizo.asia.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.asia.btgame.utils.utilcode.FileUtils;
import com.quavizo.asia.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.asia.btgame.utils.utilcode.SizeUtils;
import com.quavizo.asia.btgame.widget.CommonDialog;

import java.io.File;
import java.util.List;

public class DownloadManagerFragment extends BaseFragment implements ExecutorWithListener.OnAllTaskEndListener {


    /**
     * Set in bindView; the delete dialog and every holder call it, so it is null until bindView
     * has run.
     */
    private DownloadManager downloadManager;
    @BindView(R.id.recyclerView)
    RecyclerView downloadRecyclerView;
    DownloadAdapter downloadAdapter;
    /**
     * The adapter indexes this list in reverse and deleteItem removes from it, so the rows and the
     * end-of-tasks check share one list.
     */
    private List<DownloadInfo> allTask;

    /**
     * Built on the first showDeleteDialog call and reused after that.
     */
    private CommonDialog deleteDialog;

    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.layout_no_data)
    View layoutNoData;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    /**
     * While true, refresh replaces every row's button styling with a remove button, and a button
     * tap opens the delete dialog instead of acting on the download state.
     */
    private boolean isManager = false;

    @Override
    protected String getBaseFragmentTag() {
        return "下載管理";
    }

    /**
     * Redraws all rows so each button switches between its state action and remove; the label
     * shows cancel while manage mode is on.
     */
    @OnClick(R.id.tv_manager)
    public void manager() {
        isManager = !isManager;
        tvManager.setText(isManager ? "取消" : "管理");
        downloadAdapter.notifyDataSetChanged();

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("下載管理");


        // The manager and list must be set before initList, because getItemCount reads allTask and
        // setEmptyImage reads that count.
        downloadManager = DownloadService.getDownloadManager();
        allTask = downloadManager.getAllTask();
        // Paired with the removal in onDestroy, so the executor stops calling this fragment once
        // the page is gone.
        downloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);
        initList();
        // Posts ACTION_READ_DOWNLOAD to the shared model once the list is built.
        DownloadManagerModel.getInstance().notifyDownload(DownloadManagerModel.ACTION_READ_DOWNLOAD);
    }

    /**
     * Builds a vertical list and then picks between the list and the empty view based on the
     * current task count.
     */
    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        downloadRecyclerView.setLayoutManager(layoutManager);
        downloadAdapter = new DownloadAdapter(_mActivity);
        downloadRecyclerView.setAdapter(downloadAdapter);
        setEmptyImage();
    }

    /**
     * Set at the end of onDestroy; setData checks it so a non-null bean arriving later does not
     * load an image or text.
     */
    private boolean isDestroy = false;


    @Override
    public void onDestroy() {
        super.onDestroy();


        // Without this, the executor would keep calling onAllTaskEnd on a destroyed fragment.
        downloadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(this);
        // The rows' listeners hold this page, so the tasks let go of them with it.
        for (DownloadInfo downloadInfo : allTask) {
            // Only listeners of this page's type are cleared; a listener set elsewhere on a task
            // stays in place.
            if (downloadInfo.getListener() instanceof MyDownloadListener) {
                downloadInfo.setListener(null);
            }
        }
        isDestroy = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onEvent(_mActivity, "page_download");
        // The adapter is null if the view was never bound. Redrawing picks up changes made while
        // away, e.g. an app installed meanwhile turns its row's button from install to open.
        if (downloadAdapter != null) {
            downloadAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_download_manager;
    }

    /**
     * Shows a single toast. The loop stops at the first task not in FINISH and reports partial
     * completion; otherwise it reports all done. With an empty list, allEnd stays true and the
     * all-done toast appears.
     */
    @Override
    public void onAllTaskEnd() {
        boolean allEnd = true;
        for (DownloadInfo downloadInfo : allTask) {
            if (downloadInfo.getState() != DownloadManager.FINISH) {
                allEnd = false;
                Toast.makeText(_mActivity, "所有下載線程結束，部分下載未完成", Toast.LENGTH_SHORT).show();
                break;
            }
        }
        if (allEnd) {
            Toast.makeText(_mActivity, "所有下載任務完成", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called after the list is built and after each delete, so the empty image appears as soon as
     * the last row is removed.
     */
    private void setEmptyImage() {
        if (downloadAdapter.getItemCount() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            iv_no_data.setImageResource(R.mipmap.ic_no_download);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }
    }

    /**
     * itemId is the task URL passed from onClick. The dialog is as wide as the screen minus 24dp.
     * The cancel listener is set once when the dialog is created.
     */
    public void showDeleteDialog(final String itemId, final String path) {
        if (deleteDialog == null) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_game_delete, null);
            deleteDialog = new CommonDialog(_mActivity,
                    view,
                    ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 24),
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

            deleteDialog.setCanceledOnTouchOutside(false);

            View mCancel = ButterKnife.findById(deleteDialog, R.id.btn_cancel);
            mCancel.setOnClickListener(v -> {
                if (deleteDialog != null) {
                    if (deleteDialog.isShowing()) {
                        deleteDialog.dismiss();
                    }
                }
            });
        }
        // The confirm listener is replaced on every call, so it captures this call's itemId and
        // path rather than those of an earlier row.
        View mConfirm = ButterKnife.findById(deleteDialog, R.id.btn_confirm);
        mConfirm.setOnClickListener(v -> {
            // Removes the task, drops its row and updates the empty view, then deletes the local
            // file; the success toast shows only when deleteFile returns true.
            downloadManager.removeTask(itemId);
            downloadAdapter.deleteItem(downloadManager.getDownloadInfo(itemId));
            setEmptyImage();

            if (FileUtils.deleteFile(path)) {
                UIHelper.showToast("本地文件移除成功");
            }
            if (deleteDialog != null) {
                if (deleteDialog.isShowing()) {
                    deleteDialog.dismiss();
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * One row of the list. downloadInfo comes from setDownloadInfo and apkInfo from setData, and
     * the button's click handler acts on both.
     */
    class DownloadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private LinearLayout llItemDownload;
        private ImageView icon;
        private TextView name;
        private TextView tvProgress;
        private ProgressBar pbProgress;
        private TextView downloadSize;
        private TextView netSpeed;
        private TextView tvDownload;


        DownloadInfo downloadInfo;
        private CacheGameBean apkInfo;

        public DownloadHolder(View itemView) {
            super(itemView);
            llItemDownload = (LinearLayout) itemView.findViewById(R.id.ll_item_download);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            tvProgress = (TextView) itemView.findViewById(R.id.tvProgress);
            pbProgress = (ProgressBar) itemView.findViewById(R.id.pbProgress);
            downloadSize = (TextView) itemView.findViewById(R.id.downloadSize);
            netSpeed = (TextView) itemView.findViewById(R.id.netSpeed);
            tvDownload = (TextView) itemView.findViewById(R.id.tv_download);

            tvDownload.setOnClickListener(this);
        }

        public void setDownloadInfo(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
            refresh();
        }

        public void refresh() {

            // Both sizes use Formatter's human-readable units, giving text like "12 MB/40 MB".
            String fileSize = Formatter.formatFileSize(_mActivity, downloadInfo.getDownloadLength());
            String totalSize = Formatter.formatFileSize(_mActivity, downloadInfo.getTotalLength());
            downloadSize.setText(fileSize + "/" + totalSize);


            // Each known state sets the status text and the button label and colors; the FINISH
            // branch also checks the installed package and the file on disk.
            if (downloadInfo.getState() == DownloadManager.NONE) {
                netSpeed.setText("停止");
                tvDownload.setText("繼續");
                tvDownload.setBackgroundResource(R.drawable.ic_main_circles);
                tvDownload.setTextColor(_mActivity.getResources().getColor(R.color.colorPrimary));
            } else if (downloadInfo.getState() == DownloadManager.PAUSE) {
                netSpeed.setText("暫停中");
                tvDownload.setText("繼續");
                tvDownload.setBackgroundResource(R.drawable.ic_main_circles);
                tvDownload.setTextColor(_mActivity.getResources().getColor(R.color.colorPrimary));
            } else if (downloadInfo.getState() == DownloadManager.ERROR) {
                netSpeed.setText("下載中斷");
                tvDownload.setText("中斷");
                tvDownload.setBackgroundResource(R.drawable.ic_main_circles);
                tvDownload.setTextColor(_mActivity.getResources().getColor(R.color.colorPrimary));
            } else if (downloadInfo.getState() == DownloadManager.WAITING) {
                netSpeed.setText("等待中");
                tvDownload.setText("等待");
                tvDownload.setBackgroundResource(R.drawable.ic_main_circles);
                tvDownload.setTextColor(_mActivity.getResources().getColor(R.color.colorPrimary));
            } else if (downloadInfo.getState() == DownloadManager.FINISH) {
                // Offers open if the package from the cached bean is installed, otherwise install
                // if the downloaded file still exists, otherwise a fresh download.
                String packageName = null;
                if (apkInfo != null) {
                    packageName = apkInfo.getGamePackageName();
                }
                if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(_mActivity, packageName)) {
                    tvDownload.setText("打開");
                    netSpeed.setText("下載完成");
                    tvDownload.setBackgroundResource(R.drawable.shape_round_gradient);
                    tvDownload.setTextColor(_mActivity.getResources().getColor(R.color.white));
                } else {
                    File file = new File(downloadInfo.getTargetPath());
                    if (file.exists()) {
                        tvDownload.setText("安裝");
                        netSpeed.setText("下載完成");
                    } else {
                        tvDownload.setText("下載");
                        netSpeed.setText("文件已移除");
                    }
                    tvDownload.setBackgroundResource(R.drawable.shape_round_gradient);
                    tvDownload.setTextColor(_mActivity.getResources().getColor(R.color.white));
                }

            } else if (downloadInfo.getState() == DownloadManager.DOWNLOADING) {
                String speed = Formatter.formatFileSize(_mActivity, downloadInfo.getNetworkSpeed());
                netSpeed.setText(speed + "/s");
                tvDownload.setText("暫停");
                tvDownload.setBackgroundResource(R.drawable.ic_main_circles);
                tvDownload.setTextColor(_mActivity.getResources().getColor(R.color.colorPrimary));
            }

            // The progress fraction is scaled by 10000, rounded, then divided by 100, giving two
            // decimals, e.g. 0.4567 becomes 4567 and then 45.67%.
            float percent = Math.round(downloadInfo.getProgress() * 10000f) * 1.0f / 100;
            tvProgress.setText(percent + "%");
            // The bar counts raw bytes, so max and progress come straight from the total and
            // downloaded lengths.
            pbProgress.setMax((int) downloadInfo.getTotalLength());
            pbProgress.setProgress((int) downloadInfo.getDownloadLength());

            // Applied after the state styling so that manage mode overrides it for every row.
            if (isManager) {
                tvDownload.setText("移除");
                tvDownload.setBackgroundResource(R.mipmap.ic_red_stroke);
                tvDownload.setTextColor(_mActivity.getResources().getColor(R.color.color_red));
            }
        }


        /**
         * A null bean clears the icon, name and apkInfo; a call after destroy leaves them
         * unchanged.
         */
        public void setData(CacheGameBean apkInfo) {
            if (apkInfo == null) {
                this.apkInfo = null;
                icon.setImageDrawable(null);
                name.setText(null);
                return;
            }
            if (isDestroy) {
                return;
            }
            this.apkInfo = apkInfo;


            // The icon is loaded through the app's Glide helper from the bean's icon field.
            GlideLoadHelper.getInstance().loadBTPortrait(apkInfo.getGameicon(), icon);

            StringBuilder sb = new StringBuilder();
            sb.append(apkInfo.getGamename());
            // The platform name is appended in full-width parentheses only when it is non-empty,
            // e.g. "Name（Plat）".
            if (!TextUtils.isEmpty(apkInfo.getPlatname())) {
                sb.append("（").append(apkInfo.getPlatname()).append("）");
            }
            name.setText(sb);
        }

        public CacheGameBean getApkInfo() {
            return apkInfo;
        }

        /**
         * In manage mode the tap opens the delete dialog with the task URL as the id; otherwise
         * the action depends on the download state, and WAITING has no case.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == tvDownload.getId()) {
                if (isManager) {
                    showDeleteDialog(downloadInfo.getUrl(), downloadInfo.getTargetPath());
                } else {
                    switch (downloadInfo.getState()) {
                        case DownloadManager.PAUSE:
                        case DownloadManager.NONE:
                        case DownloadManager.ERROR:
                            // Resuming goes through the Wi-Fi check and runs only in its callback.
                            // Passing the task's existing request and listener keeps progress
                            // flowing to this row.
                            checkWiFiType(new WifiActionCallBack() {
                                @Override
                                public void onAction() {
                                    downloadManager.addTask(downloadInfo.getUrl(), downloadInfo.getRequest(), downloadInfo.getListener());
                                }
                            });
                            break;
                        case DownloadManager.FINISH:
                            String packageName = null;
                            if (apkInfo != null) {
                                packageName = apkInfo.getGamePackageName();
                            }
                            if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(_mActivity, packageName)) {
                                ApkUtils.open(_mActivity, packageName);
                            } else {
                                File file = new File(downloadInfo.getTargetPath());
                                if (file.exists()) {
                                    ApkUtils.install(_mActivity, file);
                                    // Reloads the cached bean after starting the install so that
                                    // the row's name and icon match the task.
                                    CacheGameBean apkInfo = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
                                    setData(apkInfo);
                                } else {
                                    checkWiFiType(new WifiActionCallBack() {
                                        @Override
                                        public void onAction() {
                                            // The download finished but its file is gone, so the
                                            // task is restarted behind the same Wi-Fi check.
                                            downloadManager.restartTask(downloadInfo.getUrl());
                                        }
                                    });
                                }
                            }
                            break;
                        case DownloadManager.DOWNLOADING:
                            downloadManager.pauseTask(downloadInfo.getUrl());
                            break;
                    }
                    // Redraws the row immediately rather than waiting for the next listener
                    // callback.
                    refresh();
                }
            }
        }
    }


    /**
     * 更新项目下载
     */
    private class MyDownloadListener extends DownloadListener {
        /**
         * The user tag is the holder set in onBindViewHolder; a listener without one ignores the
         * event. The notification is posted only when the holder has a cached bean for its name.
         */
        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            if (getUserTag() == null) {
                return;
            }
            DownloadHolder holder = (DownloadHolder) getUserTag();
            holder.refresh();
            CacheGameBean apkInfo = holder.getApkInfo();
            if (apkInfo != null) {
                DownloadNotifyManager.getInstance().doNotify(_mActivity, apkInfo.getGamename(), downloadInfo);
            }

        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            if (getUserTag() == null) {
                return;
            }
            DownloadHolder holder = (DownloadHolder) getUserTag();
            // Reloads the cached bean for the finished task, then starts installing the downloaded
            // file.
            CacheGameBean gameInfoData = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
            holder.setData(gameInfoData);

            ApkUtils.install(_mActivity, new File(downloadInfo.getTargetPath()));
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            // Toasts only a non-null message, then cancels the progress notification whether or
            // not a message was shown.
            if (errorMsg != null) {
                Toast.makeText(_mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
            DownloadNotifyManager.getInstance().cancelNotify();
        }
    }

    class DownloadAdapter extends RecyclerView.Adapter {

        Context mContext;

        public DownloadAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DownloadHolder(LayoutInflater.from(_mActivity).inflate(R.layout.item_download_manager, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DownloadHolder myViewHolder = (DownloadHolder) holder;
            // Rows run in reverse order of the list: with 3 tasks, position 0 maps to index 2, so
            // the newest task is at the top.
            DownloadInfo downloadInfo = allTask.get(getItemCount() - 1 - position);
            // setData runs before setDownloadInfo so that refresh's FINISH branch sees this row's
            // bean and not the bean from the holder's previous row.
            CacheGameBean gameInfoData = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
            myViewHolder.setData(gameInfoData);
            myViewHolder.setDownloadInfo(downloadInfo);

            // A new listener per bind replaces the task's previous one, so callbacks reach
            // whichever holder last showed this task.
            MyDownloadListener downloadListener = new MyDownloadListener();
            downloadListener.setUserTag(holder);
            downloadInfo.setListener(downloadListener);

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, which shows the no-data layout.
            return allTask == null ? 0 : allTask.size();
        }

        /**
         * Removes by equality from the shared list and then redraws every row.
         */
        public void deleteItem(DownloadInfo downloadInfo) {
            allTask.remove(downloadInfo);
            notifyDataSetChanged();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
