#!/usr/bin/env bash
# Android build steps Maven has no plugin for (run by exec-maven-plugin in generate-sources):
# unpack the AARs onto the class path, link the resources with Debian's aapt (app R, library R
# classes, the resource apk Robolectric reads).
set -euo pipefail
B="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/aar" "$B/classes" "$B/test-classes" "$B/assets" "$B/gen-ids/values" "$B/aapt-out" "$B/generated-sources/aapt"

# 1. AARs: classes onto the class path, res patched for aapt v1
unpack() { # aar, classes dir
  local name; name="$(basename "$1" .aar)"; local d="$B/aar/$name"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r perl -0pi -e \
        's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
         s{(<declare-styleable\b.*?</declare-styleable>)}{ my $s=$1; $s =~ s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; $s }gse'
    fi
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    if [ "$j" -nt "$2/.stamp-$name" ] 2>/dev/null || [ ! -f "$2/.stamp-$name" ]; then
      { unzip -q -o "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }; touch "$2/.stamp-$name"
    fi
  done
}
for a in "$B"/aars/main/*.aar; do unpack "$a" "$B/classes"; done
for a in "$B"/aars/test/*.aar; do
  [ -f "$B/aars/main/$(basename "$a")" ] || unpack "$a" "$B/test-classes"
done

# 2. resources: every @+id declared once more (forward references), assets merged, one aapt run
RES_ARGS=(); RES_DIRS=(); MAIN_AARS=()
if [ -d "$ROOT/src/main/res" ]; then RES_ARGS=(-S "$ROOT/src/main/res"); RES_DIRS=("$ROOT/src/main/res"); fi
for a in "$B"/aars/main/*.aar; do
  d="$B/aar/$(basename "$a" .aar)"; MAIN_AARS+=("$d")
  if [ -d "$d/res" ]; then RES_ARGS+=(-S "$d/res"); RES_DIRS+=("$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$B/assets/"; fi
done
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${RES_DIRS[@]}" || true; } \
    | sed 's/@+id\///' | sort -u | sed 's/.*/<item type="id" name="&"\/>/'
  echo '</resources>'; } > "$B/gen-ids/values/ids.xml"
rm -rf "$B/generated-sources/aapt"; mkdir -p "$B/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" -S "$B/gen-ids" -A "$B/assets" -J "$B/generated-sources/aapt" \
  --output-text-symbols "$B/aapt-out" -F "$B/aapt-out/resources.ap_"

# 3. each library's R: the symbols of its R.txt with the app's final values
perl - "$B/aapt-out/R.txt" "$B/generated-sources/aapt" "${MAIN_AARS[@]}" <<'PERL'
my ($appR, $out, @aars) = @ARGV;
my %val; open my $fh, '<', $appR or die;
while (<$fh>) { chomp; my ($t, $type, $name, $v) = split / /, $_, 4; $val{"$type $name"} = [$t, $v]; }
my %pkgs;
for my $d (@aars) {
  next unless -f "$d/R.txt" && -f "$d/AndroidManifest.xml";
  open my $m, '<', "$d/AndroidManifest.xml"; local $/; my $x = <$m>; close $m;
  my ($pkg) = $x =~ /package="([^"]+)"/ or next;
  next if $pkg eq 'com.welmeza.childapp';
  open my $r, '<', "$d/R.txt"; local $/ = "\n";
  while (<$r>) { chomp; my (undef, $type, $name) = split / /, $_, 4;
    $pkgs{$pkg}{$type}{$name} = 1 if exists $val{"$type $name"}; }
}
for my $pkg (keys %pkgs) {
  my $dir = "$out/" . ($pkg =~ s/\./\//gr); system('mkdir', '-p', $dir);
  open my $o, '>', "$dir/R.java"; print $o "package $pkg;\n\npublic final class R {\n";
  for my $type (sort keys %{$pkgs{$pkg}}) {
    print $o "  public static final class $type {\n";
    for my $name (sort keys %{$pkgs{$pkg}{$type}}) {
      my ($t, $v) = @{$val{"$type $name"}};
      $v =~ s/^\{ ?/{/; print $o "    public static final ", ($t eq 'int[]' ? 'int[]' : 'int'), " $name = $v;\n";
    }
    print $o "  }\n";
  }
  print $o "}\n"; close $o;
}
PERL
