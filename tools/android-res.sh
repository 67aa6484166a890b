#!/bin/bash
# Usage: android-res.sh <basedir>. Run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin copied every AAR into target/aar-files/. Puts each AAR's classes into
# target/classes, makes the app's SQLite assets from src/main/schema/*.sql, and runs aapt (v1)
# for R (app + library packages) and target/resources.ap_ (what Robolectric loads).
set -euo pipefail
BASE=$1
T="$BASE/target"
AAR="$T/aar"
GEN="$T/generated-sources/r"
CLASSES="$T/classes"
FRAMEWORK=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$T/r-new" "$T/assets"; mkdir -p "$GEN" "$CLASSES" "$T/r-new" "$T/assets"
# assets: the project's own, plus one SQLite file per schema (schema/NAME.sql -> asset NAME)
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$T/assets/"
for sql in "$BASE"/src/main/schema/*.sql; do
  [ -f "$sql" ] || continue
  db="$T/assets/$(basename "$sql" .sql)"
  rm -f "$db"; sqlite3 "$db" < "$sql"
done
S_ARGS=(-S "$BASE/src/main/res")
A_ARGS=(-A "$T/assets")
PKGS=()
rm -rf "$AAR"; mkdir -p "$AAR"
for f in "$T"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  d="$AAR/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  # aapt (v1) cannot read two aapt2-isms in AAR values: <id name=".."/> and a
  # format="" on an android: attr inside a declare-styleable. Rewrite them.
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"( */>|></id>)#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
  fi
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$CLASSES"; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$CLASSES"; done
  [ -d "$d/res" ] && S_ARGS+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# aapt (v1) rejects a layout's @id/x declared by @+id/x further down: declare every AAR id.
mkdir -p "$T/aar-ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  cat "$AAR"/*/R.txt 2>/dev/null | awk '$1=="int" && $2=="id" {print $3}' | sort -u |
    sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/aar-ids/values/ids.xml"
S_ARGS+=(-S "$T/aar-ids")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$T/r-new" -F "$T/resources.ap_" \
  ${EXTRA:+--extra-packages "$EXTRA"}
# copy only changed R.java files, so an unchanged build does not recompile everything
(cd "$T/r-new" && find . -name '*.java') | while read -r f; do
  cmp -s "$T/r-new/$f" "$GEN/$f" || { mkdir -p "$(dirname "$GEN/$f")"; cp "$T/r-new/$f" "$GEN/$f"; }
done
echo "aapt: R for $(echo "${PKGS[@]}" | wc -w) library packages + app"
