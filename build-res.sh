#!/usr/bin/env bash
# Run by Maven (generate-sources) after the AARs are copied to target/aars: puts each AAR's
# classes on the class path (target/classes), links the app's res/ with every AAR's res/ through
# aapt into the resource APK that Robolectric loads, writes the library R classes that the AAR
# code reads at run time, and points Robolectric at the result (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/classes" "$t/assets" "$t/r-gen" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for aar in "$t"/aars/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && unzip -qo "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$d" > /dev/null || true
    # aapt 1 knows ids only in their <item type="id"> form, and the framework it links against
    # (Debian's) has no android:lStar
    if [ -d "$d/res" ]; then
        grep -rl '<id ' "$d/res" | xargs -r sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' || true
        grep -rl 'android:lStar' "$d/res" | xargs -r sed -i '/<attr name="android:lStar"/d; s/ android:lStar="[^"]*"//g' || true
        res+=(-S "$d/res")
    fi
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/classes"; fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
done
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$t/resources.ap_" -J "$t/r-gen" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The app's own R stays the hand-written one in src/main/java.
rm -rf "$t/r-gen/com/pelvitra"
cp -r "$t/r-gen/." "$t/generated-sources/r/"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$t/assets
android_custom_package=com.pelvitra.feedlotransum
PROPS
