// Runs in the generate-sources phase (gmavenplus-plugin, see pom.xml). Maven itself puts no
// AAR on a class path and knows no Android resources, so for every resolved AAR this
//  1. unpacks it to target/aar/<group>-<artifact>-<version>/ (once),
//  2. "jetifies" classes that still use the pre-AndroidX support library (android.support.*),
//  3. puts classes.jar and libs/*.jar on the class path of the AAR's scope, by adding them to
//     the project's resolved artifacts (compile, kotlin, javac and surefire all see them),
//  4. rewrites what aapt (v1, linking against the API-29 framework-res.apk) cannot read in the
//     AAR's res/ (see sanitize below),
// and, as aapt (v1) knows no res/navigation/ type, copies src/main/res to target/res-app with
// navigation*/ renamed xml*/ and @navigation/ references rewritten to @xml/; an R.navigation
// class with the same ids is added to the generated R.java files afterwards;
// then runs aapt over src/main/res + all AAR res/ dirs: R.java for the app package and
// target/resources.ap_, the binary resources Robolectric loads; writes an R class for every
// library package that has resources (library bytecode reads its own R fields);
// and writes com/android/tools/test_config.properties (how Robolectric finds them) to test-classes.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

def p = project.properties
def build = new File(project.build.directory)
def frameworkRes = p['android.framework.res']
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appRes = new File(project.basedir, 'src/main/res')
def assets = new File(project.basedir, 'src/main/assets')
def genDir = new File(build, 'generated-sources/r')
def stagedRes = new File(build, 'res-app')
def apk = new File(build, 'resources.ap_')

def run = { List cmd ->
  def proc = cmd*.toString().execute()
  def out = new StringBuilder()
  proc.consumeProcessOutput(out, out)
  if (proc.waitFor() != 0) throw new IllegalStateException("${cmd[0..1].join(' ')} failed:\n$out")
  out.toString()
}
def unzip = { File zip, File dest ->
  new ZipFile(zip).withCloseable { z ->
    z.entries().each { ZipEntry e ->
      def f = new File(dest, e.name)
      if (e.directory) { f.mkdirs(); return }
      f.parentFile.mkdirs()
      f.withOutputStream { it << z.getInputStream(e) }
    }
  }
}
// android.support.* -> androidx.* for old AARs (dagger-android(-support) 2.2x) that use the
// pre-AndroidX support library (Gradle builds do this with Jetifier); only classes a jar uses
// but does not define are renamed (androidx.core still defines a few android.support.* classes)
def jetifyMap = ['android/support/v4/app/': 'androidx/fragment/app/',
                 'android/support/v7/app/': 'androidx/appcompat/app/',
                 'android/support/annotation/': 'androidx/annotation/']
