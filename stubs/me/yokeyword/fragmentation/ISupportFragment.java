// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation.ISupportFragment): the page type that
// start(..) takes and getTopFragment() returns; implemented by SupportFragment.
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /** start 的启动模式：总是压入新页面 */
    int STANDARD = 0;
    /** start 的启动模式：栈顶已是同类页面时不再压入 */
    int SINGLETOP = 1;
}
