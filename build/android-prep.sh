#!/bin/bash
# Android build steps that Maven has no plugin for; run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin:copy-dependencies copied the AARs (type aar) to target/aar-files/{main,all}.
#  1. unzip every AAR; put its classes (classes.jar + libs/*.jar) into target/classes (main AARs) or
#     target/test-classes (test-only AARs such as androidx.test:monitor): these folders are on the
#     compile / test class paths, while Maven never puts an AAR itself on a class path;
#  2. merge the app's and the AARs' res/ folders into one (build/ResMerge.java, run from source by java);
#  3. Debian's aapt (v1): R.java for the app and for every AAR package, and the binary resource APK.
# usage: android-prep.sh <project.build.directory> <AndroidManifest.xml> <app res dir> [extra R packages, a:b:c]
set -euo pipefail
T=$1; MANIFEST=$2; RES=$3; APP_EXTRA=${4:-}
AARS=$T/aar; GEN=$T/generated-sources/aapt; APK=$T/aapt/resources.ap_; MERGED=$T/aapt/merged-res
rm -rf "$AARS" "$MERGED" "$GEN"; mkdir -p "$AARS" "$GEN" "$T/aapt" "$T/classes" "$T/test-classes"
for f in "$T"/aar-files/all/*.aar; do
  n=$(basename "$f" .aar)
  unzip -q -o "$f" -d "$AARS/$n"
  if [ -f "$T/aar-files/main/$n.aar" ]; then dest=$T/classes; else dest=$T/test-classes; fi
  for j in "$AARS/$n"/classes.jar "$AARS/$n"/libs/*.jar; do
    [ -f "$j" ] || continue
    # keep META-INF/*.kotlin_module (Kotlin finds top-level functions through them); drop jar signatures
    unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$dest" \
      2> >(grep -v '^caution: excluded filename not matched' >&2) || [ $? -eq 11 ]   # 11: nothing matched the exclusions
  done
  [ "$dest" = "$T/classes" ] || rm -rf "$AARS/$n"     # test-only AARs: no resources wanted
done
S=(); PKGS=()
for d in "$AARS"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
  [ -d "$d/res" ] && S+=("$d/res")
done
# one merged res/ (app first = highest priority): aapt v1's overlays (-S ... --auto-add-overlay) fail on
# library resources that add a configuration to another library's resource
java "$(dirname "$0")/ResMerge.java" "$MERGED" "$RES" "${S[@]}"
[ -n "$APP_EXTRA" ] && PKGS+=("$APP_EXTRA")   # more packages that get a copy of the app's R
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=$(dirname "$MANIFEST")/assets   # the app's assets (src/main/assets) go into the APK too
set -x
aapt package -f -m --no-version-vectors -M "$MANIFEST" -S "$MERGED" \
  ${EXTRA:+--extra-packages "$EXTRA"} -I /usr/share/android-framework-res/framework-res.apk \
  $([ -d "$ASSETS" ] && echo -A "$ASSETS") -J "$GEN" -F "$APK"
