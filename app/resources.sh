#!/bin/sh
# Compiles src/main/res and the res/ of every AAR with aapt2, links them against the android-all jar into
# target/res.apk (read by Robolectric) and writes R.java for the app's and each library's package.
set -e
cd "$(dirname "$0")"
t=target
aapt2=$t/tools/aapt2
mkdir -p $t/res/flat $t/res/aar $t/generated-sources/r
[ -x $aapt2 ] || { unzip -q -o -d $t/tools $t/tools/aapt2-linux.jar aapt2; chmod +x $aapt2; }
# Maven serves aapt2 for x86-64 Linux only: on other machines (Arm) it runs under qemu's user-mode emulation
# with x86-64 libraries (.ci/run installs both).
[ "$(uname -m)" = x86_64 ] || aapt2="qemu-x86_64 -L /usr/x86_64-linux-gnu -E LD_LIBRARY_PATH=/usr/x86_64-linux-gnu/lib $aapt2"
libs="" packages=$(cat r-packages.txt)
for aar in ../android-libs/target/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$t/res/aar/$n
  if [ ! -d $d ]; then mkdir -p $d; unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d $d 2>/dev/null || true; fi
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] || continue
  [ -f $t/res/flat/$n.zip ] || $aapt2 compile --dir $d/res -o $t/res/flat/$n.zip
  libs="$libs -R $t/res/flat/$n.zip"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
rm -f $t/res/flat/app.zip
$aapt2 compile --dir ../src/main/res -o $t/res/flat/app.zip
$aapt2 link -o $t/res.apk -I $t/tools/android-all.jar --manifest ../src/main/AndroidManifest.xml $libs $t/res/flat/app.zip \
  --auto-add-overlay --extra-packages "$packages" --java $t/generated-sources/r
