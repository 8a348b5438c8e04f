#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and links every resource with Debian's aapt2:
#   target/classes-jars/<group>_<artifact>.jar  each AAR's classes.jar (and libs/*.jar), for the app module's class path
#   target/generated-r/                         R.java for com.dranotro.android, our R$*.java packages and each library
#   target/resources.ap_                        the linked resources, read by Robolectric
#   target/test-config/com/android/tools/test_config.properties  tells Robolectric where they are
# The numeric ids of the checked-in R$*.java files are kept through aapt2 --stable-ids.
set -euo pipefail
cd "$(dirname "$0")"
root=$(cd .. && pwd)
t=$(pwd)/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/unpacked" "$t/classes-jars" "$t/res-work" "$t/compiled" "$t/generated-r" "$t/test-config"
mkdir -p "$t/unpacked" "$t/classes-jars" "$t/res-work" "$t/compiled" "$t/generated-r" "$t/test-config/com/android/tools"

packages=(io.dranotro.common io.dranotro.payment.common io.dranotro.payment.common.tokenmanager io.dranotro.payment.form
          io.dranotro.payment.vrpay io.dranotro.payment.wallet)
libs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/unpacked/$name"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then cp "$dir/classes.jar" "$t/classes-jars/$name.jar"; else (cd "$dir" && zip -q "$t/classes-jars/$name.jar" AndroidManifest.xml); fi
  for extra in "$dir"/libs/*.jar; do if [ -f "$extra" ]; then cp "$extra" "$t/classes-jars/${name}-$(basename "$extra")"; fi; done
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    work="$t/res-work/$name"
    cp -r "$dir/res" "$work"
    # aapt2 links against API 29: folders qualified v30 and above name newer framework resources.
    find "$work" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    { grep -rl 'android:lStar' "$work" || true; } | xargs -r sed -i '/<attr name="android:lStar"/d'
    aapt2 compile --dir "$work" -o "$t/compiled/$name.zip"
    libs+=(-R "$t/compiled/$name.zip")
  fi
done

# Stable ids: every field of the checked-in R$*.java files, and the attrs that R$styleable names by number.
ids="$t/stable-ids.txt"
python3 - "$root/src/main/java" > "$ids" <<'PY'
import pathlib, re, sys
for f in sorted(pathlib.Path(sys.argv[1]).rglob('R$*.java')):
    src, kind = f.read_text(), f.stem[2:]
    if kind != 'styleable':
        for name, value in re.findall(r'static int (\w+) *= *(0x[0-9a-fA-F]+|\d+)', src):
            print(f'com.dranotro.android:{kind}/{name} = 0x{int(value, 0):08x}')
        continue
    arrays = {m.group(1): [int(x) for x in m.group(2).split(',')] for m in re.finditer(r'int\[\] (\w+) = \{([^}]*)\}', src)}
    for style, values in arrays.items():
        for attr, index in re.findall(r'int ' + style + r'_(\w+) = (0x[0-9a-fA-F]+|\d+);', src):
            value = values[int(index, 0)]
            if value >> 24 == 0x7f:
                print(f'com.dranotro.android:attr/{attr} = 0x{value:08x}')
PY
sort -u -o "$ids" "$ids"

aapt2 compile --dir "$root/src/main/res" -o "$t/compiled/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.dranotro.android$' | sort -u | paste -sd: -)
aapt2 link -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" --java "$t/generated-r" \
  --custom-package com.dranotro.android --extra-packages "$extra" --auto-add-overlay --non-final-ids \
  --stable-ids "$ids" "${libs[@]}" -R "$t/compiled/app.zip" -o "$t/resources.ap_"

# androidx.core reads R.styleable.ColorStateListItem_android_lStar, an attribute of API 31 that the API 29 framework
# above lacks: put it back into each generated R (Robolectric's framework has it at run time).
python3 - "$t/generated-r" <<'PY'
import pathlib, re, sys
LSTAR = 0x01010647
for f in pathlib.Path(sys.argv[1]).rglob('R.java'):
    src = f.read_text()
    m = re.search(r'(public static (?:final )?int\[\] ColorStateListItem=\{)([^}]*)(\};)', src)
    if not m or 'ColorStateListItem_android_lStar' in src:
        continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    at = sum(1 for i in ids if i < LSTAR)
    ids.insert(at, LSTAR)
    src = src[:m.start(2)] + ' ' + ', '.join(f'0x{i:08x}' for i in ids) + ' ' + src[m.end(2):]
    def shift(c):
        index = int(c.group(2))
        return f'{c.group(1)}{index + 1 if index >= at else index};'
    src = re.sub(r'(public static (?:final )?int ColorStateListItem_\w+=)(\d+);', shift, src)
    src = re.sub(r'(public static (?:final )?int ColorStateListItem_android_alpha=\d+;)',
                 lambda c: c.group(1) + f'\n    public static int ColorStateListItem_android_lStar={at};', src)
    f.write_text(src)
PY

mkdir -p "$t/assets"
cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.dranotro.android
PROPS
