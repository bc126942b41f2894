/*
 * Hosts one fragment as the root of an otherwise empty activity. It has two ways in. A deep-link
 * URI whose JSON payload names page "kefu" makes onCreate load KefuCenterFragment and set
 * isFromSDK. Otherwise bindView rebuilds a fragment reflectively from the class and argument
 * bundle stored in the intent extras. The static helpers build those intents, and the
 * onResume/onPause overrides report page and session timing to MobclickAgent analytics.
 */
package com.quavizo.asia.btgame.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.quavizo.asia.btgame.R;
import com.quavizo.asia.btgame.base.BaseActivity;
import com.quavizo.asia.btgame.base.BaseFragment;
import com.quavizo.asia.btgame.base.BasePresenter;
import com.quavizo.asia.btgame.ui.fragment.CommentDetailFragment;
import com.quavizo.asia.btgame.ui.fragment.kefu.KefuCenterFragment;
import com.quavizo.asia.btgame.utils.logger.Logger;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHolderActivity extends BaseActivity {

    /**
     * FRAGMENTCLASS holds the fragment's Class object, sent as a Serializable extra. FRAGMENTEXTRA
     * holds the Bundle that becomes the new fragment's arguments.
     */
    public static final String FRAGMENTCLASS = "FRAGMENTCLASS";
    public static final String FRAGMENTEXTRA = "FRAGMENTEXTRA";

    /**
     * Set only on the extras path in bindView. It stays null for deep-link launches and after
     * recreation, so onResume/onPause then skip page tracking.
     */
    private SupportFragment fragment;

    /**
     * Set true only when the deep link names the kefu page. bindView then ignores the extras, so a
     * second root fragment is not loaded.
     */
    private boolean isFromSDK = false;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Deep links carry a JSON payload after the "bt_game_asia/" path segment
        String dataString = getIntent().getDataString();
        if (dataString != null) {
            // Taking the last piece keeps only the text after the final marker. If the marker is
            // absent, the whole data string is handed to JSONObject.
            String[] values = dataString.split("bt_game_asia/");
            String json = values[values.length - 1];

            try {
                JSONObject jo = new JSONObject(json);
                // optString yields an empty string for a missing key. A missing page, or any value
                // other than "kefu", loads nothing here.
                String page = jo.optString("page");
                if (page != null && "kefu".equals(page)) {
                    // Missing keys reach newInstance as empty strings, not null.
                    String username = jo.optString("username");
                    String gamename = jo.optString("gamename");
                    String gameid = jo.optString("gameid");

                    isFromSDK = true;

                    // A recreated activity has the fragment back already.
                    if (savedInstanceState == null) {
                        loadRootFragment(R.id.content, KefuCenterFragment.newInstance(username, gameid, gamename));
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed. isFromSDK stays false, so bindView still looks
                // at the extras.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean clickBlankAreaHideKeyboard() {
        // With a CommentDetailFragment on top, blank-area taps do not hide the keyboard. Every
        // other case keeps the base class's answer.
        if (getTopFragment() != null && getTopFragment() instanceof CommentDetailFragment) {
            return false;
        } else {
            return super.clickBlankAreaHideKeyboard();
        }

    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Runs only on first creation. After recreation the restored fragment is reused and
        // this.fragment is left null.
        if (savedInstanceState == null) {
            if (getIntent() != null && !isFromSDK) {
                // The class needs an accessible no-arg constructor and must be a SupportFragment.
                // A wrong type throws ClassCastException, which the final catch absorbs.
                Class fragment = (Class) getIntent().getSerializableExtra(FRAGMENTCLASS);
                if (fragment != null) {
                    try {
                        this.fragment = (SupportFragment) fragment.newInstance();
                        if (getIntent().getBundleExtra(FRAGMENTEXTRA) != null) {
                            this.fragment.setArguments(getIntent().getBundleExtra(FRAGMENTEXTRA));
                        }
                        loadRootFragment(R.id.content, this.fragment);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        Logger.d(e.getMessage());
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                        Logger.d(e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.d(e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_fragment_holder;
    }

    /**
     * Same as the overload below with isSingle false, so a new instance is always pushed.
     */
    public static void startFragmentInActivity(Activity context, SupportFragment fragment) {
        startFragmentInActivity(context, fragment, false);
    }

    public static void startFragmentInActivity(Activity context, SupportFragment fragment, boolean isSingle) {
        Intent intent = new Intent(context, FragmentHolderActivity.class);
        if(isSingle){
            // With SINGLE_TOP, an existing FragmentHolderActivity at the top of the task receives
            // the intent instead of a new instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // Only the class and arguments travel. The passed instance is discarded, and bindView
        // builds a fresh one.
        intent.putExtra(FRAGMENTCLASS, fragment.getClass());
        intent.putExtra(FRAGMENTEXTRA, fragment.getArguments());
        context.startActivity(intent);
    }

    /**
     * Takes a plain Context, which is why NEW_TASK is added: starting an activity from a
     * non-activity context requires it.
     */
    public static void startFragmentInActivity(Context context, SupportFragment fragment) {
        Intent intent = new Intent(context, FragmentHolderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(FRAGMENTCLASS, fragment.getClass());
        intent.putExtra(FRAGMENTEXTRA, fragment.getArguments());
        context.startActivity(intent);
    }

    /**
     * The result returns to the caller's onActivityResult with this requestCode.
     */
    public static void startFragmentForResult(Activity activity, SupportFragment fragment, int requestCode) {
        Intent intent = new Intent(activity, FragmentHolderActivity.class);
        intent.putExtra(FRAGMENTCLASS, fragment.getClass());
        intent.putExtra(FRAGMENTEXTRA, fragment.getArguments());
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFragmentInActivity(Activity context, Class fragmentclazz, Bundle bundle) {
        Intent intent = new Intent(context, FragmentHolderActivity.class);
        intent.putExtra(FRAGMENTCLASS, fragmentclazz);
        intent.putExtra(FRAGMENTEXTRA, bundle);
        context.startActivity(intent);
    }

    /**
     * className must be fully qualified. An unknown name is only printed, and nothing is started.
     */
    public static void startFragmentInActivity(Activity context, String className, Bundle bundle) {
        Intent intent = new Intent(context, FragmentHolderActivity.class);
        try {
            Class fragmentclazz = Class.forName(className);
            intent.putExtra(FRAGMENTCLASS, fragmentclazz);
            intent.putExtra(FRAGMENTEXTRA, bundle);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards every result to the top fragment and does not call super. The top fragment must
     * exist and be a BaseFragment, or this throws.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((BaseFragment) getTopFragment()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the fragment's simple class name. onPageStart here pairs with onPageEnd
        // in onPause.
        if(fragment != null){
            MobclickAgent.onPageStart(fragment.getClass().getSimpleName());
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(fragment != null){
            MobclickAgent.onPageEnd(fragment.getClass().getSimpleName());
        }
        MobclickAgent.onPause(this);
    }
}
