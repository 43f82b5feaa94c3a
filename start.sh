#!/usr/bin/env bash
# Starts the app on this machine: the stand-in API server (stubs/ApiServer.java) in the background,
# then the app's launcher screen under Robolectric against it, with stubs/bin first on PATH for the
# network probe. Type commands at the screen (see StartApp): "type login_name a@b.c", "tap login_btn".
set -e
cd "$(dirname "$0")"
port=${PORT:-8080}
java stubs/ApiServer.java "$port" &
server=$!
trap 'kill $server' EXIT
PATH="$PWD/stubs/bin:$PATH" mvn -B -q -ntp test -DforkCount=0 -Dtest=StartApp \
    -Drobolectric.usePreinstrumentedJars=false -Dapi.base.url="http://localhost:$port/"
