/*
 * Event carried over EventBus: a fixed type, a list of receiver classes and a string-keyed payload
 * map that request results are stored in.
 */
package com.library.l.d.event;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 说明 :　配合 EventClass 使用，发送不同事件给对应 Class
 */
public final class EventMessage {

    private HashMap<String, Object> mHashMap = new HashMap<>();

    private final ArrayList<Class> classes = new ArrayList<>();
    public final EventType type;

    public EventMessage(EventType theType) {
        if (theType == null) {
            throw new NullPointerException("EventType == null");
        } else {
            type = theType;
        }
    }

    /**
     * Classes before a null argument stay added; putClass(A, null) keeps A and then throws.
     */
    public void putClass(Class... theClasses) {
        for (Class theClass : theClasses)
            if (theClass == null) {
                throw new NullPointerException("class == null");
            } else {
                classes.add(theClass);

            }
    }

    public ArrayList<Class> getClasses() {
        return classes;
    }

    /**
     * A second put with the same key replaces the earlier value.
     */
    public boolean putData(String theKey, Object theValue) {
        try {
            mHashMap.put(theKey, theValue);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null for a key that was never put.
     */
    public Object getData(String thekey) {
        return mHashMap.get(thekey);
    }

}
