#!/usr/bin/env bash
# Stand-in for the Bukkit server: builds both plug-ins, copies their jars into FOLDER/plugins
# (default: server) and starts the console server in FOLDER.
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
folder=${1:-server}
mvn -q -B -ntp -DskipTests -f "$root/pom.xml" package
mkdir -p "$folder/plugins"
cp "$root"/00*_fenlanor/target/*.jar "$folder/plugins/"
cd "$folder"
exec java -Dfile.encoding=UTF-8 -cp "$root/stubs/target/classes:$root/stubs/target/lib/*" org.bukkit.Server
