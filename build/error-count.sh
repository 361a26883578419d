#!/usr/bin/env bash
# Compiles every first-commit source file meant for the build (or the files and folders given as arguments),
# together with the stand-ins and R, and prints the number of compile errors per file, most first.
# Needs the class path of a build that ran once: mvn -B generate-sources (README).
# Usage: bash build/error-count.sh [path ...]      Environment: LIST=1 prints the errors themselves too.
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd); cd "$base"
[ -d target/generated-sources/r ] || { echo "run 'mvn -B generate-sources' first" >&2; exit 2; }
[ -f target/cp.txt ] && [ target/cp.txt -nt pom.xml ] || \
  mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
cp="$(cat target/cp.txt):target/aar-unpacked/classes"
files=$(mktemp); out=$(mktemp -d)
if [ $# -eq 0 ]; then set -- src/main/java; fi
{ find "$@" -name '*.java' ! -name '*.2.java'; find stubs target/generated-sources/r -name '*.java' 2>/dev/null; } | sort -u > "$files"
log=$(mktemp)
javac -nowarn -proc:none -encoding UTF-8 -source 11 -target 11 -Xmaxerrs 1000000 -implicit:none \
  -sourcepath "" -cp "$cp" -d "$out" @"$files" > "$log" 2>&1
grep -oE '^[^ ]+\.java:[0-9]+: error' "$log" | cut -d: -f1 | sed "s#^$base/##" | sort | uniq -c | sort -rn
echo "total errors: $(grep -cE '^[^ ]+\.java:[0-9]+: error' "$log") in $(grep -oE '^[^ ]+\.java:[0-9]+: error' "$log" | cut -d: -f1 | sort -u | wc -l) files of $(wc -l < "$files")"
[ "${LIST:-}" = 1 ] && cat "$log"
rm -rf "$files" "$out" "$log"
