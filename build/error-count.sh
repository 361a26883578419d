#!/usr/bin/env bash
# Compiles every source file under src/main/java together with the stand-ins and R, and prints the number of
# compile errors per file, most first; with paths as arguments, only the errors of the files under them.
# Needs the class path of a build that ran once: mvn -B generate-sources (README).
# Usage: bash build/error-count.sh [path ...]
# Environment: LIST=1 prints the errors themselves too; ONLY=1 compiles only the given paths (with stubs and R).
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd); cd "$base"
[ -d target/generated-sources/r ] || { echo "run 'mvn -B generate-sources' first" >&2; exit 2; }
[ -f target/cp.txt ] && [ target/cp.txt -nt pom.xml ] || \
  mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
cp="$(cat target/cp.txt):target/aar-unpacked/classes"
files=$(mktemp); out=$(mktemp -d)
if [ $# -eq 0 ]; then set -- src/main/java; fi
src=src/main/java; [ "${ONLY:-}" = 1 ] && src="$*"
{ find $src -name '*.java'; find stubs target/generated-sources/r -name '*.java' 2>/dev/null; } | sort -u > "$files"
log=$(mktemp)
javac -nowarn -proc:none -encoding UTF-8 -source 17 -target 17 -Xmaxerrs 1000000 -implicit:none \
  -sourcepath "" -cp "$cp" -d "$out" @"$files" > "$log" 2>&1
pat="^($(printf '%s|' "$@" | sed 's/|$//'))"
errs=$(grep -oE '^[^ ]+\.java:[0-9]+: error' "$log" | cut -d: -f1 | sed "s#^$base/##" | grep -E "$pat")
[ -n "$errs" ] && sort <<<"$errs" | uniq -c | sort -rn
echo "total errors: $(grep -c . <<<"$errs") in $(sort -u <<<"$errs" | grep -c .) files under: $*"
if [ "${LIST:-}" = 1 ]; then
  awk -v pat="$pat" -v base="$base/" '/^[^ ]+\.java:[0-9]+: error/ { f=$0; sub(base, "", f); show = (f ~ pat) } show' "$log"
fi
rm -rf "$files" "$out" "$log"
