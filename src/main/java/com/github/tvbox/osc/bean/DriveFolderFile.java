/*
 * A drive entry, carrying only its display name.
 */
package com.github.tvbox.osc.bean;

public class DriveFolderFile {
    public String name;
}
