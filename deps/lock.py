#!/usr/bin/env python3
"""Lock the app's dependency closure the way Gradle would resolve it, using Maven.

Why: Maven picks the *nearest* version of a transitive dependency, Gradle (which
androidx and Koin publish for) the *highest*; androidx POMs also pin siblings with
hard ranges like [1.13.0] and name some AAR-only artifacts without <type>aar</type>
(and Koin's POMs never give a type), so plain transitive resolution either fails
or puts stale versions on the class path.

What it does:
  1. runs `mvn dependency:tree -Dverbose` on deps/pom.xml (the top-level deps);
     every version that any POM asks for is collected, and each artifact is pinned
     (dependencyManagement in deps/pom.xml) to the highest one; repeats until stable;
     "Could not resolve version conflict" errors are answered the same way;
  2. for the final graph, decides each artifact's real type from its own POM:
     packaging aar => aar, a Kotlin-multiplatform "root" module (its POM points at
     <name>-android) => left out (its jar holds only KMP metadata, no classes);
  3. writes a flat <dependencies> block, every entry with a *:* exclusion, between
     the BEGIN LOCK / END LOCK markers of ../pom.xml, and deps/resolved.txt.

Usage: python3 deps/lock.py [extra mvn args, e.g. -Dmaven.repo.local=/path]
"""
import os
import re
import subprocess
import sys
import xml.etree.ElementTree as ET

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)
RESOLVER = os.path.join(HERE, "pom.xml")
APP_POM = os.path.join(ROOT, "pom.xml")
TREE = os.path.join(HERE, "target", "tree.txt")
MVN_ARGS = sys.argv[1:]


def local_repo():
    for a in MVN_ARGS:
        if a.startswith("-Dmaven.repo.local="):
            return a.split("=", 1)[1]
    out = subprocess.run(["mvn", "-B", "-q", "help:evaluate", "-Dexpression=settings.localRepository",
                          "-DforceStdout", "-f", RESOLVER] + MVN_ARGS,
                         capture_output=True, text=True).stdout.strip()
    out = re.sub(r"\x1b\[[0-9;]*m", "", out)  # Maven may colour even -q output
    return out or os.path.expanduser("~/.m2/repository")


# ---- versions ------------------------------------------------------------
QUAL = {"alpha": 1, "a": 1, "beta": 2, "b": 2, "milestone": 3, "m": 3, "rc": 4, "cr": 4,
        "snapshot": 5, "": 6, "ga": 6, "final": 6, "release": 6}


def vkey(v):
    parts = re.findall(r"\d+|[a-zA-Z]+", v)
    key = []
    for p in parts:
        if p.isdigit():
            key.append((1, int(p), 0))
        else:
            key.append((0, QUAL.get(p.lower(), 0), 0))
    # a release (no qualifier) sorts after its pre-releases: pad with the "release" marker
    key.append((0, 6, 0) if not re.search(r"[a-zA-Z]", v) else (0, 0, 0))
    return key


def norm(v):
    """'[1.13.0]' -> '1.13.0'; '[1.0,2.0)' -> '2.0' (upper bound, else lower)."""
    v = v.strip("[]()")
    if "," in v:
        lo, hi = v.split(",", 1)
        return hi.strip() or lo.strip()
    return v


def vmax(vs):
    return max((norm(v) for v in vs), key=vkey)


# ---- resolver POM pins -----------------------------------------------------
def read_pins():
    text = open(RESOLVER).read()
    block = text[text.index("<!-- BEGIN PINS"):text.index("<!-- END PINS")]
    pins, types = {}, {}
    for m in re.finditer(r"<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>\s*"
                         r"<version>([^<]+)</version>\s*(?:<type>([^<]+)</type>)?", block):
        pins[(m.group(1), m.group(2))] = m.group(3)
        types.setdefault((m.group(1), m.group(2)), set()).add(m.group(4) or "jar")
    return pins, types


def write_pins(pins, types):
    text = open(RESOLVER).read()
    a = text.index("<!-- BEGIN PINS")
    a = text.index("\n", a) + 1
    b = text.index("      <!-- END PINS")
    lines = []
    for (g, art) in sorted(pins):
        # management keys include the type: pin every type an artifact was asked for with
        for t in sorted(types.get((g, art), {"jar"})):
            lines.append("      <dependency><groupId>%s</groupId><artifactId>%s</artifactId>"
                         "<version>%s</version>%s</dependency>\n"
                         % (g, art, pins[(g, art)], "" if t == "jar" else "<type>%s</type>" % t))
    open(RESOLVER, "w").write(text[:a] + "".join(lines) + text[b:])


