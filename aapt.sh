#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that it copied into target/aars and
# target/test-aars and puts their classes on the class path (test-aar-classes: the tests' only);
# then Debian's aapt makes R for the app and each AAR, and the resource apk that Robolectric
# loads the app from.
set -e
cd target
mkdir -p tmp classes test-classes/com/android/tools generated-sources/r
res= packages=
for aar in aars/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
for aar in test-aars/*.aar; do
    unzip -qo "$aar" classes.jar -d "${aar%.aar}"
    unzip -qo "${aar%.aar}/classes.jar" -d test-aar-classes
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.apk
echo "android_resource_apk=$PWD/app.apk" > test-classes/com/android/tools/test_config.properties
