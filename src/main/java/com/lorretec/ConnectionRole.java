/*
 * Whether one end of a connection acts as the client or the server.
 */
package com.lorretec;

public enum ConnectionRole { CLIENT, SERVER }
