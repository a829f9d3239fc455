#!/usr/bin/env bash
# Prints how many of the first commit's 3,124 source files are in the build: those not named in
# build/excluded.txt, and each R$x.java or R.java whose twin aapt made in the same package.
cd "$(dirname "$0")/.."
GEN=build/deps/target/generated-sources/r
total=0 built=0
while IFS= read -r f; do
  total=$((total + 1))
  if ! grep -qxF "$f" build/excluded.txt; then built=$((built + 1)); continue; fi
  case $f in
    */R.java) [ -f "$GEN/$f" ] && built=$((built + 1)) ;;
    */R\$*.java) n=${f##*/R\$}; n=${n%.java}
      grep -q "public static final class $n " "$GEN/${f%/R\$*}/R.java" 2>/dev/null && built=$((built + 1)) ;;
  esac
done < <(git ls-tree -r --name-only "$(git rev-list --max-parents=0 HEAD | tail -1)" -- src/main/java | sed 's|^src/main/java/||')
echo "first-commit source files in the build: $built of $total"
