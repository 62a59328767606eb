/*
 * Reads and writes login and event values in the private SharedPreferences file named "session".
 * Each getter returns a new map, and a value is null when its key was never stored. The keys here
 * (authToken, id, event_id) must match the ones AppTest.launch writes.
 */
package com.welvilor.interactive.castrol.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    SharedPreferences pref;

    public SessionManager(Context context)
    {
        pref = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public HashMap<String, String> getDetails()
    {
        HashMap<String, String> details = new HashMap<>();
        details.put("authToken", pref.getString("authToken", null));
        details.put("id", pref.getString("id", null));
        return details;
    }

    public HashMap<String, String> getEventId()
    {
        HashMap<String, String> event = new HashMap<>();
        event.put("event_id", pref.getString("event_id", null));
        return event;
    }

    public void eventId(String event_id)
    {
        // apply writes to disk in the background, but the next read through any SessionManager
        // already sees the new value.
        pref.edit().putString("event_id", event_id).apply();
    }
}
