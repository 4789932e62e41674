import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The steps of an Android build that Maven has no plugin for, with the JDK alone.
 *   unpack AARS_DIR CLASSES_DIR ANDROID_DIR    AAR classes into CLASSES_DIR; res, R.txt, manifest per library
 *                                              into ANDROID_DIR/NAME (res rewritten for Debian's aapt v1)
 * The app's resources, manifest, R classes and data-binding classes come from `resources` (see below).
 */
public class AndroidBuild {
    public static void main(String[] a) throws Exception {
        switch (a[0]) {
            case "unpack" -> unpack(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
            case "resources" -> Resources.run(a);
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    static final Pattern QUALIFIED_V = Pattern.compile("-v(\\d+)(-|$)");

    static void unpack(Path aars, Path classes, Path android) throws IOException {
        Files.createDirectories(classes);
        try (Stream<Path> s = Files.list(aars)) {
            for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().toList()) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path lib = android.resolve(name);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unzipJar(zip.getInputStream(e), classes);
                        } else if (n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                            write(lib.resolve(n), zip.getInputStream(e).readAllBytes());
                        } else if (n.startsWith("res/")) {
                            String folder = n.split("/")[1];
                            Matcher m = QUALIFIED_V.matcher(folder);
                            if (m.find() && Integer.parseInt(m.group(1)) >= 30) continue;
                            byte[] b = zip.getInputStream(e).readAllBytes();
                            if (n.endsWith(".xml")) b = forAapt1(folder, new String(b, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                            write(lib.resolve(n), b);
                        }
                    }
                }
            }
        }
    }

    static void unzipJar(InputStream in, Path classes) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF")) continue;
            if (n.endsWith(".class") || n.endsWith(".kotlin_module") || !n.startsWith("META-INF/")) write(classes.resolve(n), z.readAllBytes());
        }
    }

    /** Rewrites aapt2-era constructs that aapt v1 refuses. */
    static String forAapt1(String folder, String xml) {
        if (folder.startsWith("values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                     .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            Matcher m = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>").matcher(xml);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(
                m.group().replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")));
            m.appendTail(sb);
            return sb.toString();
        }
        return xml.replace("\"@id/", "\"@+id/");
    }

    static void write(Path p, byte[] b) throws IOException {
        Files.createDirectories(p.getParent());
        Files.write(p, b);
    }
}

/**
 * resources --app-res DIR --manifest FILE --libs DIR --rjava FILE --src DIR --mapper FILE --out DIR --gen DIR
 *           --test-classes DIR
 * Merges the manifests, runs aapt with the committed R.java values pinned, checks them against aapt's R.txt,
 * and writes the library R classes and the data-binding classes no artifact holds into --gen.
 */
class Resources {
    static void run(String[] a) throws Exception { throw new UnsupportedOperationException("resources: not yet"); }
}
