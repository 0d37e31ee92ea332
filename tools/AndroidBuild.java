/*
 * Prepares Android resources and generated Java for the Maven build, and main runs its steps in a
 * fixed order, each feeding the next. runAapt must come first: it leaves target/R.txt, which
 * becomes the symbol map for library R classes, and the app's R.java with non-final nested
 * classes, which writeModuleRs scans for resource kinds and extends. writeModuleRs returns the
 * package set that writeLibraryRs skips and writeBindings picks R packages from, and both it and
 * writeBindings read one cached source scan. Reruns stay cheap through a size stamp per AAR
 * folder, timestamp-based copying, and a write() that leaves unchanged generated files untouched.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * The Android part of the Maven build, run by exec-maven-plugin from the project's root:
 * <pre>
 *   java tools/AndroidBuild.java main   (generate-sources)
 *   java tools/AndroidBuild.java test   (generate-test-sources)
 * </pre>
 * main: copies src/main/java to target/src-subset but the files listed in build-excludes.txt
 * (the first-commit sources that do not compile yet), unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into
 * target/classes, res/ into rewritten copies under target/aar-res that Debian's aapt v1 accepts),
 * runs aapt over src/main/res and those copies (R for the app package, target/resources.ap_ for
 * Robolectric), writes an R for every former-module package the sources import (subclasses of the
 * app's R, so they carry the app's ids), one R per library package with its own names and the
 * app's ids, and a ViewBinding class for every layout, in each databinding package that the code
 * imports it from (binding classes the sources already hold are left alone).
 * test: unpacks the test-scope AARs (target/aars-test) into target/test-classes.
 */
public class AndroidBuild {
    /**
     * The manifest given to aapt must declare this package, since runAapt and writeModuleRs read
     * the generated R.java from GEN under this package's folders.
     */
    static final String APP_PACKAGE = "lenovo.thinkplus.watch.health";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final int MAX_SDK_QUALIFIER = 29; // the framework-res.apk that aapt links against
    static final Path TARGET = Paths.get("target");
    static final Path GEN = TARGET.resolve("generated-sources/android");
    static final Path LIB_R = TARGET.resolve("generated-sources/library-r");
    static final Path AAR_RES = TARGET.resolve("aar-res");
    /**
     * Scanned by sources(); src/main/java is read in full, so files listed in build-excludes.txt
     * still count when deciding which R and binding classes to generate.
     */
    static final List<Path> SOURCE_ROOTS = List.of(Paths.get("src/main/java"), Paths.get("stubs"));

    public static void main(String[] args) throws Exception {
        long start = System.currentTimeMillis();
        // Any other first argument, or none, runs the main steps.
        if (args.length > 0 && args[0].equals("test")) {
            // Passing null as the resource folder makes unpackAars extract only class files and
            // return an empty list.
            unpackAars(TARGET.resolve("aars-test"), TARGET.resolve("test-classes"), null);
        } else {
            syncSubset();
            List<Aar> aars = unpackAars(TARGET.resolve("aars"), TARGET.resolve("classes"), AAR_RES);
            Map<String, String> appSymbols = runAapt(aars);
            Set<String> modulePackages = writeModuleRs();
            writeLibraryRs(aars, appSymbols, modulePackages);
            writeBindings(modulePackages);
        }
        System.out.println("AndroidBuild " + String.join(" ", args) + ": "
                + (System.currentTimeMillis() - start) + " ms");
    }

    // ---------------------------------------------------------------- staged compile

