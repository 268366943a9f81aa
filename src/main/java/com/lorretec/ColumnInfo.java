package com.lorretec;

/** One column of a table to create, or (with compositeKeys) its composite primary key. */
public final class ColumnInfo {
    public final String name;
    public final String type;
    public final boolean notNull;
    public final boolean primaryKey;
    public final boolean autoIncrement;
    public final String[] compositeKeys;

    public ColumnInfo(String name, String type, boolean notNull, boolean primaryKey, boolean autoIncrement, String[] compositeKeys) {
        this.name = name;
        this.type = type;
        this.notNull = notNull;
        this.primaryKey = primaryKey;
        this.autoIncrement = autoIncrement;
        this.compositeKeys = compositeKeys;
    }
}
