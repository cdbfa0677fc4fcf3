#!/usr/bin/env bash
# The start: builds the app, starts the stand-in server and runs the device stand-in on a session
# script (one command a line, see README). The device keeps the app's data, and the server its
# state, in target/device between sessions; remove that folder for a clean install.
set -euo pipefail
script="$(realpath "$1")"
cd "$(dirname "$0")/.."
mkdir -p target/device
mvn -B -q test -Dtest=DeviceSession -Dsurefire.failIfNoSpecifiedTests=false \
  -Ddevice.script="$script" -Dserver.state="$PWD/target/device/server-state.json"
