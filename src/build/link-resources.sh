#!/bin/bash
# Links the app's resources with those of the AARs unpacked in target/aar, with Debian's aapt: R classes for
# the app and for each AAR with resources (target/generated-sources/r), the resource APK (target/app.ap_), and
# the test config through which Robolectric reads them in its binary resource mode.
set -euo pipefail
cd "$(dirname "$0")/../.."
top=$PWD
out=target
res=() pkgs=()
for d in $out/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  if [ ! -e "$d/.fixed" ]; then
    # Forms that this aapt refuses: a format on an android: attr inside a declare-styleable, and <id name=""/>.
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
      -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    touch "$d/.fixed"
  fi
  res+=(-S "$d/res")
  pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf $out/generated-sources/r
mkdir -p $out/generated-sources/r $out/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $out/generated-sources/r -F $out/app.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$out/app.ap_
android_custom_package=com.mivania.ludokotlin
CONF
