#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AndroidX AARs that it copied to target/aar, puts
# their classes in target/classes and links their res with the app's, with Debian's aapt, into
# R.java for the app and each library and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
res=(-S src/main/res) packages=()
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ ! -f "$jar" ] || unzip -qo "$jar" -d target/classes
    done
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    # aapt v1 rejects the <id name=.../> entries of these three: their ids stand in the app's res.
    case "${dir##*/}" in lifecycle-runtime-[0-9]*|lifecycle-viewmodel-[0-9]*|savedstate-[0-9]*) continue ;; esac
    [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
