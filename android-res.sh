#!/bin/bash
# The Android build of one Maven module, run by the root pom's "android" profile:
# unpacks the AARs that Maven resolved (their classes, and the Kotlin module files by which
# kotlinc finds top-level functions, where kotlinc, javac and surefire see them; their res for
# aapt), has Debian's aapt make R and the resource package, and writes the
# test_config.properties by which Robolectric finds the module's resources, manifest and assets.
# usage: android-res.sh <module dir> <library: true|false> [library res dirs, ':'-separated]
set -euo pipefail
module=$1 library=$2 libres=${3:-}
target=$module/target
manifest=$module/src/main/AndroidManifest.xml
framework=/usr/share/android-framework-res/framework-res.apk
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
rm -rf "$target/aar/unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar/unpacked" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"

# the attributes of the framework that aapt links against (Debian's is Android 10, API 29)
known_attrs=$target/aar/framework-attrs.txt
aapt dump resources "$framework" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$known_attrs"

# unzip exits 11 when a pattern matched nothing (an AAR of no classes, a jar of no Kotlin module)
unzip_some() { unzip -qqo "$@" 2>/dev/null || [ $? -eq 11 ]; }

res_args=() packages=()
for dir in "$module/src/main/res" ${libres//:/ }; do
  [ -d "$dir" ] && res_args+=(-S "$dir")
done
# main.cp lists the AARs of compile and runtime scope, test.cp also those of test scope
for aar in $(tr ':' '\n' < "$target/aar/test.cp" | grep '\.aar$' | sort -u); do
  out=$target/aar/unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$out"
  if grep -qF "$aar" "$target/aar/main.cp"; then classes=$target/classes; else classes=$target/test-classes; fi
  for jar in "$out/classes.jar" "$out"/libs/*.jar; do
    [ -f "$jar" ] && unzip_some "$jar" '*.class' 'META-INF/*.kotlin_module' -x '*module-info.class' -d "$classes"
  done
  if [ -d "$out/res" ] && [ "$classes" = "$target/classes" ]; then
    # aapt 1 reads ids declared as <id name="x"/> only in the form <item type="id" name="x"/>
    find "$out/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    # nor a framework attribute that a <declare-styleable> names with a format (constraintlayout's android:translationX)
    find "$out/res" -path '*/values*/*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[A-Za-z0-9_]+)"#<attr name="\1"#g' {} +
    # aapt links against an older framework (API 29) than AndroidX was built for: an android:
    # attribute that it lacks (core's android:lStar, API 31) is taken out of the unpacked copy.
    # In a <declare-styleable> it becomes the app's own attr android_X, so that R keeps the
    # index field <Styleable>_android_X that the AAR's classes read; a style's <item> and an
    # XML attribute naming it are dropped
    for a in $(grep -rhoE 'name="android:[A-Za-z0-9_]+"|[[:space:]]android:[A-Za-z0-9_]+=' "$out/res" \
               | sed -E 's/.*android:([A-Za-z0-9_]+).*/\1/' | sort -u | grep -vxFf "$known_attrs" || true); do
      echo "android-res: $(basename "$out"): android:$a is not in the framework, taken out"
      find "$out/res" -name '*.xml' -exec sed -i -E -e "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"/>#" \
        -e "/<item name=\"android:$a\"/d" -e "s/[[:space:]]android:$a=\"[^\"]*\"//g" {} +
    done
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
  -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=$package
EOF
