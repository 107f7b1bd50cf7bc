// Stand-in for ML Kit's TextRecognizer (not the real SDK). process() turns the bitmap by the given
// rotation, writes it to a temporary PNG and runs Debian's tesseract on it
// (`<tesseract.path> <png> stdout -l <lang> tsv`; tesseract.path is a system property, default
// "tesseract"; the option's language pack, or "eng" where it is not installed). The TSV words are
// grouped into lines by block/paragraph/line number; a line's corners come from the box around its
// words. The work runs on the calling thread (the app calls it from a background coroutine), so
// the returned Task is already complete; listeners still run on the main looper.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TextRecognizer {
    private static List<String> installed;
    private final String language;

    TextRecognizer(String language) {
        this.language = language;
    }

    public Task<Text> process(Bitmap bitmap, int rotationDegrees) {
        try {
            if (bitmap == null) throw new IllegalArgumentException("No image to read");
            if (rotationDegrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationDegrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            File png = File.createTempFile("ocr", ".png");
            try {
                try (OutputStream out = new FileOutputStream(png)) {
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("PNG not written");
                }
                // If the option's pack is missing, the image is read as English, unlike ML Kit,
                // whose options each bring a model for their script.
                String lang = installedLanguages().contains(language) ? language : "eng";
                return Tasks.forResult(parse(run(png.getPath(), "stdout", "-l", lang, "tsv")));
            } finally {
                png.delete();
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private static synchronized List<String> installedLanguages() throws IOException, InterruptedException {
        if (installed == null) {
            // The first line of the output is a heading; every further line is one language pack.
            installed = Arrays.asList(run("--list-langs").trim().split("\\s*\n\\s*"));
        }
        return installed;
    }

    private static String run(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("tesseract.path", "tesseract"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("tesseract failed with exit code " + p.exitValue());
        return out;
    }

    /** TSV columns: level page block par line word left top width height conf text; level 5 is a word. */
    static Text parse(String tsv) {
        Map<String, Map<String, WordRun>> blocks = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] c = row.split("\t", -1);
            if (c.length < 12 || !c[0].equals("5") || c[11].trim().isEmpty()) continue;
            blocks.computeIfAbsent(c[2], k -> new LinkedHashMap<>())
                    .computeIfAbsent(c[3] + "/" + c[4], k -> new WordRun()).add(c);
        }
        List<Text.TextBlock> result = new ArrayList<>();
        for (Map<String, WordRun> block : blocks.values()) {
            List<Text.Line> lines = new ArrayList<>();
            for (WordRun r : block.values()) {
                // The corners form an upright box around the words, so slanted text gives a level
                // rectangle, unlike ML Kit, whose corners follow the text.
                lines.add(new Text.Line(r.text.toString(), new Point[] {new Point(r.left, r.top),
                        new Point(r.right, r.top), new Point(r.right, r.bottom), new Point(r.left, r.bottom)}));
            }
            result.add(new Text.TextBlock(lines));
        }
        return new Text(result);
    }

    /** The words of one line so far: their text joined by spaces and the box around them. */
    private static class WordRun {
        final StringBuilder text = new StringBuilder();
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;

        void add(String[] c) {
            int l = Integer.parseInt(c[6]), t = Integer.parseInt(c[7]);
            left = Math.min(left, l);
            top = Math.min(top, t);
            right = Math.max(right, l + Integer.parseInt(c[8]));
            bottom = Math.max(bottom, t + Integer.parseInt(c[9]));
            text.append(text.length() == 0 ? "" : " ").append(c[11].trim());
        }
    }
}
