#!/usr/bin/env bash
# Run by Maven after it copies the AARs into target/aar (main) and target/aar-test (tests):
# unpacks each one, puts its classes beside the compiled ones, links the app's and the AARs'
# resources with Debian's aapt into R and target/resources.ap_, and tells Robolectric of them.
set -e
cd "$(dirname "$0")/target"
res=() packages=
for aar in aar/*.aar aar-test/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar} out=classes
    [[ $aar == aar-test/* ]] && out=test-classes
    rm -rf "$dir" && mkdir -p "$dir" "$out"
    (cd "$dir" && jar xf "../${aar##*/}")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out" && jar xf "../$jar" && rm -rf META-INF)
    done
    [ $out = classes ] || continue
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
    if [ -d "$dir/res" ]; then
        # aapt v1 reads <item type="id"/> but not aapt2's <id/>.
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
    fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    --extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$(realpath ../src/main/AndroidManifest.xml)" "$PWD/resources.ap_" \
    > test-classes/com/android/tools/test_config.properties
