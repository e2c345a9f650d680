#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that Maven copied into
# target/aars on the class path, and links the app's resources with theirs by Debian's aapt2,
# which writes R for the app and every library package, and the resource package Robolectric loads.
set -euo pipefail
base=${1:-$(pwd)}
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$t/aars/unpacked
gen=$t/generated-sources/r
mkdir -p "$unpacked" "$gen" "$t/classes" "$t/test-classes" "$t/aars/flat"

res_args=()
packages=()
for scope in main test; do
  dest=$t/classes
  [ "$scope" = test ] && dest=$t/test-classes
  for aar in "$t"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$unpacked/$(basename "$aar" .aar)
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    fi
    # A stamp in the class folder itself, so a cleaned class folder gets the classes again.
    stamp=$dest/.aars/$(basename "$d")
    if [ ! -e "$stamp" ] || [ "$d" -nt "$stamp" ]; then
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$dest"
      done
      mkdir -p "$dest/.aars" && touch "$stamp"
    fi
    [ "$scope" = main ] || continue
    if [ -d "$d/res" ]; then
      aapt2 compile --dir "$d/res" -o "$t/aars/flat/$(basename "$d").zip"
      res_args+=(-R "$t/aars/flat/$(basename "$d").zip")
    fi
    if [ -f "$d/AndroidManifest.xml" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done

# Packages whose own R the app's code reads (com.ad.manager's resources are the app's).
packages+=(com.ad.manager)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$gen" && mkdir -p "$gen"
aapt2 compile --dir "$base/src/main/res" -o "$t/aars/flat/app.zip"
# Libraries first, the app last: with overlay semantics the last definition of a resource wins.
aapt2 link --auto-add-overlay -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" -R "$t/aars/flat/app.zip" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  --java "$gen" --extra-packages "$extra" -o "$t/resources.ap_"
