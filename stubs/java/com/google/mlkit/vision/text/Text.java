// Stand-in for ML Kit's Text result (not the real SDK): blocks of lines, each line with its text and
// the four corners of its box (top-left, top-right, bottom-right, bottom-left).
package com.google.mlkit.vision.text;

import android.graphics.Point;
import java.util.ArrayList;
import java.util.List;

public class Text {
    private final List<TextBlock> blocks;

    Text(List<TextBlock> blocks) {
        this.blocks = blocks;
    }

    public String getText() {
        List<String> parts = new ArrayList<>();
        for (TextBlock b : blocks) parts.add(b.getText());
        return String.join("\n", parts);
    }

    public List<TextBlock> getTextBlocks() {
        return blocks;
    }

    public static class TextBlock {
        private final List<Line> lines;

        TextBlock(List<Line> lines) {
            this.lines = lines;
        }

        public String getText() {
            List<String> parts = new ArrayList<>();
            for (Line l : lines) parts.add(l.getText());
            return String.join("\n", parts);
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line {
        private final String text;
        private final Point[] cornerPoints;

        Line(String text, Point[] cornerPoints) {
            this.text = text;
            this.cornerPoints = cornerPoints;
        }

        public String getText() {
            return text;
        }

        public Point[] getCornerPoints() {
            return cornerPoints;
        }
    }
}
