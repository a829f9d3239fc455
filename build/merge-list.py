#!/usr/bin/env python3
"""Git merge driver for build/excluded.txt (a sorted set of lines): a line stays where both sides
keep it, and a line that either side added since the base is kept.
Set up with: git config merge.exclist.driver 'python3 build/merge-list.py %O %A %B'"""
import sys

def lines(path):
    with open(path) as f:
        return {l.strip() for l in f if l.strip()}

base, ours, theirs = (lines(p) for p in sys.argv[1:4])
merged = (base & ours & theirs) | (ours - base) | (theirs - base)
with open(sys.argv[2], "w") as f:
    f.write("".join(l + "\n" for l in sorted(merged)))