# ---- maven -----------------------------------------------------------------
NODE = re.compile(r"^([\w.\-]+):([\w.\-]+):([\w.\-]+):(?:([\w.\-]+):)?([^:\s()]+):(\w+)")


def run_tree():
    os.makedirs(os.path.dirname(TREE), exist_ok=True)
    if os.path.exists(TREE):
        os.remove(TREE)
    cmd = ["mvn", "-B", "-f", RESOLVER, "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree",
           "-Dverbose", "-DoutputFile=" + TREE] + MVN_ARGS
    p = subprocess.run(cmd, capture_output=True, text=True)
    return p.returncode, p.stdout + p.stderr


def parse_conflict(log):
    m = re.search(r"Could not resolve version conflict among \[(.*?)\] ->", log, re.S)
    if not m:
        return None
    asked = {}
    for chain in m.group(1).split(", "):
        last = chain.split(" -> ")[-1].strip()
        g, a, t, v = last.split(":", 3)
        vs = {norm(x) for x in re.findall(r"[0-9][\w.\-]*", v)}
        asked.setdefault((g, a), set()).update(vs)
    return asked


def parse_tree():
    nodes = []  # (depth, g, a, type, classifier, version, scope, omitted, asked_versions)
    for raw in open(TREE).read().splitlines()[1:]:
        m = re.match(r"^([| +\\-]*)(.*)$", raw)
        prefix, body = m.group(1), m.group(2)
        depth = len(prefix) // 3
        omitted = body.startswith("(")
        body = body.strip("()")
        n = NODE.match(body)
        if not n:
            continue
        g, a, t, c, v, scope = n.groups()
        v = norm(v)
        asked = {v}
        for mm in re.finditer(r"version managed from ([^;)\s]+)", body):
            asked.add(mm.group(1))
        for mm in re.finditer(r"omitted for conflict with ([^;)\s]+)", body):
            asked.add(mm.group(1))
        nodes.append((depth, g, a, t, c, v, scope, omitted, asked))
    return nodes


# ---- POM inspection --------------------------------------------------------
def pom_of(repo, g, a, v):
    path = os.path.join(repo, *g.split("."), a, v, "%s-%s.pom" % (a, v))
    if not os.path.exists(path):
        return None
    t = re.sub(r'xmlns="[^"]*"', "", open(path, encoding="utf-8").read(), count=1)
    return ET.fromstring(t)


def kind(repo, g, a, v, declared_type):
    """'aar', 'jar', or 'kmp-root' (a metadata-only jar whose classes live in <a>-android)."""
    pom = pom_of(repo, g, a, v)
    if pom is None:
        return declared_type
    packaging = (pom.findtext("packaging") or "jar").strip()
    if packaging == "pom":
        return "pom-only"
    for d in pom.findall("./dependencies/dependency"):
        if d.findtext("groupId") == g and d.findtext("artifactId") in (a + "-android", a + "-jvm"):
            return "kmp-root"
    if packaging == "aar" or declared_type == "aar":
        return "aar"
    return declared_type


def family(g, a):
    """ui, ui-android and ui-jvm are one library: Gradle resolves them to one version."""
    for suffix in ("-android", "-jvm"):
        if a.endswith(suffix):
            return (g, a[: -len(suffix)])
    return (g, a)


def constraints(repo, g, a, v):
    """The <dependencyManagement> of a Gradle-published POM: Gradle's dependency constraints
    (androidx uses them to keep every module of a group at one version)."""
    pom = pom_of(repo, g, a, v)
    if pom is None:
        return []
    out = []
    for d in pom.findall("./dependencyManagement/dependencies/dependency"):
        if (d.findtext("scope") or "") == "import":
            continue
        dv = d.findtext("version") or ""
        if dv and "$" not in dv:
            out.append((d.findtext("groupId"), d.findtext("artifactId"), norm(dv)))
    return out


