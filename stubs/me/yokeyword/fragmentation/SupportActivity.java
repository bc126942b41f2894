// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation.SupportActivity): an AppCompatActivity
// holding a stack of SupportFragments in a container. The back key pops the top page; at the root
// it finishes the activity.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    /** 把页面作为 containerId 中栈的根页面加入（不进返回栈） */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        SupportFragment.putContainer(fragment, containerId);
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitNow();
    }

    public ISupportFragment getTopFragment() {
        List<SupportFragment> stack = SupportFragment.stackOf(getSupportFragmentManager(), 0);
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    @Override
    public void onBackPressed() {
        ISupportFragment top = getTopFragment();
        if (top == null) {
            super.onBackPressed();
            return;
        }
        SupportFragment fragment = (SupportFragment) top;
        boolean root = fragment.getPreFragment() == null;
        fragment.pop();
        if (root && !isFinishing()) {
            finish();
        }
    }
}
