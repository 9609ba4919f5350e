#!/bin/bash
# Unpacks the AAR libraries and links the app's resources with theirs into R and target/resources.ap_.
set -e
t=${1:-target}
mkdir -p $t/classes $t/generated-sources/r $t/test-classes
res=()
pkgs=(com.microsoft io.presage)
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes
  if [[ $d == */com.android.support.* ]] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $t)/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.drarovel.calculatepro
P
