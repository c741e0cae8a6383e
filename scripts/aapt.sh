#!/bin/bash
# Unpacks each AAR of target/aar-files into target/aar/<name> (those of target/aar-files/test into
# target/aar-test/<name>, for the tests' class path alone), then compiles src/main/res with their res/ into:
#  - R.java for the app (com.bbk.garvirio), the other R packages that the code imports and each AAR's package;
#  - the resource package and the test_config.properties that Robolectric loads in tests.
# androidx.lifecycle.runtime and com.zalvetia.sdk are left out: the first commit holds their R classes.
set -e
cd "$(dirname "$0")/.."
out=target/generated-sources/r
cfg=target/generated-test-resources/aapt/com/android/tools
mkdir -p "$out" "$cfg" src/main/assets
pkgs="zyxd.fish.live:zyxd.fish.imnewlib:com.callenia.baselibrary:com.tencent.qcloud.tuikit.tuichat:com.daltavia.widget"
pkgs="$pkgs:com.daltavia.module_chatroom:com.daltavia.module_fate:com.daltavia.module_riches:com.daltavia.module_mine"
pkgs="$pkgs:com.daltavia.module_authed:com.daltavia.pins_common:com.daltavia.pins_mine:com.daltavia.pins_chatroom"
pkgs="$pkgs:zyxd.garvirio.live:zyxd.garvirio.imnewlib:com.garvirio.baselibrary"
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  if [ ! -f "$d/AndroidManifest.xml" ] || [ "$f" -nt "$d/AndroidManifest.xml" ]; then rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$f")
    # This aapt is older than the AARs: it reads no <id> tag (write an <item type="id">), takes no format on an
    # android: attr that two libraries declare, and no @id/ reference to an id that a later file makes.
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -e 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' \
        -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
      find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's|"@id/|"@+id/|g' {} +
    fi
  fi
done
mkdir -p target/aar-test
for f in target/aar-files/test/*.aar; do
  d=target/aar-test/$(basename "$f" .aar)
  [ -f "$d/AndroidManifest.xml" ] || (mkdir -p "$d" && cd "$d" && jar xf "$OLDPWD/$f")
done
res=()
for d in target/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$pkg" in ""|androidx.lifecycle.runtime|com.zalvetia.sdk) ;; *) pkgs="$pkgs:$pkg" ;; esac
done
aapt package -f -m --auto-add-overlay -J "$out" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -F target/resources.ap_
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.bbk.garvirio
PROPS
