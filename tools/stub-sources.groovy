// stand-ins for libraries and hosts that can't be had: stubs/<library>/ join the main sources,
// stubs/server/ (the stub backend) the test sources
new File(project.basedir, 'stubs').listFiles()?.findAll { it.directory }?.sort()?.each { dir ->
  (dir.name == 'server' ? project.testCompileSourceRoots : project.compileSourceRoots) << dir.path
}
