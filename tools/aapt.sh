#!/usr/bin/env bash
# Links the app's resources with those of its AARs through Debian's aapt (aapt1), since Maven
# has no Android plugin here: unpacks each AAR copied by maven-dependency-plugin, puts its
# classes.jar on the class path (target/classes), writes the R classes of the app and of every
# library, the resource package, and the config Robolectric reads to find them.
# Usage: aapt.sh <project dir> <aar dir> <framework-res.apk>
set -euo pipefail
base=$1 aars=$2 framework=$3
target=$base/target
classes=$target/classes
mkdir -p "$classes" "$target/generated-sources/r" "$target/robolectric-config/com/android/tools"
res_args=(-S "$base/src/main/res")
packages=(ui.resources)
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aars/unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"
cat > "$target/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=game.booster.optimize.games
PROPS