    static void syncSubset() throws IOException {
        Path src = Paths.get("src/main/java"), out = TARGET.resolve("src-subset");
        Set<String> excluded = new HashSet<>();
        // build-excludes.txt must exist in the working directory, or readAllLines throws. Entries
        // are trimmed and compared with the path relative to src/main/java as the platform prints
        // it, e.g. com/x/Foo.java on Linux.
        for (String line : Files.readAllLines(Paths.get("build-excludes.txt"))) {
            if (!line.isBlank()) excluded.add(line.trim());
        }
        Set<Path> wanted = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString();
                if (excluded.contains(rel)) continue;
                Path dest = out.resolve(rel);
                wanted.add(dest);
                // A file is copied only when its copy is missing or older; COPY_ATTRIBUTES carries
                // over the source's modification time, so on the next run the times are equal and
                // the copy is skipped.
                if (!Files.exists(dest) || Files.getLastModifiedTime(dest).compareTo(Files.getLastModifiedTime(f)) < 0) {
                    Files.createDirectories(dest.getParent());
                    Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        // Removes any file in the subset that no longer maps to a wanted source, such as one just
        // added to build-excludes.txt or deleted from src/main/java; emptied directories stay.
        if (Files.isDirectory(out)) {
            try (Stream<Path> s = Files.walk(out)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    if (!wanted.contains(f)) Files.delete(f);
                }
            }
        }
    }

    // ---------------------------------------------------------------- AARs

    record Aar(String name, String pkg, Path res, Path rTxt) {}

    static List<Aar> unpackAars(Path aarDir, Path classesOut, Path resOut) throws IOException {
        List<Aar> out = new ArrayList<>();
        // A missing AAR folder yields an empty list and writes no stamp.
        if (!Files.isDirectory(aarDir)) return out;
        List<Path> files;
        try (Stream<Path> s = Files.list(aarDir)) {
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // The stamp lists each AAR's file name and byte size, one per line in sorted order, e.g.
        // core.aar:40960; when it matches the stored stamp, unpacking is skipped.
        String stampText = files.stream().map(p -> p.getFileName() + ":" + p.toFile().length())
                .collect(Collectors.joining("\n"));
        // Kept inside classesOut, e.g. target/classes/.aars-aars, so cleaning that folder also
        // forces a new unpack.
        Path stamp = classesOut.resolve(".aars-" + aarDir.getFileName());
        // When resources are wanted, the run counts as fresh only if target/aar-res still exists,
        // so deleting that folder forces a full unpack.
        boolean fresh = Files.exists(stamp) && Files.readString(stamp).equals(stampText)
                && (resOut == null || Files.isDirectory(resOut));
        Files.createDirectories(classesOut);
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = resOut == null ? null : resOut.resolve(name);
            if (!fresh) {
                // Clearing the old resource copy first keeps files dropped from a newer AAR from
                // lingering; classes already in classesOut are overwritten but never removed.
                if (res != null) deleteTree(res);
                unpackAar(aar, classesOut, res);
            }
            // Runs even when fresh, so the Aar list is rebuilt from the earlier unpack; an AAR
            // whose manifest was not found has no package file and is left out, while one without
            // a package attribute gets an empty package that writeLibraryRs skips.
            if (res != null && Files.exists(res.resolve("package"))) {
                out.add(new Aar(name, Files.readString(res.resolve("package")).trim(),
                        res.resolve("res"), res.resolve("R.txt")));
            }
        }
        // Written only after every AAR was unpacked, so a failure midway does not record the new
        // set of AARs.
        if (!fresh) Files.writeString(stamp, stampText);
        return out;
    }

