#!/usr/bin/env bash
# Packages src/main/res into target/easyread.ap_ with the ids of R.java (values/public.xml),
# and takes classes.jar out of the AAR at $1.
set -e
rm -rf target/res && mkdir -p target/res target/monitor && cp -r src/main/res/. target/res/
awk '/static final class/ { type = $5 }
  /public static int/ { name = $4; if (type == "style") gsub("_", ".", name)
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, substr($6, 1, 10) }
  BEGIN { print "<resources>" } END { print "</resources>" }' \
  src/main/java/com/daldanix/easyread/R.java > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/easyread.ap_
cd target/monitor && jar xf "$1" classes.jar
