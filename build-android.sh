#!/usr/bin/env bash
# Called by the pom (generate-sources) with target/ as its argument: unpacks each aar that
# maven-dependency-plugin copied to target/aar, puts its classes into target/classes, then runs
# Debian's aapt once over the app's resources and every aar's resources. aapt writes the R classes
# (the app's, the two plugin packages' and each aar's) to target/generated-sources/r and the
# resource apk, target/app.ap_, that Robolectric loads.
set -e
cd "$1"
mkdir -p classes generated-sources/r
res=()
packages=ali.phone.auth:com.example.ali_phone_auth
for aar in aar/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes -x 'META-INF/*'; fi
  done
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J generated-sources/r -F app.ap_
