#!/bin/bash
# Unpacks the AARs (classes onto the class path, res for aapt), makes R and the resources apk
# with Debian's aapt, and compiles src/main/aidl with Debian's aidl. Run by Maven (generate-sources).
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/generated-sources/aidl
RES=(-S src/main/res)
PKGS="com.peldeno.amap:com.peldeno.jsbridge:com.peldeno.baselib:com.google.camera:com.garnovex.mobilegnss.sdk.test"
for aar in $T/aar/*.aar $T/test-aar/*.aar; do
  dir=${aar%.aar}
  out=$T/classes
  case $aar in $T/test-aar/*) [ -e $T/aar/$(basename $aar) ] && continue; out=$T/test-classes;; esac
  if [ ! -d $dir ]; then
    unzip -qo $aar -d $dir
    for jar in $dir/classes.jar $dir/libs/*.jar; do [ -f $jar ] && unzip -qo $jar -d $out -x 'META-INF/*'; done
  fi
  [ $out = $T/classes ] || continue
  [ -d $dir/res ] && RES+=(-S $dir/res)
  if [ -s $dir/R.txt ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1)
    case $pkg in androidx.drawerlayout) ;; *) PKGS="$PKGS:$pkg";; esac
  fi
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
# The manifest's android:enableOnBackInvokedCallback is API 33's, newer than framework-res: one more
# framework include that holds that attr at its platform id.
A33=$T/android-33; mkdir -p $A33/res/values
echo '<manifest package="android"/>' > $A33/AndroidManifest.xml
echo '<resources><attr name="enableOnBackInvokedCallback" format="boolean"/><public type="attr" name="enableOnBackInvokedCallback" id="0x0101066c"/></resources>' > $A33/res/values/attrs.xml
aapt package -f -x -M $A33/AndroidManifest.xml -S $A33/res -F $A33.ap_
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK -I $A33.ap_ "${RES[@]}" "${ASSETS[@]}" \
  -J $T/generated-sources/r --extra-packages "$PKGS" -F $T/app.ap_
# Each extra package's R is a full copy: make it extend the app's R instead (smaller, faster to compile).
APP=$T/generated-sources/r/com/peldeno/navi/R.java
sed -i 's/public static final class \([a-z_]*\) {/public static class \1 {/' $APP
for r in $(find $T/generated-sources/r -name R.java ! -path "*/com/peldeno/navi/R.java"); do
  pkg=$(sed -n 's/^package \(.*\);/\1/p' $r)
  { echo "package $pkg;"; echo "public final class R {"
    grep -o 'public static final class [a-z_]* {' $r | sed 's/public static final class \([a-z_]*\) {/  public static final class \1 extends com.peldeno.navi.R.\1 {}/'
    echo "}"; } > $r.tmp && mv $r.tmp $r
done
if [ -d src/main/aidl ]; then
  find src/main/aidl -name '*.aidl' -exec aidl -Isrc/main/aidl -o$T/generated-sources/aidl {} \;
fi
