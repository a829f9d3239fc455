/*
 * Holds one string being desensitized, plus the ranges of it that entities mark for replacement.
 * Each accepted mark must not overlap an earlier one, and marks are kept sorted by start. After
 * every add, segments is rebuilt to list the stretches that are still unmarked, each with its
 * offset, so later callers only search text that is still untouched. render then joins the
 * unmarked text and the replacements in order.
 */
package com.vivo.vcodeimpl.desen;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.vivo.vcodecommon.logcat.DebugLog;

public class DesenContent {
    public String text;
    public List<Mark> marks;
    public List<Segment> segments;
    /**
     * start and end bound the text still unmarked at its two edges. A mark beginning at start
     * moves start to that mark's end, and a mark ending at end moves end to that mark's start.
     * Once they meet, the whole text is covered.
     */
    private int start;
    private int end;
    /**
     * Scratch list that render reuses and clears on every call.
     */
    public List<String> pieces;

    // rebuilds the text with every marked range replaced
    public String render() {
        // With no marks the original string is returned as is, and pieces is not touched.
        if (marks.size() == 0) {
            return text;
        }
        if (pieces == null) {
            pieces = new ArrayList<>();
        }
        pieces.clear();

        int size = marks.size();
        int last = 0;
        for (int i = 0; i < size; i++) {
            Mark mark = marks.get(i);
            // The text between the previous mark's end and this mark's start is kept verbatim;
            // adjacent marks leave nothing in between.
            if (last < mark.start) {
                String remains = text.substring(last, mark.start);
                pieces.add(remains);
            }
            pieces.add(mark.replacement);

            // Only after the last mark is the remaining tail added. For example, "abcdef" with a
            // single mark [1,3) replaced by "*" yields "a", "*", "def", giving "a*def".
            if (i == marks.size() - 1 && mark.end != text.length()) {
                String remains = text.substring(mark.end);
                pieces.add(remains);
            }
            last = mark.end;
        }

        StringBuilder sb = new StringBuilder();
        if (pieces == null || pieces.size() == 0) {
            return text;
        } else {
            for (String piece : pieces) {
                sb.append(piece);
            }
        }
        return sb.toString();
    }

    // marks [start, end) for replacement and recomputes the unmarked segments
    public void addMark(int start, int end, String replacement) {
        // The whole text is already marked, so every further mark is ignored.
        if (this.start == this.end) {
            return;
        }

        // The range must lie inside the still-open window. After [0,3) is marked the window starts
        // at 3, so a range starting before 3 is dropped.
        if (start < this.start || end > this.end) {
            return;
        }

        if (marks.size() != 0) {
            for (Mark mark: marks) {
                // Rejects a new range that overlaps an existing mark. Because end
                // is exclusive, a range ending exactly where a mark starts is still accepted.
                if (start < mark.end && end > mark.start) {
                    return;
                }
            }
        }

        Mark mark = new Mark(start, end, replacement);
        DebugLog.log(DesenManager.TAG, "add mark " + mark);
        marks.add(mark);
        // The render loop and the segment rebuild below both walk marks from left to right, so the
        // list must stay ordered by start.
        Collections.sort(marks);

        if (this.start == start) {
            this.start = end;
        }
        if (this.end == end) {
            this.end = start;
        }

        // Segments are rebuilt from scratch; if the window has closed, the list stays empty.
        segments.clear();
        if (this.start == this.end) {
            return;
        }

        // For a 10-character text with marks [2,4) and [6,10), this yields segments (0, text[0,2))
        // and (4, text[4,6)), with no tail because the last mark ends at the text's length.
        int last = 0;
        for (int i = 0; i < marks.size(); i++) {
            mark = marks.get(i);
            if (mark.start > last) {
                Segment segment = new Segment(last, text.substring(last, mark.start));
                segments.add(segment);
            }

            if (i == marks.size() - 1 && mark.end < text.length()) {
                Segment segment = new Segment(mark.end, text.substring(mark.end));
                segments.add(segment);
            }

            last = mark.end;
        }
    }

    public DesenContent(String text) {
        // Whitespace-only text is rejected too, and it throws NullPointerException rather than
        // IllegalArgumentException.
        if (text == null || TextUtils.isEmpty(text.trim())) {
            throw new NullPointerException("Content should not be null or empty!!");
        }

        this.text = text;
        this.marks = new ArrayList<>();
        this.segments = new ArrayList<>();
        // Before any mark exists, the single segment is the whole text at offset 0.
        this.segments.add(new Segment(0, text));
        this.start = 0;
        this.end = text.length();
    }

    public List<Segment> getSegments() {
        return this.segments;
    }

    public static class Segment {
        public int start;
        public String text;

        private Segment(int start, String text) {
            this.start = start;
            this.text = text;
        }

        @Override
        public String toString() {
            return "[" + start + ", " + text + "]";
        }
    }

    public static class Mark implements Comparable<Mark> {
        public int start;
        public int end;
        public String replacement;

        public Mark(int start, int end, String replacement) {
            this.start = start;
            this.end = end;
            this.replacement = replacement;
        }

        /**
         * Half-open, like the ranges: end itself is not covered.
         */
        private boolean covers(int pos) {
            return pos >= this.start && pos < this.end;
        }

        public static boolean markCovers(Mark mark, int pos) {
            return mark.covers(pos);
        }

        @Override
        public int compareTo(Mark o) {
            // A null argument compares as equal instead of throwing.
            if (o == null) {
                return 0;
            }
            return start - o.start;
        }

        @Override
        public String toString() {
            return "[" + start + ", " + end + ", desen = " + replacement + "]";
        }
    }
}
