/*
 * Stand-in for IndicatorLocation of LoopViewPagerLayout (com.github.why168, an outside library no
 * registry serves), written from the project's callers.
 */
package com.github.why168.modle;

/** Where the page dots sit along the bottom of the banner. */
public enum IndicatorLocation {
    Center
}
