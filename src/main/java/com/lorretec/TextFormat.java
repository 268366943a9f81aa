package com.lorretec;

public final class TextFormat {
    /** Fills each %s with the next argument; arguments left over are appended as " [a, b]". */
    public static String format(String template, Object... args) {
        String text = String.valueOf(template);
        StringBuilder sb = new StringBuilder(text.length() + 16 * args.length);
        int start = 0, i = 0;
        for (int p; i < args.length && (p = text.indexOf("%s", start)) != -1; start = p + 2) {
            sb.append(text, start, p).append(args[i++]);
        }
        sb.append(text, start, text.length());
        if (i < args.length) {
            sb.append(" [").append(args[i++]);
            while (i < args.length) sb.append(", ").append(args[i++]);
            sb.append(']');
        }
        return sb.toString();
    }
}
