// Runs inside Maven (gmavenplus-plugin, phase generate-sources) with `project`, `session` and `log` bound.
// aapt2 version of build-support/android-res.groovy (which used aapt v1):
// 1. unpacks every AAR among the resolved dependencies into target/aars/<groupId>_<artifactId>/
// 2. swaps each AAR artifact's file for its classes.jar and marks it "added to classpath", so the
//    compile/test class paths that kotlin-maven-plugin, maven-compiler-plugin and surefire read
//    from the project contain the AAR classes (Maven itself never puts an .aar on a class path)
// 3. orders the AARs so that every library comes after the libraries it depends on (read from the
//    POMs next to the AARs in the local repository; the flat pom has *:* exclusions, so Maven's own
//    order is just the declaration order)
// 4. `aapt2 compile`s each AAR's res/ once per AAR version (res.aapt2.zip + stamp next to the unpacked
//    AAR) and the app's res/ on every build, in parallel. aapt2 reads the AAR res as it is; the one
//    rewrite left is inlining <macro>s (material >= 1.9 only; Debian's aapt2 2.19 predates them)
// 5. `aapt2 link`s them as overlays (-R): libraries in the order of step 3, the app last, so the last
//    definition wins: dependents override their dependencies, the app overrides everything.
//    Optional --stable-ids from the file named by android.stableIds and/or from a hand-kept R.java
//    (android.appRJava). Output: target/resources.ap_, target/aapt/R.txt, target/aapt/ids.txt
// 6. writes compact R.java files (app package unless android.appRJava is set, plus every AAR package
//    that has an R.txt), values taken from the final R.txt, into target/generated-sources/r
// 7. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
//
// Properties (pom <properties>, or -D on the command line, which wins):
//   android.aapt2            aapt2 executable (default aapt2)
//   android.frameworkRes     framework-res.apk to link against (-I)
//   android.manifest         default src/main/AndroidManifest.xml
//   android.res / android.assets   default src/main/res, src/main/assets
//   android.minSdk / android.targetSdk   defaults for aapt2 when the manifest has no <uses-sdk> value
//   android.frameworkExtraRes  optional dir (AndroidManifest.xml + res/) of a supplementary "android" package
//   android.stableIds        optional file of "pkg:type/name = 0x7fTTEEEE" lines (aapt2 --stable-ids format)
//   android.appRJava         optional hand-kept R.java of the app package: no app R is generated,
//                            its ids are pinned (as stable ids) and checked against the linked table
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.DefaultArtifact

long t0 = System.currentTimeMillis()
def P = project.properties
def U = binding.hasVariable('session') && session ? session.userProperties : new Properties()
def prop = { String k, String dflt = null -> String v = U.getProperty(k) ?: P.getProperty(k); v?.trim() ? v.trim() : dflt }
File base = project.basedir
def path = { String s -> File f = new File(s); f.absolute ? f : new File(base, s) }   // relative to the project
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aars')
File work = new File(target, 'aapt'); work.mkdirs()
String aapt2 = prop('android.aapt2', 'aapt2')
String fw = prop('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk')
File manifest = path(prop('android.manifest', 'src/main/AndroidManifest.xml'))
File appRes = path(prop('android.res', 'src/main/res'))
File appAssets = path(prop('android.assets', 'src/main/assets'))
File genDir = new File(target, 'generated-sources/r')
File apk = new File(target, 'resources.ap_')
String minSdk = prop('android.minSdk', '21')
String targetSdk = prop('android.targetSdk')
File stableIdsFile = prop('android.stableIds') ? path(prop('android.stableIds')) : null
File keptR = prop('android.appRJava') ? path(prop('android.appRJava')) : null

def fail = { String msg -> throw new org.apache.maven.plugin.MojoExecutionException(msg) }

