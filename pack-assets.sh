#!/usr/bin/env bash
# Packs the app's assets into the folder given ($1): files under src/main/assets are copied as they are;
# each plain source under src/main/cr becomes the .cr asset the app reads (CrDocumentSource): a zip whose
# first entry is the payload, encrypted with AesCrypto's key and IV. NAME.xml/.png/.jpg -> NAME.cr;
# NAME.sql -> an SQLite file built from the script -> NAME.cr.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
out=$1
key=4145535f4b45595f31365f4259544553
iv=4145535f49565f31365f42595445535f
rm -rf "$out"; mkdir -p "$out"
[ -d "$here/src/main/assets" ] && cp -r "$here/src/main/assets/." "$out/"
[ -d "$here/src/main/cr" ] || exit 0
work=$(mktemp -d); trap 'rm -rf "$work"' EXIT
cd "$here/src/main/cr"
find . -type f | sort | while read -r src; do
  rel=${src#./}; name=${rel%.*}; mkdir -p "$out/$(dirname "$rel")" "$work/$(dirname "$rel")"
  payload="$work/$name"
  case "$rel" in
    *.sql) rm -f "$payload"; sqlite3 "$payload" < "$rel" ;;
    *) cp "$rel" "$payload" ;;
  esac
  rm -f "$work/t.zip"; (cd "$(dirname "$payload")" && zip -q -j -X "$work/t.zip" "$(basename "$payload")")
  openssl enc -aes-128-cbc -K $key -iv $iv -in "$work/t.zip" -out "$out/$name.cr"
done