def jetify = { File jar ->
  def defined = [] as Set, used = [] as Set
  new ZipFile(jar).withCloseable { z ->
    z.entries().findAll { it.name.endsWith('.class') }.each { e ->
      defined << e.name[0..-7]
      used.addAll((new String(z.getInputStream(e).bytes, 'ISO-8859-1') =~ /android\/support\/[\w\/$]+/).collect { it })
    }
  }
  def rename = (used - defined).collectEntries { n ->
    def hit = jetifyMap.find { n.startsWith(it.key) }
    hit ? [(n): hit.value + n.substring(hit.key.length())] : [:]
  }
  if (!rename) return false
  def remapper = new Remapper() { String map(String name) { rename[name] ?: name } }
  def tmp = new File(jar.path + '.tmp')
  new ZipFile(jar).withCloseable { z ->
    new ZipOutputStream(tmp.newOutputStream()).withCloseable { zos ->
      z.entries().each { ZipEntry e ->
        byte[] bytes = z.getInputStream(e).bytes
        if (e.name.endsWith('.class')) {
          def cw = new ClassWriter(0)
          new ClassReader(bytes).accept(new ClassRemapper(cw, remapper), 0)
          bytes = cw.toByteArray()
        }
        zos.putNextEntry(new ZipEntry(e.name)); zos.write(bytes); zos.closeEntry()
      }
    }
  }
  tmp.renameTo(jar)
}
// aapt (v1) cannot read some of what today's AARs contain; rewrite their res/ XML: -v30+ dirs go,
// android: attributes unknown to the API-29 framework (android:lStar...) are dropped,
// <macro> and fraction <dimen>s (aapt2 only) are inlined, <id name=".."/> becomes <item type="id" name=".."/>, and a
// format on a framework attribute inside <declare-styleable> (<attr format=".." name="android:..">) is removed
def frameworkAttrs = (run(['aapt', 'dump', 'resources', frameworkRes]) =~ /android:attr\/(\w+)/).collect { it[1] } as Set
def sanitize = { File resDir ->
  // resources for API 30+ may name framework resources the API-29 framework lacks: drop them
  resDir.listFiles().findAll { (it.name =~ /-v(\d+)/).with { m -> m.find() && (m.group(1) as int) > 29 } }*.deleteDir()
  def macros = [:], fractions = [:]
  resDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!f.name.endsWith('.xml')) return
    (f.getText('UTF-8') =~ /<macro name="(\w+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2] }
    // a <dimen> holding a fraction ("30%") is aapt2-only too: inline it like a macro
    (f.getText('UTF-8') =~ /<dimen name="(\w+)">([0-9.]+%p?)<\/dimen>/).each { fractions[it[1]] = it[2] }
  }
  def unknown = { String n -> !frameworkAttrs.contains(n) }
  resDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!f.name.endsWith('.xml')) return
    def text = f.getText('UTF-8')
    def fixed = text
        .replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n -> unknown(n) ? '' : all }
        .replaceAll(/<attr name="android:(\w+)"\s*\/>/) { all, n -> unknown(n) ? '' : all }
        .replaceAll(/(?s)<item name="android:(\w+)"[^>]*>.*?<\/item>/) { all, n -> unknown(n) ? '' : all }
        .replaceAll(/<macro name="\w+">[^<]*<\/macro>/, '')
        .replaceAll(/@macro\/(\w+)/) { all, n -> macros[n] ?: all }
        .replaceAll(/<dimen name="\w+">[0-9.]+%p?<\/dimen>/, '')
        .replaceAll(/@dimen\/(\w+)/) { all, n -> fractions[n] ?: all }
        .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        .replaceAll(/<attr format="[^"]*" name="android:(\w+)"/, '<attr name="android:$1"')
        .replaceAll(/<attr name="android:(\w+)" format="[^"]*"/, '<attr name="android:$1"')
    if (fixed != text) f.setText(fixed, 'UTF-8')
  }
}
// aapt v1 resolves @id/x only if x was declared before: declare on use (layouts, menus, xml...)
def declareIds = { File resDir ->
  resDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!f.name.endsWith('.xml') || f.parentFile.name.startsWith('values')) return
    def text = f.getText('UTF-8')
    if (text.contains('="@id/')) f.setText(text.replace('="@id/', '="@+id/'), 'UTF-8')
  }
}

// aapt v1 has no "navigation" resource type: serve navigation graphs as xml resources
def navNames = [] as Set
def navigationToXml = { File resDir ->
  resDir.listFiles().findAll { it.isDirectory() && it.name ==~ /navigation(-.*)?/ }.each { dir ->
    def to = new File(resDir, dir.name.replaceFirst('navigation', 'xml')).with { it.mkdirs(); it }
    dir.eachFile { navNames << it.name.replaceAll(/\.xml$/, ''); it.renameTo(new File(to, it.name)) }
    dir.deleteDir()
  }
  resDir.eachFileRecurse { f ->
    if (!f.name.endsWith('.xml')) return
    def text = f.getText('UTF-8')
    if (text.contains('@navigation/')) f.setText(text.replace('@navigation/', '@xml/'), 'UTF-8')
  }
}
stagedRes.deleteDir()
appRes.eachFileRecurse(groovy.io.FileType.FILES) { f ->
  def to = new File(stagedRes, appRes.toPath().relativize(f.toPath()).toString())
  to.parentFile.mkdirs()
  to.bytes = f.bytes
}
navigationToXml(stagedRes)
declareIds(stagedRes)

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
def extraJars = []
def libResDirs = []                             // res/ of every AAR that has resources
def libSymbols = [:].withDefault { [] as Set }   // library package -> the "type name" lines of its R.txt
project.artifacts.findAll { it.type == 'aar' }.each { aar ->
  def dir = new File(build, "aar/${aar.groupId}-${aar.artifactId}-${aar.version}")
  def done = new File(dir, '.unpacked')
  if (!done.exists()) {
    dir.deleteDir()
    unzip(aar.file, dir)
    def classes = new File(dir, 'classes.jar')
    if (classes.exists() && jetify(classes)) log.info("jetified ${aar.artifactId}")
    def res = new File(dir, 'res')
    if (res.isDirectory()) { sanitize(res); navigationToXml(res); declareIds(res) }
    done.text = ''
  }
  def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
  jars.findAll { it.exists() }.eachWithIndex { File jar, int i ->
    def art = new DefaultArtifact(aar.groupId, aar.artifactId, aar.version, aar.scope, 'jar', "aar-classes$i", jarHandler)
    art.file = jar
    extraJars << art
  }
  def res = new File(dir, 'res')
  if (res.isDirectory() && res.list().length > 0) libResDirs << res
  def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
  def rTxt = new File(dir, 'R.txt')
  if (pkg != p['android.package']) {
    if (rTxt.exists()) {
      rTxt.eachLine { line -> def m = line =~ /^int(?:\[\])? (\w+) (\w+) /; if (m.find()) libSymbols[pkg] << "${m.group(1)} ${m.group(2)}".toString() }
    } else if (res.isDirectory()) {
      libSymbols[pkg] << '*'   // no R.txt: give it every symbol
    }
  }
}
project.setResolvedArtifacts(new LinkedHashSet(project.artifacts + extraJars))

