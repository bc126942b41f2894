/*
 * Stand-in for LoopStyle of LoopViewPagerLayout (com.github.why168, an outside library no registry
 * serves), written from the project's callers.
 */
package com.github.why168.modle;

/** Page change animation of the banner; Empty is the pager's plain slide. */
public enum LoopStyle {
    Empty
}
