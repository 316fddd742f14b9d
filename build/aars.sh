#!/usr/bin/env bash
# Puts the AAR libraries where Maven and Robolectric can use them: "unpack" unzips each AAR,
# "classes" unzips their classes into target/classes (androidx.test ones into target/test-classes),
# then aapt makes R for the app and each library package and the resource APK Robolectric loads.
set -euo pipefail
T=target; A=$T/aars
if [ "$1" = unpack ]; then
  for f in $A/*.aar; do rm -rf "${f%.aar}"; unzip -q -o "$f" -d "${f%.aar}"; done
  exit 0
fi
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=(); pkgs=()
for d in $A/*/; do
  d=${d%/}; out=$T/classes
  case "$(basename "$d")" in androidx.test*) out=$T/test-classes;; esac
  jar=$d/classes.jar; [ -f "$d/jetified.jar" ] && jar=$d/jetified.jar
  for j in "$jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qq -o "$j" -x 'META-INF/*' -d $out 2>/dev/null || [ $? -eq 11 ]; }   # 11: no META-INF
  done
  case "$(basename "$d")" in eu.davidea.flipview*)   # built for Java 21: lower the class version to 61
    for c in $(unzip -Z1 "$jar" '*.class'); do printf '\x00\x3d' | dd of=$out/$c bs=1 seek=6 conv=notrunc status=none; done;;
  esac
  [ "$out" = $T/classes ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=ac.news.almamlaka
P
