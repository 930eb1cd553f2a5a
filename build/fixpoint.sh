#!/usr/bin/env bash
# Usage: bash build/fixpoint.sh [max-rounds]   (run in a checkout's root)
# Compiles with mvn; every file with an error goes on left-out.txt; repeats until the build compiles.
# Use it after taking files off left-out.txt: it puts back those that still fail (and what depends on them).
# Logs in /tmp/fixpoint-<folder>-N.log.
set -u
max=${1:-15}
for i in $(seq 1 $max); do
  log=/tmp/fixpoint-$(basename $(pwd))-$i.log
  mvn -B -q -o compile > $log 2>&1 && { echo "round $i: compiles"; exit 0; }
  errs=$( { grep -oE 'file://[^ ]*/target/included-src/[^:]+' $log | sed 's|.*/target/included-src/||';
            grep -oE '^\[ERROR\] /[^ ]*/target/included-src/[^:]+' $log | sed 's|.*/target/included-src/||'; } | sort -u)
  n=$(echo -n "$errs" | grep -c . || true)
  if [ "$n" = 0 ]; then echo "round $i: build fails but no file errors; see $log"; tail -20 $log; exit 1; fi
  echo "round $i: $n files with errors -> left-out.txt"
  { cat left-out.txt; echo "$errs"; } | grep . | sort -u > left-out.tmp && mv left-out.tmp left-out.txt
done
