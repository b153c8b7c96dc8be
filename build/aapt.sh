#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, then runs Debian's aapt to make R.java and the resources apk.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/aar-res"
res=(-S "$base/src/main/res")
pkgs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar-res/$name
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  name=${name%-[0-9]*}
  dir=$target/test-aars/$name
  mkdir -p "$dir"; unzip -qo "$aar" classes.jar -d "$dir"
  mv -f "$dir/classes.jar" "$target/test-aars/$name.jar"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$extra" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
