#!/usr/bin/env bash
# Called from pom.xml (exec-maven-plugin, phase generate-sources):
#
#   android-res.sh <basedir> <build-dir> <framework-res.apk> <aar-list-main> <aar-list-test>
#
# <aar-list-*> are files written by maven-dependency-plugin:build-classpath
# (includeTypes=aar): the AAR paths in ~/.m2, ':'-separated, in POM order.
#
# 1. unpacks every AAR into <build-dir>/aar/<file-name>/ (once; re-done when the .aar or
#    aapt2to1.py changes), drops its res folders -v31 and up, and rewrites its res/ for
#    aapt v1 (tools/aapt2to1.py, one python run for all freshly unpacked AARs)
# 2. copies classes.jar (+ libs/*.jar) of the main AARs into <build-dir>/classes and of
#    test-only AARs (androidx.test:monitor) into <build-dir>/test-classes,
#    because Maven never puts an AAR on a class path
# 3. runs aapt once over app res + all library res -> app R.java + resources apk (.ap_)
# 4. writes an R.java for every library package:
#      ANDROID_R_MODE=rtxt (default): tools/gen_r.py, only the symbols in each library's R.txt
#      ANDROID_R_MODE=extra-packages:  aapt --extra-packages (full R in every package; slow)
#    ANDROID_R_ALIASES=p1:p2 (rtxt mode): packages without a library of their own whose R the
#      sources import get the complete app R: aapt --extra-packages for just those packages
#      (ANDROID_R_ALIAS_MODE=extra-packages, default) or a copy of the app R.java (=copy)
set -euo pipefail

BASEDIR=$1
TARGET=$2
FRAMEWORK=$3
LIST_MAIN=$4
LIST_TEST=$5
R_MODE=${ANDROID_R_MODE:-rtxt}
# packages that have no library of their own but whose R class the sources import, with the
# app's ids (':'-separated); given the complete app R, by aapt --extra-packages or by a copy
R_ALIASES=${ANDROID_R_ALIASES:-}
ALIAS_MODE=${ANDROID_R_ALIAS_MODE:-extra-packages}   # or: copy
# res folders qualified -vNN with NN > MAX_API are deleted from library res:
# Debian's framework-res.apk is API 29, so -v31 resources reference unknown android: ids
MAX_API=${ANDROID_RES_MAX_API:-30}

TOOLS=$BASEDIR/tools
AAR_DIR=$TARGET/aar
GEN=$TARGET/generated-sources/r
OUT_APK=$TARGET/app.ap_
LOG=$AAR_DIR/preprocess.log
mkdir -p "$AAR_DIR" "$TARGET/classes" "$TARGET/test-classes"

read_list() { [ -f "$1" ] && { tr ':' '\n' < "$1"; echo; } | sed '/^$/d' || true; }  # echo: the list has no final newline

