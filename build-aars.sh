#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class path and
# links the app's resources with theirs through Debian's aapt (R sources and resources.ap_).
set -euo pipefail
FRAMEWORK="$1"
T=target
rm -rf "$T/aars/unpacked" "$T/assets" "$T/generated-sources/r"
mkdir -p "$T/aars/unpacked" "$T/assets" "$T/generated-sources/r" "$T/aapt" "$T/classes" "$T/test-classes"

unpack() { # unzip that treats "nothing to exclude" (exit 11) as success
    unzip -qo "$@" || [ $? -eq 11 ]
}

res_args=(); pkgs=()
# dependents before their dependencies: third-party libraries first, then design, appcompat, the rest
for aar in $(find "$T/aars/main" -name '*.aar' | awk '{r=3} /com\/android\/support\/design/{r=1} /com\/android\/support\/appcompat/{r=2} !/com\/android\/support|android\/arch/{r=0} {print r" "$0}' | sort -k1,1n -k2 | cut -d' ' -f2); do
    dir="$T/aars/unpacked/$(echo "${aar#$T/aars/main/}" | tr '/' '_')"
    mkdir -p "$dir"; unpack "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unpack "$jar" -d "$T/classes" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$T/assets/"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
for aar in $(find "$T/aars/test" -name '*.aar' 2>/dev/null); do
    dir="$T/aars/unpacked/test_$(basename "$aar" .aar)"
    mkdir -p "$dir"; unpack "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unpack "$dir/classes.jar" -d "$T/test-classes" -x 'META-INF/*'
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res_args[@]}" -A "$T/assets" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$T/generated-sources/r" -F "$T/aapt/resources.ap_"
