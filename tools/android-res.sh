#!/usr/bin/env bash
# Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).
#
# Inputs (environment, set in pom.xml):
#   TARGET        ${project.build.directory}
#   MANIFEST      the app's AndroidManifest.xml
#   RES_DIR       the app's res/ directory
#   ASSETS_DIR    the app's assets/ directory (optional, may not exist)
#   AAR_MAIN      file written by dependency:build-classpath: AARs in compile/provided scope
#   AAR_ALL       file written by dependency:build-classpath: all AARs (incl. test scope)
#   R_OUT         where R.java files go (added as a source root by build-helper)
#   AAPT          aapt binary (default: aapt, Debian package "aapt")
#   FRAMEWORK_RES android.jar substitute for aapt -I (default: Debian package "android-framework-res")
#   EXTRA_PACKAGES more packages (':'-separated) to get an R with the same ids (the app's own uikit files)
#
# What it does:
#   1. explodes every AAR into $TARGET/android/aar/<name>/
#   2. puts each AAR's classes.jar (+ libs/*.jar) on the class path by unzipping it into
#      target/classes (main-scope AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#   3. runs aapt over the app's res + every main AAR's res (app first, so the app overrides libraries;
#      then AARs in Maven's resolution order, depth-first, a library before its own dependencies;
#      in support 28.0.0 no two AARs define a resource differently, so their order doesn't matter) and writes
#        - R.java for the app package and, via --extra-packages, for every AAR's package
#          (android.support.v7.appcompat.R, android.support.design.R, ...) with the same ids
#        - $TARGET/android/resources.ap_ : the binary resource APK Robolectric loads
#          (pointed to by com/android/tools/test_config.properties -> android_resource_apk)
set -euo pipefail

: "${TARGET:?}" "${MANIFEST:?}" "${RES_DIR:?}" "${AAR_MAIN:?}" "${AAR_ALL:?}" "${R_OUT:?}"
AAPT="${AAPT:-aapt}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
OUT="$TARGET/android"

if ! command -v "$AAPT" >/dev/null 2>&1; then
  echo "android-res.sh: '$AAPT' not found; install it with: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
if [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: $FRAMEWORK_RES missing; install it with: apt-get install -y android-framework-res" >&2
  exit 1
fi

mkdir -p "$OUT/aar" "$TARGET/classes" "$TARGET/test-classes"

read_list() { # build-classpath output: one line, ':'-separated (empty file when there are no AARs)
  [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true
}

explode() { # $1 = .aar path -> prints the directory it was exploded into
  local aar="$1" name dir
  name="$(basename "$aar" .aar)-$(printf '%s' "$aar" | md5sum | cut -c1-6)"
  dir="$OUT/aar/$name"
  if [ ! -f "$dir/.exploded" ] || [ "$aar" -nt "$dir/.exploded" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.exploded"
  fi
  printf '%s\n' "$dir"
}

add_classes() { # $1 = exploded AAR dir, $2 = class output dir
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$2"
  done
}

mapfile -t MAIN_AARS < <(read_list "$AAR_MAIN")
mapfile -t ALL_AARS < <(read_list "$AAR_ALL")

LIB_RES=()
PKGS=()
app_pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)"

for aar in "${MAIN_AARS[@]}"; do
  dir="$(explode "$aar")"
  add_classes "$dir" "$TARGET/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    LIB_RES+=(-S "$dir/res")
  fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)"
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && [[ " ${PKGS[*]} " != *" $pkg "* ]]; then
    PKGS+=("$pkg")
  fi
done

for aar in "${ALL_AARS[@]}"; do
  [[ " ${MAIN_AARS[*]} " == *" $aar "* ]] && continue
  dir="$(explode "$aar")"
  add_classes "$dir" "$TARGET/test-classes"
done

APP_RES=()
if [ -d "$RES_DIR" ]; then APP_RES=(-S "$RES_DIR"); fi
ASSET_ARGS=()
if [ -n "${ASSETS_DIR:-}" ] && [ -d "$ASSETS_DIR" ]; then ASSET_ARGS=(-A "$ASSETS_DIR"); fi
for pkg in $(tr ':' ' ' <<< "${EXTRA_PACKAGES:-}"); do PKGS+=("$pkg"); done
EXTRA_ARGS=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA_ARGS=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi

rm -rf "$R_OUT"; mkdir -p "$R_OUT"
CMD=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
     -M "$MANIFEST"
     "${APP_RES[@]}" "${LIB_RES[@]}"
     "${ASSET_ARGS[@]}"
     -I "$FRAMEWORK_RES"
     -J "$R_OUT" "${EXTRA_ARGS[@]}"
     -F "$OUT/resources.ap_")
printf '%q ' "${CMD[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
if ! "${CMD[@]}"; then
  echo "android-res.sh: aapt failed; command line: $(cat "$OUT/aapt-command.txt")" >&2
  exit 1
fi
# aapt also writes a Manifest class for the permissions the manifest declares; the app keeps its own
# committed com/example/cxd/c/Manifest.java, so the generated twin goes
find "$R_OUT" -name Manifest.java -delete
