package com.example.c.im.session.reminder;

/**
 * An unread-count reminder, as handed to ReminderManager.UnreadNumChangedCallback.
 */
public class ReminderItem {
}
