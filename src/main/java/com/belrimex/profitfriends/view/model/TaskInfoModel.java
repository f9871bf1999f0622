package com.belrimex.profitfriends.view.model;

/**
 * A task's share content: what a song share carries, with the task's event id.
 */
public class TaskInfoModel extends SongShareModel {
    private String eventId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
