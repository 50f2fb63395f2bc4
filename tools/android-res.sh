#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin has copied the AARs into target/aar/{main,all}.
#  1. unpacks classes.jar (+ libs/*.jar) of every compile/runtime-scope AAR into target/classes,
#     and of every test-only AAR into target/test-classes;
#  2. compiles src/main/res + every AAR's res/ with Debian's aapt into target/app-resources.ap_
#     and generates R.java for the app package and for each AAR's package;
#  3. writes com/android/tools/test_config.properties so Robolectric loads that resource apk.
#  4. copies com.garleria.base.R into R2 (butterknife's copy of R, same ids).
# usage: android-res.sh <basedir> <builddir> <app-package> [<extra-R-packages, colon-separated>]
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
APP_PKG=$3
EXTRA_PKGS=${4:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
EXPLODED=$OUT/aar-exploded
GEN=$OUT/generated-sources/aapt
APK=$OUT/app-resources.ap_
CFG_DIR=$OUT/generated-test-resources/robolectric
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$EXPLODED" "$GEN" "$CFG_DIR"
mkdir -p "$EXPLODED" "$GEN" "$CFG_DIR/com/android/tools" "$OUT/classes" "$OUT/test-classes"

res_args=()
pkgs=()
# AARs are built with aapt2; rewrite the aapt2-only syntax that aapt (v1) rejects:
#  <id name="x"/>                                -> <item type="id" name="x"/>
#  <attr name="android:x" format="..."/> inside a declare-styleable -> no format (aapt: "already defined")
sanitize() { # <res-dir>
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
}
explode() { # <aar> <classes-dir> <with-res:0|1>
  local aar=$1 classes=$2 withres=$3 name dir pkg j
  name=$(basename "$aar" .aar)
  dir=$EXPLODED/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
  done
  if [ "$withres" = 1 ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    sanitize "$dir/res"
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
  fi
  return 0
}

shopt -s nullglob
for aar in "$OUT"/aar/main/*.aar; do
  explode "$aar" "$OUT/classes" 1
done
for aar in "$OUT"/aar/all/*.aar; do           # test-scope AARs not already in main
  [ -f "$OUT/aar/main/$(basename "$aar")" ] || explode "$aar" "$OUT/test-classes" 0
done

# jar signatures/manifests of library jars must not end up in target/classes
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT"/classes/META-INF/*.SF "$OUT"/classes/META-INF/*.RSA "$OUT"/classes/META-INF/*.DSA \
      "$OUT/test-classes/META-INF/MANIFEST.MF" "$OUT"/test-classes/META-INF/*.SF "$OUT"/test-classes/META-INF/*.RSA "$OUT"/test-classes/META-INF/*.DSA

extra=$(printf '%s\n' "${pkgs[@]}" ${EXTRA_PKGS//:/ } | sort -u | paste -sd: -)
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

# Debian's framework-res.apk is API 29. Attributes added later that AARs declare
# (androidx.core >= 1.7 declares android:lStar, API 31) are supplied by a tiny extra
# "android" package (aapt -x => package id 0x01) at their real ids from android.R.attr,
# given to aapt as a second -I. Add "name:format:id" entries here when aapt reports
# "unable to find attribute android:X" (id: javap -constants 'android/R$attr.class' from android-all).
SHIM_ATTRS=${SHIM_ATTRS:-"lStar:float:0x01010647"}
SHIM=$OUT/aapt-framework-shim
rm -rf "$SHIM"; mkdir -p "$SHIM/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$SHIM/AndroidManifest.xml"
{
  echo '<resources>'
  for e in $SHIM_ATTRS; do
    IFS=: read -r n f i <<<"$e"
    echo "  <attr name=\"$n\" format=\"$f\"/><public type=\"attr\" name=\"$n\" id=\"$i\"/>"
  done
  echo '</resources>'
} > "$SHIM/res/values/attrs.xml"
"$AAPT" package -f -x -M "$SHIM/AndroidManifest.xml" -S "$SHIM/res" -F "$SHIM/shim.apk"

# First -S wins on conflicts: app res, then libraries (--auto-add-overlay).
# aapt warns "ResTable_typeSpec entry count inconsistent" about the shim: harmless, filtered.
set +e
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" -I "$SHIM/shim.apk" \
  -S "$APP_RES" "${res_args[@]}" "${asset_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" -F "$APK" > "$OUT/aapt.log" 2>&1
rc=$?
set -e
grep -v -E 'ResTable_typeSpec entry count inconsistent|is beyond type entryCount' "$OUT/aapt.log" >&2 || true
[ $rc = 0 ] || { echo "aapt failed ($rc), see $OUT/aapt.log" >&2; exit $rc; }

# butterknife's R2 for the base library: the same ids as its R
R_BASE=$GEN/com/garleria/base/R.java
[ -f "$R_BASE" ] && sed 's/public final class R {/public final class R2 {/' "$R_BASE" > "${R_BASE%R.java}R2.java"

# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys; assets come from the apk (-A).
cat > "$CFG_DIR/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
EOF
echo "android-res.sh: $(( ${#res_args[@]} / 2 )) library res dirs, R for $APP_PKG + ${#pkgs[@]} packages -> $APK"
# drop the copied AARs so that a version change never leaves a stale AAR behind for the next build
rm -rf "$OUT/aar"
