// In-memory stand-in of the app's backend (the programme texts, PDF files and logos it serves), for tests and local runs.
package pmusenegal.backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import static pmusenegal.backend.Backend.s;

/** Writes what the app downloads by URL: one-page PDFs of text lines and solid-colour PNG logos. */
final class Documents {

    /** A file answer: its content type and bytes. */
    record Bytes(String type, byte[] data) { }

    private Documents() { }

    /** The programme of an ALR session or a PLR course: race, time, runners and non-runners. */
    static List<String> programme(JsonObject race) {
        List<String> lines = new ArrayList<>();
        String out = (s(race, "nonRunner") + ";" + s(race, "nonDeclared")).replaceAll("^;+|;+$", "");
        if (race.has("alr")) {
            lines.add("Programme " + s(race, "alr") + " du " + s(race, "gameDate") + " : " + s(race, "priceName"));
            lines.add(s(race, "stadium") + ", fin des paris à " + s(race, "endTime"));
        } else {
            lines.add("Course C" + s(race, "position") + " (" + s(race, "reunion") + " / " + s(race, "course") + ") du "
                    + s(race, "gameDate") + " : " + s(race, "priceName"));
            lines.add(s(race, "stadium") + ", départ à " + s(race, "startTime")
                    + (s(race, "jumeleOrdre").equals("true") ? ", jumelé ordre ouvert" : ""));
        }
        lines.add("Partants : " + s(race, "horseNumbers").replace(";", " "));
        lines.add("Non partants : " + (out.isEmpty() ? "aucun" : out.replace(";", " ")));
        return lines;
    }

    static Bytes pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL\n");
        for (String l : lines)
            text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new Bytes("application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    /** A 64x64 square of one colour picked by n (placeholder logo). */
    static Bytes png(int n) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color[]{Color.ORANGE, new Color(0x1DC8F2), new Color(0xD6001C), Color.GRAY}[Math.abs(n - 1) % 4].getRGB();
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Bytes("image/png", out.toByteArray());
    }
}