    static void unpackAar(Path aar, Path classesOut, Path resOut) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            // Two passes: the first gathers every macro definition from all kept XML files of the
            // AAR, so the second can replace a macro used in a file that comes before its
            // definition in the archive.
            Map<String, String> macros = new HashMap<>();
            List<ZipEntry> resEntries = new ArrayList<>();
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // All jars extract into the same classesOut, so a class present in several AARs
                // ends up as the last one extracted.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unpackJar(in, classesOut);
                    }
                } else if (resOut != null && n.equals("AndroidManifest.xml")) {
                    // The manifest is read as text and its first package attribute taken; when
                    // none is found, an empty package file is still written.
                    String manifest = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(manifest);
                    Files.createDirectories(resOut);
                    Files.writeString(resOut.resolve("package"), m.find() ? m.group(1) : "");
                } else if (resOut != null && n.equals("R.txt")) {
                    Files.createDirectories(resOut);
                    Files.write(resOut.resolve("R.txt"), zip.getInputStream(e).readAllBytes());
                } else if (resOut != null && n.startsWith("res/") && keepResFolder(n)) {
                    resEntries.add(e);
                    if (n.endsWith(".xml")) {
                        String text = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                        Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(text);
                        while (m.find()) macros.put(m.group(1), m.group(2));
                    }
                }
            }
            for (ZipEntry e : resEntries) {
                Path dest = resOut.resolve(e.getName());
                Files.createDirectories(dest.getParent());
                byte[] data = zip.getInputStream(e).readAllBytes();
                if (e.getName().endsWith(".xml")) {
                    data = rewriteLibraryXml(e.getName(), new String(data, "UTF-8"), macros).getBytes("UTF-8");
                }
                Files.write(dest, data);
            }
        }
    }

    static void unpackJar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Skips directories, module descriptors, multi-release copies under META-INF/versions,
            // and the jar manifest and signature files.
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
                    || n.matches("META-INF/.*\\.(SF|RSA|DSA|MF)")) continue;
            Path dest = out.resolve(n).normalize();
            // Entries whose normalized path leaves out, such as ../x.class, are skipped.
            if (!dest.startsWith(out)) continue;
            Files.createDirectories(dest.getParent());
            byte[] data = zin.readAllBytes();
            // Only .class entries pass through jetify; other files are written as they are.
            Files.write(dest, n.endsWith(".class") ? jetify(data) : data);
        }
    }

    /** Support-library names that some AARs (SmartRefreshLayout, ARouter) still use, and their AndroidX names. */
    static final String[][] JETIFY = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /** Rewrites the class file's constant-pool strings that name support-library classes (as Jetifier does). */
    static byte[] jetify(byte[] c) throws IOException {
        // Decoding as ISO-8859-1 maps each byte to one char, so the search sees the raw bytes, and
        // ASCII names look the same in modified UTF-8; a class that never mentions
        // android/support/ is returned unchanged without parsing.
        if (!new String(c, "ISO-8859-1").contains("android/support/")) return c;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(c.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        // Copies the magic number, then the minor and major version pair, as two 4-byte ints.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The pool count is one more than the number of entries, so indices run from 1 to count -
        // 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // Only Utf8 constants carry names. readUTF and writeUTF use the same 2-byte length
                // prefix and modified UTF-8 as the class-file format, so a renamed string is
                // re-emitted with its new length.
                case 1 -> {
                    String s = in.readUTF();
                    // Replacements run in table order on every substring, so specific entries must
                    // precede their prefixes: with ViewPager listed first,
                    // android/support/v4/view/ViewPager becomes
                    // androidx/viewpager/widget/ViewPager rather than
                    // androidx/core/view/ViewPager. Prefix matching also turns
                    // android/support/v4/app/FragmentActivity into
                    // androidx/fragment/app/FragmentActivity.
                    for (String[] m : JETIFY) s = s.replace(m[0], m[1]);
                    out.writeUTF(s);
                }
                // Class, String, MethodType, Module and Package entries hold one 2-byte index.
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                // MethodHandle holds a 1-byte reference kind and a 2-byte index.
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                // Integer, Float, the three member references, NameAndType, Dynamic and
                // InvokeDynamic each hold 4 bytes, copied whole.
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                // Long and Double take two pool slots, so the index skips the next one.
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                // An unknown tag has no known length, so the rest of the pool cannot be walked.
                default -> throw new IOException("constant pool tag " + tag);
            }
        }
        // Access flags, fields, methods and attributes refer to the pool only by index, and no
        // entry was added or removed, so they are copied byte for byte.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    /** Leaves out resource folders for platforms newer than the framework aapt links against. */
    static boolean keepResFolder(String entry) {
        // res/values-v31/values.xml splits into res, values-v31 and values.xml; 31 exceeds
        // MAX_SDK_QUALIFIER, so it is dropped, while res/values/values.xml and
        // res/drawable-v21/x.xml are kept. Entries directly under res/ have fewer than three parts
        // and are dropped.
        String[] parts = entry.split("/");
        if (parts.length < 3) return false;
        // Only a -vN that ends the folder name counts, so values-night-v31 is dropped as well.
        Matcher m = Pattern.compile("-v(\\d+)$").matcher(parts[1]);
        return !m.find() || Integer.parseInt(m.group(1)) <= MAX_SDK_QUALIFIER;
    }

    /** Rewrites the aapt2-only forms that aapt v1 rejects. */
    static String rewriteLibraryXml(String name, String text, Map<String, String> macros) {
        // Macro definitions are removed, then each @macro/name reference that ends an attribute
        // value (followed by a quote) or element text (followed by <) is replaced with the value
        // collected from the whole AAR.
        text = text.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        for (Map.Entry<String, String> m : macros.entrySet()) {
            text = text.replace("@macro/" + m.getKey() + "\"", m.getValue() + "\"")
                    .replace("@macro/" + m.getKey() + "<", m.getValue() + "<");
        }
        // <id name="x"/> becomes <item type="id" name="x"/>.
        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // A redeclared android: attribute loses its format, whichever order format and name appear
        // in.
        text = text.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        text = text.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        // A bare declaration of android:lStar turns into a library-local float attribute named
        // android_lStar, so the file no longer declares that framework attribute.
        text = text.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
        // A percentage dimen such as 50% becomes a fraction item of the same name.
        text = text.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>",
                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // Every quoted @id/ reference in a layout, layout_below and similar attributes included,
        // becomes @+id/, so aapt creates the id even when nothing else declares it.
        if (name.startsWith("res/layout")) text = text.replaceAll("\"@id/", "\"@+id/");
        return text;
    }

    // ---------------------------------------------------------------- aapt and R classes

    static Map<String, String> runAapt(List<Aar> aars) throws Exception {
        Path manifest = Paths.get("src/main/AndroidManifest.xml");
        Files.createDirectories(GEN);
        // -m writes R.java into package folders under GEN, -F writes target/resources.ap_, and
        // --output-text-symbols writes target/R.txt, which is read back below; --auto-add-overlay
        // lets later -S folders add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", FRAMEWORK,
                "-J", GEN.toString(), "-F", TARGET.resolve("resources.ap_").toString(),
                "--output-text-symbols", TARGET.toString()));
        if (Files.isDirectory(Paths.get("src/main/res"))) cmd.addAll(List.of("-S", "src/main/res"));
        if (Files.isDirectory(Paths.get("src/main/assets"))) cmd.addAll(List.of("-A", "src/main/assets"));
        // material overrides appcompat's defaults, appcompat the rest's: the first -S wins
        List<Aar> ordered = new ArrayList<>(aars);
        // List.sort is stable, so the other AARs keep their sorted name order: appcompat-a,
        // core-b, material-c come out as material-c, appcompat-a, core-b.
        ordered.sort(Comparator.comparingInt(a -> a.name.startsWith("material-") ? 0
                : a.name.startsWith("appcompat-") ? 1 : 2));
        for (Aar a : ordered) {
            if (Files.isDirectory(a.res)) cmd.addAll(List.of("-S", a.res.toString()));
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes to this process's console; a nonzero exit stops the build before any
        // later step runs.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Map<String, String> symbols = new LinkedHashMap<>();
        // Lines look like int id title 0x7f0a0001 or int[] styleable Foo { 0x1, 0x2 }; the split
        // limit of 4 keeps the value, braces included, in one field, and the key id title maps to
        // the whole line.
        for (String line : Files.readAllLines(TARGET.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) symbols.put(f[1] + " " + f[2], line);
        }
        // nested classes not final, so that the former modules' R classes can extend them
        Path appR = GEN.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        // A plain text replacement on the generated source; writeModuleRs relies on this form when
        // it lists the kinds.
        Files.writeString(appR, Files.readString(appR).replace("public static final class ", "public static class "));
        return symbols;
    }

    /** The former modules' packages (and com.ble.natives): those whose R or databinding package the sources name. */
    static Set<String> writeModuleRs() throws IOException {
        Set<String> pkgs = new TreeSet<>();
        Set<String> libraryPackages = new HashSet<>();
        // The lazy package match stops at the first .R or .databinding. that follows, so
        // lenovo.thinkplus.module.data.R.string.name yields lenovo.thinkplus.module.data; the
        // package part allows only lowercase letters, digits, underscores and dots.
        Pattern p = Pattern.compile("\\b(lenovo\\.thinkplus\\.[a-z0-9_.]+?|com\\.ble\\.natives)\\.(?:R\\b|databinding\\.)");
        for (String text : sources().values()) {
            Matcher m = p.matcher(text);
            while (m.find()) pkgs.add(m.group(1));
        }
        // The app package already has aapt's R, so it gets no subclass R here.
        pkgs.remove(APP_PACKAGE);
        String appR = Files.readString(GEN.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java"));
        List<String> kinds = new ArrayList<>();
        // Lists the resource kinds (attr, id, layout and so on) in the app's R; this matches only
        // because runAapt made the nested classes non-final.
        Matcher k = Pattern.compile("public static class (\\w+)").matcher(appR);
        while (k.find()) kinds.add(k.group(1));
        for (String pkg : pkgs) {
            // Each kind becomes an empty subclass of the app's nested class, so pkg.R.id.title
            // resolves to the app's inherited R.id.title field.
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\n/** The app's resources under this former module's name. */\npublic final class R {\n");
            for (String kind : kinds) {
                sb.append("  public static final class ").append(kind).append(" extends ")
                        .append(APP_PACKAGE).append(".R.").append(kind).append(" {}\n");
            }
            write(GEN, pkg, "R", sb.append("}\n").toString());
        }
        // The returned set includes the app package, which writeLibraryRs then skips and
        // writeBindings uses as its own R package.
        Set<String> all = new TreeSet<>(pkgs);
        all.add(APP_PACKAGE);
        return all;
    }

    static void writeLibraryRs(List<Aar> aars, Map<String, String> appSymbols, Set<String> modulePackages)
            throws IOException {
        // Cleared on every run, unlike GEN, so an R for a library that is gone does not survive.
        deleteTree(LIB_R);
        Map<String, Map<String, List<String>>> byPackage = new TreeMap<>();
        for (Aar a : aars) {
            // Skips AARs with no package, with a package that already gets an R from aapt or
            // writeModuleRs, or with no R.txt.
            if (a.pkg.isEmpty() || modulePackages.contains(a.pkg) || !Files.exists(a.rTxt)) continue;
            // AARs that share a package fill one R class.
            Map<String, List<String>> kinds = byPackage.computeIfAbsent(a.pkg, x -> new TreeMap<>());
            for (String line : Files.readAllLines(a.rTxt)) {
                String[] f = line.split(" ", 4);
                if (f.length < 4) continue;
                // Each symbol takes the app's line for the same type and name, so the library sees
                // the final id: the library's int id title 0x7f080001 with the app's int id title
                // 0x7f0a0042 yields public static int title = 0x7f0a0042;. A symbol aapt did not
                // emit keeps the library's own line.
                String resolved = appSymbols.getOrDefault(f[1] + " " + f[2], line);
                String[] r = resolved.split(" ", 4);
                // An int[] value is R.txt's brace list, which needs new int[] in front of it to be
                // a field initializer.
                String decl = "    public static " + r[0] + " " + r[2] + " = "
                        + (r[0].equals("int[]") ? "new int[]" + r[3] : r[3]) + ";\n";
                List<String> list = kinds.computeIfAbsent(f[1], x -> new ArrayList<>());
                // The same declaration coming from two AARs of one package is written once.
                if (!list.contains(decl)) list.add(decl);
            }
        }
        for (Map.Entry<String, Map<String, List<String>>> e : byPackage.entrySet()) {
            // Packages and kinds come out in TreeMap order, so unchanged input yields the same
            // text and write() leaves the file alone.
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> kind : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(kind.getKey()).append(" {\n");
                kind.getValue().forEach(sb::append);
                sb.append("  }\n");
            }
            write(LIB_R, e.getKey(), "R", sb.append("}\n").toString());
        }
    }

    // ---------------------------------------------------------------- ViewBinding

    record Field(String name, String type, String id, String include) {}

    static void writeBindings(Set<String> modulePackages) throws Exception {
        Path layouts = Paths.get("src/main/res/layout");
        if (!Files.isDirectory(layouts)) return;
        Map<String, Set<String>> packagesOf = new HashMap<>(); // binding class -> packages importing it
        Set<String> committed = new HashSet<>();
        // Matches imports and qualified uses such as lenovo.thinkplus.x.databinding.FooBinding,
        // recording for FooBinding each package it is named from.
        Pattern p = Pattern.compile("\\b([a-z][a-z0-9_.]*)\\.databinding\\.([A-Z]\\w*Binding)\\b");
        for (Map.Entry<Path, String> src : sources().entrySet()) {
            Matcher m = p.matcher(src.getValue());
            while (m.find()) packagesOf.computeIfAbsent(m.group(2), x -> new TreeSet<>()).add(m.group(1));
            String file = src.getKey().getFileName().toString();
            // A Binding.java source inside a databinding folder counts as hand-written, and
            // generation is skipped for that package and class.
            if (file.endsWith("Binding.java") && src.getKey().getParent().endsWith("databinding")) {
                Matcher pk = Pattern.compile("package ([\\w.]+);").matcher(src.getValue());
                if (pk.find()) committed.add(pk.group(1) + "." + file.replace(".java", ""));
            }
        }
        Map<String, Path> layoutFiles = new TreeMap<>();
        try (Stream<Path> s = Files.list(layouts)) {
            // Keyed by binding name, e.g. activity_main.xml maps to ActivityMainBinding.
            s.filter(f -> f.toString().endsWith(".xml"))
                    .forEach(f -> layoutFiles.put(bindingName(f.getFileName().toString().replace(".xml", "")), f));
        }
        Deque<String[]> work = new ArrayDeque<>(); // {package, binding class}
        for (String cls : layoutFiles.keySet()) {
            // A layout that no source names still gets a binding in the app package.
            Set<String> pkgs = packagesOf.getOrDefault(cls, Set.of(APP_PACKAGE));
            for (String pkg : pkgs) work.add(new String[] {pkg, cls});
        }
        Set<String> done = new HashSet<>();
        Set<Path> stale = new HashSet<>(); // bindings of layouts that are gone
        try (Stream<Path> s = Files.walk(GEN)) {
            // Starts with every generated binding in GEN; each one regenerated below is taken out,
            // and the rest, including bindings now hand-written in the sources, are deleted at the
            // end.
            s.filter(f -> f.getParent().endsWith("databinding") && f.toString().endsWith("Binding.java")).forEach(stale::add);
        }
        while (!work.isEmpty()) {
            String[] w = work.poll();
            String pkg = w[0], cls = w[1];
            // done stops a binding reached again through another include; a class with no layout
            // in src/main/res/layout is skipped.
            if (!done.add(pkg + "." + cls) || !layoutFiles.containsKey(cls)) continue;
            Path layout = layoutFiles.get(cls);
            // The default factory is not namespace-aware, so getAttribute matches names such as
            // android:id literally.
            Element root = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
                    .parse(layout.toFile()).getDocumentElement();
            List<Field> fields = new ArrayList<>();
            collectFields(root, fields, new HashSet<>());
            // A hand-written binding is neither regenerated nor used to queue its includes; its
            // generated copy, if any, stays in stale and is deleted.
            if (committed.contains(pkg + ".databinding." + cls)) continue;
            // Included layouts are queued in the same package, because the generated field is
            // typed as that package's databinding class.
            for (Field f : fields) if (f.include != null) work.add(new String[] {pkg, f.type});
            // Module packages have their own R from writeModuleRs; any other package refers to the
            // app's R.
            String rPkg = modulePackages.contains(pkg) ? pkg : APP_PACKAGE;
            stale.remove(GEN.resolve((pkg + ".databinding").replace('.', '/')).resolve(cls + ".java"));
            write(GEN, pkg + ".databinding", cls, bindingSource(pkg, cls, rPkg,
                    layout.getFileName().toString().replace(".xml", ""), root, fields));
        }
        for (Path f : stale) Files.delete(f);
    }

    static void collectFields(Element e, List<Field> fields, Set<String> seen) {
        // getAttribute gives an empty string when the id is missing, so such an element becomes no
        // field but its children are still walked. Fields come in document order, and seen keeps
        // only the first element with a given id.
        String id = e.getAttribute("android:id");
        if (id.startsWith("@+id/") || id.startsWith("@id/")) {
            String name = id.substring(id.indexOf('/') + 1);
            String tag = e.getTagName();
            if (tag.equals("include")) {
                // layout="@layout/item_row" gives item_row and the field type ItemRowBinding.
                String inc = e.getAttribute("layout").replace("@layout/", "");
                if (seen.add(name)) fields.add(new Field(camel(name), bindingName(inc), name, inc));
                return;
            }
            // A fragment with an id gets no field, though its children are still walked.
            if (!tag.equals("fragment") && seen.add(name)) fields.add(new Field(camel(name), viewType(e), name, null));
        }
        // An include's children are never walked, whether or not it has an id.
        if (e.getTagName().equals("include")) return;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element c) collectFields(c, fields, seen);
        }
    }

    /**
     * TextView gives android.widget.TextView, ViewStub gives android.view.ViewStub, a fully
     * qualified tag stays as is, and a view tag with class="a.B$C" gives a.B.C.
     */
    static String viewType(Element e) {
        String tag = e.getTagName();
        if (tag.equals("view")) tag = e.getAttribute("class");
        if (tag.equals("merge")) return "android.view.View";
        if (tag.contains(".")) return tag.replace('$', '.');
        if (Set.of("View", "ViewStub", "SurfaceView", "TextureView", "ViewGroup").contains(tag)) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        // Any other unqualified tag is taken to live in android.widget.
        return "android.widget." + tag;
    }

    static String bindingSource(String pkg, String cls, String rPkg, String layoutName, Element root,
            List<Field> fields) {
        // For a merge root, the binding's root is the parent passed to inflate, typed as View.
        boolean merge = root.getTagName().equals("merge");
        String rootType = merge ? "android.view.View" : viewType(root);
        // The root's own id without @+id/ or @id/, empty when it has none; a field with this id is
        // taken from rootView itself in bind.
        String rootId = root.getAttribute("android:id").replaceAll("^@\\+?id/", "");
        String R = rPkg + ".R";
        StringBuilder sb = new StringBuilder();
        sb.append("package ").append(pkg).append(".databinding;\n\n")
                .append("/** Generated by tools/AndroidBuild.java from res/layout/").append(layoutName)
                .append(".xml. */\n@SuppressWarnings(\"unused\")\npublic final class ").append(cls)
                .append(" implements androidx.viewbinding.ViewBinding {\n")
                .append("  @androidx.annotation.NonNull\n  private final ").append(rootType).append(" rootView;\n");
        for (Field f : fields) {
            sb.append("  @androidx.annotation.NonNull\n  public final ").append(f.include != null ? pkg + ".databinding." + f.type : f.type)
                    .append(' ').append(f.name).append(";\n");
        }
        sb.append("\n  private ").append(cls).append("(").append(rootType).append(" rootView");
        // Constructor parameters follow the field order, matching the argument list that bind
        // passes.
        for (Field f : fields) sb.append(", ").append(f.include != null ? pkg + ".databinding." + f.type : f.type).append(' ').append(f.name);
        sb.append(") {\n    this.rootView = rootView;\n");
        for (Field f : fields) sb.append("    this.").append(f.name).append(" = ").append(f.name).append(";\n");
        sb.append("  }\n\n  @Override\n  @androidx.annotation.NonNull\n  public ").append(rootType)
                .append(" getRoot() {\n    return rootView;\n  }\n\n");
        if (merge) {
            // The merge variant requires a parent, inflates into it and binds the parent, since
            // the merged views become its children.
            sb.append("  @androidx.annotation.NonNull\n  public static ").append(cls)
                    .append(" inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.NonNull android.view.ViewGroup parent) {\n")
                    .append("    if (parent == null) {\n      throw new NullPointerException(\"parent\");\n    }\n")
                    .append("    inflater.inflate(").append(R).append(".layout.").append(layoutName).append(", parent);\n")
                    .append("    return bind(parent);\n  }\n\n");
        } else {
            // The one-argument inflate passes no parent; the three-argument one inflates detached
            // and adds the root to parent only when attachToParent is true.
            sb.append("  @androidx.annotation.NonNull\n  public static ").append(cls)
                    .append(" inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {\n")
                    .append("    return inflate(inflater, null, false);\n  }\n\n")
                    .append("  @androidx.annotation.NonNull\n  public static ").append(cls)
                    .append(" inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {\n")
                    .append("    android.view.View root = inflater.inflate(").append(R).append(".layout.").append(layoutName)
                    .append(", parent, false);\n    if (attachToParent) {\n      parent.addView(root);\n    }\n    return bind(root);\n  }\n\n");
        }
        sb.append("  @androidx.annotation.NonNull\n  public static ").append(cls)
                .append(" bind(@androidx.annotation.NonNull android.view.View rootView) {\n");
        for (Field f : fields) {
            // An include is first found as a plain View named after the field plus View, then
            // wrapped by the included binding's bind method.
            String type = f.include != null ? "android.view.View" : f.type;
            String var = f.include != null ? f.name + "View" : f.name;
            if (f.id.equals(rootId)) {
                sb.append("    ").append(type).append(' ').append(var).append(" = (").append(type).append(") rootView;\n");
            } else {
                // Views are looked up under rootView by the id from the chosen R package; a
                // missing one throws NullPointerException naming the resource.
                sb.append("    ").append(type).append(' ').append(var).append(" = androidx.viewbinding.ViewBindings.findChildViewById(rootView, ")
                        .append(R).append(".id.").append(f.id).append(");\n")
                        .append("    if (").append(var).append(" == null) {\n")
                        .append("      throw new NullPointerException(\"Missing required view with ID: \".concat(rootView.getResources().getResourceName(")
                        .append(R).append(".id.").append(f.id).append(")));\n    }\n");
            }
            if (f.include != null) {
                sb.append("    ").append(pkg).append(".databinding.").append(f.type).append(' ').append(f.name)
                        .append(" = ").append(pkg).append(".databinding.").append(f.type).append(".bind(").append(var).append(");\n");
            }
        }
        // rootView is cast to the root type, so bind on a view of another class throws
        // ClassCastException.
        sb.append("    return new ").append(cls).append("((").append(rootType).append(") rootView");
        for (Field f : fields) sb.append(", ").append(f.name);
        return sb.append(");\n  }\n}\n").toString();
    }

    /**
     * activity_main becomes ActivityMainBinding.
     */
    static String bindingName(String layout) {
        String c = camel(layout);
        return Character.toUpperCase(c.charAt(0)) + c.substring(1) + "Binding";
    }

    /**
     * Underscores are dropped and the next character upper-cased, except at the start: _a_b gives
     * aB, item__row gives itemRow, and digits pass unchanged.
     */
    static String camel(String name) {
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char ch : name.toCharArray()) {
            if (ch == '_') {
                up = sb.length() > 0;
            } else {
                sb.append(up ? Character.toUpperCase(ch) : ch);
                up = false;
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- helpers

    static Map<Path, String> sourceCache;

    /**
     * Read once per run and shared by writeModuleRs and writeBindings; files generated during the
     * run lie outside these roots, so the cache stays accurate.
     */
    static Map<Path, String> sources() throws IOException {
        if (sourceCache != null) return sourceCache;
        sourceCache = new LinkedHashMap<>();
        for (Path root : SOURCE_ROOTS) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : s.filter(f -> f.toString().endsWith(".kt") || f.toString().endsWith(".java"))
                        .collect(Collectors.toList())) {
                    sourceCache.put(f, Files.readString(f));
                }
            }
        }
        return sourceCache;
    }

    /**
     * Writes only when the content differs, so unchanged generated sources keep their modification
     * time.
     */
    static void write(Path root, String pkg, String cls, String text) throws IOException {
        Path f = root.resolve(pkg.replace('.', '/')).resolve(cls + ".java");
        Files.createDirectories(f.getParent());
        if (!Files.exists(f) || !Files.readString(f).equals(text)) Files.writeString(f, text);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order lists children before their parents, so each directory is empty
            // by the time it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
