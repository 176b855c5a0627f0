#!/bin/bash
# Runs a command with the replacement server (ReplacementServer.java) up on 127.0.0.1:8089, then stops the server.
cd "$(dirname "$0")/../.."
java stubs/server/ReplacementServer.java 8089 &
server=$!
for i in $(seq 1 100); do (echo > /dev/tcp/127.0.0.1/8089) 2>/dev/null && break; sleep 0.2; done
"$@"
status=$?
kill $server
exit $status
