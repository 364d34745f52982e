#!/bin/bash
# Compiles what is in the build: the files listed in build/sources.txt (one path a line, from the
# project's root; '#' starts a comment), everything under stubs/, and the R classes that aapt made.
# Kotlin 1.7.22 first (kotlin-android-extensions for kotlinx.android.synthetic, and parcelize), reading
# the Java sources; then javac, reading Kotlin's classes. Run by exec-maven-plugin in 'compile'.
# usage: compile.sh <project.build.directory> <app package> <compile class path>
set -euo pipefail
T=$1; PKG=$2; CP=$3
ROOT=$(cd "$(dirname "$0")/.." && pwd); cd "$ROOT"
GEN=$T/generated-sources/aapt; KOUT=$T/kotlin-classes; ARGS=$T/compile-args
rm -rf "$KOUT" "$ARGS"; mkdir -p "$KOUT" "$ARGS" "$T/classes"
{ sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/sources.txt | grep -v '^$' || true
  [ -d stubs ] && find stubs -name '*.java' -o -name '*.kt' | sort; } > "$ARGS/all"
find "$GEN" -name '*.java' > "$ARGS/r"
# android-all has framework members that the SDK's android.jar hides and that clash with the app's own
# (Context.getUserId): compile against copies of those classes without them (build/PublicApi.java)
PUB=$T/public-api; rm -rf "$PUB"
java -cp "$(echo "$CP" | tr ':' '\n' | grep '/asm-9[^/]*\.jar$' | head -1)" build/PublicApi.java \
  "$(echo "$CP" | tr ':' '\n' | grep '/android-all-[^/]*\.jar$' | head -1)" "$PUB"
CP="$PUB:$CP"
grep '\.java$' "$ARGS/all" > "$ARGS/java" || true
if grep -q '\.kt$' "$ARGS/all"; then
  cat "$ARGS/all" "$ARGS/r" > "$ARGS/kotlin"
  java -cp "$T/kotlinc/lib/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -no-stdlib -no-reflect -Xskip-metadata-version-check -jvm-target 1.8 -nowarn \
    -classpath "$CP" -d "$KOUT" \
    -Xplugin="$T/kotlinc/plugins/kotlin-android-extensions-1.7.22.jar" \
    -Xplugin="$T/kotlinc/plugins/kotlin-parcelize-compiler-1.7.22.jar" \
    -P "plugin:org.jetbrains.kotlin.android:package=$PKG" \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$ROOT/src/main/res" \
    -P plugin:org.jetbrains.kotlin.android:features=views \
    "@$ARGS/kotlin"
fi
cat "$ARGS/java" "$ARGS/r" > "$ARGS/javac"
javac --release 17 -encoding UTF-8 -proc:none -nowarn -Xmaxerrs 100000 -implicit:none \
  -cp "$CP:$KOUT" -d "$T/classes" "@$ARGS/javac"
cp -r "$KOUT"/. "$T/classes"/
# data files that ship with the stand-ins (read from the class path)
[ -d stubs ] && (cd stubs && find . -type f ! -name '*.java' ! -name '*.kt' -exec cp --parents {} "$T/classes/" \;)
true