// ---------- 0: the compiled sources: src/main/java less the files of android.excluded, mirrored into
// the build's sourceDirectory (app-src), plus the stand-ins of stubs/ ----------
File excludedList = prop('android.excluded') ? path(prop('android.excluded')) : null
if (excludedList) {
    File javaDir = path('src/main/java'), appSrc = new File(project.build.sourceDirectory)
    def out = excludedList.readLines().collect { it.replaceAll(/#.*/, '').trim() }.findAll { it } as Set
    appSrc.deleteDir()
    int kept = 0
    javaDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        String rel = javaDir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
        if (out.contains(rel) || out.any { it.endsWith('/') && rel.startsWith(it) }) return
        File dst = new File(appSrc, rel); dst.parentFile.mkdirs()
        java.nio.file.Files.copy(f.toPath(), dst.toPath()); kept++
    }
    log.info("android-res: ${kept} source files compiled, ${out.size()} entries of ${excludedList.name} left out")
}
File stubs = path('stubs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
def run = { List<String> cmd ->   // -> [exit code, output]
    def pb = new ProcessBuilder(cmd).redirectErrorStream(true)
    def p = pb.start()
    String out = p.inputStream.getText('UTF-8')
    [p.waitFor(), out]
}

// ---------- helpers ----------
def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) fail("bad zip entry ${e.name} in ${zip}")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> out.withOutputStream { os -> os << ins } }
        }
    }
}

// The only aapt2 syntax that Debian's aapt2 (2.19, Android 10) lacks: <macro> (material >= 1.9).
// Macros are compile-time text substitutions: inline @macro/x and drop the <macro> definitions in the
// unpacked copy (nothing else is rewritten; the AARs in ~/.m2 are untouched)
def MACRO = ~/(?s)\s*<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/
def MACRO_REF = ~/@macro\/([A-Za-z0-9_.]+)/
def expandMacros = { File res ->
    if (!res.isDirectory()) return 0
    def files = []
    res.eachDir { d -> d.eachFileMatch(~/.*\.xml/) { files << it } }
    def macros = [:]
    files.findAll { it.parentFile.name ==~ /values(-.*)?/ }.each { f ->
        String t = f.getText('UTF-8'); if (t.contains('<macro')) (t =~ MACRO).each { m -> macros[m[1]] = m[2].trim() } }
    if (!macros) return 0
    5.times { macros.each { k, v -> macros[k] = v.replaceAll(MACRO_REF) { all, n -> macros[n] ?: all } } }
    int n = 0
    files.each { f ->
        String t = f.getText('UTF-8')
        if (!t.contains('macro')) return
        String u = t.replaceAll(MACRO, '').replaceAll(MACRO_REF) { all, name -> macros[name] ?: all }
        if (u != t) { f.setText(u, 'UTF-8'); n++ }
    }
    return n
}

// ---------- 1-2: unpack AARs, fix class path ----------
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'; jarHandler.language = 'java'; jarHandler.addedToClasspath = true
def libs = []          // AARs whose resources go into the app, in declaration order
def extraJars = []     // libs/*.jar inside AARs
int unpacked = 0, macroFiles = 0
new ArrayList(project.artifacts).each { a ->
    if (a.type != 'aar') return
    File aar = a.file
    File dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    File stamp = new File(dir, '.unpacked-from')
    String key = "${aar.absolutePath}|${aar.length()}|${aar.lastModified()}"
    if (!stamp.exists() || stamp.text != key) {
        dir.deleteDir(); dir.mkdirs(); unzip(aar, dir); unpacked++
        macroFiles += expandMacros(new File(dir, 'res'))
        stamp.text = key
    }
    File classes = new File(dir, 'classes.jar')
    if (!classes.exists()) new ZipOutputStream(new FileOutputStream(classes)).close()
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}__libs__${j.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
        x.file = j; extraJars << x
    }
    if (a.scope in ['compile', 'runtime', 'provided', 'system']) {
        def m = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)
        libs << [ga: "${a.groupId}:${a.artifactId}".toString(), pkg: m.find() ? m.group(1) : null, dir: dir, key: key,
                 name: "${a.groupId}:${a.artifactId}:${a.version}",
                 pom: new File(aar.parentFile, "${a.artifactId}-${a.version}.pom")]
    }
}
project.artifacts.addAll(extraJars)
long unpackMs = System.currentTimeMillis() - t0

