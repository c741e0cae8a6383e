#!/bin/bash
# The start: the API server stand-in, then the manifest's App and launcher activity under Robolectric (the
# host), driven by typed actions on stdin (or a file piped in); the screen is printed after each action.
# Builds first when there is no build yet (mvn -B -q test-compile).
set -e
cd "$(dirname "$0")/.."
[ -f target/test-classes/host/Start.class ] && [ -f target/start.classpath ] || mvn -B -q test-compile
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/start.classpath)" host.Start
