#!/usr/bin/env python3
"""Prepares the Maven build (run by exec-maven-plugin in generate-sources).

1. Copies src/main/java to target/src/main/java, less the files that build-excludes.txt names.
2. Unpacks every AAR (copied by maven-dependency-plugin into target/aar-files) into target/aar
   and puts its classes into target/classes, so that they are on the compile and test class path.
3. Runs Debian's aapt over src/main/res and the AARs' res/, writing R.java for the app and every
   other R package the code imports, and target/resources.ap_.
4. Writes com/android/tools/test_config.properties, from which Robolectric loads the resources.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
# where the filtered sources, R.java and resources.ap_ go (the same target folder unless given)
work = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else target
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "cmt.bratavik.com.lite"
# R packages the code imports besides the app's own and the AARs'
OTHER_R_PACKAGES = [
    "cmt.chinaway.com.lite",
    "com.bratavik.android.commonui",
    "com.bratavik.android.permission",
    "com.mitenia.medialib",
    "com.g7e6.mylibrary",
    "com.g7e6.g7jsbridgelib",
    "com.ycbjie.ycupdatelib",
]
# packages whose R.java stands in src/main/java: their ids are pinned in res/values/public.xml
OWN_R_PACKAGES = {"androidx.cardview", "androidx.lifecycle.runtime", "androidx.lifecycle.viewmodel.savedstate"}


def excluded():
    path = os.environ.get("BUILD_EXCLUDES", os.path.join(base, "build-excludes.txt"))
    out = set()
    if os.path.exists(path):
        for line in open(path, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if line:
                out.add(line)
    return out


def copy_sources():
    src = os.path.join(base, "src/main/java")
    dst = os.path.join(work, "src/main/java")
    shutil.rmtree(dst, ignore_errors=True)
    skip = excluded()
    dirs = tuple(s for s in skip if s.endswith("/"))
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if rel in skip or rel.startswith(dirs):
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(dst, rel))


def unpack_aars():
    out = []
    for aar in sorted(glob.glob(os.path.join(target, "aar-files", "*.aar"))):
        dest = os.path.join(target, "aar", os.path.basename(aar)[:-4])
        if not os.path.isdir(dest):
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
        out.append(dest)
    return out


def unpack_aar_classes(aars):
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in aars:
        stamp = os.path.join(aar, ".classes-unpacked-2")
        if os.path.exists(stamp):
            continue
        for jar in [os.path.join(aar, "classes.jar")] + glob.glob(os.path.join(aar, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        # Kotlin finds top-level functions through META-INF/*.kotlin_module
                        if member.endswith(".class") or member.endswith(".kotlin_module"):
                            z.extract(member, classes)
        open(stamp, "w").close()


def library_res(aars):
    """Copies each AAR's res/ where aapt v1 reads it: `<id name="x"/>` becomes `<item type="id" .../>`,
    and a layout's reference to an id that it defines further down, `@id/x`, becomes `@+id/x`."""
    out, packages = [], []
    for aar in aars:
        manifest = os.path.join(aar, "AndroidManifest.xml")
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m and m.group(1) not in OWN_R_PACKAGES:
                packages.append(m.group(1))
        res = os.path.join(aar, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        fixed = os.path.join(target, "aar-res", os.path.basename(aar))
        if not os.path.isdir(fixed):
            shutil.copytree(res, fixed)
            fixes = [("values*", r'<id name=', '<item type="id" name='), ("layout*", r'"@id/', '"@+id/')]
            for folder, pattern, repl in fixes:
                for xml in glob.glob(os.path.join(fixed, folder, "*.xml")):
                    text = open(xml, encoding="utf-8").read()
                    new = re.sub(pattern, repl, text)
                    if new != text:
                        open(xml, "w", encoding="utf-8").write(new)
        out.append(fixed)
    return out, packages


def run_aapt(lib_res, lib_packages):
    gen = os.path.join(work, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = [p for p in dict.fromkeys(lib_packages + OTHER_R_PACKAGES) if p != APP_PACKAGE]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen,
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(base, "src/main/res")]
    for res in lib_res:
        cmd += ["-S", res]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["--extra-packages", ":".join(packages), "-I", FRAMEWORK,
            "-F", os.path.join(work, "resources.ap_")]
    subprocess.run(cmd, check=True)


def write_test_config():
    conf = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(base, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)
        assets = os.path.join(base, "src/main/assets")
        if os.path.isdir(assets):
            f.write("android_merged_assets=%s\n" % assets)


def main():
    copy_sources()
    aars = unpack_aars()
    unpack_aar_classes(aars)
    lib_res, lib_packages = library_res(aars)
    run_aapt(lib_res, lib_packages)
    if work == target:
        write_test_config()


if __name__ == "__main__":
    main()
