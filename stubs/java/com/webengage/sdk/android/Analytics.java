// Stand-in for WebEngage analytics (not served): records each tracked event with its attributes.
package com.webengage.sdk.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {
    /** One tracked event: its name and a copy of its attributes. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> attributes;

        Event(String name, Map<String, Object> attributes) {
            this.name = name;
            this.attributes = attributes;
        }
    }

    private final List<Event> events = new ArrayList<>();

    Analytics() {
    }

    public synchronized void track(String eventName, Map attributes) {
        Map<String, Object> copy = new HashMap<>();
        if (attributes != null) copy.putAll(attributes);
        events.add(new Event(eventName, copy));
    }
}
