#!/usr/bin/env python3
"""Build step for the Maven build (no Android Gradle plugin here).

Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path,
rewrites their res/ folders into a form Debian's aapt v1 accepts, runs aapt once over the app's
and the libraries' resources, and writes the R classes of the app and of every library package,
plus the test_config.properties through which Robolectric finds the result.
Usage: android_resources.py <project dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

APP_PACKAGE = 'com.obrino.slideshow.viewer.powerpointofficereader'
# Packages whose R is the app's own: the ad library's resources ship with the app.
APP_R_ALIASES = ['com.google.android.adslib']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'

root = os.path.abspath(sys.argv[1])
target = os.path.join(root, 'target')
aar_dir, aar_test_dir = os.path.join(target, 'aar'), os.path.join(target, 'aar-test')
res_out = os.path.join(target, 'aar-res')
gen = os.path.join(target, 'src-main')
classes, test_classes = os.path.join(target, 'classes'), os.path.join(target, 'test-classes')


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for name in jars:
            tmp = os.path.join(target, 'tmp.jar')
            with open(tmp, 'wb') as f:
                f.write(z.read(name))
            with zipfile.ZipFile(tmp) as j:
                for member in j.namelist():
                    if member.endswith('.class') and not member.startswith('META-INF/'):
                        j.extract(member, dest)
                    elif member.startswith('META-INF/') and member.endswith(('.kotlin_module', '.version')):
                        j.extract(member, dest)
            os.remove(tmp)


def fix_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]+"', r'\1', text)
    text = re.sub(r'<attr format="[^"]+" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'\s*<(item|attr) name="android:lStar"[^>]*?(/>|>[^<]*</item>)', '', text)
    return text


def fix_xml(path, text, inline_counter):
    if '/values' not in path:
        text = text.replace('@id/', '@+id/')
    text = re.sub(r'android:lStar="[^"]*"', '', text)
    # Inline <aapt:attr> resources become files of their own, set on the element that held them.
    while True:
        m = re.search(r'<aapt:attr name="([^"]+)">(.*?)</aapt:attr>', text, flags=re.S)
        if not m:
            return text
        inline_counter[0] += 1
        name = '%s__inline%d' % (os.path.splitext(os.path.basename(path))[0], inline_counter[0])
        body = m.group(2).strip()
        if 'xmlns:android' not in body.split('>')[0]:
            body = re.sub(r'^<([\w.-]+)', r'<\1 xmlns:android="http://schemas.android.com/apk/res/android"', body)
        folder = os.path.join(os.path.dirname(os.path.dirname(path)), 'drawable')
        with open(os.path.join(folder, name + '.xml'), 'w') as f:
            f.write(body)
        stack = []
        for tag in re.finditer(r'<(/?)([\w.:-]+)[^>]*?(/?)>', text[:m.start()]):
            if tag.group(1):
                stack.pop()
            elif not tag.group(3):
                stack.append(tag.end())
        holder = stack[-1] - 1
        text = (text[:holder] + ' %s="@drawable/%s"' % (m.group(1), name) + text[holder:m.start()]
                + text[m.end():])


def prepare_library_res(aar, name):
    dest = os.path.join(res_out, name)
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if 'R.txt' not in names:
            return None
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        r_txt = z.read('R.txt').decode('utf-8')
        res_files = [n for n in names if n.startswith('res/') and not n.endswith('/')]
        for n in res_files:
            folder = n.split('/')[1]
            m = re.search(r'-v(\d+)', folder)
            if m and int(m.group(1)) >= 30:
                continue
            z.extract(n, dest)
    counter = [0]
    paths = glob.glob(os.path.join(dest, 'res', '*', '*.xml'))
    macros = {}
    for path in paths:
        with open(path, encoding='utf-8') as f:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
    for path in paths:
        with open(path, encoding='utf-8') as f:
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], f.read())
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            text = fix_values(text)
        text = fix_xml(path, text, counter)
        with open(path, 'w', encoding='utf-8') as f:
            f.write(text)
    return package, r_txt, os.path.join(dest, 'res')


def parse_r_txt(text):
    fields = {}
    for line in text.splitlines():
        m = re.match(r'(int(?:\[\])?) (\w+) (\w+) (.*)', line.strip())
        if m:
            fields[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
    return fields


def write_r(package, wanted, app_fields):
    by_type = {}
    for (rtype, name) in wanted:
        value = app_fields.get((rtype, name))
        if value is None:
            kind = wanted[(rtype, name)][0]
            value = (kind, '{ }' if kind == 'int[]' else '0')
        by_type.setdefault(rtype, []).append((name, value))
    out = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(by_type):
        out.append('  public static final class %s {' % rtype)
        for name, (kind, value) in sorted(by_type[rtype]):
            out.append('    public static %s %s = %s;' % (kind, name, value.replace('{', 'new int[] {', 1) if kind == 'int[]' else value))
        out.append('  }')
    out.append('}')
    folder = os.path.join(gen, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('\n'.join(out) + '\n')


def main():
    shutil.rmtree(res_out, ignore_errors=True)
    libraries = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
        unpack_classes(aar, classes)
        lib = prepare_library_res(aar, os.path.splitext(os.path.basename(aar))[0])
        if lib:
            libraries.append(lib)
    for aar in sorted(glob.glob(os.path.join(aar_test_dir, '*.aar'))):
        unpack_classes(aar, test_classes)
    r_dir = os.path.join(target, 'r')
    os.makedirs(r_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(root, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(root, 'src/main/res')]
    for _, _, res in libraries:
        if os.path.isdir(res):
            cmd += ['-S', res]
    cmd += ['-A', os.path.join(root, 'src/main/assets'), '-F', os.path.join(target, 'resources.ap_'),
            '-J', r_dir, '--output-text-symbols', r_dir]
    subprocess.run(cmd, check=True)
    app_java = os.path.join(r_dir, *APP_PACKAGE.split('.'), 'R.java')
    os.makedirs(os.path.join(gen, *APP_PACKAGE.split('.')), exist_ok=True)
    shutil.copy(app_java, os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java'))
    with open(os.path.join(r_dir, 'R.txt')) as f:
        app_fields = parse_r_txt(f.read())
    for alias in APP_R_ALIASES:
        write_r(alias, app_fields, app_fields)
    written = {APP_PACKAGE} | set(APP_R_ALIASES)
    merged = {}
    for package, r_txt, _ in libraries:
        merged.setdefault(package, {}).update(parse_r_txt(r_txt))
    for package, wanted in merged.items():
        if package not in written:
            write_r(package, wanted, app_fields)
    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(root, 'src/main/AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % os.path.join(root, 'src/main/assets'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


main()
