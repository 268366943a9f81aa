/*
 * Turns the lines from a SubtitleReader into a ParsedSubtitle. parse first runs a TTML regex over
 * the joined text, then walks the lines by kind. Each cue goes through add, which uses time to
 * turn its h:mm:ss stamps into milliseconds. A bad stamp, a short ASS Dialogue line or a result
 * with no cues throws SubtitleParseException.
 */
package com.lorretec;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses one subtitle format chosen by kind: 8 SRT, 6 ASS/SSA, 9 TTML when the text is XML and
 * Spruce STL (30 frames a second) otherwise.
 */
public final class SubtitleFormatParser implements SubtitleParser {

    /**
     * Non-greedy and DOTALL, so each p element, even one spanning lines, is one match; group 1
     * holds its attributes and group 2 its inner markup.
     */
    private static final Pattern TTML_CUE = Pattern.compile("<p\\b([^>]*)>(.*?)</p>", Pattern.DOTALL);
    /**
     * Hours may have any number of digits; minutes and seconds have two; the fraction follows a
     * comma, dot or colon, and group 4 keeps its digits as written.
     */
    private static final Pattern TIME = Pattern.compile("(\\d+):(\\d\\d):(\\d\\d)[,.:](\\d+)");
    /**
     * Default column order for Dialogue lines, used until a Format line that names Text replaces
     * it.
     */
    private static final List<String> ASS_FIELDS = Arrays.asList("Layer", "Start", "End", "Style", "Name",
            "MarginL", "MarginR", "MarginV", "Effect", "Text");
    public final int kind;

    public SubtitleFormatParser(int kind) {
        this.kind = kind;
    }

    public ParsedSubtitle parse(SubtitleReader reader, String name) throws SubtitleParseException {
        ParsedSubtitle result = new ParsedSubtitle(name);
        String[] lines = reader.lines();
        List<String> fields = ASS_FIELDS;
        String all = String.join("\n", lines);
        // Trimming lets whitespace come before the XML; kind 9 text not starting with "<" falls
        // through to the comma-separated STL parse below.
        if (kind == 9 && all.trim().startsWith("<")) {
            // TTML: each <p begin=".." end="..">, <br/> as a line break, other tags dropped
            for (Matcher p = TTML_CUE.matcher(all); p.find(); ) {
                String attrs = p.group(1);
                // If begin or end is missing, the pattern fails to match and replaceAll returns
                // attrs unchanged, which time then rejects as a bad time. Example:
                // begin="00:00:01.5" gives 1500 ms. Whitespace is collapsed before br tags become
                // newlines, so only br marks line breaks.
                add(result, attrs.replaceAll("(?s).*\\bbegin=\"([^\"]*)\".*", "$1"), attrs.replaceAll("(?s).*\\bend=\"([^\"]*)\".*", "$1"), 0,
                        p.group(2).replaceAll("\\s+", " ").replaceAll("\\s*<br\\s*/?>\\s*", "\n").replaceAll("<[^>]*>", "").trim());
            }
            // Emptying lines keeps the per-line loop from also reading the XML as STL.
            lines = new String[0];
        }
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (kind == 8 && line.contains("-->")) {
                String[] t = line.split("-->", 2);
                StringBuilder text = new StringBuilder();
                // Advances i past the cue's text so those lines are not rescanned as timing lines;
                // it stops at a blank line or at the end.
                while (i + 1 < lines.length && !lines[i + 1].trim().isEmpty()) {
                    text.append(text.length() > 0 ? "\n" : "").append(lines[++i].trim());
                }
                // Only the first token after the arrow is the end stamp. Example: "00:00:01,000
                // --> 00:00:04,250 X1:40" gives 1000 to 4250 ms, and the position settings are
                // dropped.
                add(result, t[0], t[1].trim().split("\\s+")[0], 0, text.toString());
            } else if (kind == 9) {
                String[] p = line.split(",", 3);
                // Lines without three fields, or whose first field is not a time, are skipped
                // silently. Example: "00:00:01:15 , 00:00:02:00 , Hi|there" gives 1500 to 2000 ms
                // (15 frames × 1000 / 30 = 500) and the text "Hi" newline "there".
                if (p.length == 3 && TIME.matcher(p[0].trim()).matches()) {
                    add(result, p[0], p[1], 30, p[2].trim().replace('|', '\n'));
                }
            } else if (kind == 6 && line.startsWith("Title:")) {
                result.title = line.substring(6).trim();
            } else if (kind == 6 && line.startsWith("Format:")) {
                // Spaces are removed so names like " Start" match; a Format line without Text is
                // ignored, and the previous order is kept.
                List<String> f = Arrays.asList(line.substring(7).replace(" ", "").split(","));
                if (f.contains("Text")) {
                    fields = f;
                }
            } else if (kind == 6 && line.startsWith("Dialogue:")) {
                // The split limit keeps commas inside the last column. Example: "Dialogue:
                // 0,0:00:01.20,0:00:03.00,Default,,0,0,0,,Hi, you" gives 1200 to 3000 ms and the
                // text "Hi, you".
                String[] v = line.substring(9).split(",", fields.size());
                if (v.length < fields.size()) {
                    throw new SubtitleParseException("short dialogue: " + line);
                }
                // Override blocks in braces are removed, \N and \n become newlines, and \h becomes
                // a space.
                add(result, v[fields.indexOf("Start")], v[fields.indexOf("End")], 0, v[fields.indexOf("Text")]
                        .replaceAll("\\{[^}]*\\}", "").replace("\\N", "\n").replace("\\n", "\n").replace("\\h", " "));
            }
        }
        // Also reached for any kind other than 6, 8 or 9, since those add no cues.
        if (result.cues.isEmpty()) {
            throw new SubtitleParseException("no cues of kind " + kind + " in " + name);
        }
        return result;
    }

    private static void add(ParsedSubtitle result, String start, String end, int fps, String text) throws SubtitleParseException {
        result.cues.add(new ParsedSubtitle.Cue(time(start, fps), time(end, fps), text));
    }

    // h:mm:ss then milliseconds (SRT), hundredths (ASS) or, with fps, frames (STL)
    private static long time(String s, int fps) throws SubtitleParseException {
        Matcher m = TIME.matcher(s.trim());
        if (!m.matches()) {
            throw new SubtitleParseException("bad time: " + s);
        }
        String f = m.group(4);
        // Without fps, the fraction is padded and cut to three digits: "5" gives 500, "20" gives
        // 200 and "123" gives 123; a fourth digit is dropped.
        long ms = fps > 0 ? Long.parseLong(f) * 1000 / fps : Long.parseLong((f + "00").substring(0, 3));
        // Example: 1:02:03.25 gives (1×60+2)×60+3 = 3723 s, so 3723000 + 250 = 3723250 ms.
        return ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1000 + ms;
    }
}
