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
import struct
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
EXTRA = ["com.tellerex.yyblib", "com.just.agentweb", "com.faceunity", "com.umeng"]


# SmartRefreshLayout 2.1.0 and jiaozivideoplayer 6.2.12 were built against the support library: their class names are moved to androidx
# (what Jetifier does in a Gradle build) by rewriting the UTF-8 entries of each class's constant pool.
SUPPORT_TO_ANDROIDX = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/v4/app/Fragment", b"androidx/fragment/app/Fragment"),
    (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
    (b"android/support/v7/app/", b"androidx/appcompat/app/"),
    (b"android/support/v7/view/", b"androidx/appcompat/view/"),
]
CONSTANT_SIZES = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5,
                  19: 3, 20: 3}


def jetify(data):
    if b"android/support/" not in data:
        return data
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, index = [data[:10]], 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in SUPPORT_TO_ANDROIDX:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + CONSTANT_SIZES[tag]])
            pos += CONSTANT_SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


def unzip_jar(jar_path, dest):
    with zipfile.ZipFile(jar_path) as z:
        for n in z.namelist():
            if n.endswith(".class"):
                path = os.path.join(dest, n)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, "wb") as f:
                    f.write(jetify(z.read(n)))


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
