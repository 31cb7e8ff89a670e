#!/usr/bin/env bash
# Makes R with Debian's aapt from src/main/res, unpacks the aars' classes, and writes the
# test_config.properties that Robolectric reads the app's resources from.
# Usage: aapt.sh [build dir, default target]
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$(realpath -m "${1:-target}")
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools" "$t/aar"
extra=()
pkgs=()
for aar in "$t"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  unzip -o -q -d "$t/aar/$name" "$aar"
  cp "$t/aar/$name/classes.jar" "$t/aar/$name-classes.jar"
  rm -rf "$t/aar/$name-classes" && unzip -o -q -DD -d "$t/aar/$name-classes" "$t/aar/$name/classes.jar"
  # an aar's resources join the app's, with an R of its own package (e.g. the barcode scanner's)
  if [ -n "$(ls -A "$t/aar/$name/res" 2>/dev/null)" ]; then
    extra+=(-S "$t/aar/$name/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar/$name/AndroidManifest.xml" | head -1)")
  fi
done
if [ ${#pkgs[@]} -gt 0 ]; then
  extra+=(--auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")")
fi
aapt package -f -m -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res ${extra[@]+"${extra[@]}"} \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.lorredex.mbs.ghavamin
PROPS
