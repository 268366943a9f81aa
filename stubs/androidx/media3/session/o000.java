// Stand-in for the media3 session library's string-builder helpers.
package androidx.media3.session;

public final class o000 {
    public static String OooOo0(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static StringBuilder OooOo(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
