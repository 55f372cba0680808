#!/usr/bin/env bash
# Stand-in: starts the YouTube Data API replacement on a free loopback port and the stand-in
# Minecraft server in run/ with the plugin in run/plugins/. The server reads its console lines
# from standard input; end of input stops both.
set -euo pipefail
cd "$(dirname "$0")/.."
SERVER_JAR="$PWD/stubs/target/stubs-1.0.0-server.jar"
if [ ! -f plugin/target/YouTubeBridge.jar ] || [ ! -f "$SERVER_JAR" ]; then
    mvn -q -B package -DskipTests
fi
mkdir -p run/plugins
cp plugin/target/YouTubeBridge.jar run/plugins/
[ -f run/channels.yml ] || cp stubs/channels.example.yml run/channels.yml

java -cp "$SERVER_JAR" stubs.youtube.YouTubeApi run/channels.yml 0 > run/youtube-api.log 2>&1 &
API_PID=$!
trap 'kill $API_PID 2>/dev/null' EXIT
for _ in $(seq 100); do
    grep -q "replacement at" run/youtube-api.log 2>/dev/null && break
    sleep 0.1
done
API_URL=$(sed -n 's/.*replacement at //p' run/youtube-api.log)

cd run
java -Dytbridge.apiUrl="$API_URL" -jar "$SERVER_JAR"
