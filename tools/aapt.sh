#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes) and compiles
# their resources and the app's with Debian's aapt: R for the app, com.example.leancloud and each
# library package, and the resource package that Robolectric loads through test_config.properties.
set -e
t=target
rm -rf $t/aar/x $t/gen
mkdir -p $t/aar/x $t/classes $t/gen $t/test-classes/com/android/tools
res="" pkgs="com.example.leancloud"
for f in $t/aar/*.aar; do
  d=$t/aar/x/$(basename $f .aar)
  unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  if [ -d $d/res ]; then
    # aapt 10 rejects <id name="x"/> in values
    find $d/res -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F $t/resources.ap_ --extra-packages $pkgs
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.yix4456789123.ccg
END
