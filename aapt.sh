#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' jars on the class paths and makes the resource
# table (target/resources.ap_) and the libraries' R classes with Debian's aapt.
# $1: framework-res.apk
set -euo pipefail
cd "$(dirname "$0")/target"
for scope in main test; do
  out=classes; [ $scope = test ] && out=test-classes
  mkdir -p $out
  for aar in aars/$scope/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/MANIFEST.MF'
    done
  done
done
# aapt v1 reads neither aapt2's <id name="x"/> nor android:lStar.
find aars/main -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
  -e 's#<attr name="android:lStar"\s*/>##g' {} +
res=() packages=()
for dir in aars/main/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I "$1" -S ../src/main/res \
  "${res[@]}" -F resources.ap_ -J generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's own R and navigation-common's are committed; their numbers are pinned in public.xml.
rm -f generated-sources/r/com/syrotia/R.java generated-sources/r/androidx/navigation/common/R.java
