#!/bin/bash
# Packs AndroidManifest.xml, res/ and assets/ with aapt2, each resource id pinned to its number in
# R.java, writes the test_config.properties through which Robolectric finds them, and builds the
# empty native SmartPlayer library that the app's System.loadLibrary lines load.
# Usage: pack-resources.sh AAPT2 FRAMEWORK_RES_APK TARGET_DIR
set -euo pipefail
aapt2=$1
framework=$2
target=$3
main=src/main
package=talrovik.tuibiji.panyugrabdoll
out=$target/res-build
rm -rf "$out"
mkdir -p "$out" "$target/test-classes/com/android/tools" "$target/native"

# One stable-ids line for each resource of R.java; R's layout ids are decimal.
awk -v pkg="$package" '
  /static final class [a-z]+ *\{/ { type = $5; next }
  type != "styleable" && /static final int [A-Za-z0-9_]+ *= *[0-9a-fA-Fx]+;/ {
    name = $5; value = $7; sub(/;.*/, "", value)
    if (value !~ /^0x/) value = sprintf("0x%08x", value + 0)
    printf "%s:%s/%s = %s\n", pkg, type, name, value
  }' "$main/java/talrovik/tuibiji/panyugrabdoll/R.java" > "$out/stable-ids.txt"

"$aapt2" compile --dir "$main/res" -o "$out/compiled.zip"
"$aapt2" link --manifest "$main/AndroidManifest.xml" -I "$framework" \
  --stable-ids "$out/stable-ids.txt" -A "$main/assets" \
  -o "$out/resources.ap_" "$out/compiled.zip"

abs=$(cd "$target" && pwd)
root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$abs/res-build/resources.ap_
android_merged_manifest=$root/$main/AndroidManifest.xml
android_merged_assets=$root/$main/assets
android_custom_package=$package
PROPS

gcc -shared -fPIC -o "$target/native/libSmartPlayer.so" stubs/native/SmartPlayer.c
