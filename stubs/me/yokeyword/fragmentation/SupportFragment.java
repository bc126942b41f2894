// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation.SupportFragment): a page in a fragment
// stack inside its activity's container. start(..) hides the current top page and adds the new one
// on the back stack; pop() (and the system back key, see SupportActivity) returns to the page below,
// delivering setFragmentResult(..) to the page that called startForResult(..).
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

public class SupportFragment extends Fragment implements ISupportFragment {

    /** 参数里记下页面所在栈的容器 id */
    private static final String ARG_CONTAINER = "fragmentation_container";

    protected FragmentActivity _mActivity;

    private int resultCode = Activity.RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        push((Fragment) toFragment, launchMode, false, 0);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        push((Fragment) toFragment, STANDARD, true, requestCode);
    }

    private void push(Fragment to, int launchMode, boolean forResult, int requestCode) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) return;
        int containerId = containerOf(this);
        List<SupportFragment> stack = stackOf(fm, containerId);
        Fragment top = stack.isEmpty() ? this : stack.get(stack.size() - 1);
        // When the top page is already of the same class, SINGLETOP just returns here;
        // Fragmentation instead hands the new page's arguments to that existing page through
        // onNewBundle, which this stub lacks.
        if (launchMode == SINGLETOP && top.getClass() == to.getClass()) return;
        if (forResult) to.setTargetFragment(this, requestCode);
        putContainer(to, containerId);
        String tag = to.getClass().getName();
        // No transition animation is set, so pages switch at once here, whereas Fragmentation
        // animates start and pop with its fragment animator, vertical by default.
        fm.beginTransaction()
                .hide(top)
                .add(containerId, to, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** 结果在本页出栈后交给调用 startForResult 的页面 */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** 弹出栈顶页面；在根页面时什么也不做 */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) return;
        fm.executePendingTransactions();
        List<SupportFragment> stack = stackOf(fm, containerOf(this));
        if (stack.size() < 2 || fm.getBackStackEntryCount() == 0) return;
        SupportFragment top = stack.get(stack.size() - 1);
        Fragment target = top.getTargetFragment();
        int requestCode = top.getTargetRequestCode();
        fm.popBackStackImmediate();
        if (target instanceof SupportFragment && target.isAdded()) {
            ((SupportFragment) target).onFragmentResult(requestCode, top.resultCode, top.resultData);
        }
    }

    /** 同一栈中本页下面的页面，根页面返回 null */
    public ISupportFragment getPreFragment() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) return null;
        List<SupportFragment> stack = stackOf(fm, containerOf(this));
        int index = stack.indexOf(this);
        return index > 0 ? stack.get(index - 1) : null;
    }

    public ISupportFragment getTopFragment() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) return null;
        List<SupportFragment> stack = stackOf(fm, containerOf(this));
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public void hideSoftInput() {
        if (_mActivity == null) return;
        View view = _mActivity.getCurrentFocus();
        if (view == null) view = getView();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftInput(final View view) {
        if (view == null) return;
        view.requestFocus();
        view.post(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    static void putContainer(Fragment fragment, int containerId) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putInt(ARG_CONTAINER, containerId);
    }

    /** 不在栈中的页面（如 ViewPager 里的）用它所在的容器 */
    private static int containerOf(Fragment fragment) {
        Bundle args = fragment.getArguments();
        int containerId = args == null ? 0 : args.getInt(ARG_CONTAINER, 0);
        return containerId != 0 ? containerId : fragment.getId();
    }

    /** 按加入顺序列出栈中的页面；containerId 为 0 时不限容器 */
    static List<SupportFragment> stackOf(FragmentManager fm, int containerId) {
        List<SupportFragment> stack = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (!(f instanceof SupportFragment) || f.isRemoving() || f.getArguments() == null) continue;
            int id = f.getArguments().getInt(ARG_CONTAINER, 0);
            if (id != 0 && (containerId == 0 || id == containerId)) stack.add((SupportFragment) f);
        }
        return stack;
    }
}