# ---- main ------------------------------------------------------------------
def main():
    repo = local_repo()
    pins, types = read_pins()
    for line in open(os.path.join(HERE, "floors.txt")):
        line = line.split("#", 1)[0].strip()
        if line:
            g, a, v = line.split(":")
            if (g, a) not in pins or vkey(v) > vkey(pins[(g, a)]):
                pins[(g, a)] = v
    for rnd in range(1, 30):
        write_pins(pins, types)
        rc, log = run_tree()
        if rc != 0:
            asked = parse_conflict(log)
            if not asked:
                sys.stderr.write(log[-4000:])
                sys.exit("mvn dependency:tree failed (see above)")
            changed = False
            for ga, vs in asked.items():
                best = vmax(vs | ({pins[ga]} if ga in pins else set()))
                before = set(types.get(ga, set()))
                types.setdefault(ga, set()).update({"jar", "aar"})
                if types[ga] != before:
                    changed = True
                if pins.get(ga) != best:
                    pins[ga] = best
                    changed = True
            print("round %d: version conflict, pinned %s" % (rnd, ", ".join("%s:%s=%s" % (g, a, pins[(g, a)]) for g, a in asked)))
            if not changed:
                sys.exit("conflict not solvable by pinning: " + str(asked))
            continue
        nodes = parse_tree()
        changed = []
        fam_asked = {}
        present = set()
        for (_, g, a, t, c, v, scope, omitted, asked) in nodes:
            if t not in types.setdefault((g, a), set()):
                types[(g, a)].add(t)
                changed.append("%s:%s as %s" % (g, a, t))
            present.add((g, a))
            fam_asked.setdefault(family(g, a), set()).update(asked)
            if (g, a) in pins:
                fam_asked[family(g, a)].add(pins[(g, a)])
        for (_, g, a, t, c, v, scope, omitted, asked) in nodes:
            if omitted:
                continue
            for (g2, a2, v2) in constraints(repo, g, a, v):
                if family(g2, a2) in fam_asked:
                    fam_asked[family(g2, a2)].add(v2)
        for (g, a) in sorted(present):
            best = vmax(fam_asked[family(g, a)] | ({pins[(g, a)]} if (g, a) in pins else set()))
            if pins.get((g, a)) != best:
                pins[(g, a)] = best
                changed.append("%s:%s=%s" % (g, a, best))
        if changed:
            print("round %d: raised %d pins (%s%s)" % (rnd, len(changed), ", ".join(changed[:6]),
                                                       ", ..." if len(changed) > 6 else ""))
            continue
        break
    else:
        sys.exit("no fixpoint after 30 rounds")

    # final graph: the non-omitted nodes
    chosen = {}
    for (_, g, a, t, c, v, scope, omitted, asked) in parse_tree():
        if omitted:
            continue
        key = (g, a, c)
        if key in chosen:
            continue
        chosen[key] = (t, v, scope)
    lock, report, dropped = [], [], []
    names = {(g, a) for (g, a, c) in chosen}
    for (g, a, c), (t, v, scope) in sorted(chosen.items()):
        if t == "pom":
            continue
        if a.endswith("-jvm") and (g, a[:-4] + "-android") in names:
            dropped.append("%s:%s:%s (the -android variant is used)" % (g, a, v))
            continue
        k = kind(repo, g, a, v, t)
        if k == "pom-only":
            dropped.append("%s:%s:%s (a POM without a jar)" % (g, a, v))
            continue
        if k == "kmp-root":
            dropped.append("%s:%s:%s" % (g, a, v))
            continue
        lock.append((g, a, v, k, c, scope))
        report.append("%s:%s:%s:%s%s %s" % (g, a, k, v, ":" + c if c else "", scope))

    ind = "    "
    out = [ind + "<!-- BEGIN LOCK: generated by deps/lock.py from deps/pom.xml; do not edit by hand -->\n"]
    for (g, a, v, k, c, scope) in lock:
        out.append(ind + "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s%s%s"
                   "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n"
                   % (g, a, v, "" if k == "jar" else "<type>%s</type>" % k,
                      "<classifier>%s</classifier>" % c if c else "",
                      "" if scope == "compile" else "<scope>%s</scope>" % scope))
    out.append(ind + "<!-- END LOCK -->\n")
    app = open(APP_POM).read()
    a0 = app.index(ind + "<!-- BEGIN LOCK")
    a1 = app.index("<!-- END LOCK -->", a0) + len("<!-- END LOCK -->\n")
    open(APP_POM, "w").write(app[:a0] + "".join(out) + app[a1:])
    with open(os.path.join(HERE, "resolved.txt"), "w") as f:
        f.write("# group:artifact:type:version scope  (generated by deps/lock.py)\n")
        f.write("\n".join(report) + "\n")
        f.write("# left out: KMP metadata-only roots, POM-only artifacts, and -jvm twins of -android variants:\n# " + "\n# ".join(dropped) + "\n")
    print("locked %d artifacts (%d aar), left out %d KMP roots" %
          (len(lock), sum(1 for x in lock if x[3] == "aar"), len(dropped)))


if __name__ == "__main__":
    main()
