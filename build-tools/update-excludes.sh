#!/usr/bin/env bash
# Rewrites the pom's one exclusion list from ../shared/compile-set.sh (run `mvn generate-sources` first).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B dependency:build-classpath -Dmdep.outputFile=cp.txt >/dev/null
bash ../shared/compile-set.sh "$(cat cp.txt):target/classes" src/main/java stubs/java stubs/server/java target/generated-sources/r \
  | sed -n 's#^\(src/main/java\|stubs/java\|stubs/server/java\)/\(.*\)#            <exclude>\2</exclude>#p' > target/excludes.xml
awk -v list=target/excludes.xml '/<excludes>/{print; while ((getline l < list) > 0) print l; skip=1; next}
  /<\/excludes>/{skip=0} !skip' pom.xml > target/pom.new && mv target/pom.new pom.xml
grep -c '<exclude>' pom.xml || true
