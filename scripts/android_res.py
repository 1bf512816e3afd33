#!/usr/bin/env python3
"""Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and libs/*.jar
   into target/classes, and a filtered copy of its res/ for aapt v1.
2. Writes target/res-gen/values/public.xml from the R-style id classes of the app, so that every
   numeric resource id in the code keeps its value (only resources that exist are pinned).
3. Runs Debian's aapt once: R classes for the app and each library, and target/resources.ap_.
4. Writes com/android/tools/test_config.properties, by which Robolectric finds the app's resources.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
PACKAGE = "kr.co.calronex.cha.android"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src/main/res")
ASSETS = os.path.join(BASE, "src/main/assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
JAVA = os.path.join(BASE, "src/main/java")

# The R-style classes of the app whose numeric ids aapt must keep (0x7fTTxxxx: TT names the type).
ID_CLASSES = ["app/main", "app/resources2", "app/resources3", "app/resources4"]
# anim (0x01) and attr (0x04) stay unpinned: aapt v1 always gives attr the first type id.
TYPES = {0x06: "color", 0x07: "dimen", 0x08: "drawable", 0x0a: "id",
         0x0b: "integer", 0x0d: "layout", 0x0e: "menu", 0x0f: "mipmap", 0x10: "plurals", 0x11: "raw",
         0x12: "string", 0x13: "style", 0x15: "xml"}
# aapt v1 reads Debian's API 29 framework, which lacks android:lStar (API 31): its uses are dropped from the
# libraries' res/ and put back into the generated R classes' styleables (see add_lstar).
LSTAR = 0x0101064d
LSTAR_STYLEABLES = set()
FIELD = re.compile(r"public\s+static\s+int\s+(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21\d{8})\s*;")


def unpack_aars():
    classes = os.path.join(TARGET, "classes")
    res_root = os.path.join(TARGET, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with z.open(entry) as jar, zipfile.ZipFile(jar) as jz:
                        jz.extractall(classes)
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res_entries = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
            if not res_entries:
                continue
            out = os.path.join(res_root, name)
            for entry in res_entries:
                folder = entry.split("/")[1]
                if re.search(r"-v3\d", folder):
                    continue
                data = z.read(entry)
                if entry.endswith(".xml"):
                    text = data.decode("utf-8")
                    for block in re.findall(r'<declare-styleable name="(\w+)">(.*?)</declare-styleable>', text, re.S):
                        if "android:lStar" in block[1]:
                            LSTAR_STYLEABLES.add(block[0])
                    text = "\n".join(l for l in text.split("\n") if "android:lStar" not in l)
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                    data = text.encode("utf-8")
                path = os.path.join(out, entry[4:])
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, "wb") as f:
                    f.write(data)
            res_dirs.append(out)
            if package != PACKAGE and package not in packages:
                packages.append(package)
    return res_dirs, packages


def defined_resources(res_dirs):
    """(type, R field name) -> resource name, for every resource the res dirs define."""
    found = {}

    def add(rtype, name):
        found[(rtype, name.replace(".", "_"))] = name

    for res in res_dirs:
        for folder in os.listdir(res):
            rtype = folder.split("-")[0]
            for fname in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, fname)
                if rtype != "values":
                    add(rtype, fname.split(".")[0])
                if fname.endswith(".xml"):
                    text = open(path, encoding="utf-8").read()
                    for m in re.finditer(r'@\+?id/([\w.]+)', text):
                        add("id", m.group(1))
                    if rtype == "values":
                        for m in re.finditer(r'<(\w[\w-]*)\s[^>]*?name="([^"]+)"', text):
                            tag, name = m.group(1), m.group(2)
                            if tag == "item":
                                t = re.search(r'type="(\w+)"', m.group(0))
                                tag = t.group(1) if t else None
                            elif tag in ("string-array", "integer-array"):
                                tag = "array"
                            if tag:
                                add(tag, name)
    return found


def write_public(res_dirs):
    found = defined_resources(res_dirs)
    pinned = {}
    for folder in ID_CLASSES:
        for path in sorted(glob.glob(os.path.join(JAVA, folder, "*.java"))):
            for name, value in FIELD.findall(open(path, encoding="utf-8").read()):
                number = int(value, 0)
                rtype = TYPES.get((number >> 16) & 0xff)
                if rtype == "id" or (rtype, name) in found:
                    pinned[(rtype, found.get((rtype, name), name))] = number
    ids = sorted(name for (rtype, key), name in found.items() if rtype == "id")
    out = os.path.join(TARGET, "res-gen", "values")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "public.xml"), "w", encoding="utf-8") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
        for (rtype, name), number in sorted(pinned.items(), key=lambda kv: kv[1]):
            if rtype == "id":
                f.write(f'  <item type="id" name="{name}"/>\n')
            f.write(f'  <public type="{rtype}" name="{name}" id="0x{number:08x}"/>\n')
        for name in ids:
            if ("id", name) not in pinned:
                f.write(f'  <item type="id" name="{name}"/>\n')
        f.write("</resources>\n")
    return os.path.dirname(out)


def add_lstar(r_dir):
    """Puts android:lStar back into each styleable that lost it, in aapt's sorted order."""
    for path in glob.glob(os.path.join(r_dir, "**", "R.java"), recursive=True):
        text = open(path, encoding="utf-8").read()
        for name in LSTAR_STYLEABLES:
            m = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\})" % name, text)
            if not m:
                continue
            ids = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
            index = sum(1 for v in ids if v < LSTAR)
            ids.insert(index, LSTAR)
            array = ", ".join("0x%08x" % v for v in ids)
            text = text[:m.start()] + m.group(1) + "\n            " + array + "\n        " + m.group(3) + text[m.end():]
            text = re.sub(r"(public static int %s_\w+ = )(\d+);" % name,
                          lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= index)) + ";", text)
            text = text.replace("public static final int[] %s = {" % name,
                                "public static int %s_android_lStar = %d;\n        public static final int[] %s = {"
                                % (name, index, name), 1)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


def main():
    res_dirs, packages = unpack_aars()
    app_res = [APP_RES] if os.path.isdir(APP_RES) else []
    public_dir = write_public(app_res + res_dirs)
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", r_dir, "-F", apk,
           "--extra-packages", ":".join(packages)]
    for res in [public_dir] + app_res + res_dirs:
        cmd += ["-S", res]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    add_lstar(r_dir)
    config = os.path.join(TARGET, "classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_merged_assets={ASSETS}\n")
        f.write(f"android_resource_apk={apk}\n")
        f.write(f"android_custom_package={PACKAGE}\n")


if __name__ == "__main__":
    main()
