#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR that copy-dependencies left in target/aars
# (its classes into target/classes, test-only ones into target/test-classes), builds R and the resource
# apk with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
T=target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=(); pkgs=()
for aar in $T/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar/$n
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    # aapt 1 rejects an @id used before its @+id (ExoMedia) and android: attrs redeclared with a format
    case $n in
      exomedia-*) sed -i 's/"@id\//"@+id\//g' "$d"/res/layout*/*.xml ;;
      constraintlayout-*) sed -i -E 's/<attr format="[^"]*" name="android:([^"]*)"/<attr name="android:\1"/g' "$d"/res/values/values.xml ;;
    esac
  fi
  out=$T/classes
  case $n in monitor-*|espresso-*) out=$T/test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $out
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=lannerix.photogallery
PROPS
