#!/bin/sh
# Build step run by Maven (generate-sources), with Debian's aapt and android-framework-res: the
# classes of the AARs that the dependency plugin copied (Maven puts no AAR on a class path),
# support-compat into the app and androidx.test:monitor into the tests; the pay plugin stand-in APK (stubs/payplugin) into the app's assets, the app's resource APK and
# R.java, Robolectric's test_config.properties, and the stub servers' self-signed certificate.
set -e
out=$1
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/assets" && mkdir -p "$out/assets" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
cp -r src/main/assets/. "$out/assets/"
aar_classes() { (mkdir -p "$out/aar/$1" && cd "$out/aar/$1" && jar xf "../$1.aar" classes.jar \
  && mkdir -p "$2" && cd "$2" && jar xf "$out/aar/$1/classes.jar"); }
aar_classes support-compat "$out/classes"
aar_classes monitor "$out/test-classes"
aapt package -f -M stubs/payplugin/AndroidManifest.xml -I $fw -F "$out/assets/WMPayPlugin.apk"
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -A "$out/assets" -I $fw \
  --custom-package com.unity3d.player -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$out/assets
android_resource_apk=$out/resources.ap_
PROPS
[ -f "$out/stub-server.p12" ] || keytool -genkeypair -alias stub -keyalg RSA -dname CN=init.example \
  -ext SAN=dns:init.example,dns:sdk.example -validity 3650 -storetype PKCS12 \
  -keystore "$out/stub-server.p12" -storepass changeit -keypass changeit