// ---------- 3: dependencies before dependents ----------
def byGA = libs.collectEntries { [(it.ga): it] }
def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance()
def kids = { n, String name -> def r = []; def c = n?.firstChild; while (c) { if (c.nodeType == 1 && c.nodeName == name) r << c; c = c.nextSibling }; r }
def text = { n, String name -> kids(n, name)[0]?.textContent?.trim() ?: '' }
def depsOf = { l ->
    if (!l.pom.isFile()) { log.warn("android-res: no POM ${l.pom}; ${l.name} is ordered without its dependencies"); return [] }
    def root = dbf.newDocumentBuilder().parse(l.pom).documentElement
    String g = text(root, 'groupId') ?: text(kids(root, 'parent')[0], 'groupId')
    kids(kids(root, 'dependencies')[0], 'dependency').findAll { d ->
        !(text(d, 'scope') in ['test', 'provided', 'system']) && text(d, 'optional') != 'true'
    }.collect { d ->
        "${text(d, 'groupId').replace('${project.groupId}', g).replace('${pom.groupId}', g)}:${text(d, 'artifactId')}".toString()
    }.findAll { it != l.ga && byGA.containsKey(it) }
}
def ordered = [], state = [:]
def visit
visit = { l ->
    if (state[l.ga] == 2) return
    if (state[l.ga] == 1) { log.warn("android-res: dependency cycle through ${l.ga}"); return }
    state[l.ga] = 1
    depsOf(l).reverse().each { visit(byGA[it]) }
    state[l.ga] = 2
    ordered << l
}
// reverse declaration order: among unrelated libraries the one declared first is linked last and wins
// (as with aapt v1's left-most -S); every library still comes after all of its dependencies
long to0 = System.currentTimeMillis()
libs.reverse().each { visit(it) }
libs = ordered
long orderMs = System.currentTimeMillis() - to0
new File(work, 'link-order.txt').text = libs.collect { it.name }.join('\n') + '\n'

// ---------- 4: aapt2 compile (per AAR version, cached next to the unpacked AAR) ----------
def (vrc, aapt2Version) = run([aapt2, 'version'])
if (vrc != 0) fail("${aapt2} version failed: ${aapt2Version}")
aapt2Version = aapt2Version.trim()
def toCompile = []
libs.each { l ->
    File res = new File(l.dir, 'res')
    if (!res.isDirectory()) return
    l.flat = new File(l.dir, 'res.aapt2.zip')
    File stamp = new File(l.dir, '.aapt2-compiled-from')
    String key = "${l.key}|${aapt2Version}"
    if (!l.flat.isFile() || !stamp.isFile() || stamp.text != key)
        toCompile << [cmd: [aapt2, 'compile', '--dir', res.path, '-o', l.flat.path], stamp: stamp, key: key, what: l.name]
}
File appFlat = new File(work, 'app-res.zip'); appFlat.delete()
if (appRes.isDirectory()) toCompile << [cmd: [aapt2, 'compile', '--dir', appRes.path, '-o', appFlat.path], what: 'app res']
long tc0 = System.currentTimeMillis()
def pool = Executors.newFixedThreadPool(Runtime.runtime.availableProcessors())
def errors = []
try {
    pool.invokeAll(toCompile.collect { job -> { -> 
        def (rc, out) = run(job.cmd)
        if (rc != 0) synchronized (errors) { errors << "aapt2 compile failed for ${job.what} (${rc}):\n${out}\ncommand: ${job.cmd.join(' ')}" }
        else { if (out.trim()) log.warn("android-res: ${job.what}: ${out.trim()}"); if (job.stamp) job.stamp.text = job.key }
        null } as Callable })
} finally { pool.shutdown() }
if (errors) fail(errors.join('\n'))
long compileMs = System.currentTimeMillis() - tc0
log.info("android-res: ${libs.size()} AARs for resources (${unpacked} unpacked now${macroFiles ? ", ${macroFiles} files with <macro> inlined" : ''}, ${toCompile.size()} res dirs compiled now in ${compileMs} ms), ${extraJars.size()} jars from AAR libs/")

