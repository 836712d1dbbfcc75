#!/bin/bash
# Compiles src/main/java and stubs/ (less the files in scripts/leave-out.txt): Kotlin with the *embeddable*
# compiler and the kotlin-android-extensions plugin (synthetic views from src/main/res/layout), then javac.
set -euo pipefail
BASE=$(realpath "$1"); APP_PKG=$2; T=$BASE/target
CP="$T/classes:$(tr ':' '\n' < $T/compile.classpath | grep -v '\.aar$' | paste -sd: -)"
LEAVE=$(sed '/^#/d; /^$/d; s#^#/src/main/java/#; s#$#$#' $BASE/scripts/leave-out.txt | paste -sd'|' -)
mapfile -t SRC < <(find $BASE/src/main/java $BASE/stubs \( -name '*.kt' -o -name '*.java' \) | grep -Ev "${LEAVE:-^$}" | sort)
mapfile -t JAVA < <(printf '%s\n' "${SRC[@]}" | grep '\.java$')
start=$(date +%s); rm -rf $T/kotlin-classes
# android-all carries the framework's @android.annotation.Nullable, which the SDK that the code was written against hides
# kotlinc must not write into a directory on its class path, so it writes to target/kotlin-classes first
java -Xmx3g -cp "$T/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -jvm-target 17 -Xskip-metadata-version-check -nowarn \
  -Xnullability-annotations=@android.annotation:ignore \
  -Xplugin=$T/kotlin-plugins/kotlin-android-extensions.jar \
  -P plugin:org.jetbrains.kotlin.android:package=$APP_PKG \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$BASE/src/main/res" \
  -classpath "$CP" -d $T/kotlin-classes "${SRC[@]}" $T/generated-sources/r
cp -r $T/kotlin-classes/. $T/classes/
javac -nowarn -encoding UTF-8 --release 17 -cp "$CP" -d $T/classes -sourcepath '' "${JAVA[@]}" $(find $T/generated-sources/r -name '*.java')
echo "compile: ${#SRC[@]} sources in $(( $(date +%s) - start ))s"
