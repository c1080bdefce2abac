#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar-files: their classes go to target/classes (main)
# or target/test-classes (test), so that they are on the compile and test classpaths. Then builds
# the app's resources with Debian's aapt (v1): R.java for the app and for each library package
# into target/src, and the resource package target/resources.ap_ that Robolectric loads.
# Usage: tools/aapt.sh <framework-res.apk>, from the build.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=$1
T=target
rm -rf $T/aars
mkdir -p $T/aars $T/src $T/classes $T/test-classes/com/android/tools
unpack() { python3 -m zipfile -e "$1" "$2"; }
resources=()
packages=()
for scope in main test; do
    for aar in $T/aar-files/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$T/aars/$(basename "$aar" .aar)
        unpack "$aar" "$dir"
        classes=$T/classes
        [ $scope = test ] && classes=$T/test-classes
        [ -f "$dir/classes.jar" ] && unpack "$dir/classes.jar" $classes
        if [ $scope = main ] && [ -d "$dir/res" ]; then
            # aapt v1 doesn't read <id name="x"/> in values.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec \
                sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            resources+=(-S "$dir/res")
        fi
        # A library without resources of its own may still use others' (its R.txt): it gets an R too.
        if [ $scope = main ] && { [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; }; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
    -I "$FRAMEWORK" -J $T/src -F $T/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.evsanor.yumasunandroid
EOF
