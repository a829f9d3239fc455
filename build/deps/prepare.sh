#!/usr/bin/env bash
# Unzips the AARs that copy-dependencies fetched into target/aars, merges their classes into target/android-libs.jar, and runs Debian's aapt 1 over src/main/res and
# the AARs' res: R sources for every package that has an R, and target/resources.ap_ (with src/main/assets) and the
# test_config.properties that Robolectric reads.
set -euo pipefail
T=$1 ROOT=$2
FW=/usr/share/android-framework-res/framework-res.apk
X=$T/aar-x GEN=$T/generated-sources/r MERGE=$T/merge
# Nothing to do when the AARs, the resources, the manifest and the packages that read R are as
# they were at the last run (so that R is not compiled again).
stamp=$( { ls "$T"/aars; sha1sum < "$0"; cd "$ROOT" && find src/main/res src/main/assets src/main/AndroidManifest.xml -type f -exec sha1sum {} + | sort;
  grep -rlE '(^|[^A-Za-z0-9_.$])R\.[a-z]+\.|^import .*\.R(\.[a-z]+)?;?$' --include='*.java' --include='*.kt' src/main/java stubs 2>/dev/null | sed 's|/[^/]*$||' | sort -u; } | sha1sum)
if [ -f "$T/aapt.stamp" ] && [ "$(cat "$T/aapt.stamp")" = "$stamp" ] && [ -f "$T/resources.ap_" ] && [ -f "$T/android-libs.jar" ]; then
  exit 0
fi
rm -f "$T/aapt.stamp"
rm -rf "$X" "$GEN" "$MERGE"
mkdir -p "$X" "$GEN" "$MERGE" "$T/classes/com/android/tools"
pkgs=() res=()
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar) d=$X/$(basename "$a" .aar)
  mkdir -p "$d" && unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$MERGE" -x 'META-INF/*' 'module-info.class' >/dev/null 2>&1 || [ $? = 11 ]; fi
    # Kotlin's module files name the top-level functions of a library (lifecycleScope ...).
    if [ -f "$j" ]; then unzip -q -o "$j" 'META-INF/*.kotlin_module' -d "$MERGE" >/dev/null 2>&1 || true; fi
  done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  if [ -d "$d/res" ]; then
    # aapt 1 wants <item type="id" name="x"/> where newer AARs write <id name="x"/>, and takes a
    # format on an android: attribute for a second definition.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
done
# arouter-api still names the old support library, which an Android build's Jetifier maps to AndroidX.
grep -rl --include='*.class' 'android/support/v4/app' "$MERGE/com/alibaba/android/arouter" | xargs -r java "$(dirname "$0")/Jetify.java"
rm -f "$T/android-libs.jar"
(cd "$MERGE" && jar cf "$T/android-libs.jar" .)
# The project's packages that have an R: those whose code reads R.x.y, imports an R, or holds a
# first-commit R class.
src=("$ROOT/src/main/java")
[ -d "$ROOT/stubs/java" ] && src+=("$ROOT/stubs/java")
while read -r p; do pkgs+=("$p"); done < <(
  { grep -rlE '(^|[^A-Za-z0-9_.$])R\.[a-z]+\.' --include='*.java' --include='*.kt' "${src[@]}" | xargs -r grep -hE '^package ' ;
    find "${src[@]}" -name 'R$*.java' -o -name 'R.java' | xargs -r grep -hE '^package ' ;
    grep -rhoE '^import +[a-zA-Z0-9_.]+\.R(\.[a-z]+)?;?$' --include='*.java' --include='*.kt' "${src[@]}" | sed -E 's/^import +//; s/\.R(\.[a-z]+)?;?$/;/' | sed 's/^/package /' ;
  } | sed -E 's/^package +//; s/[; ]*$//' | sort -u | grep -vx 'com.vivo.familycare')
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res[@]}" -A "$ROOT/src/main/assets" \
  --extra-packages "$extra" -I "$FW" -J "$GEN" -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.vivo.familycare
EOT
echo "$stamp" > "$T/aapt.stamp"