// aapt: the first -S wins, so the app's res/ comes before the libraries'
genDir.deleteDir()
genDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', frameworkRes, '-J', genDir, '-F', apk, '-S', stagedRes]
libResDirs.each { cmd += ['-S', it] }
if (assets.isDirectory()) cmd += ['-A', assets]
run(cmd)
def appR = new File(genDir, p['android.package'].replace('.', '/') + '/R.java')
if (navNames) {
  def text = appR.text
  def xmlClass = (text =~ /(?s)public static final class xml \{(.*?)\n    \}/)
  xmlClass.find()
  def fields = (xmlClass.group(1) =~ /public static final int (\w+)=(0x[0-9a-f]+);/).findAll { navNames.contains(it[1]) }
  def nav = fields.collect { "        public static final int ${it[1]}=${it[2]};" }.join('\n')
  appR.text = text.replaceFirst(/\}\s*$/, "    public static final class navigation {\n$nav\n    }\n}\n")
}
// An R class for each library package, holding only the symbols listed in its AARs' R.txt, with
// the app's ids: library bytecode reads its own R fields. (aapt --extra-packages would do this
// with every symbol in every package: 60+ copies of a 2 MB R.java cost kapt, kotlinc and javac
// over a minute.) Symbols the sanitizer removed are left out (NoSuchFieldError if ever used).
def decls = [:]
def rText = appR.text.replaceAll(/(?s)\/\*.*?\*\//, '')
(rText =~ /(?s)public static final class (\w+) \{(.*?)\n    \}/).each { all, type, body ->
  (body =~ /(?s)public static final int(\[\])? (\w+)\s*=\s*([^;]+);/).each { a, arr, name, value ->
    decls["$type/$name".toString()] = "public static final int${arr ?: ''} $name = ${value.trim()};"
  }
}
libSymbols.findAll { it.value }.each { pkg, symbols ->
  if ('*' in symbols) symbols = decls.keySet().collect { it.replace('/', ' ') }
  def byType = symbols.groupBy { it.split(' ')[0] }
  def out = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
  byType.each { type, lines ->
    out << "    public static final class $type {\n"
    lines.each { l -> def d = decls["$type/${l.split(' ')[1]}".toString()]; if (d) out << "        $d\n" }
    out << "    }\n"
  }
  out << "}\n"
  def f = new File(genDir, pkg.replace('.', '/') + '/R.java')
  f.parentFile.mkdirs()
  f.text = out.toString()
}
project.addCompileSourceRoot(genDir.path)
log.info("aapt: ${libResDirs.size()} library res dirs, ${libSymbols.count { it.value } + 1} R classes, $apk")

// Robolectric reads this from the test class path (binary resources: android_resource_apk)
def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.absolutePath}
android_merged_resources=${stagedRes.absolutePath}
android_merged_assets=${assets.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${p['android.package']}
"""
