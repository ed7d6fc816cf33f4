import java.nio.file.*
def src = new File(project.build.sourceDirectory), staged = new File(project.build.directory, 'staged-src')
def list = new File(project.basedir, 'build/excluded-sources.txt')
def entries = list.exists() ? list.readLines()*.trim().findAll { it && !it.startsWith('#') }*.replaceAll('/+$', '') : []
staged.deleteDir()
if (entries) {
  def unused = new LinkedHashSet(entries), kt = []
  src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = src.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    def hit = entries.find { rel == it || rel.startsWith(it + '/') }
    if (hit) { unused.remove(hit); return }
    if (rel.endsWith('.kt')) { kt << f.path; return }
    def to = new File(staged, rel); to.parentFile.mkdirs()
    Files.copy(f.toPath(), to.toPath(), StandardCopyOption.COPY_ATTRIBUTES)
  }
  unused.each { log.warn("build/excluded-sources.txt: nothing matches '$it'") }
  def roots = project.compileSourceRoots; int i = roots.indexOf(src.path)
  if (i < 0) throw new IllegalStateException("$src not among $roots")
  roots[i] = staged.path; roots.addAll(i, kt)
  log.info("staged build: ${entries.size() - unused.size()} entries excluded")
}
// stand-ins for libraries and hosts that can't be had: stubs/<library>/ join the main sources,
// stubs/server/ (the stub backend) the test sources
new File(project.basedir, 'stubs').listFiles()?.findAll { it.directory }?.sort()?.each { dir ->
  (dir.name == 'server' ? project.testCompileSourceRoots : project.compileSourceRoots) << dir.path
}
