#!/usr/bin/env bash
# Build step (run by Maven in generate-test-resources) for the stand-in of the app's server (stubs/server):
# writes into <build dir>/standin a hosts file naming every host the app's code calls as 127.0.0.1, a
# self-signed key whose subjectAltName lists those hosts (server.p12) and a trust store with its
# certificate (truststore.p12). Skipped when the trust store is already there.
set -euo pipefail
D=${1:-$PWD/target}/standin
PW=standin
HOSTS="admin.eduhub.example admin.example admin.portal.example admin.learning-portal.example admin.lessons.example
 admin.pdfportal.example admin.notes-portal.example admin.learnhub.example admin.tutorhub.example media.example"
[ -f "$D/truststore.p12" ] && exit 0
mkdir -p "$D"
rm -f "$D/server.p12" "$D/server.cer"
echo "127.0.0.1 localhost" $HOSTS > "$D/hosts"
SAN=$(printf 'dns:%s,' $HOSTS)
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=admin.eduhub.example \
  -ext "SAN=${SAN%,}" -storetype PKCS12 -keystore "$D/server.p12" -storepass $PW -keypass $PW
keytool -exportcert -alias standin -keystore "$D/server.p12" -storepass $PW -file "$D/server.cer"
keytool -importcert -noprompt -alias standin -file "$D/server.cer" -storetype PKCS12 -keystore "$D/truststore.p12" -storepass $PW
