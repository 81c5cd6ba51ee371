#!/bin/sh
# Run by Maven from target/: joins each AAR's classes into classes/, links the app's and the AARs'
# resources with aapt (R.java for each package, resources.ap_) and tells Robolectric where they are.
set -e
res="" pkgs=""
mkdir -p classes generated-sources/r test-classes/com/android/tools
for a in aar/*.aar; do
    d=${a%.aar}
    mkdir -p "$d"
    (cd "$d" && jar xf "../../$a" && cd ../../classes && jar xf "../$d/classes.jar")
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
    --extra-packages "${pkgs#:}"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$(cd .. && pwd)/src/main/AndroidManifest.xml" \
    "$(pwd)/resources.ap_" > test-classes/com/android/tools/test_config.properties
