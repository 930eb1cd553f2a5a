#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $1/aars (classes onto the class path, res for aapt),
# runs Debian's aapt over the app's resources and theirs (R for every package the code takes R from),
# and writes the test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
top=$(pwd)
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "resources.sh: $fw is missing (apt-get install android-framework-res aapt)"; exit 1; }
aar_dir=$target/aars; unpacked=$target/aar-unpacked; classes=$target/classes
rsrc=$target/generated-sources/r
rm -rf "$unpacked" "$rsrc"; mkdir -p "$unpacked" "$classes" "$rsrc"
res_args=(-S "$top/src/main/res" -A "$top/src/main/assets"); pkgs=$(grep -v '^#' build/r-packages.txt | grep . | paste -sd: -)
for aar in "$aar_dir"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); out=$unpacked/$name
  mkdir -p "$out"; (cd "$out" && unzip -qo "$aar")
  [ -f "$out/classes.jar" ] && (cd "$classes" && unzip -qo "$out/classes.jar" -x 'META-INF/*')
  # The rounded image view's values stay out: in-tree tables hold other raw ids for its string and id names. Its
  # styleable is in the app's res (values/shared.xml), so its R is still made (its package below).
  case $name in roundedimageview-*) ;; *)
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_args+=(-S "$out/res"); fi;; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$fw" -M "$top/src/main/AndroidManifest.xml" \
  "${res_args[@]}" --extra-packages "$pkgs" -J "$rsrc" -F "$target/resources.ap_"
cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<CFG
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.gta.free.cheats.mod
CFG
