package com.lorretec;

public final class FileHelper {
    public static final int MODE = 0;
}
