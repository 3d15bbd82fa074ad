#!/usr/bin/env python3
"""Rewrite an unpacked AAR's res/ folder (in place) so that the old aapt (v1, Debian's
Android 10 build) accepts it.  Libraries are built with aapt2, which accepts a few
things aapt v1 rejects:

  1. <id name="x"/> in values files             -> <item type="id" name="x"/>
  2. <attr name="android:foo" format="..."/> inside <declare-styleable>
     (aapt v1: 'Attribute "android:foo" has already been defined')  -> format dropped
  3. <macro name="m">value</macro> + "@macro/m" references (aapt2 compile-time macros,
     used by material >= 1.8)                    -> every @macro/m replaced by value,
                                                   <macro> elements removed
  4. attributes the API-29 framework does not know (android:lStar, ...): listed in
     UNKNOWN_ANDROID_ATTRS; an <attr name="android:lStar"/> styleable entry becomes
     an app-namespace <attr name="android_lStar" format="float"/> so that the
     generated field R.styleable.X_android_lStar still exists for library code.
  5. "@id/x" forward references (aapt2 accepts, aapt v1 does not)
                                                -> values/aapt2to1_ids.xml declares them
  6. <dimen name="x">30%</dimen> / unit-less <dimen> (aapt v1: "Fraction types not allowed")
                                                -> <item type="dimen" format="fraction|float">
  7. <aapt:attr name="android:animation"> inline resources (aapt2 only; aapt v1 ignores
     them silently, leaving e.g. an animated-vector without its animation)
                                                -> child written to its own file
                                                   aapt2to1_<file>__<n>.xml in the same
                                                   folder and referenced by an attribute
  (Folders qualified -v31 and higher are deleted before this runs, by android-res.sh.)

usage: aapt2to1.py <res-dir> [<res-dir> ...]
"""
import html
import os
import re
import sys
import xml.etree.ElementTree as ET

NS = {"android": "http://schemas.android.com/apk/res/android",
      "app": "http://schemas.android.com/apk/res-auto",
      "tools": "http://schemas.android.com/tools",
      "aapt": "http://schemas.android.com/aapt"}
for _p, _u in NS.items():
    ET.register_namespace(_p, _u)
AAPT_ATTR = "{%s}attr" % NS["aapt"]

# android: attributes newer than API 29 that library values/ reference in styleables.
# (set NO_LSTAR_FIX=1 to see the original aapt error)
UNKNOWN_ANDROID_ATTRS = {} if os.environ.get("NO_LSTAR_FIX") else {"lStar": "float"}

