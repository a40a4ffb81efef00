#!/bin/sh
# Builds the dlhlib stand-in (dlhlib.c) once per library name into OUT_DIR with the machine's gcc:
# libdlhlib.so, libdlhlibr6.so, libdlhlibnfc.so. usage: build.sh JAVA_HOME OUT_DIR
set -e
src="$(dirname "$0")/dlhlib.c"
mkdir -p "$2"
for pair in dlhlib:MifareDlhKey dlhlibr6:MifareDlhKeyR6 dlhlibnfc:MifareDlhKeynfc; do
    gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" -DDLH_CLASS="com_syvorio_nfclib_${pair#*:}" \
        -o "$2/lib${pair%%:*}.so" "$src"
done
