#!/usr/bin/env bash
# The start: builds the app, starts the stand-in server and runs the device stand-in on a session
# script (one command a line, see README). The device keeps the app's data, and the server its
# state, in target/device between sessions; remove that folder for a clean install.
# DEVICE=<name> runs the app as another phone (its manufacturer and brand); more arguments go to
# Maven (e.g. -o).
set -euo pipefail
script="$(realpath "$1")"; shift
cd "$(dirname "$0")/.."
build="${BUILD_DIR:-$PWD/target}"
mkdir -p "$build/device"
mvn -B -q test -Dtest=DeviceSession -Dsurefire.failIfNoSpecifiedTests=false -Dbuild.dir="$build" \
  -Ddevice.script="$script" -Ddevice.data="$build/device" -Ddevice.model="${DEVICE:-}" \
  -Dserver.state="$build/device/server-state.json" "$@"