// ---------- assets: libraries in link order, the app last; later copies win ----------
String appPkg = (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : fail("no package in ${manifest}") }
File assetsDir = new File(target, 'merged-assets'); assetsDir.deleteDir(); assetsDir.mkdirs()
def copyTree = { File from, File to ->
    from.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        File dst = new File(to, from.toPath().relativize(f.toPath()).toString()); dst.parentFile.mkdirs()
        java.nio.file.Files.copy(f.toPath(), dst.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING)
    }
}
libs.each { l -> File assetDir = new File(l.dir, 'assets'); if (assetDir.isDirectory()) copyTree(assetDir, assetsDir) }
if (appAssets.isDirectory()) copyTree(appAssets, assetsDir)

// ---------- hand-kept app R.java (optional): parse it ----------
def keptFields = [:]   // "type name" -> ['int'|'int[]', value string]
if (keptR) {
    if (!keptR.isFile()) fail("android.appRJava: no such file ${keptR}")
    String type = null
    keptR.getText('UTF-8').replaceAll(/(?s)\/\*.*?\*\//, '').replaceAll(/\/\/[^\n]*/, '')
        .findAll(/(?s)\bclass\s+(\w+)\s*\{|\bint\s*(\[\])?\s+(\w+)\s*=\s*(\{[^}]*\}|[^;]+);/) { all, cls, arr, name, value ->
            if (cls) { if (cls != 'R') type = cls; return }
            if (type) keptFields["${type} ${name}".toString()] = [arr ? 'int[]' : 'int', value.trim()]
        }
    // the kept R is a source file: make sure its source root is compiled (needed when it is not under src/main/java)
    String rel = appPkg.replace('.', '/') + '/R.java'
    if (keptR.path.replace(File.separatorChar, '/' as char).endsWith(rel)) {
        String root = keptR.canonicalPath.substring(0, keptR.canonicalPath.length() - rel.length() - 1)
        if (!excludedList && !project.compileSourceRoots.any { new File(it).canonicalPath == root }) project.addCompileSourceRoot(root)
    } else fail("android.appRJava must be <source root>/${rel}: ${keptR}")
}

// ---------- stable ids: android.stableIds file + the ids of the hand-kept R ----------
File stableOut = null
def pinned = [:]      // "pkg:type/name" -> "0x7f......"
def addPin = { String name, String id, String from ->
    id = String.format('0x%08x', Long.decode(id) & 0xffffffffL)
    if (pinned.containsKey(name) && pinned[name] != id) fail("stable id conflict for ${name}: ${pinned[name]} vs ${id} (${from})")
    pinned[name] = id
}
if (stableIdsFile) {
    if (!stableIdsFile.isFile()) fail("android.stableIds: no such file ${stableIdsFile}")
    stableIdsFile.eachLine('UTF-8') { line ->
        def m = line =~ /^\s*([^#\s][^=\s]*)\s*=\s*(0x[0-9a-fA-F]+)\s*$/
        if (m.matches()) addPin(m.group(1), m.group(2), stableIdsFile.name)
        else if (line.trim() && !line.trim().startsWith('#')) fail("android.stableIds: cannot parse line: ${line}")
    }
}
if (keptR) {
    // R.java names have '.' replaced by '_' (Theme.Proto -> Theme_Proto): find the real names in the
    // values/ XML of the app and the libraries
    def dotted = [:]
    def resDirs = ([appRes] + libs.collect { new File(it.dir, 'res') }).findAll { it.isDirectory() }
    resDirs.each { r -> r.eachDir { d -> if (d.name ==~ /values(-.*)?/) d.eachFileMatch(~/.*\.xml/) { f ->
        (f.getText('UTF-8') =~ /\bname="([^"]*\.[^"]*)"/).each { m -> dotted.putIfAbsent(m[1].replace('.', '_'), m[1]) } } } }
    keptFields.each { k, v ->
        def (type, name) = k.split(' ')
        if (v[0] != 'int' || type == 'styleable') return
        long id; try { id = Long.decode(v[1]) } catch (NumberFormatException e) { return }
        if ((id >>> 24) != 0x7f) return
        addPin("${appPkg}:${type}/${dotted[name] ?: name}".toString(), String.valueOf(id), keptR.name)
    }
}
if (pinned) {
    stableOut = new File(work, 'stable-ids.txt')
    stableOut.text = pinned.collect { k, v -> "${k} = ${v}" }.join('\n') + '\n'
}

// ---------- 5: aapt2 link ----------
File rTxt = new File(work, 'R.txt'), idsTxt = new File(work, 'ids.txt')
// optional second framework include (as in the aapt v1 recipe): the public resources added after API 29
// (lStar, system_* colors, ...) declared with their real IDs in a package "android", built here with
// aapt2 link -x (package id 0x01). Debian's aapt2 cannot read android-all's API-35 resources.arsc itself
def fwExtra = []
if (prop('android.frameworkExtraRes')) {
    File src = path(prop('android.frameworkExtraRes'))
    File xz = new File(work, 'android-extra.zip'), xapk = new File(work, 'android-extra.apk')
    def (c1, o1) = run([aapt2, 'compile', '--dir', new File(src, 'res').path, '-o', xz.path])
    if (c1 != 0) fail("aapt2 compile (framework supplement) failed:\n${o1}")
    def (c2, o2) = run([aapt2, 'link', '-x', '-o', xapk.path, '--manifest', new File(src, 'AndroidManifest.xml').path, xz.path])
    if (c2 != 0) fail("aapt2 link -x (framework supplement) failed:\n${o2}")
    fwExtra = ['-I', xapk.path]
}
def cmd = [aapt2, 'link', '-o', apk.path, '--manifest', manifest.path, '-I', fw] + fwExtra + ['--auto-add-overlay',
           '--min-sdk-version', minSdk] + (targetSdk ? ['--target-sdk-version', targetSdk] : []) +
          ['--no-compress',   // the .ap_ is only read by Robolectric; saves ~0.5 s on a 3 MB dex asset
           '--output-text-symbols', rTxt.path, '--emit-ids', idsTxt.path] +
          (stableOut ? ['--stable-ids', stableOut.path] : [])
libs.each { l -> if (l.flat) cmd += ['-R', l.flat.path] }
if (appFlat.isFile()) cmd += ['-R', appFlat.path]
if (assetsDir.list().length > 0) cmd += ['-A', assetsDir.path]
new File(work, 'link-command.txt').text = cmd.join(' ') + '\n'
long ta = System.currentTimeMillis()
def (lrc, lout) = run(cmd)
new File(work, 'aapt2-link.log').text = lout
if (lrc != 0) fail("aapt2 link failed (${lrc}):\n${lout}\ncommand: ${new File(work, 'link-command.txt')}")
if (lout.trim()) log.warn("android-res: aapt2 link: ${lout.trim()}")
long linkMs = System.currentTimeMillis() - ta
log.info("android-res: aapt2 linked ${libs.count { it.flat }} library res sets + app in ${linkMs} ms -> ${apk}")

// ---------- 6: R classes from R.txt ----------
def symbols = [:]   // "type name" -> line parts
rTxt.eachLine { line ->
    def p = line.split(' ', 4)
    if (p.length == 4) symbols["${p[1]} ${p[2]}".toString()] = p
}
def writeR = { String pkg, Collection entries ->
    def byType = new TreeMap<String, List>()
    entries.each { p -> byType.computeIfAbsent(p[1]) { [] } << p }
    def sb = new StringBuilder("/* generated by build-support/android-res-aapt2.groovy from aapt2's R.txt */\npackage ${pkg};\n\npublic final class R {\n")
    byType.each { type, list ->
        sb << "  public static final class ${type} {\n"
        def seen = new HashSet<String>()
        list.findAll { seen.add(it[2]) }.each { p ->
            if (p[0] == 'int[]') sb << "    public static final int[] ${p[2]} = ${p[3]};\n"
            else sb << "    public static final int ${p[2]} = ${p[3]};\n"
        }
        sb << "  }\n"
    }
    sb << "}\n"
    File f = new File(genDir, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = sb.toString()
}
// stable ids must have been honoured. R.txt is the table (ids.txt also repeats stable ids that name
// no resource); aapt2 ignores such names, so they only give a warning
if (pinned) {
    def absent = [], wrong = []
    pinned.each { k, v ->
        def m = k =~ /^([^:]+):([^\/]+)\/(.+)$/
        if (!m.matches()) { absent << k; return }
        if (m.group(2) == 'styleable' || m.group(3).startsWith('$')) return   // internal ids, not in R.txt
        def s = m.group(1) == appPkg ? symbols["${m.group(2)} ${m.group(3).replace('.', '_')}".toString()] : null
        if (!s) absent << k
        else if (Long.decode(s[3]) != Long.decode(v)) wrong << "${k} wanted ${v} got ${s[3]}"
    }
    if (wrong) fail("stable ids not honoured: " + wrong.join(', '))
    if (absent) log.warn("android-res: ${absent.size()} stable ids name no resource of the table (ignored by aapt2), e.g. ${absent.take(5)}")
    log.info("android-res: ${pinned.size() - absent.size()} resource ids pinned by stable ids")
}

long tr0 = System.currentTimeMillis()
genDir.deleteDir(); genDir.mkdirs()
def done = [appPkg] as Set
if (keptR) {
    // the app keeps its own R: check that every id it holds is the id of the linked table
    def norm = { String v -> v.replaceAll(/[{}\s]/, '').split(',').findAll { it }.collect { Long.decode(it) } }
    def bad = [], stale = []
    keptFields.each { k, v ->
        def s = symbols[k]
        if (!s) { stale << k; return }
        if (s[0] != v[0] || norm(s[3]) != norm(v[1])) bad << "${k}: R.java ${v[1].take(40)} table ${s[3].take(40)}"
    }
    if (bad) fail("android.appRJava ${keptR}: ${bad.size()} values differ from the linked table:\n  " + bad.take(20).join('\n  '))
    if (stale) log.warn("android-res: ${stale.size()} fields of ${keptR.name} name no resource of the table, e.g. ${stale.take(5)}")
    log.info("android-res: app R kept (${keptR}): ${keptFields.size() - stale.size()} fields match the table; no app R generated")
} else {
    writeR(appPkg, symbols.values())
}
// second R packages of the app's own code (android.extraRPackages, comma separated): the whole app table
(prop('android.extraRPackages', '')).split(',')*.trim().findAll { it }.each { writeR(it, symbols.values()); done << it }
int missing = 0, libR = 0
libs.each { l ->
    File rtxt = new File(l.dir, 'R.txt')
    if (l.pkg == null || !rtxt.exists() || rtxt.length() == 0 || !done.add(l.pkg)) return
    def entries = []
    rtxt.eachLine { line ->
        def p = line.split(' ', 4)
        if (p.length < 3) return
        def s = symbols["${p[1]} ${p[2]}".toString()]
        if (s) { entries << s; return }
        // symbol of an older dependency version that no longer exists in the linked table:
        // keep the field (so the library class still links) with a value that matches no resource
        missing++
        log.debug("android-res: not linked: ${l.name} ${p[1]} ${p[2]}")
        entries << (p[0] == 'int[]' ? ['int[]', p[1], p[2], '{ }'] as String[] : [p[0], p[1], p[2], '0'] as String[])
    }
    writeR(l.pkg, entries); libR++
}
if (missing) log.info("android-res: ${missing} symbols of library R.txt files are not in the linked table (older dependency versions); written as 0 / { }")
project.addCompileSourceRoot(genDir.path)
long rMs = System.currentTimeMillis() - tr0

// ---------- 7: Robolectric build-system properties ----------
File tc = new File(target, 'test-classes/com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = "android_merged_manifest=${manifest.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\nandroid_custom_package=${appPkg}\n"
log.info("android-res: ${keptR ? 0 : 1} app + ${libR} library R classes, test_config.properties written, ${System.currentTimeMillis() - t0} ms total " +
         "(unpack/class path ${unpackMs} ms, order ${orderMs} ms, compile ${compileMs} ms, link ${linkMs} ms, R ${rMs} ms)")
