package com.melralin.snappic.res;

import org.cyvirix.lib.resource.WBRes;

import java.util.List;

/**
 * A bar item that steps through several states, each a resource of its own; the bar shows the
 * current one.
 */
public class ResWrapper extends WBRes {
    private final List<WBRes> states;
    private int current;

    /**
     * The list is kept as given, not copied, and must not be empty: with no states, switchToNext
     * divides by zero and getCurrentRes throws.
     */
    public ResWrapper(String name, List<WBRes> states) {
        setName(name);
        this.states = states;
    }

    /** Moves to the next state, after the last back to the first. */
    public void switchToNext() {
        current = (current + 1) % states.size();
    }

    public WBRes getCurrentRes() {
        return states.get(current);
    }
}
