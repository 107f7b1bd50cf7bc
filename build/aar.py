#!/usr/bin/env python3
"""Run by Maven at initialize: unpacks the resolved AARs' classes, fixes aapt2-only syntax in
their res on a copy, and makes R plus target/resources.ap_ with Debian's aapt (v1)."""
import io, os, re, shutil, subprocess, zipfile

APP, T, R = 'com.evmerel.imagevoicetranslator', 'target', 'target/generated-sources/r'
aars = lambda f: [p for p in open(f'{T}/{f}').read().strip().split(os.pathsep) if p]
main = aars('aars.txt')
shutil.rmtree(f'{T}/aar-res', True)
shutil.rmtree(R, True)
os.makedirs(R)
res, pkgs = [], {'com.module'}
for aar in dict.fromkeys(main + aars('aars-test.txt')):
    out = f'{T}/classes' if aar in main else f'{T}/test-classes'
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n == 'classes.jar' or n.startswith('libs/') and n.endswith('.jar'):
                with zipfile.ZipFile(io.BytesIO(z.read(n))) as j:
                    j.extractall(out, [m for m in j.namelist() if not m.endswith('module-info.class')])
        if aar not in main:
            continue
        pkgs.add(re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1))
        d = f'{T}/aar-res/{os.path.basename(aar)}'
        z.extractall(d, [n for n in z.namelist() if n.startswith('res/')])
    if os.path.isdir(d + '/res'):
        res += ['-S', d + '/res']
        for f in [os.path.join(a, n) for a, _, ns in os.walk(d + '/res') for n in ns if n.endswith('.xml')]:
            s = t = open(f, encoding='utf-8').read()
            if '/values' in f:  # aapt2-only: <id name=..>, format= on android: attrs
                s = re.sub(r'<id name=(".*?")\s*/>', r'<item type="id" name=\1/>', s)
                s = re.sub(r'<attr (format="[^"]*" )?(name="android:[^"]+")( format="[^"]*")?', r'<attr \2', s)
            elif '/layout' in f:  # forward @id/ references
                s = s.replace('"@id/', '"@+id/')
            if s != t:
                open(f, 'w', encoding='utf-8').write(s)
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res', *res,
                '-I', '/usr/share/android-framework-res/framework-res.apk',
                '-J', R, '-F', f'{T}/resources.ap_'], check=True)
# App R: nested classes non-final; every other package's R extends them (library code and
# com.module.R resolve their fields through the superclass).
f = f'{R}/{APP.replace(".", "/")}/R.java'
s = open(f).read().replace('public static final class', 'public static class')
open(f, 'w').write(s)
for d in [p.replace('.', '/') for p in pkgs - {APP}]:
    if not os.path.exists(f'src/main/java/{d}/R.java'):  # com.module may hold its own
        os.makedirs(f'{R}/{d}', exist_ok=True)
        open(f'{R}/{d}/R.java', 'w').write(f'package {d.replace("/", ".")};\npublic final class R {{\n' + ''.join(
            f'  public static final class {k} extends {APP}.R.{k} {{}}\n' for k in re.findall(r'static class (\w+)', s)) + '}\n')
os.makedirs(f'{T}/test-classes/com/android/tools', exist_ok=True)
open(f'{T}/test-classes/com/android/tools/test_config.properties', 'w').write(
    f'android_merged_manifest={os.path.abspath("src/main/AndroidManifest.xml")}\n'
    f'android_resource_apk={os.path.abspath(T + "/resources.ap_")}\nandroid_custom_package={APP}\n')
