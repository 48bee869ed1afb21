#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml so that aapt gives every
resource the id the committed R.java names for it (R.java is what the code
compiles against).  The build runs it before aapt; run it by hand after adding
a resource to see what it pins."""
import os, re, sys
import xml.etree.ElementTree as ET

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
R_JAVA = os.path.join(root, 'src/main/java/com/symevia/R.java')
RES = os.path.join(root, 'src/main/res')
JAVA = os.path.join(root, 'src/main/java')

ids = {}  # (type, name) -> id
kind = None
for line in open(R_JAVA, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', line)
    if m and kind != 'styleable':
        ids[(kind, m.group(1))] = m.group(2)

VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
              'string-array': 'array', 'integer-array': 'array', 'array': 'array',
              'bool': 'bool', 'integer': 'integer', 'attr': 'attr', 'plurals': 'plurals'}
defined = set()   # (type, R name)
used_ids = set()
skip = {'public.xml', 'ids.xml'}
for d in sorted(os.listdir(RES)):
    folder = os.path.join(RES, d)
    rtype = d.split('-')[0]
    for f in sorted(os.listdir(folder)):
        path = os.path.join(folder, f)
        if rtype == 'values':
            if f in skip:
                continue
            for el in ET.parse(path).getroot().iter():
                t = VALUE_TAGS.get(el.tag)
                if el.tag == 'item' and el.get('type'):
                    t = el.get('type')
                if t and el.get('name') and not el.get('name').startswith('android:'):
                    defined.add((t, el.get('name').replace('.', '_')))
        else:
            defined.add((rtype, f.split('.')[0]))
            if f.endswith('.xml'):
                used_ids.update(re.findall(r'@\+?id/(\w+)', open(path, encoding='utf-8').read()))
for dirpath, _, files in os.walk(JAVA):
    for f in files:
        if f.endswith('.java') and f != 'R.java':
            used_ids.update(re.findall(r'R\.id\.(\w+)', open(os.path.join(dirpath, f), encoding='utf-8').read()))
for name in used_ids:
    if ('id', name) in ids:
        defined.add(('id', name))

unknown = sorted(k for k in defined if k not in ids and k[0] != 'id')
if unknown and '-q' not in sys.argv:
    print('not in R.java (aapt numbers these itself):', ' '.join('%s/%s' % k for k in unknown))

def real_name(t, n):
    # R.java spells a style "A.B" as A_B; public.xml wants the name as the res files give it
    return style_names.get(n, n) if t == 'style' else n

style_names = {}
for d in os.listdir(RES):
    if d.startswith('values'):
        for f in os.listdir(os.path.join(RES, d)):
            if f not in skip:
                for el in ET.parse(os.path.join(RES, d, f)).getroot().iter('style'):
                    style_names[el.get('name').replace('.', '_')] = el.get('name')

pins = sorted((k for k in defined if k in ids), key=lambda k: ids[k])
with open(os.path.join(RES, 'values/public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by tools/pin-resources.py -->\n<resources>\n')
    for t, n in pins:
        out.write('    <public type="%s" name="%s" id="%s" />\n' % (t, real_name(t, n), ids[(t, n)]))
    out.write('</resources>\n')
with open(os.path.join(RES, 'values/ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by tools/pin-resources.py -->\n<resources>\n')
    for t, n in pins:
        if t == 'id':
            out.write('    <item type="id" name="%s" />\n' % n)
    out.write('</resources>\n')
