package com.quavizo.asia.btgame.ui.activity;

import android.app.Activity;

/**
 * 首次启动引导页（SplashActivity 的引导分支不会走到，这里只留类本身）
 */
public class GuideActivity extends Activity {
}
