#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes) and target/aar-test
# (classes into target/test-classes), then packs the app's resources with theirs and writes R for
# the app, for each AAR's package and for the project packages given as $1 (colon-separated).
set -e
cd "$(dirname "$0")"
res=""
pkgs="${1:+$1:}"
unpack() { # aar, classes dir
    dir="${1%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" "$2" && unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do # 11: nothing but META-INF in it
        [ ! -f "$jar" ] || unzip -qqo "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]
    done
}
for aar in target/aar-test/*.aar; do unpack "$aar" target/test-classes; done
for aar in target/aar/*.aar; do
    unpack "$aar" target/classes
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    pkgs="$pkgs$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1):"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "${pkgs%:}" -J target/generated-sources/r -F target/resources.ap_
