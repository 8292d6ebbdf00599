"""Writes an R class for each library package, holding the symbols its own R.txt names, with the
ids that aapt gave them in the app's merged resource table."""
import os
import sys

merged = {}
with open(sys.argv[1]) as f:
    for line in f:
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        merged[(rtype, name)] = (kind, value)

out = sys.argv[2]
for arg in sys.argv[3:]:
    package, rtxt = arg.split("=", 1)
    classes = {}
    with open(rtxt) as f:
        for line in f:
            parts = line.split(" ", 3)
            if len(parts) == 4 and (parts[1], parts[2]) in merged:
                kind, value = merged[(parts[1], parts[2])]
                classes.setdefault(parts[1], []).append(
                    f"        public static final {kind} {parts[2]} = {value};")
    folder = os.path.join(out, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write(f"package {package};\n\npublic final class R {{\n")
        for rtype, fields in sorted(classes.items()):
            f.write(f"    public static final class {rtype} {{\n" + "\n".join(fields) + "\n    }\n")
        f.write("}\n")