ID_TAG = re.compile(r"<id(\s[^>]*?)\s*(/>|>\s*</id>)")
ATTR_TAG = re.compile(r"<attr\s[^>]*>")
DIMEN_NOUNIT = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+)(%?)\s*</dimen>')
ID_REF = re.compile(r"@id/([A-Za-z0-9_.]+)")
MACRO_DEF = re.compile(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>\s*", re.S)
MACRO_REF = re.compile(r"@macro/([A-Za-z0-9_.]+)")


def fix_android_attr_format(text):
    def repl(m):
        tag = m.group(0)
        if re.search(r'name="android:', tag):
            tag = re.sub(r'\s+format="[^"]*"', "", tag)
        return tag
    return ATTR_TAG.sub(repl, text)


def fix_unknown_android_attrs(text):
    for name, fmt in UNKNOWN_ANDROID_ATTRS.items():
        text = re.sub(r'<attr\s+name="android:%s"\s*/>' % name,
                      '<attr name="android_%s" format="%s"/>' % (name, fmt), text)
    return text


def extract_inline(path):
    """aapt2 <aapt:attr> inline XML -> separate resource files (like aapt2's $file__n)."""
    tree = ET.parse(path)
    folder = os.path.dirname(path)
    rtype = os.path.basename(folder).split("-")[0]
    base = os.path.splitext(os.path.basename(path))[0]
    count = [0]
    written = []

    def visit(parent):
        for child in list(parent):
            if child.tag == AAPT_ATTR:
                elems = list(child)
                if len(elems) != 1:
                    raise SystemExit("%s: <aapt:attr> with %d children" % (path, len(elems)))
                name = child.get("name")
                prefix, _, local = name.rpartition(":")
                qname = "{%s}%s" % (NS["android"] if prefix == "android" else NS["app"], local)
                new = "aapt2to1_%s__%d" % (base, count[0])
                count[0] += 1
                visit(elems[0])
                new_path = os.path.join(folder, new + ".xml")
                ET.ElementTree(elems[0]).write(new_path, encoding="utf-8", xml_declaration=True)
                written.append(new_path)
                parent.remove(child)
                parent.set(qname, "@%s/%s" % (rtype, new))
            else:
                visit(child)

    visit(tree.getroot())
    tree.write(path, encoding="utf-8", xml_declaration=True)
    return count[0]


def process(res):
    files = []
    for root, _, names in os.walk(res):
        for n in names:
            if n.endswith(".xml"):
                files.append(os.path.join(root, n))
    texts = {f: open(f, encoding="utf-8").read() for f in files}

    # collect macros (values folders only)
    macros = {}
    for f, t in texts.items():
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            for m in MACRO_DEF.finditer(t):
                macros[m.group(1)] = html.unescape(m.group(2).strip())
    # macros may reference macros
    for _ in range(10):
        changed = False
        for k, v in macros.items():
            nv = MACRO_REF.sub(lambda m: macros.get(m.group(1), m.group(0)), v)
            if nv != v:
                macros[k] = nv
                changed = True
        if not changed:
            break

    stats = {"id": 0, "fmt": 0, "macro_refs": 0, "unknown": 0, "dimen": 0, "inline_xml": 0}
    for f, t in texts.items():
        orig = t
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            t, n = ID_TAG.subn(lambda m: '<item type="id"' + m.group(1) + "/>", t)
            stats["id"] += n
            t2 = fix_android_attr_format(t)
            stats["fmt"] += t2 != t
            t = t2
            t2 = fix_unknown_android_attrs(t)
            stats["unknown"] += t2 != t
            t = t2
            t = MACRO_DEF.sub("", t)
            t, n = DIMEN_NOUNIT.subn(lambda m: '<item name="%s" type="dimen" format="%s">%s%s</item>' % (
                m.group(1), "fraction" if m.group(3) else "float", m.group(2), m.group(3)), t)
            stats["dimen"] += n
        if macros:
            def sub(m):
                if m.group(1) not in macros:
                    raise SystemExit("%s: unknown macro %s" % (f, m.group(0)))
                stats["macro_refs"] += 1
                return html.escape(macros[m.group(1)], quote=True)
            t = MACRO_REF.sub(sub, t)
        if t != orig:
            with open(f, "w", encoding="utf-8") as fh:
                fh.write(t)
    # 7. inline <aapt:attr> resources (after macro substitution, files re-read)
    for f in files:
        if not os.path.basename(os.path.dirname(f)).startswith("values"):
            if NS["aapt"] in open(f, encoding="utf-8").read():
                stats["inline_xml"] += extract_inline(f)

    # 5. aapt v1 wants an id to exist before "@id/x" references it (aapt2 allows forward
    #    references in layouts): declare every referenced id in a values file.
    ids = set()
    for root, _, names in os.walk(res):
        for n in names:
            if n.endswith(".xml") and n != "aapt2to1_ids.xml":
                ids.update(ID_REF.findall(open(os.path.join(root, n), encoding="utf-8").read()))
    if ids:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "aapt2to1_ids.xml"), "w", encoding="utf-8") as fh:
            fh.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
            for i in sorted(ids):
                fh.write('    <item type="id" name="%s"/>\n' % i)
            fh.write("</resources>\n")
    stats["ids_declared"] = len(ids)
    stats["macros"] = len(macros)
    return stats


if __name__ == "__main__":
    for res in sys.argv[1:]:
        s = process(res)
        if any(s.values()):
            print("[aapt2to1] %s: %s" % (res, s))
