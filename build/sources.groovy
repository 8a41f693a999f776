// Stage the sources that join the build - phase generate-sources.
//
// Every file under src/main/java and stubs/ is linked into target/sources/main (src/test/java
// into target/sources/test) unless a line of build/excluded.txt (a glob relative to the
// project, e.g. src/main/java/unnamed/**) names it; kotlinc and javac compile the staged trees. The exclude list only shrinks as
// files join the build; README.md says why each file or group that stays out does.
import java.nio.file.*

def base = project.basedir.toPath()
def stagedRoot = Paths.get(project.build.directory, 'sources')
def rules = base.resolve('build/excluded.txt').toFile().readLines()*.trim().findAll { it && !it.startsWith('#') }
def matchers = rules.collect { FileSystems.default.getPathMatcher('glob:' + it) }
if (Files.exists(stagedRoot)) stagedRoot.toFile().deleteDir()
int kept = 0, left = 0
[['src/main/java', 'main'], ['stubs', 'main'], ['src/test/java', 'test']].each { root, set ->
    def dir = base.resolve(root)
    def staged = stagedRoot.resolve(set)
    if (!Files.isDirectory(dir)) return
    Files.walk(dir).filter { Files.isRegularFile(it) && (it.toString().endsWith('.kt') || it.toString().endsWith('.java')) }.each { file ->
        def rel = base.relativize(file)
        if (matchers.any { it.matches(rel) }) { left++; return }
        def link = staged.resolve(dir.relativize(file))
        Files.createDirectories(link.parent)
        Files.createSymbolicLink(link, file)
        kept++
    }
}
['main', 'test'].each { Files.createDirectories(stagedRoot.resolve(it)) }
project.compileSourceRoots.clear()
project.addCompileSourceRoot(stagedRoot.resolve('main').toString())
project.testCompileSourceRoots.clear()
project.addTestCompileSourceRoot(stagedRoot.resolve('test').toString())
log.info("sources: ${kept} files staged in ${base.relativize(stagedRoot)}, ${left} excluded by build/excluded.txt")
