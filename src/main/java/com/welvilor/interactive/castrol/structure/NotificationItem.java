/*
 * Carries one notification's message, date, target page name and event id as strings.
 * NotificationHolder reads only the message and the date.
 */
package com.welvilor.interactive.castrol.structure;

public class NotificationItem {
    String message, date, page, event_id;

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public String getDate() { return date; }

    public void setDate(String date) { this.date = date; }

    public String getPage() { return page; }

    public void setPage(String page) { this.page = page; }

    public String getEvent_id() { return event_id; }

    public void setEvent_id(String event_id) { this.event_id = event_id; }
}
