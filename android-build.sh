#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources): puts the classes of each AAR that
# copy-dependencies left in target/aars on the class path, compiles the resources with aapt into
# R.java and target/resources.ap_, and tells Robolectric where they are.
# Usage: bash android-build.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")"
framework="$1"
target="$PWD/target"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"

res_args=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out="$target/aar-res/$name"
  rm -rf "$out" && mkdir -p "$out"
  (cd "$out" && jar xf "$aar")
  # Test helpers that Robolectric brings go beside the tests, the rest beside the app.
  case "$name" in
    androidx.test*) dest="$target/test-classes" ;;
    *) dest="$target/classes" ;;
  esac
  for j in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$j" ] && (cd "$dest" && jar xf "$j")
  done
  [ -d "$out/res" ] && res_args+=(-S "$out/res")
done
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
EOF
