/*
 * Runs the Android build steps that need only the JDK, chosen by the first argument. `unpack`
 * copies each AAR's class files into one class directory, and its R.txt, manifest and resources
 * into a directory per library, rewriting resource XML on the way. `resources` reads `--key value`
 * options into the static map in Resources, merges library manifests into the app manifest, and
 * has aapt assign ids with R.java values pinned through a generated public.xml. It rejects any id
 * that differs from R.java, then regenerates library R classes and data-binding sources, with
 * Binding turning each layout into a slot table that fills text templates.
 */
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
    /**
     * A missing first argument fails with ArrayIndexOutOfBoundsException and an unknown one throws
     * IllegalArgumentException naming it; `resources` gets the whole array because Resources.run
     * reads options from index 1.
     */
    public static void main(String[] a) throws Exception {
        switch (a[0]) {
            case "unpack" -> unpack(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
            case "resources" -> Resources.run(a);
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    /**
     * Captures the API level of a "-vN" qualifier that ends the folder name or is followed by
     * another qualifier, so "values-v31" yields 31 while "values-v31x" yields nothing.
     */
    static final Pattern QUALIFIED_V = Pattern.compile("-v(\\d+)(-|$)");

    /**
     * Archives go in sorted file-name order and Files.write truncates, so when two archives hold
     * the same class path the later name wins; "core-1.0.aar" lands in ANDROID_DIR/core-1.0.
     */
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
                        // classes.jar and any jar under libs/ are flattened into the same class
                        // directory; entries matching no branch are dropped.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unzipJar(zip.getInputStream(e), classes);
                        } else if (n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                            write(lib.resolve(n), zip.getInputStream(e).readAllBytes());
                        } else if (n.startsWith("res/")) {
                            // The second path segment is the resource folder, e.g.
                            // "res/values-v31/values.xml" gives "values-v31".
                            String folder = n.split("/")[1];
                            Matcher m = QUALIFIED_V.matcher(folder);
                            // Whole folders qualified with API level 30 or higher are skipped, so
                            // values-v31 is dropped while values-v21 is kept.
                            if (m.find() && Integer.parseInt(m.group(1)) >= 30) continue;
                            byte[] b = zip.getInputStream(e).readAllBytes();
                            // Only XML is rewritten, decoded and re-encoded as UTF-8; images and
                            // other binary files are copied byte for byte.
                            if (n.endsWith(".xml")) b = forAapt1(folder, new String(b, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                            write(lib.resolve(n), b);
                        }
                    }
                }
            }
        }
    }

    /**
     * The nested jar is read as a stream straight out of the outer archive, so no temporary file
     * is written.
     */
    static void unzipJar(InputStream in, Path classes) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF")) continue;
            // Keeps class files, .kotlin_module files and every entry outside META-INF; other
            // META-INF entries are left out.
            if (n.endsWith(".class") || n.endsWith(".kotlin_module") || !n.startsWith("META-INF/")) write(classes.resolve(n), z.readAllBytes());
        }
    }

    /** Rewrites aapt2-era constructs that aapt v1 refuses. */
    static String forAapt1(String folder, String xml) {
        // Values files get two rewrites: `<id name="x"/>` or `<id name="x"></id>` becomes `<item
        // type="id" name="x"/>`, and inside declare-styleable blocks the format attribute is
        // stripped from attrs named "android:...", e.g. `<attr name="android:text"
        // format="string"/>` becomes `<attr name="android:text"/>`.
        if (folder.startsWith("values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                     .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // The lazy quantifier ends each match at the nearest closing tag, so each block is
            // rewritten on its own and text between blocks is untouched.
            Matcher m = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>").matcher(xml);
            StringBuilder sb = new StringBuilder();
            // quoteReplacement stops any $ or backslash in the rewritten block from being read as
            // a group reference.
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(
                m.group().replaceAll("(<attr(?=[^>]*name=\"android:)[^>]*?)\\s+format=\"[^\"]*\"", "$1")));
            m.appendTail(sb);
            return sb.toString();
        }
        // In every other folder each quoted "@id/" reference becomes "@+id/", the form that
        // declares the id where it is used.
        return xml.replace("\"@id/", "\"@+id/");
    }

    /**
     * Missing parent directories are created first; an existing file is overwritten.
     */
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
    /**
     * DB is the package where binding classes are generated and looked up under --src.
     */
    static final String APP = "com.elvezo.konkretpam_customer", DB = APP + ".databinding";
    /**
     * Every static method reads options through p, so run must fill this map first; a second run
     * would keep earlier keys.
     */
    static final Map<String, String> opt = new HashMap<>();

    /**
     * Absolute, normalised paths keep the strings given to aapt and written to the test config
     * independent of the working directory.
     */
    static Path p(String k) {
        if (!opt.containsKey(k)) throw new IllegalArgumentException("missing --" + k);
        return Path.of(opt.get(k)).toAbsolutePath().normalize();
    }

    static void run(String[] a) throws Exception {
        // Arguments are read as pairs from index 1 with a leading "--" removed; a repeated key
        // keeps its last value and an unpaired final argument is ignored.
        for (int i = 1; i + 1 < a.length; i += 2) opt.put(a[i].replaceFirst("^--", ""), a[i + 1]);
        Path out = p("out"), gen = p("gen"), res = p("app-res"), manifest = out.resolve("AndroidManifest.xml");
        List<Path> libs;
        // Only subdirectories count as libraries, sorted so aapt's -S order and the generated
        // output repeat from run to run.
        try (Stream<Path> s = Files.list(p("libs"))) { libs = s.filter(Files::isDirectory).sorted().toList(); }
        Files.createDirectories(out.resolve("aapt-gen"));
        mergeManifest(p("manifest"), libs, manifest);

        Map<String, Integer> rjava = rJava(p("rjava"));
        // The pinned public.xml sits in a values folder of its own resource directory so it can be
        // the first -S.
        AndroidBuild.write(out.resolve("pinned/values/public.xml"), publicXml(res, rjava).getBytes(StandardCharsets.UTF_8));
        // aapt gives earlier -S directories priority: pinned ids, then app resources, then
        // libraries; --auto-add-overlay lets later directories add resources the earlier ones
        // lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
            "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
            "-S", out.resolve("pinned").toString(), "-S", res.toString()));
        for (Path l : libs) if (Files.isDirectory(l.resolve("res"))) { cmd.add("-S"); cmd.add(l.resolve("res").toString()); }
        // --output-text-symbols writes R.txt into out, which is read back below.
        cmd.addAll(List.of("-F", out.resolve("resources.ap_").toString(), "-J", out.resolve("aapt-gen").toString(),
            "--output-text-symbols", out.toString()));
        // A non-zero aapt exit stops the build before gen is deleted.
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");

        // rTxt yields an empty map if no R.txt exists, which would make every R.java entry absent.
        Map<String, String> rtxt = rTxt(out.resolve("R.txt"));
        List<String> bad = new ArrayList<>(), absent = new ArrayList<>();
        // A name missing from R.txt is only warned about, while a value mismatch adds a line such
        // as "id title R.java 100 R.txt 101" and fails the build; the (int) cast makes the check
        // numeric rather than between Integer objects.
        rjava.forEach((k, v) -> {
            if (!rtxt.containsKey(k)) absent.add(k);
            else if (Integer.decode(rtxt.get(k)) != (int) v) bad.add(k + " R.java " + v + " R.txt " + Integer.decode(rtxt.get(k)));
        });
        if (!absent.isEmpty()) System.err.println("warning: " + absent.size() + " R.java entries have no resource (nothing uses them)");
        if (!bad.isEmpty()) throw new IllegalStateException("R.txt differs from R.java:\n" + String.join("\n", bad));

        // gen is emptied so classes of layouts or libraries no longer present don't linger.
        deleteTree(gen);
        libraryRs(libs, rtxt, gen);
        dataBinding(p("src"), p("mapper"), res, gen);
        // The properties file under the test classes points tests at the merged manifest, the
        // packaged resources and the app package.
        AndroidBuild.write(p("test-classes").resolve("com/android/tools/test_config.properties"),
            ("android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + out.resolve("resources.ap_")
                + "\nandroid_custom_package=" + APP + "\n").getBytes(StandardCharsets.UTF_8));
    }

    // ---- manifest

    static void mergeManifest(Path appManifest, List<Path> libs, Path to) throws Exception {
        // The app manifest is the base; each library's permissions, features, queries and
        // application children are copied in only when not already present, and other top-level
        // library elements are ignored.
        javax.xml.parsers.DocumentBuilder db = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder();
        org.w3c.dom.Document doc = db.parse(appManifest.toFile());
        // get(0) requires an application element in the app manifest; merged permissions and
        // features go before it.
        org.w3c.dom.Element root = doc.getDocumentElement(), app = kids(root, "application").get(0);
        // Cleaning both sides lets add compare with isEqualNode, which would otherwise count
        // whitespace, comments or tools: attributes as differences.
        clean(root);
        for (Path l : libs) {
            if (!Files.exists(l.resolve("AndroidManifest.xml"))) continue;
            org.w3c.dom.Element lib = db.parse(l.resolve("AndroidManifest.xml").toFile()).getDocumentElement();
            clean(lib);
            for (org.w3c.dom.Element e : kids(lib, null)) switch (e.getTagName()) {
                case "uses-permission", "uses-feature" -> add(root, e, app);
                case "queries" -> {
                    // One queries element is created before application the first time a library
                    // brings one, and all libraries' query children merge into it.
                    if (kids(root, "queries").isEmpty()) root.insertBefore(doc.createElement("queries"), app);
                    for (org.w3c.dom.Element c : kids(e, null)) add(kids(root, "queries").get(0), c, null);
                }
                case "application" -> {
                    for (org.w3c.dom.Element c : kids(e, null)) {
                        // When a component with the same name exists, the library's children, such
                        // as intent filters, are merged one level down instead.
                        org.w3c.dom.Element same = add(app, c, null);
                        if (same != null) for (org.w3c.dom.Element d : kids(c, null)) add(same, d, null);
                    }
                }
                default -> { }
            }
        }
        javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        StringWriter w = new StringWriter();
        t.transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(w));
        // The placeholder is replaced in the serialised text, so occurrences copied from library
        // manifests also get the app manifest's package attribute.
        AndroidBuild.write(to, w.toString().replace("${applicationId}", root.getAttribute("package")).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Direct element children only, in document order; a null tag accepts any tag name.
     */
    static List<org.w3c.dom.Element> kids(org.w3c.dom.Element e, String tag) {
        List<org.w3c.dom.Element> l = new ArrayList<>();
        for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof org.w3c.dom.Element c && (tag == null || c.getTagName().equals(tag))) l.add(c);
        return l;
    }

    /** Drops comments, blank text and tools: attributes, so that equal elements compare equal. */
    static void clean(org.w3c.dom.Element e) {
        org.w3c.dom.NamedNodeMap at = e.getAttributes();
        // Walked from the end because removing an attribute shifts the indices of later ones in
        // the live map.
        for (int i = at.getLength() - 1; i >= 0; i--) {
            String n = at.item(i).getNodeName();
            if (n.startsWith("tools:") || n.equals("xmlns:tools")) e.removeAttribute(n);
        }
        for (org.w3c.dom.Node n = e.getFirstChild(), next; n != null; n = next) {
            // The next sibling is read before any removal, since a removed node no longer links to
            // it.
            next = n.getNextSibling();
            // Elements are cleaned recursively; comments and whitespace-only text are removed,
            // non-blank text kept.
            if (n instanceof org.w3c.dom.Element c) clean(c);
            else if (n.getNodeType() == org.w3c.dom.Node.COMMENT_NODE || n.getTextContent().isBlank()) e.removeChild(n);
        }
    }

    /** Adds a copy of e to parent unless an element of the same tag and android:name (or an equal one) is there; returns that one. */
    static org.w3c.dom.Element add(org.w3c.dom.Element parent, org.w3c.dom.Element e, org.w3c.dom.Node before) {
        // With android:name, any same-tag sibling of that name matches whatever its other
        // attributes, so the first copy's attributes stay; without it only a deep-equal element
        // matches.
        for (org.w3c.dom.Element c : kids(parent, e.getTagName()))
            if (e.hasAttribute("android:name") ? e.getAttribute("android:name").equals(c.getAttribute("android:name")) : c.isEqualNode(e)) return c;
        // importNode copies deeply because e belongs to another document; a null `before` appends
        // at the end, and null is returned after inserting.
        parent.insertBefore(parent.getOwnerDocument().importNode(e, true), before);
        return null;
    }

    // ---- R values

    static Map<String, Integer> rJava(Path f) throws IOException {
        // Reads R.java by line: "class X" sets the current type and a later "int name = value;" is
        // stored as "X name"; int[] declarations never match, and insertion order keeps R.java's
        // order.
        Map<String, Integer> m = new LinkedHashMap<>();
        Pattern cls = Pattern.compile("class (\\w+)"), field = Pattern.compile("int (\\w+) = (\\w+);");
        String type = "";
        for (String line : Files.readAllLines(f)) {
            Matcher c = cls.matcher(line), v = field.matcher(line);
            if (c.find()) type = c.group(1);
            else if (v.find()) m.put(type + " " + v.group(1), Integer.decode(v.group(2)));
        }
        return m;
    }

    /** "type name" to value ("0x7f010000", "3" or "{ 0x.., .. }") from an R.txt. */
    static Map<String, String> rTxt(Path f) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (Files.exists(f)) for (String line : Files.readAllLines(f)) {
            // At most four parts keeps an array value whole, e.g. "int[] styleable Foo { 0x1, 0x2
            // }" maps "styleable Foo" to "{ 0x1, 0x2 }"; shorter lines are skipped.
            String[] s = line.split(" ", 4);
            if (s.length == 4) m.put(s[1] + " " + s[2], s[3]);
        }
        return m;
    }

    /** Pins every R.java entry the app res defines (and every id) to its R.java value. */
    static String publicXml(Path res, Map<String, Integer> rjava) throws IOException {
        // Keys are "type name" as R.java spells them; values are the resource's own name.
        Map<String, String> have = new HashMap<>();
        Pattern el = Pattern.compile("<([\\w-]+)(\\s[^>]*)>"), name = Pattern.compile("\\sname=\"([^\"]+)\""), type = Pattern.compile("\\stype=\"([^\"]+)\"");
        try (Stream<Path> s = Files.walk(res, 2)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                // Depth 2 reaches res/FOLDER/FILE; outside values the type is the folder before
                // its first "-" and the name the file before its first ".", so
                // res/drawable-hdpi/bg.9.png gives "drawable bg".
                String dir = f.getParent().getFileName().toString().split("-")[0], file = f.getFileName().toString();
                if (!dir.equals("values")) { have.put(dir + " " + file.split("\\.")[0], file.split("\\.")[0]); continue; }
                // Each values start tag with attributes is a candidate: item takes its type
                // attribute, any "*-array" tag becomes array, and other tag names are the type.
                for (Matcher m = el.matcher(Files.readString(f)); m.find(); ) {
                    Matcher n = name.matcher(m.group(2)), t = type.matcher(m.group(2));
                    String ty = m.group(1).equals("item") ? (t.find() ? t.group(1) : null) : m.group(1).replaceAll(".*-array", "array");
                    // Dots become underscores to match R fields: `<style name="Theme.App">` is
                    // keyed "style Theme_App" but keeps "Theme.App" for public.xml.
                    if (ty != null && n.find()) have.put(ty + " " + n.group(1).replace('.', '_'), n.group(1));
                }
            }
        }
        StringBuilder b = new StringBuilder("<resources>\n");
        // Every R.java id is declared and pinned even if no app file defines it; other entries are
        // pinned only when app resources define them, and since styleables are keyed
        // "declare-styleable" no styleable entry is pinned.
        rjava.forEach((k, v) -> {
            String[] tn = k.split(" ");
            if (tn[0].equals("id")) b.append("<item type=\"id\" name=\"").append(tn[1]).append("\"/>\n");
            String real = tn[0].equals("id") ? tn[1] : have.get(k);
            // Ids are written as eight zero-padded hex digits, e.g. 255 becomes 0x000000ff.
            if (real != null) b.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", tn[0], real, v));
        });
        return b.append("</resources>\n").toString();
    }

    /** One R class per library package: the library's own symbols, valued from the final R.txt. */
    static void libraryRs(List<Path> libs, Map<String, String> rtxt, Path gen) throws IOException {
        // Package, type and name TreeMaps sort the output; libraries declaring one package share a
        // single R class.
        Map<String, Map<String, Map<String, String>>> pkgs = new TreeMap<>();
        int missing = 0;
        for (Path l : libs) {
            Path manifest = l.resolve("AndroidManifest.xml");
            Map<String, String> own = rTxt(l.resolve("R.txt"));
            // A library lacking a non-empty R.txt or a manifest gets no R class, nor does one
            // declaring the app's own package.
            if (own.isEmpty() || !Files.exists(manifest)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (!m.find() || m.group(1).equals(APP)) continue;
            for (Map.Entry<String, String> e : own.entrySet()) {
                String[] tn = e.getKey().split(" ");
                // Each symbol takes the app's final R.txt value so library code sees aapt's ids;
                // one absent there keeps the library's own value and is counted.
                String v = rtxt.get(e.getKey());
                if (v == null) missing++;
                pkgs.computeIfAbsent(m.group(1), k -> new TreeMap<>()).computeIfAbsent(tn[0], k -> new TreeMap<>())
                    .put(tn[1], v == null ? e.getValue() : v);
            }
        }
        if (missing > 0) System.err.println("warning: " + missing + " library symbols not in R.txt keep the library's value");
        for (var pkg : pkgs.entrySet()) {
            StringBuilder b = new StringBuilder("package " + pkg.getKey() + ";\npublic final class R {\n");
            for (var type : pkg.getValue().entrySet()) {
                b.append("public static final class ").append(type.getKey()).append(" {\n");
                // Values starting with "{" are declared int[], all others int.
                type.getValue().forEach((n, v) -> b.append("public static final int").append(v.startsWith("{") ? "[] " : " ")
                    .append(n).append(" = ").append(v).append(";\n"));
                b.append("}\n");
            }
            AndroidBuild.write(gen.resolve(pkg.getKey().replace('.', '/') + "/R.java"), b.append("}\n").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- data binding

    static void dataBinding(Path src, Path mapper, Path res, Path gen) throws Exception {
        // BR holds only _all, the one id the generated onFieldChange accepts.
        java(gen, APP, "BR", "public class BR { public static final int _all = 0; }");
        java(gen, "androidx.databinding", "DataBindingComponent", "public interface DataBindingComponent { }");
        // The androidx-side mapper delegates to the app package's DataBinderMapperImpl, which this
        // method does not write.
        java(gen, "androidx.databinding", "DataBinderMapperImpl", "class DataBinderMapperImpl extends MergedDataBinderMapper {\n"
            + "    DataBinderMapperImpl() { addMapper(new " + APP + ".DataBinderMapperImpl()); }\n}");
        Set<String> layouts = new LinkedHashSet<>();
        // Each `put("layout/NAME_0"` in the mapper file adds NAME once, in first-seen order.
        for (Matcher m = Pattern.compile("put\\(\"layout/(\\w+)_0\"").matcher(Files.readString(mapper)); m.find(); ) layouts.add(m.group(1));
        for (String layout : layouts) {
            // e.g. layout activity_main gives ActivityMainBinding.
            String cls = camel("_" + layout) + "Binding";
            Path committed = src.resolve(DB.replace('.', '/')).resolve(cls + ".java");
            // With a committed Impl the layout is left entirely to the sources under --src.
            if (Files.exists(committed.resolveSibling(cls + "Impl.java"))) continue;
            // When only the abstract class is committed, its text is passed on so just a matching
            // Impl is generated.
            new Binding(layout, res.resolve("layout/" + layout + ".xml"), layouts).write(gen, cls, Files.exists(committed) ? Files.readString(committed) : null);
        }
    }

    static void java(Path gen, String pkg, String cls, String body) throws IOException {
        AndroidBuild.write(gen.resolve(pkg.replace('.', '/') + "/" + cls + ".java"), ("package " + pkg + ";\n\n" + body + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** edt_catatan__konkret_pam -> edtCatatanKonkretPam; a leading "_" capitalises the first part too. */
    static String camel(String s) {
        // Empty parts from doubled or leading underscores are skipped; only a non-empty first part
        // keeps its case, later ones get an upper-case first letter, e.g. "_list_item" gives
        // "ListItem".
        StringBuilder b = new StringBuilder();
        String[] parts = s.split("_");
        for (int i = 0; i < parts.length; i++)
            if (!parts[i].isEmpty()) b.append(b.isEmpty() && i == 0 ? parts[i] : Character.toUpperCase(parts[i].charAt(0)) + parts[i].substring(1));
        return b.toString();
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order lists a directory's contents before it, so each directory is empty when
        // deleted; a missing path is a no-op.
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f); }
    }
}

/** The views of one processed data-binding layout: slot 0 the root, binding_N tags, includes, then id'd views. */
class Binding {
    final String layout;
    /**
     * View to its index in the bindings array the Impl receives; insertion order sets the order of
     * the setTag lines.
     */
    final Map<org.w3c.dom.Element, Integer> slot = new LinkedHashMap<>();
    /**
     * Field name to view; the TreeMap makes alphabetical the default field order.
     */
    final Map<String, org.w3c.dom.Element> fields = new TreeMap<>();
    /**
     * Parent slot to its includes in document order; the TreeMap orders setIncludes lines by
     * parent slot.
     */
    final Map<Integer, List<org.w3c.dom.Element>> includes = new TreeMap<>();
    final Set<String> bindingLayouts;
    /**
     * Rendered sViewsWithIds lines, one per view that gets a slot only through its id.
     */
    final List<String> viewsWithIds = new ArrayList<>();
    int count;

    Binding(String layout, Path xml, Set<String> bindingLayouts) throws Exception {
        this.layout = layout;
        this.bindingLayouts = bindingLayouts;
        org.w3c.dom.Element root = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.toFile()).getDocumentElement();
        List<org.w3c.dom.Element> views = new ArrayList<>();
        collect(root, views);
        // Root is slot 0 and binding_N views take N, e.g. "binding_3" gives 3 once the eight
        // characters of "binding_" are dropped.
        slot.put(root, 0);
        for (org.w3c.dom.Element e : views)
            if (e.getAttribute("android:tag").startsWith("binding_")) slot.put(e, Integer.parseInt(e.getAttribute("android:tag").substring(8)));
        // Includes take the lowest unused slots counting up from 1: with 0, 1 and 2 taken, two
        // includes get 3 and 4.
        int next = 1;
        for (org.w3c.dom.Element e : views) if (include(e) != null) {
            // The parent is looked up as a slotted element, so an include under any other view
            // throws.
            Integer parent = slot.get(e.getParentNode());
            if (parent == null) throw new IllegalStateException(layout + ": include " + id(e) + " must sit in the root or a binding_N view");
            while (slot.containsValue(next)) next++;
            slot.put(e, next);
            includes.computeIfAbsent(parent, k -> new ArrayList<>()).add(e);
        }
        // count is max slot plus one, e.g. 5 after slots 0 to 4, then grows as plain id'd views
        // take 5, 6 and so on.
        count = Collections.max(slot.values()) + 1;
        // The first view in document order wins each field name, and the identity check below
        // gives later duplicates no slot.
        for (org.w3c.dom.Element e : views) if (id(e) != null) fields.putIfAbsent(Resources.camel(id(e)), e);
        for (org.w3c.dom.Element e : views) if (!slot.containsKey(e) && fields.get(Resources.camel(id(e))) == e) {
            slot.put(e, count);
            viewsWithIds.add("        sViewsWithIds.put(R.id." + id(e) + ", " + count++ + ");\n");
        }
    }

    /** Elements with an id or a binding_N tag, in document order; fragments and their children are left out. */
    void collect(org.w3c.dom.Element e, List<org.w3c.dom.Element> views) {
        // A fragment and everything under it are left out.
        if (e.getTagName().equals("fragment")) return;
        if (id(e) != null || e.getAttribute("android:tag").startsWith("binding_")) views.add(e);
        for (org.w3c.dom.Element c : Resources.kids(e, null)) collect(c, views);
    }

    static String id(org.w3c.dom.Element e) {
        // A missing attribute reads as "" and fails the match, as does "@android:id/list"; "@id/x"
        // and "@+id/x" both give "x".
        String v = e.getAttribute("android:id");
        return v.matches("@\\+?id/\\w+") ? v.substring(v.indexOf('/') + 1) : null;
    }

    /** The included data-binding layout if e is an include with an id, else null. */
    String include(org.w3c.dom.Element e) {
        // e.g. layout="@layout/toolbar" gives "toolbar", returned only for an include tag with an
        // id whose layout is in the mapper's set.
        String l = e.getAttribute("layout").replace("@layout/", "");
        return e.getTagName().equals("include") && id(e) != null && bindingLayouts.contains(l) ? l : null;
    }

    String type(org.w3c.dom.Element e) {
        String t = e.getTagName();
        if (include(e) != null) return Resources.camel("_" + include(e)) + "Binding";
        if (t.equals("include")) return "android.view.View";
        // A dotted tag is taken as a fully qualified class name.
        if (t.contains(".")) return t;
        if (Set.of("View", "ViewStub", "SurfaceView", "TextureView").contains(t)) return "android.view." + t;
        // Any other plain tag is placed in android.widget, e.g. TextView becomes
        // android.widget.TextView.
        return t.equals("WebView") ? "android.webkit.WebView" : "android.widget." + t;
    }

    /**
     * write replaces LAYOUT, FIELDS, PARAMS and SETS, then CLS last; the constructor's first three
     * parameters are the ones write skips when reading a committed class.
     */
    static final String ABSTRACT = """
        import android.view.LayoutInflater;
        import android.view.View;
        import android.view.ViewGroup;
        import androidx.annotation.NonNull;
        import androidx.annotation.Nullable;
        import androidx.databinding.DataBindingUtil;
        import androidx.databinding.ViewDataBinding;
        import com.elvezo.konkretpam_customer.R;

        public abstract class CLS extends ViewDataBinding {
        FIELDS
            protected CLS(Object _bindingComponent, View _root, int _localFieldCountPARAMS) {
                super(_bindingComponent, _root, _localFieldCount);
        SETS    }

            @NonNull public static CLS inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
                return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
            }

            @NonNull @Deprecated public static CLS inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
                return ViewDataBinding.<CLS>inflateInternal(inflater, R.layout.LAYOUT, root, attachToRoot, component);
            }

            @NonNull public static CLS inflate(@NonNull LayoutInflater inflater) {
                return inflate(inflater, DataBindingUtil.getDefaultComponent());
            }

            @NonNull @Deprecated public static CLS inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
                return ViewDataBinding.<CLS>inflateInternal(inflater, R.layout.LAYOUT, null, false, component);
            }

            public static CLS bind(@NonNull View view) {
                return bind(view, DataBindingUtil.getDefaultComponent());
            }

            @Deprecated public static CLS bind(@NonNull View view, @Nullable Object component) {
                return (CLS) bind(component, view, R.layout.LAYOUT);
            }
        }""";

    /**
     * CLS is replaced last, so CLSImpl becomes e.g. ActivityMainBindingImpl; mDirtyFlags starts
     * with every bit set, and invalidateAll sets just the bit above the nested bindings' bits,
     * e.g. 0x4L with two includes.
     */
    static final String IMPL = """
        import android.view.View;
        import androidx.databinding.DataBindingComponent;
        import androidx.databinding.ViewDataBinding;
        import com.elvezo.konkretpam_customer.BR;
        import com.elvezo.konkretpam_customer.R;

        public class CLSImpl extends CLS {
            private static final ViewDataBinding.IncludedLayouts sIncludes;
            private static final android.util.SparseIntArray sViewsWithIds;
            static {
                sIncludes = INCLUDES
                sViewsWithIds = new android.util.SparseIntArray();
        IDS    }

            private long mDirtyFlags = -1L;

            public CLSImpl(DataBindingComponent bindingComponent, View root) {
                this(bindingComponent, root, mapBindings(bindingComponent, root, COUNT, sIncludes, sViewsWithIds));
            }

            private CLSImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                super(bindingComponent, root, LOCALSARGS);
        TAGS        setRootTag(root);
                invalidateAll();
            }

            @Override public void invalidateAll() {
                synchronized (this) { mDirtyFlags = FLAG; }
        INVALIDATE        requestRebind();
            }

            @Override public boolean hasPendingBindings() {
                synchronized (this) { if (mDirtyFlags != 0) return true; }
        PENDING        return false;
            }

            @Override public boolean setVariable(int variableId, Object variable) {
                return true;
            }

            @Override public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
                super.setLifecycleOwner(lifecycleOwner);
        OWNER    }

            @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                if (fieldId != BR._all) return false;
                synchronized (this) { mDirtyFlags |= 1L << localFieldId; }
                return true;
            }

            @Override protected void executeBindings() {
                synchronized (this) { mDirtyFlags = 0; }
        EXECUTE    }
        }""";

    /** One line per include field, from a pattern where F stands for the field. */
    static String each(List<String> fields, String pattern) {
        // Every "F" in the pattern is replaced, so a pattern may hold no other capital F.
        return fields.stream().map(f -> pattern.replace("F", f)).collect(Collectors.joining());
    }

    void write(Path gen, String cls, String committed) throws IOException {
        List<String> order = new ArrayList<>(fields.keySet());
        if (committed != null) {
            Matcher m = Pattern.compile("protected " + cls + "\\(([^)]*)\\)").matcher(committed);
            if (!m.find()) throw new IllegalStateException("no constructor in committed " + cls);
            // Parameters after the first three are fields, named by their last
            // whitespace-separated word, e.g. "@NonNull TextView title" gives "title".
            order = Arrays.stream(m.group(1).split(",")).skip(3).map(s -> s.trim().replaceAll(".*\\s", "")).toList();
            // A committed field with no matching view in the layout fails the build.
            for (String f : order) if (!fields.containsKey(f)) throw new IllegalStateException(layout + " has no view for " + cls + "." + f);
        } else {
            Resources.java(gen, Resources.DB, cls, ABSTRACT.replace("LAYOUT", layout)
                .replace("FIELDS", order.stream().map(f -> "    @NonNull public final " + type(fields.get(f)) + " " + f + ";\n").collect(Collectors.joining()))
                .replace("PARAMS", order.stream().map(f -> ", " + type(fields.get(f)) + " " + f).collect(Collectors.joining()))
                .replace("SETS", each(order, "        this.F = F;\n")).replace("CLS", cls));
        }
        // The fields holding nested bindings, in field order; their number is passed as the local
        // field count.
        List<String> inc = order.stream().filter(f -> include(fields.get(f)) != null).toList();
        // e.g. one include "toolbar" at slot 1 under the root adds `sIncludes.setIncludes(0, new
        // String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});`.
        String includesInit = this.includes.isEmpty() ? "null;\n" : "new ViewDataBinding.IncludedLayouts(" + count + ");\n";
        for (var e : this.includes.entrySet())
            includesInit += "        sIncludes.setIncludes(" + e.getKey() + ", new String[] {" + list(e.getValue(), v -> "\"" + include(v) + "\"")
                + "}, new int[] {" + list(e.getValue(), v -> "" + slot.get(v)) + "}, new int[] {" + list(e.getValue(), v -> "R.layout." + include(v)) + "});\n";
        // Only the root (slot 0) and binding_N views have their tag cleared, in slot insertion
        // order.
        String tags = slot.entrySet().stream().filter(e -> e.getValue() == 0 || e.getKey().getAttribute("android:tag").startsWith("binding_"))
            .map(e -> "        ((View) bindings[" + e.getValue() + "]).setTag(null);\n").collect(Collectors.joining());
        // ARGS casts each field's slot, e.g. a TextView field at slot 5 becomes
        // "(android.widget.TextView) bindings[5]", matching the abstract constructor's parameter
        // order.
        Resources.java(gen, Resources.DB, cls + "Impl", IMPL.replace("INCLUDES\n", includesInit).replace("IDS", String.join("", viewsWithIds))
            .replace("COUNT", "" + count).replace("LOCALS", "" + inc.size()).replace("FLAG", "0x" + Long.toHexString(1L << inc.size()) + "L")
            .replace("ARGS", order.stream().map(f -> ",\n            (" + type(fields.get(f)) + ") bindings[" + slot.get(fields.get(f)) + "]").collect(Collectors.joining()))
            .replace("TAGS", tags + each(inc, "        setContainedBinding(this.F);\n"))
            .replace("INVALIDATE", each(inc, "        F.invalidateAll();\n")).replace("PENDING", each(inc, "        if (F.hasPendingBindings()) return true;\n"))
            .replace("OWNER", each(inc, "        F.setLifecycleOwner(lifecycleOwner);\n")).replace("EXECUTE", each(inc, "        executeBindingsOn(F);\n"))
            .replace("CLS", cls));
    }

    static String list(List<org.w3c.dom.Element> l, java.util.function.Function<org.w3c.dom.Element, String> f) {
        // Items are joined with ", " to fill a Java array initialiser.
        return l.stream().map(f).collect(Collectors.joining(", "));
    }
}
