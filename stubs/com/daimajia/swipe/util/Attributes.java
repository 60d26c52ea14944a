// Stand-in, written from the app's callers, for the unavailable AndroidSwipeLayout library
// (com.daimajia.swipe).
package com.daimajia.swipe.util;

public class Attributes {

    /** How many rows of a swipe adapter may be open at the same time. */
    public enum Mode {
        Single,
        Multiple
    }
}
