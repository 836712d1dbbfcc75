#!/bin/bash
# Turns the AARs that maven-dependency-plugin copied into target/aars/{main,test} into classes (target/classes,
# target/test-classes), normalised res dirs (target/aar-res), R.java for the app and each library package
# (target/generated-sources/r), the resource apk target/resources.ap_ and Robolectric's test_config.properties.
set -euo pipefail
BASE=$(realpath "$1"); APP_PKG=$2
T=$BASE/target
FW=/usr/share/android-framework-res/framework-res.apk
# androidx.cardview's R is the hand-written one in src/main/java, compiled as it is
NO_R_PACKAGES=androidx.cardview
# AARs built against the old support library, rewritten to AndroidX first
JETIFY="refresh-layout-kernel refresh-header-classics refresh-footer-classics refresh-drawable-paint"
command -v aapt >/dev/null && [ -f $FW ] || { echo "apt-get install -y aapt android-framework-res" >&2; exit 1; }

rm -rf $T/aar-res $T/aar-x $T/generated-sources/r
mkdir -p $T/classes $T/test-classes $T/aar-res $T/aar-x $T/generated-sources/r
SARGS=(); PKGS=()
for aar in $T/aars/main/*.aar; do
  n=$(basename $aar .aar); x=$T/aar-x/$n
  case " $JETIFY " in *" ${n%-*} "*) java -cp "$T/jetifier/*" $BASE/scripts/Jetify.java $aar $T/aar-x/$n.aar; aar=$T/aar-x/$n.aar;; esac
  mkdir -p $x; unzip -qo $aar -d $x
  [ -f $x/classes.jar ] && unzip -qo $x/classes.jar -d $T/classes -x 'META-INF/*'
  # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module
  [ -f $x/classes.jar ] && { unzip -qo $x/classes.jar 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; }
  for j in $x/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
  if [ -d $x/res ] && [ -n "$(ls -A $x/res)" ]; then
    cp -r $x/res $T/aar-res/$n
    # what aapt v1 can't read: <id name=".."/> in values, a re-declared framework attr's format, forward "@id/x"
    find $T/aar-res/$n -name '*.xml' -path '*/values*' -print0 | xargs -0 -r perl -pi -e \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]*)"\s*\/>/<attr name="$1"\/>/g'
    find $T/aar-res/$n -name '*.xml' -path '*/layout*' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
    pkg=$(grep -o 'package="[^"]*"' $x/AndroidManifest.xml | head -1 | cut -d'"' -f2)
    SARGS+=(-S $T/aar-res/$n)
    case ",$NO_R_PACKAGES," in *",$pkg,"*) ;; *) PKGS+=($pkg);; esac
  fi
done
for aar in $T/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  x=$T/aar-x/test-$(basename $aar .aar)
  mkdir -p $x; unzip -qo $aar -d $x
  [ -f $x/classes.jar ] && unzip -qo $x/classes.jar -d $T/test-classes -x 'META-INF/*'
done
ASSETS=(); [ -d $BASE/src/main/assets ] && ASSETS=(-A $BASE/src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $BASE/src/main/AndroidManifest.xml -S $BASE/src/main/res "${SARGS[@]}" "${ASSETS[@]}" \
  --custom-package $APP_PKG --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -I $FW -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
[ -d $BASE/src/main/assets ] && echo "android_merged_assets=$BASE/src/main/assets" >> $T/test-classes/com/android/tools/test_config.properties
echo "android-prep: $(ls $T/aars/main | wc -l) AARs, R for $APP_PKG + ${#PKGS[@]} library packages"
