#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run by exec-maven-plugin (see pom.xml).

resources: unpacks each AAR (classes into target/classes, test-only AARs into target/test-classes),
           fixes what Debian's aapt v1 rejects in their resources, runs aapt once for every R and the
           resources apk, and writes Robolectric's test_config.properties.
bindings:  drops the ButterKnife bindings generated for classes whose *_ViewBinding is checked in.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
EXTRA = ["com.tellerex.yyblib", "com.just.agentweb", "com.faceunity", "com.umeng"]


def unzip_jar(jar_bytes_path, dest):
    with zipfile.ZipFile(jar_bytes_path) as z:
        for n in z.namelist():
            if n.endswith(".class"):
                z.extract(n, dest)


def unpack(aar, classes):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(T, "aar", name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        fix_res(os.path.join(out, "res"))
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            unzip_jar(jar, classes)
    pkg = None
    man = os.path.join(out, "AndroidManifest.xml")
    if os.path.exists(man):
        m = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read())
        pkg = m and m.group(1)
    res = os.path.join(out, "res")
    return pkg, res if os.path.isdir(res) and os.listdir(res) else None


def fix_res(res):
    for f in glob.glob(os.path.join(res, "*", "*.xml")):
        s = open(f, encoding="utf-8").read()
        t = s
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
            t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', t)
        else:
            t = t.replace('"@id/', '"@+id/')
        if t != s:
            open(f, "w", encoding="utf-8").write(t)


def resources():
    classes, test_classes = os.path.join(T, "classes"), os.path.join(T, "test-classes")
    shutil.rmtree(os.path.join(T, "generated-sources", "bindings"), ignore_errors=True)
    pkgs, res_dirs = [], []
    for aar in sorted(glob.glob(os.path.join(T, "aars", "main", "*.aar"))):
        pkg, res = unpack(aar, classes)
        if pkg and pkg not in pkgs:
            pkgs.append(pkg)
        if res:
            res_dirs.append(res)
    main = set(os.listdir(os.path.join(T, "aars", "main")))
    for aar in sorted(glob.glob(os.path.join(T, "aars", "test", "*.aar"))):
        if os.path.basename(aar) not in main:
            unpack(aar, test_classes)
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    r_dir = os.path.join(T, "generated-sources", "r")
    os.makedirs(r_dir, exist_ok=True)
    apk = os.path.join(T, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for r in res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["--extra-packages", ":".join(p for p in pkgs + EXTRA if p != "com.soltelor.lvliao"),
            "-J", r_dir, "-F", apk]
    subprocess.run(cmd, check=True)
    cfg = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\n" % (manifest, apk))


def bindings():
    gen = os.path.join(T, "generated-sources", "bindings")
    src = os.path.join(ROOT, "src", "main", "java")
    for f in glob.glob(os.path.join(gen, "**", "*.java"), recursive=True):
        if os.path.exists(os.path.join(src, os.path.relpath(f, gen))):
            os.remove(f)


if __name__ == "__main__":
    {"resources": resources, "bindings": bindings}[sys.argv[1]]()