unpack() { # <aar> -> prints the unpack dir
  local aar=$1 name d sub api
  name=$(basename "$aar" .aar)
  d=$AAR_DIR/$name
  # two AARs with the same file name from different groups: give the second its own dir
  if [ -f "$d/.source" ] && [ "$(cat "$d/.source")" != "$aar" ]; then
    name=$name-$(printf '%s' "$aar" | md5sum | cut -c1-8); d=$AAR_DIR/$name
  fi
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ] || [ "$TOOLS/aapt2to1.py" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      for sub in "$d"/res/*-v[0-9]*; do
        [ -d "$sub" ] || continue
        api=$(basename "$sub" | sed -n 's/.*-v\([0-9][0-9]*\)$/\1/p')
        if [ -n "$api" ] && [ "$api" -gt "$MAX_API" ]; then
          echo "[android-res] dropped $name/res/$(basename "$sub")" >> "$LOG"
          rm -rf "$sub"
        fi
      done
      touch "$d/.needs-rewrite"   # aapt2to1.py runs once for all of them, below
    fi
    printf '%s' "$aar" > "$d/.source"
    touch "$d/.unpacked"
  fi
  echo "$d"
}

copy_classes() { # <unpacked dir> <dest>
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' \
      2> >(grep -v '^caution: excluded filename not matched' >&2 || true)
  done
}

RES_ARGS=()
PKGS=()       # packages of libraries that have res/ (for --extra-packages)
RTXT_ARGS=()  # package=R.txt of every library (for gen_r.py)
while read -r aar; do
  d=$(unpack "$aar")
  copy_classes "$d" "$TARGET/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$pkg")
  fi
  [ -s "$d/R.txt" ] && [[ ":$R_ALIASES:" != *":$pkg:"* ]] && RTXT_ARGS+=("$pkg=$d/R.txt")
done < <(read_list "$LIST_MAIN")

while read -r aar; do
  d=$(unpack "$aar")
  copy_classes "$d" "$TARGET/test-classes"
done < <(read_list "$LIST_TEST")

# ---- rewrite freshly unpacked library res for aapt v1 (one python run for all AARs) ----
REWRITE=()
for f in "$AAR_DIR"/*/.needs-rewrite; do [ -f "$f" ] && REWRITE+=("$(dirname "$f")/res"); done
if [ ${#REWRITE[@]} -gt 0 ]; then
  if ! python3 "$TOOLS/aapt2to1.py" "${REWRITE[@]}" >> "$LOG"; then
    for r in "${REWRITE[@]}"; do rm -rf "$(dirname "$r")"; done   # re-unpack next time
    exit 1
  fi
  rm -f "$AAR_DIR"/*/.needs-rewrite
fi

# ---- aapt: skip when nothing changed since the last run ----
STAMP=$TARGET/aapt.stamp
if [ -f "$STAMP" ] && [ -f "$OUT_APK" ] && [ -d "$GEN" ] \
   && [ "$(cat "$STAMP")" = "$R_MODE $R_ALIASES $ALIAS_MODE ${RES_ARGS[*]}" ] \
   && [ -z "$(find "$BASEDIR/src/main/res" "$BASEDIR/src/main/AndroidManifest.xml" "$TOOLS"/*.sh "$TOOLS"/*.py \
                  $( [ -d "$BASEDIR/src/main/assets" ] && echo "$BASEDIR/src/main/assets" ) \
                  -newer "$OUT_APK" -print -quit)" ]; then
  echo "[android-res] resources up to date"
  exit 0
fi

ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
EXTRA=()
if [ "$R_MODE" = extra-packages ]; then
  EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
elif [ -n "$R_ALIASES" ] && [ "$ALIAS_MODE" = extra-packages ]; then
  EXTRA=(--extra-packages "$R_ALIASES")
fi

rm -rf "$GEN" "$OUT_APK"; mkdir -p "$GEN"
set -x
aapt package -f -m \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  --auto-add-overlay \
  "${EXTRA[@]}" \
  "${ASSETS[@]}" \
  -J "$GEN" \
  --output-text-symbols "$TARGET" \
  -F "$OUT_APK"
{ set +x; } 2>/dev/null

if [ "$R_MODE" = rtxt ]; then
  APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASEDIR/src/main/AndroidManifest.xml" | head -1)
  python3 "$TOOLS/gen_r.py" "$TARGET/R.txt" "$GEN" "$APP_PKG" "${RTXT_ARGS[@]}"
  if [ -n "$R_ALIASES" ] && [ "$ALIAS_MODE" = copy ]; then
    for p in ${R_ALIASES//:/ }; do
      mkdir -p "$GEN/${p//.//}"
      sed "s/^package $APP_PKG;/package $p;/" "$GEN/${APP_PKG//.//}/R.java" > "$GEN/${p//.//}/R.java"
    done
  fi
fi
echo "$R_MODE $R_ALIASES $ALIAS_MODE ${RES_ARGS[*]}" > "$STAMP"
