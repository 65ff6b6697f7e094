// The Android part of the Maven build (run by maven-antrun-plugin with the JDK's java):
//  1. unzips each AAR's classes.jar and libs/*.jar into target/classes (AARs that only the tests
//     bring go to target/test-classes);
//  2. copies the app's res and each AAR's res into a work folder, rewriting what Debian's aapt
//     (Android 10) can't read, and links them with aapt into R.java, R.txt and a resource APK;
//  3. writes an R class for each library package with the symbols its R.txt lists;
//  4. writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
// Usage: java build/AndroidPrep.java <target/android> <framework-res.apk>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every helper reads the static paths out and target, so main must set them before calling
 * anything else; steps run in a fixed order because each one writes what the next one reads:
 * unpacked classes, then lib-res with package.txt, then gen and R.txt from aapt, then the library
 * R classes and the test config.
 */
public class AndroidPrep {
  /**
   * out is the absolute work folder from the first argument and target its parent; writeLibraryRs
   * reads R.txt from out.
   */
  static Path out, target;

  public static void main(String[] args) throws Exception {
    out = Paths.get(args[0]).toAbsolutePath();
    target = out.getParent();
    String frameworkRes = args[1];
    List<Path> aars = list(out.resolve("aars"));
    Set<String> main = aars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
    // An AAR in aars-test whose file name is also in aars is dropped, so a library that both sides
    // bring is unpacked only once, into target/classes.
    List<Path> testAars = list(out.resolve("aars-test")).stream()
        .filter(p -> !main.contains(p.getFileName().toString())).collect(Collectors.toList());

    Path stamp = out.resolve("classes.stamp");
    // The stamp skips unpacking on later runs, but if target/classes has lost its androidx folder
    // the unpack runs again even though the stamp is still there.
    if (!Files.exists(stamp) || !Files.exists(target.resolve("classes/androidx"))) {
      for (Path aar : aars) unpackClasses(aar, target.resolve("classes"));
      for (Path aar : testAars) unpackClasses(aar, target.resolve("test-classes"));
      // The stamp is written only after every AAR is unpacked, so a run that fails part way leaves
      // no stamp and the work is repeated.
      Files.writeString(stamp, "done");
    }

    Path libRes = out.resolve("lib-res");
    Map<String, String> libPackageOf = new TreeMap<>();
    if (!Files.exists(libRes.resolve("done"))) {
      // Without the done marker the folder is wiped first, so files from a partial run or from an
      // AAR no longer listed do not linger.
      deleteTree(libRes);
      for (Path aar : aars) extractRes(aar, libRes);
      Files.writeString(libRes.resolve("done"), "done");
    }
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = libRes.resolve(name);
      // libPackageOf is rebuilt on every run from package.txt, which extractRes writes only when
      // an AAR's manifest names a package; an AAR without one gets neither a -S folder nor an R
      // class.
      if (Files.exists(dir.resolve("package.txt"))) libPackageOf.put(name, Files.readString(dir.resolve("package.txt")).trim());
    }

