#!/usr/bin/env python3
"""Builds the menu database from src/main/db/menu_db.sql and packs it as yun_android.zip
(one entry, menu_db.db) with fixed timestamps, so the same input gives the same bytes."""
import os
import sqlite3
import sys
import zipfile


def main(sql_path, zip_path):
    os.makedirs(os.path.dirname(zip_path), exist_ok=True)
    db_path = os.path.join(os.path.dirname(zip_path), 'menu_db.db')
    if os.path.exists(db_path):
        os.remove(db_path)
    con = sqlite3.connect(db_path)
    with open(sql_path, encoding='utf-8') as f:
        con.executescript(f.read())
    con.commit()
    con.close()
    info = zipfile.ZipInfo('menu_db.db', date_time=(2026, 12, 1, 0, 0, 0))
    info.compress_type = zipfile.ZIP_DEFLATED
    info.create_system = 3
    info.external_attr = 0o644 << 16
    with open(db_path, 'rb') as f, zipfile.ZipFile(zip_path, 'w') as z:
        z.writestr(info, f.read())
    os.remove(db_path)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
