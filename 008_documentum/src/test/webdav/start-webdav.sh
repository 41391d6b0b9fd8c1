#!/usr/bin/env bash
# Starts the WebDAV server of the 008_documentum tests (Debian's apache2, httpd-webdav.conf) on
# 127.0.0.1:$WEBDAV_PORT (8098) with the DAV folder /dav/ (files in $WEBDAV_ROOT/dav), Basic auth
# for the OS login of the tests' application. Installs apache2 if missing; does nothing when the
# server already runs. The tests read the URL from webdav.url (test resource webdav.properties).
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
export WEBDAV_PORT="${WEBDAV_PORT:-8098}"
export WEBDAV_ROOT="${WEBDAV_ROOT:-/tmp/webdav-008}"
user="${WEBDAV_USER:-tauser}"
password="${WEBDAV_PASSWORD:-ta-os-pw}"

if ! command -v apache2 >/dev/null 2>&1 || ! command -v htpasswd >/dev/null 2>&1; then
  apt-get update -q && apt-get install -y -q apache2 apache2-utils
fi
if [ -f "$WEBDAV_ROOT/httpd.pid" ] && kill -0 "$(cat "$WEBDAV_ROOT/httpd.pid")" 2>/dev/null; then
  echo "WebDAV server already running on 127.0.0.1:$WEBDAV_PORT"
  exit 0
fi
mkdir -p "$WEBDAV_ROOT/dav" "$WEBDAV_ROOT/lock" "$WEBDAV_ROOT/logs" "$WEBDAV_ROOT/run"
rm -f "$WEBDAV_ROOT/httpd.pid"
htpasswd -bc "$WEBDAV_ROOT/htpasswd" "$user" "$password" 2>/dev/null
if [ "$(id -u)" = 0 ]; then
  chown -R www-data:www-data "$WEBDAV_ROOT/dav" "$WEBDAV_ROOT/lock"
  chmod 644 "$WEBDAV_ROOT/htpasswd"
fi
/usr/sbin/apache2 -f "$here/httpd-webdav.conf" -k start
for _ in $(seq 1 50); do
  if (echo > "/dev/tcp/127.0.0.1/$WEBDAV_PORT") 2>/dev/null; then
    echo "WebDAV server on http://127.0.0.1:$WEBDAV_PORT/dav/"
    exit 0
  fi
  sleep 0.2
done
echo "WebDAV server did not start; see $WEBDAV_ROOT/logs/error.log" >&2
exit 1