    // aapt: the app's res first, so its resources win
    Path gen = out.resolve("gen");
    deleteTree(gen);
    Files.createDirectories(gen);
    // -m with -J writes R.java under gen, -I links against the framework APK, --auto-add-overlay
    // lets later -S folders add resources the first one lacks, and --output-text-symbols writes
    // R.txt into out for writeLibraryRs.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "-M", "src/main/AndroidManifest.xml", "-I", frameworkRes, "-J", gen.toString(),
        "-F", out.resolve("resources.ap_").toString(), "--output-text-symbols", out.toString()));
    if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
    Path appRes = out.resolve("app-res");
    deleteTree(appRes);
    // app-res is cleared and refilled on each run, and its -S is added before any library folder.
    if (Files.isDirectory(Paths.get("src/main/res"))) { copyTree(Paths.get("src/main/res"), appRes); cmd.add("-S"); cmd.add(appRes.toString()); }
    // Library folders follow in the sorted order of the AAR names, because libPackageOf is a
    // TreeMap.
    for (String name : libPackageOf.keySet()) {
      Path res = libRes.resolve(name).resolve("res");
      if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
    }
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // inheritIO puts aapt's output in the build log; a non-zero exit stops the run before any R
    // class or config is written.
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

    writeLibraryRs(gen, libRes, libPackageOf);

    Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    // Both paths written here are absolute, since out was made absolute in main.
    Files.writeString(cfg, "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
        + "\nandroid_resource_apk=" + out.resolve("resources.ap_") + "\nandroid_custom_package=com.garlario.flash\n");
  }

  static List<Path> list(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    // Only *.aar files are returned, sorted, so every step visits the AARs in the same order; a
    // missing folder gives an empty list.
    try (Stream<Path> s = Files.list(dir)) { return s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
  }

  static void unpackClasses(Path aar, Path dest) throws IOException {
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String n = e.getName();
        // The jar is read as a stream straight from the AAR entry, with no temporary file; when
        // several jars hold the same path, the last one copied wins.
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) {
            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
              String cn = c.getName();
              // Directory entries are skipped because createDirectories below makes the parents of
              // each file.
              if (c.isDirectory() || cn.startsWith("META-INF/") || cn.endsWith("module-info.class")) continue;
              Path f = dest.resolve(cn);
              Files.createDirectories(f.getParent());
              // Only class files from an AAR whose name starts with refresh-layout-kernel go
              // through jetify; readAllBytes reads just the current entry of the jar stream.
              if (cn.endsWith(".class") && aar.getFileName().toString().startsWith("refresh-layout-kernel"))
                Files.write(f, jetify(jar.readAllBytes()));
              else Files.copy(jar, f, StandardCopyOption.REPLACE_EXISTING);
            }
          }
        }
      }
    }
  }

  /** The old support-library names the refresh layout was built against, and their AndroidX names. */
  static final String[][] SUPPORT_TO_ANDROIDX = {
      {"android/support/annotation/", "androidx/annotation/"},
      {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
      {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
      {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
      {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
      {"android/support/v4/view/", "androidx/core/view/"},
      {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
      {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"}};

  /** What Jetifier does in an Android build: rewrites the support-library names in a class file's constant pool. */
  static byte[] jetify(byte[] in) throws IOException {
    // The class file is copied byte for byte except its UTF-8 constants; each pool entry is walked
    // by tag only to learn its length, and the pool keeps its entry count, so every index
    // elsewhere in the file stays valid.
    DataInputStream r = new DataInputStream(new ByteArrayInputStream(in));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream w = new DataOutputStream(bytes);
    // The magic number, then the minor and major version.
    w.writeInt(r.readInt());
    w.writeInt(r.readInt());
    int count = r.readUnsignedShort();
    w.writeShort(count);
    // count is the constant pool count; valid indexes run from 1 to count - 1, so the loop starts
    // at 1.
    for (int i = 1; i < count; i++) {
      int tag = r.readUnsignedByte();
      w.writeByte(tag);
      switch (tag) {
        case 1 -> {
          // readUTF and writeUTF use the two-byte length and modified UTF-8 that class files use,
          // so a rewritten name gets its new length.
          String v = r.readUTF();
          // The pairs apply in table order, e.g. android/support/v4/view/ViewPager first becomes
          // androidx/viewpager/widget/ViewPager, after which the later android/support/v4/view/
          // prefix no longer matches it.
          for (String[] m : SUPPORT_TO_ANDROIDX) v = v.replace(m[0], m[1]);
          w.writeUTF(v);
        }
        // Long and double take two pool slots, so the next index is skipped.
        case 5, 6 -> { w.writeLong(r.readLong()); i++; }
        // Integer, float, field, method and interface-method references, name-and-type, and the
        // two dynamic kinds each hold four bytes.
        case 3, 4, 9, 10, 11, 12, 17, 18 -> w.writeInt(r.readInt());
        // A method handle holds a one-byte kind and a two-byte reference index.
        case 15 -> { w.writeByte(r.readUnsignedByte()); w.writeShort(r.readUnsignedShort()); }
        default -> w.writeShort(r.readUnsignedShort()); // 7, 8, 16, 19, 20
      }
    }
    // Access flags, fields, methods and attributes refer to the pool only by index, so they are
    // copied unchanged.
    r.transferTo(w);
    return bytes.toByteArray();
  }

  /**
   * Reads a trailing -vNN qualifier on a res folder name, e.g. 31 from values-v31.
   */
  static final Pattern API = Pattern.compile("-v(\\d+)$");

  /** Extracts an AAR's res (and R.txt, package name) with the rewrites Debian's aapt needs. */
  static void extractRes(Path aar, Path libRes) throws Exception {
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path dir = libRes.resolve(name);
    // XML files are held in memory, keyed by their path in the AAR, so the rewrites below see all
    // of them before any is written; other res files go straight to disk.
    Map<String, String> files = new TreeMap<>();
    String pkg = null;
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("AndroidManifest.xml")) {
          // The manifest's first package="..." attribute gives the package name, matched as plain
          // text.
          Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
          if (m.find()) pkg = m.group(1);
        } else if (n.equals("R.txt")) {
          Files.createDirectories(dir);
          Files.copy(z.getInputStream(e), dir.resolve("R.txt"), StandardCopyOption.REPLACE_EXISTING);
        } else if (n.startsWith("res/")) {
          String[] parts = n.split("/");
          // Only entries shaped res/folder/file are kept.
          if (parts.length != 3) continue;
          Matcher m = API.matcher(parts[1]);
          // For example values-v31 is skipped and values-v29 kept; a folder with no -vNN always
          // passes.
          if (m.find() && Integer.parseInt(m.group(1)) > 29) continue; // names API 31+ ids
          if (n.endsWith(".xml")) files.put(n, new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
          else {
            Path f = dir.resolve(n);
            Files.createDirectories(f.getParent());
            Files.copy(z.getInputStream(e), f, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
    // With no package name, none of the XML files are written and main gives this AAR no -S
    // folder.
    if (pkg == null) return;
    Files.createDirectories(dir);
    Files.writeString(dir.resolve("package.txt"), pkg);

    // <macro>: drop the definitions, expand every @macro/x
    Map<String, String> macros = new HashMap<>();
    // Each definition is recorded with its trimmed value and removed together with the whitespace
    // after it; all files share one map, so a use in one file can expand a definition from
    // another.
    Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    for (var e : files.entrySet()) {
      Matcher m = macro.matcher(e.getValue());
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
      e.setValue(m.replaceAll(""));
    }
    if (!macros.isEmpty()) {
      Pattern use = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
      for (var e : files.entrySet()) {
        String s = e.getValue();
        // Up to five passes expand macros that name other macros, e.g. a defined as @macro/b and b
        // as 5dp: pass one gives @macro/b, pass two 5dp; an undefined name stays as written, and
        // quoteReplacement keeps $ and \ literal.
        for (int i = 0; i < 5 && s.contains("@macro/"); i++)
          s = use.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
        e.setValue(s);
      }
    }
    Map<String, String> extra = new TreeMap<>();
    // Split-off files go into extra and are merged only after the loop, so files is not changed
    // while being iterated; counter is a one-element array so numbering carries across this AAR's
    // files.
    int[] counter = {0};
    for (var e : files.entrySet()) {
      String n = e.getKey(), s = e.getValue();
      String folder = n.split("/")[1];
      if (folder.startsWith("values")) {
        // For example <dimen name="w">50%</dimen> becomes <item type="dimen" format="fraction"
        // name="w">50%</item>.
        s = s.replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        s = s.replaceAll("<id name=", "<item type=\"id\" name=");
        // The format attribute is removed from android: attribute redeclarations whether it comes
        // before or after name.
        s = s.replaceAll("(<attr name=\"android:[A-Za-z]+\")\\s+format=\"[^\"]*\"", "$1")
             .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[A-Za-z]+\")", "<attr $1");
        s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
      }
      // Every "@id/ reference in a layout becomes "@+id/, so ids a layout only refers to are also
      // created.
      if (folder.startsWith("layout")) s = s.replaceAll("\"@id/", "\"@+id/");
      if (s.contains("<aapt:attr")) s = inlineResources(s, name, extra, counter);
      e.setValue(s);
    }
    files.putAll(extra);
    for (var e : files.entrySet()) {
      Path f = dir.resolve(e.getKey());
      Files.createDirectories(f.getParent());
      Files.writeString(f, e.getValue());
    }
  }

  /**
   * Group 1 is the attribute name, group 2 the inline body starting at its root tag, group 3 that
   * root tag's name; the lazy body stops at the first </aapt:attr>, so an outer match may cut into
   * a nested one.
   */
  static final Pattern AAPT_ATTR = Pattern.compile("<aapt:attr\\s+name=\"([^\"]+)\"\\s*>\\s*(<([A-Za-z-]+)[\\s\\S]*?)\\s*</aapt:attr>");

  /** Moves each innermost <aapt:attr> inline resource into a file of its own and refers to it. */
  static String inlineResources(String s, String lib, Map<String, String> extra, int[] counter) {
    // Each split-off file's root gets these namespace declarations because it no longer sits
    // inside the parent that declared them.
    String ns = "xmlns:android=\"http://schemas.android.com/apk/res/android\" xmlns:app=\"http://schemas.android.com/apk/res-auto\" xmlns:aapt=\"http://schemas.android.com/aapt\"";
    while (true) {
      Matcher m = AAPT_ATTR.matcher(s);
      boolean found = false;
      // A match whose body still contains <aapt:attr is skipped, and the next search starts one
      // character after its start, so an inner element can still be found.
      for (int from = 0; m.find(from); from = m.start() + 1) {
        String body = m.group(2);
        if (body.contains("<aapt:attr")) continue; // innermost first
        String root = m.group(3), attr = m.group(1);
        String type = switch (root) {
          case "objectAnimator", "animator", "set", "propertyValuesHolder" -> "animator";
          case "pathInterpolator", "linearInterpolator", "accelerateInterpolator", "decelerateInterpolator",
               "accelerateDecelerateInterpolator", "overshootInterpolator", "anticipateInterpolator" -> "interpolator";
          // For example a gradient root under android:fillColor gives color, and a vector root
          // under android:drawable gives drawable.
          default -> attr.toLowerCase().contains("color") ? "color" : "drawable";
        };
        // For example lib foo-1.2 with counter 0 gives aapt_foo_1_2_0; the counter makes each name
        // unique within the AAR.
        String id = "aapt_" + lib.replaceAll("[^a-z0-9]", "_") + "_" + (counter[0]++);
        // body starts with the root tag, so the first occurrence of it gets the namespaces.
        String file = body.replaceFirst("<" + root, "<" + root + " " + ns);
        extra.put("res/" + type + "/" + id + ".xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + file + "\n");
        // the parent's attribute points at the new file: insert it into the nearest opening tag before
        int start = m.start();
        // tagEnd is the last > before the match, the end of the parent's opening tag; the new
        // attribute goes just before it, the text between it and the match is kept, and the
        // <aapt:attr> element is dropped.
        int tagEnd = s.lastIndexOf(">", start - 1);
        String before = s.substring(0, tagEnd), after = s.substring(m.end());
        s = before + " " + attr + "=\"@" + type + "/" + id + "\"" + s.substring(tagEnd, start) + after;
        found = true;
        // The text has changed, so the offsets are stale and the scan restarts from the beginning.
        break;
      }
      if (!found) return s;
    }
  }

  /** One R class a library package, with the symbols its R.txt lists and the app's values. */
  static void writeLibraryRs(Path gen, Path libRes, Map<String, String> libPackageOf) throws IOException {
    Map<String, String> values = new HashMap<>(); // "type name" -> "javaType|value"
    for (String line : Files.readAllLines(out.resolve("R.txt"))) {
      String[] f = line.split(" ", 4);
      // A line such as "int string app_name 0x7f0f0001" maps "string app_name" to
      // "int|0x7f0f0001"; the limit of 4 keeps a styleable array's spaced value whole.
      if (f.length == 4) values.put(f[1] + " " + f[2], f[0] + "|" + f[3]);
    }
    // Tree maps and sets sort packages, types and names, so the generated sources come out the
    // same on each run.
    Map<String, Map<String, TreeSet<String>>> byPackage = new TreeMap<>();
    for (var e : libPackageOf.entrySet()) {
      String pkg = e.getValue();
      // The app's own R.java was already written into gen by aapt.
      if (pkg.equals("com.garlario.flash")) continue;
      Path rtxt = libRes.resolve(e.getKey()).resolve("R.txt");
      if (!Files.exists(rtxt)) continue;
      // AARs that share a package merge into one R class.
      Map<String, TreeSet<String>> types = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
      for (String line : Files.readAllLines(rtxt)) {
        String[] f = line.split(" ", 4);
        // Only symbols that the app's R.txt also has are kept, and they take its values, so the
        // library ids match those in the linked resource APK.
        if (f.length == 4 && values.containsKey(f[1] + " " + f[2])) types.computeIfAbsent(f[1], k -> new TreeSet<>()).add(f[2]);
      }
    }
    for (var e : byPackage.entrySet()) {
      StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
      for (var t : e.getValue().entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n");
        for (String n : t.getValue()) {
          // Splitting at the first | only keeps any later | inside the value.
          String[] v = values.get(t.getKey() + " " + n).split("\\|", 2);
          sb.append("    public static final ").append(v[0]).append(" ").append(n).append(" = ").append(v[1]).append(";\n");
        }
        sb.append("  }\n");
      }
      sb.append("}\n");
      // For example package a.b is written to gen/a/b/R.java.
      Path f = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, sb.toString());
    }
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        // Files.walk yields a directory before its contents, so each parent exists before its
        // files are copied in.
        Path d = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(d);
        else Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order puts children before their parents, so each directory is empty by the time
      // it is deleted; a missing folder is a no-op.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
