/*
 * Unpacks AAR archives so their classes land in the class output directories and their resources
 * join the resource directories. One aapt run over the app manifest and all those directories then
 * writes the app's R source, a resource apk and a merged symbol file. Those merged symbols are
 * indexed by type and name so each library's R can be rebuilt with the ids aapt actually assigned.
 * The order matters: unpack must fill resDirs and libraries before aapt runs, and writeLibraryR
 * reads the R.txt that aapt writes.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android steps of the Maven build, run with `java tools/AndroidBuild.java <basedir> <framework-res.apk>`
 * after copy-dependencies has put the AARs in target/aars and target/test-aars:
 * AAR classes go onto the class paths, Debian's aapt makes the app's R, the resource apk and a symbol table,
 * each library gets its own R from its R.txt, and Robolectric gets its test_config.properties.
 */
public class AndroidBuild {
    static final String APP_PACKAGE = "com.syvorio.gastank.pda";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        Path aarRes = target.resolve("aar-res");
        // Cleared first so resources of AARs dropped since the last run never reach aapt; the
        // class directories are not cleared.
        deleteTree(aarRes);
        List<String[]> libraries = new ArrayList<>(); // {package, R.txt path}
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(base.resolve("src/main/res"));
        // Shared by both unpack calls, so an AAR found in both folders is handled once, from the
        // runtime folder, which is read first.
        Set<String> seen = new HashSet<>();
        unpack(target.resolve("aars"), target.resolve("classes"), aarRes, resDirs, libraries, seen);
        unpack(target.resolve("test-aars"), target.resolve("test-classes"), aarRes, resDirs, libraries, seen);

        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -m makes -J write R.java under package directories, and --auto-add-overlay lets later -S
        // directories add resources absent from earlier ones.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", symbols.toString()));
        for (Path dir : resDirs) {
            if (Files.isDirectory(dir)) {
                cmd.add("-S");
                cmd.add(dir.toString());
            }
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // Output goes straight to this console through inheritIO; only the exit code is checked
        // here.
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // Keyed by type and name; if two lines share a key, the later one wins.
        Map<String, String> table = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            table.put(key(line), line);
        }
        // Seeded with the app package so a library sharing it never overwrites the R aapt already
        // wrote; a package repeated by several AARs is written only from the first one.
        Set<String> done = new HashSet<>(Set.of(APP_PACKAGE));
        for (String[] lib : libraries) {
            if (done.add(lib[0])) {
                writeLibraryR(lib[0], Paths.get(lib[1]), table, gen);
            }
        }

        // Robolectric reads this file from the test class path at this resource path to find the
        // manifest, resource apk and package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /** Unzips each AAR's classes.jar and libs/*.jar into classes, and its res (patched for aapt1) under aarRes. */
    static void unpack(Path aars, Path classes, Path aarRes, List<Path> resDirs, List<String[]> libraries,
            Set<String> seen) throws IOException {
        if (!Files.isDirectory(aars)) {
            return;
        }
        Files.createDirectories(classes);
        List<Path> list;
        try (Stream<Path> s = Files.list(aars)) {
            list = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : list) {
            // For example, "appcompat-1.0.aar" gives "appcompat-1.0", which names both the dedup
            // key and the folder under aarRes.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            if (!seen.add(name)) {
                continue; // the test scope repeats the runtime AARs
            }
            Path out = aarRes.resolve(name);
            String pkg = null;
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) {
                        continue;
                    }
                    // Jars go straight into the class directory, so a class in two AARs keeps
                    // whichever jar was unpacked last.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            unzipClasses(in, classes);
                        }
                    } else if (n.startsWith("res/")) {
                        hasRes = true;
                        Path f = out.resolve(n);
                        Files.createDirectories(f.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            // Only values XML is rewritten; drawables, layouts and other files are
                            // copied byte for byte.
                            if (n.startsWith("res/values") && n.endsWith(".xml")) {
                                Files.writeString(f, patchValues(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                            } else {
                                Files.copy(in, f);
                            }
                        }
                    } else if (n.equals("R.txt")) {
                        Files.createDirectories(out);
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out.resolve("R.txt"), StandardCopyOption.REPLACE_EXISTING);
                        }
                    } else if (n.equals("AndroidManifest.xml")) {
                        try (InputStream in = zip.getInputStream(e)) {
                            // Only the first package attribute counts; without one, pkg stays null
                            // and this AAR gets no library R.
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                            if (m.find()) {
                                pkg = m.group(1);
                            }
                        }
                    }
                }
            }
            if (hasRes) {
                resDirs.add(out.resolve("res"));
            }
            // An AAR whose R.txt is missing or empty gets no R class, even when it has resources.
            if (pkg != null && Files.exists(out.resolve("R.txt")) && Files.size(out.resolve("R.txt")) > 0) {
                libraries.add(new String[] {pkg, out.resolve("R.txt").toString()});
            }
        }
    }

    static void unzipClasses(InputStream jar, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // META-INF entries are skipped so each jar's manifest and signature files don't pile
            // up in the class output.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                continue;
            }
            Path f = classes.resolve(e.getName());
            Files.createDirectories(f.getParent());
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** aapt1 rejects {@code <id name="x"/>} and format= on redeclared android: attrs. */
    static String patchValues(String xml) {
        // For example, <id name="foo"/> becomes <item type="id" name="foo"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // For example, <attr name="android:textSize" format="dimension"> becomes <attr
        // name="android:textSize">.
        xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        // Covers the same attribute written with format before name, keeping only the name.
        xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
        return xml;
    }

    /** "int[] styleable Foo {..}" and "int attr bar 0x7f.." are keyed by type and name. */
    static String key(String line) {
        // For example, "int attr bar 0x7f010000" splits into four fields and gives the key "attr
        // bar"; the limit of 4 keeps the brace list of an int[] line whole in the last field. A
        // line with fewer than three fields is its own key.
        String[] f = line.split(" ", 4);
        return f.length < 3 ? line : f[1] + " " + f[2];
    }

    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> table, Path gen) throws IOException {
        Map<String, List<String>> byType = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // The value comes from aapt's merged table, not from the library's R.txt, so library
            // ids match the resource apk; a symbol aapt did not emit is dropped.
            String fin = table.get(key(line));
            if (line.isBlank() || fin == null) {
                continue;
            }
            String[] f = fin.split(" ", 4);
            // For example, "int[] styleable Foo { 0x7f010000, 0x7f010001 }" becomes "public static
            // final int[] Foo = {0x7f010000, 0x7f010001};".
            String decl = f[0].equals("int[]")
                    ? "public static final int[] " + f[2] + " = " + f[3].replace("{ ", "{").replace(" }", "}") + ";"
                    : "public static final int " + f[2] + " = " + f[3] + ";";
            // The TreeMap sorts the inner classes by type name, while fields inside a type keep
            // the order of the library's R.txt.
            byType.computeIfAbsent(f[1], t -> new ArrayList<>()).add(decl);
        }
        StringBuilder sb = new StringBuilder("/* Made by tools/AndroidBuild.java from the library's R.txt. */\n");
        sb.append("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n");
            for (String d : e.getValue()) {
                sb.append("    ").append(d).append('\n');
            }
            sb.append("  }\n");
        }
        sb.append("}\n");
        // For example, package a.b.c is written to gen/a/b/c/R.java, next to the app's own R from
        // aapt.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each child before its parent, since Files.delete fails on a
            // non-empty directory.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
