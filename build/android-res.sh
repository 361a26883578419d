#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R.java and the resource apk with Debian's aapt.
# Argument: the build directory (target). The AARs were copied by maven-dependency-plugin into target/aars/{main,test}.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
out=$target/aar-unpacked
stamp=$out/.done
if [ ! -f "$stamp" ] || [ "$base/pom.xml" -nt "$stamp" ]; then
  rm -rf "$out"; mkdir -p "$out" "$target/classes" "$target/test-classes"
  for scope in main test; do
    dest=$target/classes; [ $scope = test ] && dest=$target/test-classes
    for aar in "$target"/aars/$scope/*/*.aar; do
      [ -e "$aar" ] || continue
      name=$(basename "$aar" .aar); dir=$out/$scope/$name
      mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" && { [ $scope = test ] || unzip -qo "$jar" -d "$out/classes"; }
      done
      [ $scope = main ] || continue
      if [ -d "$dir/res" ]; then
        # aapt 10 reads AAPT1-style resources only.
        find "$dir/res" -maxdepth 1 -type d -name '*-v3[0-9]*' -exec rm -rf {} +
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
          -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
        find "$dir/res" \( -path '*/layout*' -o -path '*/xml*' -o -path '*/menu*' \) -name '*.xml' \
          -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
    done
  done
  touch "$stamp"
fi
args=(); pkgs=()
for dir in "$out"/main/*; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
pkgs+=(com.tencent.bugly.crashreport com.umeng.umzid)
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -F "$target/app-resources.apk" \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${args[@]}" -A "$base/src/main/assets" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
