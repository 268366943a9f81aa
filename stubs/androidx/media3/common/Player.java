// Stand-in for androidx.media3's Player interface (used as a type only).
package androidx.media3.common;

public interface Player {
}
