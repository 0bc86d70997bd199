#!/bin/sh
# Build step run by the pom (generate-sources): unpacks the AARs, makes R and the resource table with
# Debian's aapt, and writes the test_config.properties that points Robolectric at them.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=''
PKGS='com.special.splash:com.special.autoclean:com.special.assistant:com.special.locker:com.special.picturerecovery'
for f in $T/aar/*.aar; do
  d=$T/aar/$(basename $f .aar)
  rm -rf $d; mkdir -p $d
  unzip -qo $f classes.jar AndroidManifest.xml 'res/*' -d $d 2>/dev/null || true
  if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -x 'META-INF/*' -d $T/classes; fi
  if [ -d $d/res ]; then RES="$RES -S $d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  if [ -n "$p" ]; then PKGS="$PKGS:$p"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I "$1" --extra-packages $PKGS -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.special.home\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
