/*
 * Base type for listeners that receive one event as a long id and string data.
 */
package com.lorretec;

public abstract class EventCallback {
   public abstract void onEvent(long sid, String data);
}
