#!/usr/bin/env bash
# Stand-in for the phone: builds the app, then runs it in Robolectric (standin.phone.Phone) with the stand-in
# server, reading commands from standard input. Usage, from the repo root: bash stubs/phone/start.sh
# (BUILD_DIR=<dir> picks another build directory than target/).
set -euo pipefail
cd "$(dirname "$0")/../.."
T=${BUILD_DIR:-$PWD/target}
mvn -q -B test-compile dependency:build-classpath -DbuildDir="$T" \
  -Dmdep.outputFile="$T/phone.classpath" -Dmdep.includeScope=test </dev/null
# The JVM settings of the surefire argLine in pom.xml (hosts file, trust store, Robolectric's jars)
jvm=$(sed -n 's#.*<argLine>\(.*\)</argLine>.*#\1#p' pom.xml | sed "s#\${project.build.directory}#$T#g; s#\${project.basedir}#$PWD#g")
exec java $jvm -cp "$T/test-classes:$T/classes:$(cat "$T/phone.classpath")" org.junit.runner.JUnitCore standin.phone.Phone
