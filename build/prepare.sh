#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs Maven resolved (their classes into the class
# folder), links the app's and the libraries' resources with aapt into the resource APK that
# Robolectric reads, and writes the R classes of the app and of each library.
set -euo pipefail
B="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
U="$B/aar"
R="$B/generated-sources/r"
rm -rf "$U" "$R"
mkdir -p "$U" "$R" "$B/classes" "$B/test-classes/com/android/tools"
res_args=()
libs=()
i=0
for aar in $(tr ':' '\n' < "$B/aars.txt"); do
  d="$U/$i"
  i=$((i + 1))
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$B/classes" -x 'META-INF/*'
  done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)=$d/R.txt")
  fi
done
assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" \
  "${res_args[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$R" --output-text-symbols "$B" -F "$B/resources.ap_"
python3 "$ROOT/build/library_r.py" "$B/R.txt" "$R" "${libs[@]}"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.ralsaza.asgas
PROPS
