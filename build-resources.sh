#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/, builds R.java and the resource apk
# with Debian's aapt, and writes Robolectric's test_config.properties. Called by pom.xml.
set -euo pipefail
package="$1"
cd "$(dirname "$0")"
target="$PWD/target"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # aar folder, classes folder; prints "res-dir package" for each AAR with resources
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        out="$target/unpacked/$(basename "$aar" .aar)"
        rm -rf "$out" && mkdir -p "$out"
        unzip -qo "$aar" -d "$out"
        for jar in "$out"/classes.jar "$out"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
        done
        if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
            echo "$out/res $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)"
        fi
    done
}

resources=$(unpack "$target/aars" "$target/classes")
unpack "$target/test-aars" "$target/test-classes" > /dev/null

args=() packages=()
while read -r dir pkg; do
    [ -n "$dir" ] || continue
    args+=(-S "$dir")
    packages+=("$pkg")
done <<< "$resources"

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$package
PROPS
