#!/usr/bin/env bash
# Makes R with Debian's aapt from src/main/res, unpacks the aars' classes, and writes the
# test_config.properties that Robolectric reads the app's resources from.
# Usage: aapt.sh [build dir, default target]
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$(realpath -m "${1:-target}")
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools" "$t/aar"
for aar in "$t"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  unzip -o -q -d "$t/aar/$name" "$aar"
  cp "$t/aar/$name/classes.jar" "$t/aar/$name-classes.jar"
done
aapt package -f -m -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.lorredex.mbs.ghavamin
PROPS
