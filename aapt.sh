#!/usr/bin/env bash
# Android build step that Maven can't do: unpacks every AAR that Maven copied to <build>/aars, puts its
# classes on the class paths (<build>/classes), and runs Debian's aapt over the app's res/ and every AAR's
# res/ to make R for the app and each library package, and the resource apk that Robolectric reads.
set -euo pipefail
build=$1
framework=$2
root=$(cd "$(dirname "$0")" && pwd)
package=com.velrania.maker.pro.tattoo.photo.tattoo.editor
rm -rf "$build/aar" "$build/generated-sources/r"
mkdir -p "$build/aar" "$build/classes" "$build/generated-sources/r" "$build/test-classes/com/android/tools"
res=(-S "$root/src/main/res")
packages=()
for aar in "$build"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$build/aar/$name"
    [ -f "$build/aar/$name/classes.jar" ] && unzip -qo "$build/aar/$name/classes.jar" -d "$build/classes"
    for jar in "$build/aar/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$build/classes"
    done
    [ -d "$build/aar/$name/res" ] && res+=(-S "$build/aar/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$build/aar/$name/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${packages[@]}" | grep -v "^$package\$" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$root/src/main/AndroidManifest.xml" "${res[@]}" -A "$root/src/main/assets" \
    -I "$framework" -J "$build/generated-sources/r" -F "$build/resources.ap_"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$build/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=$package
PROPS
