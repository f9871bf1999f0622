package com.belrimex.profitfriends.view.Event;

/**
 * EventBus event: the new vertical scroll position of the pull-to-zoom scroll view.
 */
public class ScrollChangedEvent {
    private int top;

    public ScrollChangedEvent(int top) {
        this.top = top;
    }

    public int getTop() {
        return top;
    }
}
