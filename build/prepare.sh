#!/usr/bin/env bash
# Unpacks each AAR's classes.jar onto the class path and lets aapt make R.java and the resource apk.
set -euo pipefail
cd "$(dirname "$0")/.."
fw="$1"
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/aar-tmp"
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dest="$t/classes"
  case "$name" in androidx.test*) dest="$t/test-classes" ;; esac
  stamp="$t/aar-tmp/$name.done"
  [ -e "$stamp" ] && continue
  rm -rf "$t/aar-tmp/$name" && mkdir -p "$t/aar-tmp/$name"
  unzip -qo "$aar" classes.jar -d "$t/aar-tmp/$name" 2>/dev/null || true
  if [ -e "$t/aar-tmp/$name/classes.jar" ]; then
    unzip -qo "$t/aar-tmp/$name/classes.jar" -d "$dest"
  fi
  touch "$stamp"
done
mkdir -p src/main/assets
aapt package -f -m -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res \
  -A src/main/assets -I "$fw" -F "$t/resources.ap_" --auto-add-overlay
