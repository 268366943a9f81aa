/*
 * A subtitle track: its display name and the address it is loaded from.
 */
package com.github.tvbox.osc.bean;

public class Sub {
    public String name;
    public String url;
}
