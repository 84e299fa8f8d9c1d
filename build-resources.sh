#!/bin/sh
# Run by the pom in generate-sources: unpacks each AAR that copy-dependencies left in target/aars,
# puts its classes into target/classes, and links every AAR's res/ with the app's own into R.java
# (target/generated-sources/r) and target/resources.ap_ with Debian's aapt.
set -e
cd target
rm -rf aar-unpacked generated-sources/r
mkdir -p aar-unpacked classes generated-sources/r
res="-S ../src/main/res"
packages=""
for aar in aars/*.aar; do
    dir=aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    if [ -s "$dir/R.txt" ]; then
        packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_ --extra-packages "${packages#:}"
