#!/bin/bash
# The Android build of one Maven module, run by the root pom's "android" profile:
# unpacks the AARs that Maven resolved (their classes where javac and surefire see them, their
# res for aapt), has Debian's aapt make R and the resource package, and writes the
# test_config.properties by which Robolectric finds the module's resources, manifest and assets.
# usage: android-res.sh <module dir> <library: true|false> [library res dirs, ':'-separated]
set -euo pipefail
module=$1 library=$2 libres=${3:-}
target=$module/target
manifest=$module/src/main/AndroidManifest.xml
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
rm -rf "$target/aar/unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar/unpacked" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"

res_args=() packages=()
for dir in "$module/src/main/res" ${libres//:/ }; do
  [ -d "$dir" ] && res_args+=(-S "$dir")
done
# main.cp lists the AARs of compile and runtime scope, test.cp also those of test scope
for aar in $(tr ':' '\n' < "$target/aar/test.cp" | grep '\.aar$' | sort -u); do
  name=$(basename "$aar" .aar) out=$target/aar/unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$out"
  if grep -qF "$aar" "$target/aar/main.cp"; then classes=$target/classes; else classes=$target/test-classes; fi
  [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" '*.class' -d "$classes"
  for jar in "$out"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" '*.class' -d "$classes"; done
  if [ -d "$out/res" ] && [ "$classes" = "$target/classes" ]; then
    # aapt 1 reads ids declared as <id name="x"/> only in the form <item type="id" name="x"/>
    find "$out/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
done

extra=()
[ ${#packages[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
[ "$library" = true ] && extra+=(--non-constant-id)
assets=$module/src/main/assets
[ -d "$assets" ] && extra+=(-A "$assets")
aapt package -f -m --auto-add-overlay -M "$manifest" "${res_args[@]}" "${extra[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=$package
EOF
