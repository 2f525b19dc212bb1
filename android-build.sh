#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that target/aar and target/aar-test hold, puts their classes
# on the class paths, and has Debian's aapt make R and the resource apk that Robolectric loads.
set -e
FRAMEWORK_RES="$1"
cd "$(dirname "$0")"
T=target
mkdir -p $T/aar-unpacked $T/aar-classes $T/classes $T/test-classes $T/generated-sources/r

unpack() { # unpack AAR $1 into its own folder, its jars into class folder $2
	local d=$T/aar-unpacked/$(echo "${1%.aar}" | sed 's#^\./##; s#/#_#g')
	if [ ! -d "$d" ]; then
		mkdir -p "$d" && unzip -q -o "$3/$1" -d "$d"
		for j in "$d"/classes.jar "$d"/libs/*.jar; do
			[ -f "$j" ] && { unzip -q -o "$j" -x 'META-INF/*' -d "$2" || [ $? = 11 ]; }
		done
	fi
	return 0
}
for a in $(cd $T/aar && find . -name '*.aar' | sort); do unpack "$a" $T/aar-classes $T/aar; done
[ -d $T/aar-test ] && for a in $(cd $T/aar-test && find . -name '*.aar' | sort); do unpack "$a" $T/test-classes $T/aar-test; done
cp -r -n $T/aar-classes/. $T/classes/

APK=$T/resources.ap_
if [ -f $APK ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res src/main/assets pom.xml -newer $APK 2>/dev/null)" ]; then
	exit 0
fi
RES=""
for r in $T/aar-unpacked/*/res; do [ -d "$r" ] && RES="$RES -S $r"; done
PKGS=android.support.v7.appcompat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.design
PKGS=$PKGS:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat:android.support.transition
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
	-S src/main/res $RES -A src/main/assets --extra-packages $PKGS -J $T/generated-sources/r -F $APK
