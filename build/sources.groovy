// Stage the sources that join the build - phase generate-sources.
//
// Every file under src/main/java and stubs/ is linked into target/sources/main unless a line
// of build/excluded.txt (a glob relative to the project, e.g. src/main/java/unnamed/**)
// names it; kotlinc and javac compile the staged tree. The exclude list only shrinks as
// files join the build; README.md says why each file or group that stays out does.
import java.nio.file.*

def base = project.basedir.toPath()
def staged = Paths.get(project.build.directory, 'sources', 'main')
def rules = base.resolve('build/excluded.txt').toFile().readLines()*.trim().findAll { it && !it.startsWith('#') }
def matchers = rules.collect { FileSystems.default.getPathMatcher('glob:' + it) }
if (Files.exists(staged)) staged.toFile().deleteDir()
int kept = 0, left = 0
['src/main/java', 'stubs'].each { root ->
    def dir = base.resolve(root)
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
Files.createDirectories(staged)
project.compileSourceRoots.clear()
project.addCompileSourceRoot(staged.toString())
log.info("sources: ${kept} files staged in ${base.relativize(staged)}, ${left} excluded by build/excluded.txt")
