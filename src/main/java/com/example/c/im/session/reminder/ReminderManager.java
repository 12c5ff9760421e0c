/*
 * Declares the callback that reports a changed unread count as a ReminderItem.
 */
package com.example.c.im.session.reminder;

/**
 * Unread-count reminders.
 */
public class ReminderManager {

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }
}
