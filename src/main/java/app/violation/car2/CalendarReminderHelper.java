/*
 * Adds reminder events to the device calendar through the CalendarContract content provider and
 * remembers which caller ids already have one. addCalendarEvent finds a calendar, creating a local
 * one when none exists, and skips ids whose stored event still exists. Otherwise it inserts the
 * event, saves its row id in the h5_calendar preferences under the caller id, and attaches a
 * ten-minute alert. hasCalendarEvent reads that id back to check the event row, and findCalendarId
 * supplies the first calendar's id; these calls need calendar read and write permission.
 */
package app.violation.car2;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CalendarReminderHelper {
    public static final boolean hasCalendarEvent(@NotNull Context context, @NotNull String id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        boolean found = false;
        // The default is an empty string, so an id that addCalendarEvent never saved means no
        // event.
        String eventId = context.getSharedPreferences("h5_calendar", Context.MODE_PRIVATE).getString(id, "");
        if (eventId != null && eventId.length() != 0) {
            // addCalendarEvent saves decimal row ids, which parseLong turns back into the event id
            // appended to the events URI.
            Uri uri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), Long.parseLong(eventId));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "ContentUris.withAppended…ENT_URL), getId.toLong())");
            Cursor cursor = context.getContentResolver().query(uri, (String[]) null, (String) null, (String[]) null, (String) null);
            // True only while the event row still exists; if the user deleted the event, this
            // returns false and addCalendarEvent will insert it again. The cursor is closed on
            // both branches.
            if (cursor != null && cursor.moveToFirst()) {
                cursor.close();
                found = true;
            } else if (cursor != null) {
                cursor.close();
            }
        }
        return found;
    }

    /**
     * Returns the _id of the first calendar row the provider lists, or -1 when the query returns
     * null, has no rows or throws; the finally block closes the cursor on every path, including
     * the return inside catch.
     */
    public static final int findCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"),
                (String[]) null, (String) null, (String[]) null, (String) null);
        int calendarId = -1;
        if (cursor == null) {
            return -1;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                calendarId = cursor.getInt(cursor.getColumnIndex("_id"));
            }
        } catch (Exception error) {
            return -1;
        } finally {
            cursor.close();
        }
        return calendarId;
    }

    public static final boolean addCalendarEvent(@NotNull Context context, @NotNull String id, @NotNull String title, @NotNull String description, @NotNull String url, @NotNull String timeStart, @Nullable String timeEnd, boolean repeat) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(description, "description");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeStart, "timeStart");
        int calendarId = findCalendarId(context);
        // With no calendar on the device, one is inserted as a sync adapter, because the Calendars
        // table takes direct inserts only with caller_is_syncadapter and a matching account name
        // and type.
        if (calendarId < 0) {
            TimeZone timeZone = TimeZone.getDefault();
            ContentValues accountValues = new ContentValues();
            accountValues.put("name", "QueryViolations");
            accountValues.put("account_name", "calendar.owner@mail.example");
            accountValues.put("account_type", "com.android.exchange");
            accountValues.put("calendar_displayName", "查违章账户");
            accountValues.put("visible", 1);
            accountValues.put("calendar_color", Color.BLUE);
            accountValues.put("calendar_access_level", CalendarContract.Calendars.CAL_ACCESS_OWNER);
            accountValues.put("sync_events", 1);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(timeZone, "timeZone");
            accountValues.put("calendar_timezone", timeZone.getID());
            accountValues.put("ownerAccount", "calendar.owner@mail.example");
            accountValues.put("canOrganizerRespond", 0);
            Uri calendarsUri = Uri.parse("content://com.android.calendar/calendars").buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", "calendar.owner@mail.example").appendQueryParameter("account_type", "com.android.exchange").build();
            Uri insertedUri = context.getContentResolver().insert(calendarsUri, accountValues);
            long insertedId = -1L;
            if (insertedUri != null) {
                // parseId reads the trailing numeric segment of the returned Uri; a null Uri
                // leaves -1, which counts as failure below.
                insertedId = ContentUris.parseId(insertedUri);
            }

            if (insertedId >= 0L) {
                // The id is queried again rather than taken from insertedId, so it is the first
                // calendar listed, which need not be the one just inserted.
                calendarId = findCalendarId(context);
            } else {
                calendarId = -1;
            }
        }

        if (calendarId < 0) {
            return false;
        } else if (hasCalendarEvent(context, id)) {
            return true;
        }

        Calendar mCalendar = Calendar.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mCalendar, "mCalendar");
        // timeStart is in seconds; for example "1500" becomes 1500000 ms. A non-numeric string
        // throws NumberFormatException.
        mCalendar.setTimeInMillis(Long.parseLong(timeStart) * (long) 1000);
        Date startDate = mCalendar.getTime();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(startDate, "mCalendar.time");
        long beginTime = startDate.getTime();
        boolean added;
        if (timeEnd == null || timeEnd.length() == 0) {
            added = true;
            // The end falls one day after start, whether repeating or not, so each occurrence
            // spans one day.
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            added = true;
            // timeEnd is also in seconds and overwrites the start in mCalendar; beginTime was read
            // before this, so it keeps the start value.
            mCalendar.setTimeInMillis(Long.parseLong(timeEnd) * (long) 1000);
        }

        Date endDate = mCalendar.getTime();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(endDate, "mCalendar.time");
        long endTime = endDate.getTime();
        ContentValues eventValues = new ContentValues();
        eventValues.put("title", title);
        // The URL is appended on its own line after the description.
        eventValues.put("description", description + "\n" + url);
        eventValues.put("calendar_id", calendarId);
        eventValues.put("dtstart", beginTime);
        eventValues.put("dtend", endTime);
        eventValues.put("hasAlarm", 1);
        // The event time zone is fixed, while the calendar created above takes the device's
        // default zone.
        eventValues.put("eventTimezone", "Asia/Shanghai");
        if (repeat) {
            // FREQ=DAILY with no COUNT or UNTIL repeats the event every day without end.
            eventValues.put("rrule", "FREQ=DAILY");
        }

        Uri eventUri = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), eventValues);
        if (eventUri == null) {
            return false;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(eventUri, "context.contentResolver.…             return false");
        long eventId = ContentUris.parseId(eventUri);
        // Saved before the reminder insert, so the event is remembered even if the reminder fails,
        // and later calls with this id return true early.
        context.getSharedPreferences("h5_calendar", Context.MODE_PRIVATE).edit().putString(id, String.valueOf(eventId)).apply();
        ContentValues reminderValues = new ContentValues();
        reminderValues.put("event_id", eventId);
        // The alert fires 10 minutes before each start.
        reminderValues.put("minutes", 10);
        reminderValues.put("method", CalendarContract.Reminders.METHOD_ALERT);
        Uri reminderUri = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), reminderValues);
        // added is true on both branches above, so the result is false only when the reminder
        // insert returns null.
        return reminderUri == null ? false : added;
    }
}
