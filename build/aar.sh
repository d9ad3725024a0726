#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes
# (androidx.test ones to target/test-classes), their resources feed aapt, which makes R.
set -euo pipefail
t=target; mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=(); pkgs=()
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  dest=$t/classes; case $(basename "$d") in androidx.test*) dest=$t/test-classes;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $dest; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $t/classes/META-INF $t/test-classes/META-INF
extra=$(IFS=:; echo "${pkgs[*]}"):com.seldeno.next:com.eldatix.clean.feature.commonui
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
# The server stand-in's update download (/apk/update_<verCode>.apk): a minimal apk of this app's package at the
# version that stubs/localserver/data/config.json's "update" announces, put on the class path for localserver.Answers.
up=$(tr -d '\n' < stubs/localserver/data/config.json | sed -n 's/.*"update": *{\([^}]*\)}.*/\1/p')
mkdir -p $t/update $t/classes/localserver/data
echo "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"
  package=\"$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)\"
  android:versionCode=\"$(echo "$up" | sed -n 's/.*"verCode": *\([0-9]*\).*/\1/p')\"
  android:versionName=\"$(echo "$up" | sed -n 's/.*"verName": *"\([^"]*\)".*/\1/p')\" />" > $t/update/AndroidManifest.xml
aapt package -f -M $t/update/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -F $t/classes/localserver/data/update.apk
