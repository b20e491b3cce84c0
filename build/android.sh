#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aar: unpacks each AAR,
# puts its classes into target/classes (Maven puts no AAR on a class path), and links the app's
# res with every AAR's res in one aapt run, which writes R for each package and the resources
# file that Robolectric loads (see src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
res=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
