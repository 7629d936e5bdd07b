#!/bin/sh
# Runs jvmcheck on the system default Java (the java found on the PATH), handing on the arguments.
exec java -cp "$(dirname "$0")" jvmcheck "$@"
